/*
 * Builds a rectangular GradientDrawable; a left-to-right gradient wins over a solid colour, and a
 * stroke is added once a positive width or a colour is set, with the width rounded to whole
 * pixels.
 */
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for BackgroundLibrary's DrawableCreator (com.noober.background, not served): builds a
 * GradientDrawable from corner radii, stroke, solid colour or a two-colour gradient.
 */
public class DrawableCreator {

    public static class Builder {
        private final float[] radii = new float[8];
        private float strokeWidth;
        private Integer strokeColor;
        private Integer solidColor;
        private int[] gradientColors;

        /** Corner radii in px, clockwise from the top left corner. */
        public Builder setCornersRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
            radii[0] = radii[1] = topLeft;
            radii[2] = radii[3] = topRight;
            radii[4] = radii[5] = bottomRight;
            radii[6] = radii[7] = bottomLeft;
            return this;
        }

        public Builder setStrokeWidth(float width) {
            strokeWidth = width;
            return this;
        }

        public Builder setStrokeColor(int color) {
            strokeColor = color;
            return this;
        }

        public Builder setSolidColor(int color) {
            solidColor = color;
            return this;
        }

        public Builder setGradientColor(int startColor, int endColor) {
            gradientColors = new int[]{startColor, endColor};
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadii(radii);
            if (gradientColors != null) {
                drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                drawable.setColors(gradientColors);
            } else if (solidColor != null) {
                drawable.setColor(solidColor);
            }
            if (strokeWidth > 0 || strokeColor != null) {
                drawable.setStroke(Math.round(strokeWidth), strokeColor == null ? 0 : strokeColor);
            }
            return drawable;
        }
    }
}
