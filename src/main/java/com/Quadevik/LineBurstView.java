/*
 * Turns taps on any view into short bursts of radiating lines. On finger lift, the touch listener
 * adds a new burst view over the touch point, either in the tapped view's RelativeLayout or
 * FrameLayout parent or in the activity's content frame. The burst view waits for its first
 * layout, then builds a LineBurst sized from its bounds. It redraws itself every frame and removes
 * itself from its parent when the thinning animation ends. The chosen color is stored before that
 * layout, so the burst is created with it.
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

public class LineBurstView extends View {
    /**
     * Null until the first global layout, because the burst's center and reach come from the
     * view's measured size.
     */
    private LineBurst lineBurst;
    private int color = Color.WHITE;

    public LineBurstView(Context context) {
        super(context);
        init();
    }

    public LineBurstView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineBurstView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static void createBurst(final Activity context, View view, final int color) {
        // Replaces any touch listener the view already had.
        view.setOnTouchListener(getBurstTouchListener(context, color));
    }

    private static View.OnTouchListener getBurstTouchListener(final Activity context, final int color) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only finger lift spawns a burst; returning false leaves the event unconsumed, so
                // the view's own touch and click handling still runs.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only these two parent types receive the burst directly; any other parent
                    // sends it to the activity's content frame.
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
                LineBurstView lineBurstView = new LineBurstView(context);
                int size = getSize(view);
                parent.addView(lineBurstView, new ViewGroup.LayoutParams(size, size));
                // getLeft is relative to the parent and event.getX to the view, so their sum is
                // the touch point in parent coordinates; with left 100, touch x 30 and size 52, x
                // = 130 - 26 = 104.
                float x = (view.getLeft() + event.getX()) - size / 2;
                lineBurstView.setX(x);
                float y = (view.getTop() + event.getY()) - size / 2;
                lineBurstView.setY(y);
                lineBurstView.setLineBurstColor(color);
            }

            private int getSize(View view) {
                // 52dp in pixels, capped by the shorter side of the tapped view; at density 2 that
                // is 104 px unless the view is smaller. The int cast truncates.
                return ((int) Math.min(52 * view.getResources().getDisplayMetrics().density, Math.min(view.getWidth(), view.getHeight())));
            }

            void addToDecorContent(View view, MotionEvent event) {
                // android.R.id.content is the frame that holds the activity's layout.
                ViewGroup parent = context.getWindow().getDecorView().findViewById(android.R.id.content);
                LineBurstView lineBurstView = new LineBurstView(context);
                parent.addView(lineBurstView, new FrameLayout.LayoutParams(getSize(view), getSize(view)));
                lineBurstView.setX((event.getRawX()) - getSize(view) / 2);
                // Raw coordinates are screen-relative; adding content height minus screen height
                // shifts them into the frame. For example, a 1776 px frame on a 1920 px screen
                // gives an offset of -144.
                lineBurstView.setY((event.getRawY()) - getSize(view) / 2 + (parent.getHeight() - context.getResources().getDisplayMetrics().heightPixels));
                lineBurstView.setLineBurstColor(color);
            }
        };
    }

    private AnimatorListenerAdapter getFinishedListener() {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each burst view thus lives for about the 75 ms delay plus the 250 ms animation
                // after its layout.
                super.onAnimationEnd(animation);
                ((ViewGroup) getParent()).removeView(LineBurstView.this);
            }
        };
    }

    private void init() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // Unregistering first limits burst creation to the first layout; later layout
                // passes never rebuild it.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (lineBurst == null) {
                    // Centered in the view with a starting thickness of 1.5dp; the radius grows to
                    // half the height, so a 104 px view gets bars reaching from 26 to 52 px out.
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

        // Requesting another draw from inside onDraw keeps frames coming while the animators
        // change LineBurst fields, since LineBurst has no link back to this view.
        invalidate();
    }

    private void setLineBurstColor(int color) {
        // Before the first layout there is no burst yet, so the color is only stored and init uses
        // it later.
        if (lineBurst != null) {
            lineBurst.setColor(color);
        }
        this.color = color;
    }
}
