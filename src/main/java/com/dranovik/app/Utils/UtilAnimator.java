/*
 * Builds a shake for error feedback: a 10-pixel horizontal move oscillated four times over 500 ms,
 * starting after 100 ms.
 */
package com.dranovik.app.Utils;

import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class UtilAnimator {

    public static TranslateAnimation shakeError() {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setStartOffset(100);
        shake.setInterpolator(new CycleInterpolator(4));

        return shake;
    }

}
