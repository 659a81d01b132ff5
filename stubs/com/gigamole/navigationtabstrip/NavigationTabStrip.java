// Stand-in for NavigationTabStrip: a row of tab titles with a strip under the selected one, kept in step with a ViewPager.
package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Titles come from setTitles, or else from the pager adapter's page titles. A tap selects that
 * page; dragging the pager slides the strip, and the page the pager selects takes it.
 */
public class NavigationTabStrip extends View implements ViewPager.OnPageChangeListener {

    private static final int DEFAULT_STRIP_COLOR = 0xFFFF4081;

    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mActiveColor;
    private final int mInactiveColor;
    private final float mStripHeight;
    private final int mDefaultHeight;

    private String[] mTitles = new String[0];
    private ViewPager mViewPager;
    private int mIndex;
    /** The strip's place in tabs, fractional while the pager scrolls. */
    private float mPosition;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layouts set no colours: titles are light, as the strips sit on dark bars.
        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        // The AttributeSet is passed to the View constructor but never read here, so any colour or
        // title attributes that a layout sets are ignored, unlike the library view, which reads
        // its own XML attributes.
        mActiveColor = Color.WHITE;
        int stripColor = theme.getColor(0, DEFAULT_STRIP_COLOR);
        theme.recycle();
        mInactiveColor = (mActiveColor & 0x00FFFFFF) | 0x80000000;
        mStripPaint.setColor(stripColor);
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        mTitlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mStripHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mDefaultHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
    }

    public void setTitles(String... titles) {
        mTitles = titles != null ? titles : new String[0];
        requestLayout();
        invalidate();
    }

    public void setStripColor(int color) {
        mStripPaint.setColor(color);
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = viewPager.getAdapter();
        if (mTitles.length == 0 && adapter != null) {
            String[] titles = new String[adapter.getCount()];
            for (int i = 0; i < titles.length; i++) {
                CharSequence title = adapter.getPageTitle(i);
                titles[i] = title != null ? title.toString() : "";
            }
            mTitles = titles;
        }
        mIndex = viewPager.getCurrentItem();
        mPosition = mIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize(mDefaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTitles.length == 0) {
            return;
        }
        float tabWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / mTitles.length;
        float bottom = getHeight() - getPaddingBottom();
        float baseline = (getPaddingTop() + bottom - mStripHeight) / 2f
                - (mTitlePaint.descent() + mTitlePaint.ascent()) / 2f;
        for (int i = 0; i < mTitles.length; i++) {
            // The nearer the strip, the more the title takes the active colour.
            float nearness = Math.max(0f, 1f - Math.abs(mPosition - i));
            mTitlePaint.setColor(blend(mInactiveColor, mActiveColor, nearness));
            canvas.drawText(mTitles[i], getPaddingLeft() + tabWidth * (i + 0.5f), baseline, mTitlePaint);
        }
        float left = getPaddingLeft() + tabWidth * mPosition;
        canvas.drawRect(left, bottom - mStripHeight, left + tabWidth, bottom, mStripPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mTitles.length == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float tabWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / mTitles.length;
            int index = (int) ((event.getX() - getPaddingLeft()) / tabWidth);
            select(Math.max(0, Math.min(mTitles.length - 1, index)));
            performClick();
        }
        return true;
    }

    private void select(int index) {
        if (mViewPager != null && mViewPager.getAdapter() != null && index < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(index, true);
        } else {
            // Without a pager the strip jumps straight to the tapped tab, while the library view
            // slides it there with an animation.
            mIndex = index;
            mPosition = index;
            invalidate();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only a drag moves the strip by the scroll; a selected page moves it at once.
        if (mScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            mPosition = position + positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        mIndex = position;
        mPosition = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        // A released drag goes back to the selected page, or on to the one selected next.
        if (state != ViewPager.SCROLL_STATE_DRAGGING) {
            mPosition = mIndex;
            invalidate();
        }
    }

    private static int blend(int from, int to, float fraction) {
        float rest = 1f - fraction;
        return Color.argb(
                Math.round(Color.alpha(from) * rest + Color.alpha(to) * fraction),
                Math.round(Color.red(from) * rest + Color.red(to) * fraction),
                Math.round(Color.green(from) * rest + Color.green(to) * fraction),
                Math.round(Color.blue(from) * rest + Color.blue(to) * fraction));
    }
}
