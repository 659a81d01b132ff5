package com.Quadevik;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Waves a view in from the left edge of the screen.
 */
public class LeftWaveInView {
    private static final long DURATION = 500;

    private LeftWaveInView() {
    }

    /**
     * The view is moved one screen width to the left at once, and after startDelay ms it slides
     * back to its place in 500 ms, eased by interpolator (an overshoot makes it swing past and
     * settle). With fadeIn it also fades from 0 to 1 alpha.
     */
    public static void doWaveInAnimForView(Interpolator interpolator, int startDelay, View view, boolean fadeIn) {
        // The screen width is known before layout, unlike the view's own width, and is always
        // enough to hide a view that fits on screen.
        float offset = -view.getResources().getDisplayMetrics().widthPixels;
        view.setTranslationX(offset);

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator slide = ObjectAnimator.ofFloat(view, "translationX", offset, 0f);
        if (fadeIn) {
            view.setAlpha(0f);
            set.playTogether(slide, ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        } else {
            set.play(slide);
        }
        set.setInterpolator(interpolator);
        set.setDuration(DURATION);
        set.setStartDelay(startDelay);
        set.start();
    }
}
