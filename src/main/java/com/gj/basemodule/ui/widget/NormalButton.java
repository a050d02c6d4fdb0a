/*
 * Lets a text view act as a button whose enabled state follows its bound EditTexts: one
 * TextWatcher, shared by all inputs, rechecks every input after any edit.
 */
package com.gj.basemodule.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A button enabled only while every bound input has text.
 */
public class NormalButton extends AppCompatTextView {

    public NormalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindInputs(EditText... inputs) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean filled = true;
                for (EditText input : inputs) {
                    // With no inputs passed the loop never runs, filled stays true and the button
                    // ends up enabled.
                    filled &= input.length() > 0;
                }
                setEnabled(filled);
            }
        };
        for (EditText input : inputs) {
            input.addTextChangedListener(watcher);
        }
        // Sets the state at bind time, before any typing; the Editable argument is never read, so
        // null is fine.
        watcher.afterTextChanged(null);
    }
}
