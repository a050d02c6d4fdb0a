/*
 * Draws a centred row of dots, one per page. setTotal resets the selection to the first page,
 * setSelectPosition moves it, and each call redraws.
 */
package com.efeizao.calridex.ui.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dot for each page of a banner; the selected page's dot is filled white.
 */
public class PagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int total;
    private int selected;

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotal(int total) {
        this.total = total;
        selected = 0;
        invalidate();
    }

    public void setSelectPosition(int position) {
        selected = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        // Each dot is as tall as the view and takes a slot three radii wide. For example, height
        // 20 and total 4 give radius 10 and a row 120 wide, so on width 200 the row starts at left
        // = 40.
        float left = (getWidth() - total * radius * 3) / 2f;
        for (int i = 0; i < total; i++) {
            paint.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            // The centre sits 1.5 radii into its slot: with left 40 and radius 10, dot 0 is at x
            // 55 and dot 1 at 85.
            canvas.drawCircle(left + radius * (3 * i + 1.5f), radius, radius, paint);
        }
    }
}
