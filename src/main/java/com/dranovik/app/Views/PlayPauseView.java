/*
 * Draws a filled circle with either a play triangle or two pause bars over it; setPlaying switches
 * the icon and redraws, and onDraw derives every size from the smaller side of the view.
 */
package com.dranovik.app.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round play/pause toggle: shows a play triangle while paused and two bars while playing.
 */
public class PlayPauseView extends View {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mPlaying = false;

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundPaint.setColor(0xFF3F51B5);
        mIconPaint.setColor(Color.WHITE);
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void setPlaying(boolean playing) {
        mPlaying = playing;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, size / 2f, mBackgroundPaint);
        // With a 60 pixel side the unit is 10: each bar runs from 10 to 3.3 pixels off centre and
        // is 20 tall, leaving a 6.7 pixel gap between the bars.
        float unit = size / 6f;
        if (mPlaying) {
            canvas.drawRect(cx - unit, cy - unit, cx - unit / 3f, cy + unit, mIconPaint);
            canvas.drawRect(cx + unit / 3f, cy - unit, cx + unit, cy + unit, mIconPaint);
        } else {
            // The one Path is reused on every draw so onDraw allocates nothing; reset clears the
            // previous triangle first.
            mPath.reset();
            // The flat edge sits 0.7 units left of centre and the tip a full unit right.
            mPath.moveTo(cx - unit * 0.7f, cy - unit);
            mPath.lineTo(cx + unit, cy);
            mPath.lineTo(cx - unit * 0.7f, cy + unit);
            mPath.close();
            canvas.drawPath(mPath, mIconPaint);
        }
    }
}
