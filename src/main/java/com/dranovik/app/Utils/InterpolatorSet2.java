package com.dranovik.app.Utils;

import android.view.animation.Interpolator;

public class InterpolatorSet2 {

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
