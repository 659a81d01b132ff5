/*
 * Places each item at the size and row that GreedoLayoutSizeCalculator gives, row after row,
 * shifted up by a pixel scroll offset. onLayoutChildren feeds the content width to the calculator,
 * totals the row heights, clamps the offset and calls fill; scrollVerticallyBy moves the offset
 * and fills again. Each fill scraps all views and walks the items from the first, adding only
 * those whose rows cross the window. Any adapter change resets the calculator, since its cached
 * sizes are keyed by position.
 */
package com.dranovik.app.Views.greedolayout;

import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays out rows of tiles that keep their aspect ratios (sizes from GreedoLayoutSizeCalculator),
 * scrolling vertically. With scrolling disabled every tile is laid out, so the list can wrap its
 * content inside another scrolling list.
 */
public class GreedoLayoutManager extends RecyclerView.LayoutManager {

    private final GreedoLayoutSizeCalculator mSizeCalculator;
    private boolean mScrollEnabled = true;
    /**
     * Pixels from the top of the content to the top of the visible area; mContentHeight is the sum
     * of all row heights.
     */
    private int mScrollOffset = 0;
    private int mContentHeight = 0;
    private int mFirstVisiblePosition = 0;

    public GreedoLayoutManager(GreedoLayoutSizeCalculator.SizeCalculatorDelegate delegate) {
        mSizeCalculator = new GreedoLayoutSizeCalculator(delegate);
    }

    public void setMaxRowHeight(int maxRowHeight) {
        mSizeCalculator.setMaxRowHeight(maxRowHeight);
    }

    public void setFixedHeight(boolean fixedHeight) {
        mSizeCalculator.setFixedHeight(fixedHeight);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        mScrollEnabled = scrollEnabled;
    }

    public GreedoLayoutSizeCalculator getSizeCalculator() {
        return mSizeCalculator;
    }

    public int findFirstVisibleItemPosition() {
        return getItemCount() == 0 ? RecyclerView.NO_POSITION : mFirstVisiblePosition;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return mScrollEnabled;
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        mSizeCalculator.reset();
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        mSizeCalculator.reset();
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        mSizeCalculator.reset();
    }

    @Override
    public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount) {
        mSizeCalculator.reset();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The calculator clears its cache only when this width differs from the last one.
        mSizeCalculator.setContentWidth(getWidth() - getPaddingLeft() - getPaddingRight());
        detachAndScrapAttachedViews(recycler);
        if (state.getItemCount() == 0) {
            mScrollOffset = 0;
            mContentHeight = 0;
            return;
        }
        // Passing the item count makes rowTop sum every row.
        mContentHeight = rowTop(state.getItemCount(), state);
        // Content 1000 pixels high in a 400 pixel window allows offsets from 0 to 600; content
        // shorter than the window clamps the offset to 0.
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, mContentHeight - visibleHeight()));
        fill(recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || !mScrollEnabled) {
            return 0;
        }
        // At offset 550 in that example, a dy of 100 stops at 600 and 50 is returned, which tells
        // RecyclerView the edge was reached.
        int target = Math.max(0, Math.min(mScrollOffset + dy, mContentHeight - visibleHeight()));
        int scrolled = target - mScrollOffset;
        mScrollOffset = target;
        detachAndScrapAttachedViews(recycler);
        fill(recycler, state);
        return scrolled;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position >= 0 && position < getItemCount()) {
            // With no State here the adapter's item count is used, and the new offset takes effect
            // at the next layout.
            mScrollOffset = rowTop(position, null);
            requestLayout();
        }
    }

    private int visibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Top of the row holding the position; for the item count, the height of all rows.
     */
    private int rowTop(int position, RecyclerView.State state) {
        int top = 0;
        int row = -1;
        int count = state != null ? state.getItemCount() : getItemCount();
        // Adds the height of each row whose first item comes before the position; when the
        // position itself opens a row, it returns before adding that row. With rows 200 and 150
        // high, the position opening the third row gives 350.
        for (int i = 0; i < Math.min(position + 1, count); i++) {
            int itemRow = mSizeCalculator.getRowForChildPosition(i);
            if (itemRow != row) {
                if (i == position) {
                    return top;
                }
                top += mSizeCalculator.sizeForChildAtPosition(i).y;
                row = itemRow;
            }
        }
        return top;
    }

    /**
     * Adds the tiles whose rows cross the visible window (all tiles when scrolling is disabled).
     */
    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int windowTop = mScrollOffset;
        // With scrolling disabled the window has no bottom, so every item is added.
        int windowBottom = mScrollEnabled ? mScrollOffset + visibleHeight() : Integer.MAX_VALUE;
        int rowTop = 0;
        int left = 0;
        int row = -1;
        int rowHeight = 0;
        mFirstVisiblePosition = 0;
        boolean firstFound = false;
        Rect decor = new Rect();
        for (int i = 0; i < state.getItemCount(); i++) {
            Point size = mSizeCalculator.sizeForChildAtPosition(i);
            int itemRow = mSizeCalculator.getRowForChildPosition(i);
            if (itemRow != row) {
                if (row != -1) {
                    // When a new row begins, rowTop advances by the previous row's height and left
                    // restarts at 0.
                    rowTop += rowHeight;
                }
                row = itemRow;
                rowHeight = size.y;
                left = 0;
            }
            // Rows come in order, so once one starts at or below the window's bottom no later row
            // can show.
            if (rowTop >= windowBottom) {
                break;
            }
            // A row is added when its bottom passes the window's top: at offset 250, a row
            // spanning 0 to 200 is skipped, and one spanning 200 to 400 is laid out 50 pixels
            // above the top padding.
            if (rowTop + rowHeight > windowTop) {
                if (!firstFound) {
                    mFirstVisiblePosition = i;
                    firstFound = true;
                }
                View view = recycler.getViewForPosition(i);
                addView(view);
                calculateItemDecorationsForChild(view, decor);
                // The item decoration's insets are taken out of the measured size so that, with
                // layoutDecorated adding them back, the decorated tile covers exactly the
                // calculated size.
                int width = Math.max(0, size.x - decor.left - decor.right);
                int height = Math.max(0, size.y - decor.top - decor.bottom);
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                int x = getPaddingLeft() + left;
                int y = getPaddingTop() + rowTop - mScrollOffset;
                layoutDecorated(view, x, y, x + size.x, y + size.y);
            }
            left += size.x;
        }
    }
}
