/*
 * Drives endless scrolling for a RecyclerView. On every scroll callback it reads the child count,
 * the total item count and the first visible position from the layout manager given to the
 * constructor. Once the last item is on screen it asks the subclass to load more. Subclasses
 * provide the load itself and the isLoading and isLastPage state. isLoading should turn true
 * inside loadMoreItems, because otherwise each further scroll event that still shows the end calls
 * it again.
 */
package com.dranovik.app.Utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.dranovik.app.Views.greedolayout.GreedoLayoutManager;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private GreedoLayoutManager greedoLayoutManager;


    /**
     * Exactly one of the three fields is set. GridLayoutManager subclasses LinearLayoutManager, so
     * it takes the first branch. Any manager that is neither linear nor staggered is cast to
     * GreedoLayoutManager, which throws ClassCastException if it is not one.
     */
    public PaginationScrollListener(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            this.layoutManager = (LinearLayoutManager) layoutManager;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
        } else
            greedoLayoutManager = (GreedoLayoutManager) layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount, totalItemCount, firstVisibleItemPosition;

        if (layoutManager != null) {
            visibleItemCount = layoutManager.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        } else if (staggeredLayoutManager != null) {
            visibleItemCount = staggeredLayoutManager.getChildCount();
            totalItemCount = staggeredLayoutManager.getItemCount();
            // Passing null makes the staggered manager allocate an array with one entry per span,
            // and only the first span's position is used.
            firstVisibleItemPosition = staggeredLayoutManager.findFirstVisibleItemPositions(null)[0];
        } else {
            visibleItemCount = greedoLayoutManager.getChildCount();
            totalItemCount = greedoLayoutManager.getItemCount();
            firstVisibleItemPosition = greedoLayoutManager.findFirstVisibleItemPosition();
        }

        if (!isLoading() && !isLastPage()) {
            // The end is reached when the visible window covers the last item. With 10 children
            // shown from position 40 of 50 items, 10 + 40 >= 50 triggers a load. The non-negative
            // check skips the -1 that a linear or staggered manager reports when no item is
            // visible.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0) {
                loadMoreItems();
            }
        }
    }

    protected abstract void loadMoreItems();

    public abstract int getTotalPageCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
