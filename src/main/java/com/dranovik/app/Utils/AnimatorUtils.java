/*
 * Builds the like button's animators: one for alpha and one for uniform scale, each with its
 * duration set but not started. Callers create the animators first and then pass them to
 * startAnimatorSequentially, the only method here that starts anything. It chains them through an
 * AnimatorSet.
 */
package com.dranovik.app.Utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Builds the property animators of the like button.
 */
public class AnimatorUtils {

    /**
     * A null interpolator keeps the animator's default.
     */
    public static ObjectAnimator getAlphaAnimator(View view, float from, float to, int duration, Interpolator interpolator) {
        // View.ALPHA runs from the first value to the second, so 0 to 1 fades the view in.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        return animator;
    }

    /**
     * Scales X and Y together.
     */
    public static ObjectAnimator getScaleAnimator(View view, float from, float to, int duration, Interpolator interpolator) {
        // Both holders share one animator and one timeline, so X and Y stay equal and the view
        // never stretches; 0.5 to 1 grows it from half to full size.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to));
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        return animator;
    }

    /**
     * Each animator starts when the one before it ends.
     */
    public static void startAnimatorSequentially(Animator... animators) {
        AnimatorSet set = new AnimatorSet();
        // The set is not kept, so this class has no handle to cancel the chain once it starts.
        set.playSequentially(animators);
        set.start();
    }
}
