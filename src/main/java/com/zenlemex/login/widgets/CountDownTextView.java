/*
 * Turns a text view into a countdown. start disables the view and then ticks once a second through
 * postDelayed until the saved text comes back.
 */
package com.zenlemex.login.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A get-code button: start() disables it and counts down 60 seconds, then restores its text.
 */
public class CountDownTextView extends AppCompatTextView {
    private static final int SECONDS = 60;
    private CharSequence idleText;
    private int left;

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // The idle text is saved only while no countdown is running, so a restart mid-count does
        // not keep a text such as "23s".
        if (left == 0) {
            idleText = getText();
        }
        left = SECONDS;
        setEnabled(false);
        tick();
    }

    private void tick() {
        if (left == 0) {
            setText(idleText);
            setEnabled(true);
            return;
        }
        setText(left + "s");
        // Starting at 60, the view shows "60s" down to "1s", and the tick after "1s" restores the
        // text.
        left--;
        postDelayed(this::tick, 1000);
    }
}
