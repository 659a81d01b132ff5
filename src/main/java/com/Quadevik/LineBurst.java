/*
 * Draws ten short bars radiating from a center point and animates them outward while they thin to
 * nothing. animateIn starts two property animators that drive setRadius and setThickness by name.
 * draw reads those fields on every call, so its owner must keep redrawing for the motion to show.
 */
package com.Quadevik;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.AccelerateInterpolator;

class LineBurst extends Renderable {
    /**
     * Ten bars, so each one is turned 360 / 10 = 36 degrees from the one before it.
     */
    private static final int NUM_LINES = 10;
    private final Paint paint = new Paint();
    private ObjectAnimator thicknessAnim;
    /**
     * Starts at the float default of 0, so the first animateIn grows the bars out from the center.
     */
    private float radius;
    private float thickness;

    public LineBurst(float x, float y, int color, float thickness) {
        super(x, y);
        this.thickness = thickness;
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(color);
        paint.setStrokeWidth(thickness);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Call only after animateIn, since thicknessAnim is null until then. The listener fires when
     * thickness reaches 0.
     */
    public void addFinishedListener(AnimatorListenerAdapter listenerAdapter) {
        thicknessAnim.addListener(listenerAdapter);
    }

    public LineBurst animateIn(long duration, long delay, TimeInterpolator interpolator, float radius) {
        // ObjectAnimator finds setRadius from the "radius" name by reflection, so renaming that
        // setter would stop the outward motion.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "radius", this.radius, radius).setDuration(duration);
        anim.setStartDelay(delay);
        anim.setInterpolator(interpolator);
        anim.start();

        // Same duration and delay as the radius animator, so the bars have thinned to 0 exactly
        // when they reach full radius; addFinishedListener hooks this animator.
        thicknessAnim = ObjectAnimator.ofFloat(this, "thickness", this.thickness, 0.0f).setDuration(duration);
        thicknessAnim.setStartDelay(delay);
        // A factor of 1 makes the bars thin slowly at first and faster toward the end.
        thicknessAnim.setInterpolator(new AccelerateInterpolator(1));
        thicknessAnim.start();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        for (int i = 0; i < NUM_LINES; i++) {
            // Rotating before each draw places the bars at 36, 72, ..., 360 degrees around (x, y);
            // the total is a full turn.
            canvas.rotate(360.0F / NUM_LINES, x, y);
            // Each bar covers the outer half of the radius: with radius 26 it spans x+13 to x+26
            // and is thickness tall, centered on y.
            canvas.drawRect(
                    x + radius / 2, y - thickness / 2,
                    x + radius, y + thickness / 2,
                    paint
            );
        }
        canvas.restore();
    }

    public void setColor(int color) {
        paint.setColor(color);

    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
        // The FILL_AND_STROKE paint also outlines each rectangle with this width, so the outline
        // shrinks along with the rectangle.
        paint.setStrokeWidth(thickness);
    }
}
