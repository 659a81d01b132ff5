/*
 * Draws a centred row of dots, one per page of the ViewPager it is given, and keeps the current
 * page's dot highlighted. setViewPager must be called first: it registers the view as a page
 * listener and reads the page count and current page, and after that onPageSelected keeps both in
 * step. onMeasure sizes the view to fit the row, and onDraw repeats the same arithmetic to place
 * it.
 */
package com.dranovik.app.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of a ViewPager; the dot of the current page is filled, the others are faint.
 */
public class InkPageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mDotDiameter;
    private final int mGap;
    private ViewPager mViewPager;
    private int mPageCount;
    private int mCurrentPage;

    public InkPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp: 8 dp dots with 12 dp between them, so at density 2 they are 16 and 24
        // pixels.
        float density = context.getResources().getDisplayMetrics().density;
        mDotDiameter = (int) (8 * density);
        mGap = (int) (12 * density);
        mSelectedPaint.setColor(Color.WHITE);
        mUnselectedPaint.setColor(0x80FFFFFF);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // A pager with no adapter yet gives zero pages, so nothing is drawn.
        mPageCount = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        mCurrentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For three pages at density 2 the width is 3 * 16 + 2 * 24 = 96 pixels plus padding; with
        // zero pages the max keeps the gap count from going negative, leaving only the padding.
        int width = getPaddingLeft() + getPaddingRight() + mPageCount * mDotDiameter + Math.max(0, mPageCount - 1) * mGap;
        int height = getPaddingTop() + getPaddingBottom() + mDotDiameter;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int total = mPageCount * mDotDiameter + Math.max(0, mPageCount - 1) * mGap;
        // The row is centred across the whole view width, padding included.
        float left = (getWidth() - total) / 2f;
        float radius = mDotDiameter / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mPageCount; i++) {
            float cx = left + i * (mDotDiameter + mGap) + radius;
            canvas.drawCircle(cx, cy, radius, i == mCurrentPage ? mSelectedPaint : mUnselectedPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        // The count is read again here, so pages added or removed show up at the next selection.
        if (mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() != mPageCount) {
            mPageCount = mViewPager.getAdapter().getCount();
            requestLayout();
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
