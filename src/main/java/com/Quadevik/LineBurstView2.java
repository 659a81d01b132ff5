/*
 * Spawns a short radial line burst wherever a tapped view is released. createBurst installs a
 * touch listener that, on finger lift, adds a fresh burst view. It is placed in the view's
 * RelativeLayout or FrameLayout parent, or otherwise in the activity content frame, centered on
 * the touch point. Each burst view creates its LineBurst on its first layout, invalidates itself
 * from onDraw to animate, and detaches when the thickness animator finishes. setLineBurstColor is
 * public here, so outside code can also recolor a burst view.
 */
package com.Quadevik;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class LineBurstView2 extends View {
    /**
     * Stays null until the view has been laid out and has a width and height to size the burst
     * from.
     */
    private LineBurst lineBurst;
    private int color = Color.WHITE;

    public LineBurstView2(Context context) {
        super(context);
        init();
    }

    public LineBurstView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineBurstView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static void createBurst(final Activity context, View view, final int color) {
        // Installs a single listener on the view, replacing whatever touch listener was set
        // before.
        view.setOnTouchListener(getBurstTouchListener(context, color));
    }

    private static View.OnTouchListener getBurstTouchListener(final Activity context, final int color) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only finger lift starts a burst; returning false lets the tapped view still
                // handle the gesture itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Other parent types get the burst in the activity content frame instead.
                    if (view.getParent() instanceof RelativeLayout
                            || view.getParent() instanceof FrameLayout) {
                        addToParent(view, event);
                    } else {
                        addToDecorContent(view, event);
                    }
                }
                return false;
            }

            private void addToParent(final View view, MotionEvent event) {
                ViewGroup parent = ((ViewGroup) view.getParent());
                LineBurstView2 lineBurstView = new LineBurstView2(context);
                int size = getSize(view);
                parent.addView(lineBurstView, new ViewGroup.LayoutParams(size, size));
                // Parent-relative left plus the view-relative touch x gives the touch in parent
                // coordinates, minus half the size: left 40, touch 20, size 60 gives 30.
                float x = (view.getLeft() + event.getX()) - size / 2;
                lineBurstView.setX(x);
                float y = (view.getTop() + event.getY()) - size / 2;
                lineBurstView.setY(y);
                lineBurstView.setLineBurstColor(color);
            }

            private int getSize(View view) {
                // 52dp converted to pixels, capped by the tapped view's shorter side; a 40 px tall
                // view gives 40 even at high density.
                return ((int) Math.min(52 * view.getResources().getDisplayMetrics().density, Math.min(view.getWidth(), view.getHeight())));
            }

            void addToDecorContent(View view, MotionEvent event) {
                // The content frame spans the whole activity layout, so a burst can be placed over
                // any view in it.
                ViewGroup parent = context.getWindow().getDecorView().findViewById(android.R.id.content);
                LineBurstView2 lineBurstView = new LineBurstView2(context);
                parent.addView(lineBurstView, new FrameLayout.LayoutParams(getSize(view), getSize(view)));
                lineBurstView.setX((event.getRawX()) - getSize(view) / 2);
                // Screen-relative raw y is shifted by frame height minus display height to land in
                // frame coordinates; equal heights give no shift.
                lineBurstView.setY((event.getRawY()) - getSize(view) / 2 + (parent.getHeight() - context.getResources().getDisplayMetrics().heightPixels));
                lineBurstView.setLineBurstColor(color);
            }
        };
    }

    private AnimatorListenerAdapter getFinishedListener() {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view detaches it from the hierarchy, which ends the redraw loop
                // started in onDraw.
                super.onAnimationEnd(animation);
                ((ViewGroup) getParent()).removeView(LineBurstView2.this);
            }
        };
    }

    private void init() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the burst is built once, on the first layout
                // pass only.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (lineBurst == null) {
                    // Center at half width and height, 1.5dp thickness; bars grow to half the
                    // height over 250 ms after a 75 ms delay, e.g. 60 px height gives radius 30.
                    lineBurst = new LineBurst(
                            getWidth() / 2,
                            getHeight() / 2,
                            color,
                            1.5f * getResources().getDisplayMetrics().density
                    ).animateIn(250, 75, new DecelerateInterpolator(), getHeight() / 2);
                    lineBurst.addFinishedListener(getFinishedListener());
                    lineBurst.setColor(color);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineBurst != null) {
            lineBurst.draw(canvas);
        }

        // Invalidating here schedules the next frame, which is what makes the animated LineBurst
        // values visible.
        invalidate();
    }

    public void setLineBurstColor(int color) {
        // Only the paint is updated once the burst exists; before that the stored color is picked
        // up in init.
        if (lineBurst != null) {
            lineBurst.setColor(color);
        }
        this.color = color;
    }
}
