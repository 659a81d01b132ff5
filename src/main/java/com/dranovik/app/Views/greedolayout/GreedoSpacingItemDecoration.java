/*
 * Gives each tile insets from the row data of the GreedoLayoutManager's size calculator: half the
 * spacing on each side between neighbours in a row, none at the row ends, and the full spacing
 * above every row but the first.
 */
package com.dranovik.app.Views.greedolayout;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given size between the tiles of a GreedoLayoutManager, none at the outer
 * edges.
 */
public class GreedoSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacing;

    public GreedoSpacingItemDecoration(int spacing) {
        mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, or under another layout manager, get no insets.
        if (position == RecyclerView.NO_POSITION || !(parent.getLayoutManager() instanceof GreedoLayoutManager)) {
            return;
        }
        GreedoLayoutSizeCalculator calculator = ((GreedoLayoutManager) parent.getLayoutManager()).getSizeCalculator();
        int row = calculator.getRowForChildPosition(position);
        // getRowForChildPosition has just sized the rows up to this item, so the first position of
        // its row is already known.
        boolean firstInRow = calculator.getFirstChildPositionForRow(row) == position;
        outRect.left = firstInRow ? 0 : mSpacing / 2;
        // A spacing of 5 gives 2 on the left and 3 on the right, so neighbours still sit 5 apart.
        outRect.right = mSpacing - mSpacing / 2;
        boolean lastInRow = position + 1 >= state.getItemCount()
                || calculator.getRowForChildPosition(position + 1) != row;
        if (lastInRow) {
            outRect.right = 0;
        }
        outRect.top = row == 0 ? 0 : mSpacing;
    }
}
