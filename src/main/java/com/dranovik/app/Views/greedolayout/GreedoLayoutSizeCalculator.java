package com.dranovik.app.Views.greedolayout;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the items into rows that fill the content width while keeping each item's aspect ratio.
 * Sizes are computed lazily, row by row, up to the position asked for, and cached until reset.
 */
public class GreedoLayoutSizeCalculator {

    public interface SizeCalculatorDelegate {
        double aspectRatioForIndex(int index);
    }

    private final SizeCalculatorDelegate mDelegate;
    private int mContentWidth = -1;
    private int mMaxRowHeight = 600;
    private boolean mIsFixedHeight = false;

    private final List<Point> mSizes = new ArrayList<>();
    // Row of each sized item, and the first item of each row
    private final List<Integer> mItemRows = new ArrayList<>();
    private final List<Integer> mRowFirstItems = new ArrayList<>();

    public GreedoLayoutSizeCalculator(SizeCalculatorDelegate delegate) {
        mDelegate = delegate;
    }

    public void setContentWidth(int width) {
        if (mContentWidth != width) {
            mContentWidth = width;
            reset();
        }
    }

    public void setMaxRowHeight(int height) {
        if (mMaxRowHeight != height) {
            mMaxRowHeight = height;
            reset();
        }
    }

    public void setFixedHeight(boolean fixedHeight) {
        if (mIsFixedHeight != fixedHeight) {
            mIsFixedHeight = fixedHeight;
            reset();
        }
    }

    public Point sizeForChildAtPosition(int position) {
        computeUpTo(position);
        return mSizes.get(position);
    }

    public int getRowForChildPosition(int position) {
        computeUpTo(position);
        return mItemRows.get(position);
    }

    public int getFirstChildPositionForRow(int row) {
        return mRowFirstItems.get(row);
    }

    public void reset() {
        mSizes.clear();
        mItemRows.clear();
        mRowFirstItems.clear();
    }

    /**
     * Fills whole rows until the position has a size. A row is closed once its height, at full
     * width, falls to the max row height (or, with a fixed height, once its widths fill the row).
     * The items of a closed row are scaled so that the row spans the content width exactly.
     */
    private void computeUpTo(int position) {
        int width = Math.max(mContentWidth, 1);
        while (mSizes.size() <= position) {
            int first = mSizes.size();
            List<Double> ratios = new ArrayList<>();
            double ratioSum = 0;
            int rowHeight;
            while (true) {
                double ratio = mDelegate.aspectRatioForIndex(first + ratios.size());
                ratios.add(ratio);
                ratioSum += ratio;
                if (mIsFixedHeight) {
                    if (ratioSum * mMaxRowHeight >= width) {
                        rowHeight = mMaxRowHeight;
                        break;
                    }
                } else if (width / ratioSum <= mMaxRowHeight) {
                    rowHeight = (int) Math.round(width / ratioSum);
                    break;
                }
                // The calculator may size past the last item: those are squares, so a row ends.
                if (ratios.size() > 1000) {
                    rowHeight = mMaxRowHeight;
                    break;
                }
            }
            int row = mRowFirstItems.size();
            mRowFirstItems.add(first);
            double scale = mIsFixedHeight ? width / (ratioSum * mMaxRowHeight) : 1.0;
            int used = 0;
            for (int i = 0; i < ratios.size(); i++) {
                int itemWidth = (int) Math.round(ratios.get(i) * rowHeight * scale);
                // The last item takes what rounding left, so the row ends at the content edge.
                if (i == ratios.size() - 1) {
                    itemWidth = width - used;
                }
                used += itemWidth;
                mSizes.add(new Point(itemWidth, rowHeight));
                mItemRows.add(row);
            }
        }
    }
}
