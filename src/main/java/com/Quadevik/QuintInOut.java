package com.Quadevik;

import android.view.animation.Interpolator;

/**
 * Maps animation progress 0 to 1 onto a quintic curve that is slow at both ends and fast in the
 * middle.
 */
class QuintInOut implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float t = input * 2.0f;
        if (t < 1.0f) {
            return 0.5f * t * t * t * t * t;
        }
        // For input 0.75, t becomes -0.5 and the result is about 0.984.
        t -= 2.0f;
        return (t * t * t * t * t + 2.0f) * 0.5f;
    }
}
