package com.dranovik.app.Utils;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

public class InterpolatorSet {

    /**
     * Eases in and out: a cubic Bézier curve through (0.33, 0) and (0.2, 1).
     */
    public static final Interpolator SINE_IN_OUT_80 = PathInterpolatorCompat.create(0.33f, 0.0f, 0.2f, 1.0f);

    /**
     * A damped spring: overshoots the end value, swings back and settles on it, with 90 % of the
     * swing gone by about a third of the time.
     */
    public static final Interpolator ELASTIC_90 = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            return (float) (1 - Math.pow(2, -10 * input) * Math.cos(input * 4.5 * Math.PI));
        }
    };
}
