package com.gj.rong.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.milian.jiaoyouba.R;

/**
 * The age on a badge coloured by gender (sex 1 male, else female).
 */
public class GenderAgeTextView extends AppCompatTextView {
    public GenderAgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAge(int age, int sex) {
        setText(String.valueOf(age));
        setBackgroundResource(sex == 1 ? R.drawable.bg_chat_male : R.drawable.bg_chat_female);
    }
}
