/*
 * Clips the image to an oval matching the view's bounds and strokes a border oval over it. The
 * border starts fully transparent (colour 0) until setBorderColor gives it a colour.
 */
package com.gj.basemodule.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A round image with a coloured border.
 */
public class CornerImageView extends AppCompatImageView {
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp wide: on a screen with density 3 that is 6 px.
        border.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        border.setColor(0);
        // Clipping to the oval outline also bounds the border drawn in onDraw.
        setClipToOutline(true);
        setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(android.view.View view, android.graphics.Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
    }

    public void setBorderColor(int color) {
        border.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke straddles its path, so insetting by half its width keeps the border inside the
        // view. With a 6 px stroke, the oval runs from 3 to width minus 3.
        float half = border.getStrokeWidth() / 2;
        canvas.drawOval(half, half, getWidth() - half, getHeight() - half, border);
    }
}
