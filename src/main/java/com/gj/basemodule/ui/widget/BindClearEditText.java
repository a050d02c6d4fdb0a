/*
 * bindDeleteView ties an ImageView to this input. The view is visible exactly while the text is
 * non-empty, and a tap on it empties the input.
 */
package com.gj.basemodule.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input with a delete view that shows while there is text and clears it.
 */
public class BindClearEditText extends AppCompatEditText {

    public BindClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call adds another watcher, so binding a second view leaves both tracking the text.
     */
    public void bindDeleteView(ImageView deleteView) {
        // Visibility is set now because the watcher fires only on later changes, such as after
        // text that was preset.
        deleteView.setVisibility(length() > 0 ? View.VISIBLE : View.GONE);
        // Clearing the text fires afterTextChanged, which then hides the delete view.
        deleteView.setOnClickListener(v -> setText(""));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                deleteView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
