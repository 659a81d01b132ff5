package com.Quadevik;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * An overlay that plays one burst around its centre and then removes itself from its parent.
 * Coloured wedges spin in and close over a shrinking hole, then white rays shoot out; the whole
 * burst takes 1.6 s. It fills its parent when added without layout params.
 */
public class CircleBurstView extends View {
    private static final int[] SWEEP_COLORS = {
            0xFFFFC107, 0xFFE91E63, 0xFF00BCD4, 0xFF8BC34A, 0xFFFF5722, 0xFF9C27B0
    };
    private static final long SWEEP_DURATION = 500;
    // Each wedge starts this much after the one before.
    private static final long SWEEP_STAGGER = 40;
    private static final float SWEEP_ROTATION = 180.0f;
    // The rays start once the wedges have closed to a small disc.
    private static final long RAYS_DELAY = 1000;
    private static final long RAYS_DURATION = 600;

    private final List<PunchSweep> sweeps = new ArrayList<>();
    private LineBurst lineBurst;

    public CircleBurstView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The size is unknown until the first layout. The listener removes itself, so the burst
        // plays only once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (lineBurst == null) {
                    startBurst();
                }
            }
        });
    }

    private void startBurst() {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Everything is sized from half the shorter side, so the burst fits in any orientation.
        float size = Math.min(getWidth(), getHeight()) / 2f;

        for (int i = 0; i < SWEEP_COLORS.length; i++) {
            PunchSweep sweep = new PunchSweep(centerX, centerY, size * 0.25f, SWEEP_COLORS[i], size * 0.9f);
            // Spread the wedges evenly around the centre before they start to turn.
            sweep.setRotation(i * 360.0f / SWEEP_COLORS.length);
            sweep.animateIn(SWEEP_DURATION, i * SWEEP_STAGGER, SWEEP_ROTATION);
            sweeps.add(sweep);
        }

        lineBurst = new LineBurst(
                centerX,
                centerY,
                Color.WHITE,
                4 * getResources().getDisplayMetrics().density
        ).animateIn(RAYS_DURATION, RAYS_DELAY, new QuintInOut(), size);
        lineBurst.addFinishedListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The parent may already be gone when the screen closed during the burst.
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(CircleBurstView.this);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (PunchSweep sweep : sweeps) {
            sweep.draw(canvas);
        }
        if (lineBurst != null) {
            lineBurst.draw(canvas);
        }

        // Redraw every frame while attached, so the animated values stay on screen.
        invalidate();
    }
}
