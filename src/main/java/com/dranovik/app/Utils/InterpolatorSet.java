package com.dranovik.app.Utils;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

public class InterpolatorSet {

    /**
     * Eases in and out: a cubic Bézier curve through (0.33, 0) and (0.2, 1).
     */
    public static final Interpolator SINE_IN_OUT_80 = PathInterpolatorCompat.create(0.33f, 0.0f, 0.2f, 1.0f);
}
