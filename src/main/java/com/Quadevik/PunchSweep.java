/*
 * Draws a filled pie wedge centered on (x, y) with a circular hole cut from its middle, then
 * animates the hole closing while the wedge shrinks, turns and widens to a full circle. animateIn
 * starts four property animators that call the setters by name on every frame. draw rebuilds the
 * hole path from the current radius each call, so the owner must redraw continuously.
 */
package com.Quadevik;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.animation.LinearInterpolator;

public class PunchSweep extends Renderable {
    private final Path circlePath = new Path();
    private final Paint colorPaint = new Paint();
    private int color;
    private float radius;
    private float rotation;
    /**
     * The wedge starts as a 30-degree arc and animateIn widens it to 360.
     */
    private float sweep = 30.0f;
    private float sweepRadius;

    public PunchSweep(float x, float y, float radius, int color, float sweepRadius) {
        super(x, y);
        this.radius = radius;
        this.color = color;
        this.colorPaint.setAntiAlias(true);
        this.colorPaint.setDither(true);
        this.colorPaint.setColor(color);
        this.sweepRadius = sweepRadius;

        // The starting angle of the wedge; drawArc measures it clockwise from the positive x axis.
        this.rotation = 20.0f;
    }

    private void createPath() {
        this.circlePath.reset();
        // Rebuilt on each draw because the radius animator changes the hole's size between frames.
        this.circlePath.addCircle(this.x, this.y, this.radius, Path.Direction.CCW);
    }

    public PunchSweep animateIn(long duration, long delay, float sweepRotation) {
        // The first two keyframes are equal, so the hole holds its size for one third of the time,
        // then drops to 5% and then to 0; a duration of 300 gives 360 ms, 120 ms per segment.
        ObjectAnimator radiusAnim = ObjectAnimator.ofFloat(this, "radius", this.radius, this.radius * 1.0f,
                this.radius * 0.05f, 0.0f).setDuration((long) (duration * 1.2f));
        radiusAnim.setInterpolator(new LinearInterpolator());
        radiusAnim.setStartDelay(delay);
        radiusAnim.start();

        // The wedge shrinks to 20% and then 4% of its size over 1.5 times the duration, outlasting
        // the hole.
        ObjectAnimator sweepRadiusAnim = ObjectAnimator.ofFloat(this, "sweepRadius", this.sweepRadius,
                this.sweepRadius * 0.2f,
                this.sweepRadius * 0.04f).setDuration((long) (duration * 1.5f));
        sweepRadiusAnim.setInterpolator(new LinearInterpolator());
        sweepRadiusAnim.setStartDelay(delay);
        sweepRadiusAnim.start();

        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(this, "rotation", this.rotation, this.rotation + sweepRotation)
                .setDuration((long) (duration * 1.5f));
        rotationAnim.setInterpolator(new LinearInterpolator());
        rotationAnim.setStartDelay(delay);
        rotationAnim.start();

        ObjectAnimator sweepAnim = ObjectAnimator.ofFloat(this, "sweep", this.sweep, 360.0f)
                .setDuration((long) (duration * 1.1f));
        sweepAnim.setInterpolator(new LinearInterpolator());
        // This waits for the duration rather than the delay, so the widening starts at, e.g., 300
        // ms for a duration of 300, whatever the delay.
        sweepAnim.setStartDelay(duration);
        sweepAnim.start();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        createPath();
        // DIFFERENCE removes the circle from the drawable area, leaving the hole in the wedge.
        canvas.clipPath(this.circlePath, Region.Op.DIFFERENCE);

        // useCenter true joins the arc ends to the center, giving a pie slice rather than a curved
        // band.
        canvas.drawArc(new RectF(this.x - this.sweepRadius, this.y -
                        this.sweepRadius, this.x + this.sweepRadius,
                this.y + this.sweepRadius), this.rotation, this.sweep, true, this.colorPaint);
        canvas.restore();
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setSweep(float sweep) {
        this.sweep = sweep;
    }

    public void setSweepRadius(float sweepRadius) {
        this.sweepRadius = sweepRadius;
    }
}
