// Stand-in for audiowave's AudioWaveView: draws one bar per data byte, colours the played part and seeks by touch.
package rm.com.audiowave;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Bar i is chunkWidth wide at x = i * (chunkWidth + chunkSpacing), its height |data[i]| / 128 of
 * the view's, centred; more bars than fit are narrowed to fit. Progress runs 0..100 over the bars'
 * span.
 */
public class AudioWaveView extends View {

    private static final int DEFAULT_PROGRESS_COLOR = 0xFFFF4081;
    private static final int WAVE_COLOR = 0xFFBDBDBD;

    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mChunkWidth;
    private final int mChunkSpacing;
    private final int mMinChunkHeight;

    private byte[] mData = new byte[0];
    private float mProgress;
    private boolean mExpansionAnimated = true;
    private long mExpansionDuration = 400;
    private float mExpansion = 1f;
    private ValueAnimator mExpansionAnimator;
    private OnProgressListener mOnProgressListener;

    public AudioWaveView(Context context) {
        this(context, null);
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the theme's accent colour is read; layout attributes such as app:waveColor,
        // app:chunkWidth or app:touchable are ignored, unlike audiowave, which reads them from
        // attrs, so bar width, spacing and minimum height stay fixed at 3, 1 and 2 dp.
        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        mProgressPaint.setColor(theme.getColor(0, DEFAULT_PROGRESS_COLOR));
        theme.recycle();
        mWavePaint.setColor(WAVE_COLOR);
        mChunkWidth = dp(3);
        mChunkSpacing = dp(1);
        mMinChunkHeight = dp(2);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    public int getChunkWidth() {
        return mChunkWidth;
    }

    public int getChunkSpacing() {
        return mChunkSpacing;
    }

    /** When true, bars grow from the middle line each time data is set. */
    public void setExpansionAnimated(boolean animated) {
        mExpansionAnimated = animated;
    }

    public void setExpansionDuration(long durationMs) {
        mExpansionDuration = durationMs;
    }

    /** One byte per bar, already scaled: its magnitude over 128 is the bar's share of the height. */
    public void setScaledData(byte[] data) {
        mData = data != null ? data.clone() : new byte[0];
        if (mExpansionAnimator != null) {
            mExpansionAnimator.cancel();
        }
        if (mExpansionAnimated && mExpansionDuration > 0) {
            mExpansionAnimator = ValueAnimator.ofFloat(0f, 1f);
            mExpansionAnimator.setDuration(mExpansionDuration);
            mExpansionAnimator.addUpdateListener(animation -> {
                mExpansion = (float) animation.getAnimatedValue();
                invalidate();
            });
            mExpansionAnimator.start();
        } else {
            mExpansion = 1f;
        }
        invalidate();
    }

    /** Sets the played share, 0..100, and tells the listener (not from the user). */
    public void setProgress(float progress) {
        mProgress = Math.max(0f, Math.min(100f, progress));
        invalidate();
        if (mOnProgressListener != null) {
            mOnProgressListener.onProgressChanged(mProgress, false);
        }
    }

    public void setOnProgressListener(OnProgressListener listener) {
        mOnProgressListener = listener;
    }

    /** The width the bars take, or the whole width while there are none. */
    private float getSpan() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (mData.length == 0) {
            return width;
        }
        return Math.min(width, mData.length * (mChunkWidth + mChunkSpacing));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float middle = getPaddingTop() + height / 2f;
        float span = getSpan();
        float played = getPaddingLeft() + span * mProgress / 100f;
        float step = mData.length > 0 ? span / mData.length : 0f;
        float barWidth = step * mChunkWidth / (mChunkWidth + mChunkSpacing);
        for (int i = 0; i < mData.length; i++) {
            float left = getPaddingLeft() + i * step;
            float barHeight = Math.max(mMinChunkHeight, Math.abs(mData[i]) / 128f * height * mExpansion);
            Paint paint = left + barWidth / 2f <= played ? mProgressPaint : mWavePaint;
            // Bars are plain rectangles here, where audiowave rounds their corners by its chunk
            // radius.
            canvas.drawRect(left, middle - barHeight / 2f, left + barWidth, middle + barHeight / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        float span = getSpan();
        float progress = span > 0 ? Math.max(0f, Math.min(100f, (event.getX() - getPaddingLeft()) / span * 100f)) : 0f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mOnProgressListener != null) {
                    mOnProgressListener.onStartTracking(progress);
                }
                seekByUser(progress);
                return true;
            case MotionEvent.ACTION_MOVE:
                seekByUser(progress);
                return true;
            case MotionEvent.ACTION_UP:
                if (mOnProgressListener != null) {
                    mOnProgressListener.onStopTracking(progress);
                }
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mOnProgressListener != null) {
                    mOnProgressListener.onStopTracking(mProgress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void seekByUser(float progress) {
        mProgress = progress;
        invalidate();
        if (mOnProgressListener != null) {
            mOnProgressListener.onProgressChanged(progress, true);
        }
    }
}
