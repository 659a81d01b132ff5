/*
 * Paints a pulsing ring behind a round icon. startPulse runs an endless 1.2 second animator whose
 * fraction drives the ring's radius and fading, and finishPulse or detaching from the window stops
 * it. onDraw draws the ring only while an animator exists.
 */
package com.dranovik.app.Views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round avatar target: draws its icon in the middle and, while pulsing, rings that grow from the
 * icon and fade out.
 */
public class PulseView extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mIconDrawable;
    private ValueAnimator mAnimator;
    private float mPulseFraction = 0f;

    public PulseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setColor(0xFF4FC3F7);
        mRingPaint.setStyle(Paint.Style.FILL);
    }

    public void setIconDrawable(Drawable drawable) {
        mIconDrawable = drawable;
    }

    public void startPulse() {
        // Stops any running pulse first, so only one animator drives the view.
        finishPulse();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(1200);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> {
            mPulseFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void finishPulse() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mPulseFraction = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here keeps the endless animator from running on after the view leaves the
        // window.
        finishPulse();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        float iconRadius = maxRadius * 0.6f;
        if (mAnimator != null) {
            // In a 100 pixel square the icon radius is 30, and the ring grows from 30 to 50 while
            // its alpha falls from 160 to 0; at fraction 0.5 the radius is 40 and the alpha 80.
            mRingPaint.setAlpha((int) (160 * (1f - mPulseFraction)));
            canvas.drawCircle(cx, cy, iconRadius + (maxRadius - iconRadius) * mPulseFraction, mRingPaint);
        }
        // The icon is drawn after the ring so it sits on top of it; a drawable set later shows
        // only at the next draw.
        if (mIconDrawable != null) {
            mIconDrawable.setBounds((int) (cx - iconRadius), (int) (cy - iconRadius), (int) (cx + iconRadius), (int) (cy + iconRadius));
            mIconDrawable.draw(canvas);
        }
    }
}
