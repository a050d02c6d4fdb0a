/*
 * Stand-in for the BackgroundLibrary's DrawableCreator (not served here): builds the stroke,
 * corner and gradient settings the app uses into a GradientDrawable.
 */
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableCreator {
    public static class Builder {
        private final GradientDrawable drawable = new GradientDrawable();
        private int strokeColor;
        private float strokeWidth;

        public Builder setStrokeColor(int color) {
            strokeColor = color;
            drawable.setStroke((int) strokeWidth, strokeColor);
            return this;
        }

        public Builder setStrokeWidth(float width) {
            strokeWidth = width;
            drawable.setStroke((int) strokeWidth, strokeColor);
            return this;
        }

        public Builder setCornersRadius(float radius) {
            drawable.setCornerRadius(radius);
            return this;
        }

        /** Angle in degrees, a multiple of 45: 0 runs left to right, 270 top to bottom. */
        public Builder setGradientAngle(int angle) {
            GradientDrawable.Orientation[] byAngle = {
                    GradientDrawable.Orientation.LEFT_RIGHT, GradientDrawable.Orientation.BL_TR,
                    GradientDrawable.Orientation.BOTTOM_TOP, GradientDrawable.Orientation.BR_TL,
                    GradientDrawable.Orientation.RIGHT_LEFT, GradientDrawable.Orientation.TR_BL,
                    GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.TL_BR};
            drawable.setOrientation(byAngle[(angle % 360) / 45]);
            return this;
        }

        public Builder setGradientColor(int start, int end) {
            drawable.setColors(new int[]{start, end});
            return this;
        }

        /**
         * Each call returns this one GradientDrawable, and each setter changes it at once, even
         * after build(). The library's build() instead makes a new drawable from the settings made
         * so far.
         */
        public Drawable build() {
            return drawable;
        }
    }
}
