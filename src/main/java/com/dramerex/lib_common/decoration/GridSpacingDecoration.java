/*
 * Works out each cell's offsets from its adapter position alone: column is position modulo
 * spanCount, which holds only while every item takes one span. The horizontal spacing is split so
 * that every cell gives up the same total width, keeping the columns equal.
 */
package com.dramerex.lib_common.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: horizontalSpacing between columns, verticalSpacing
 * between rows, and around the outer edge too when includeEdge is set. The gaps take color.
 */
public class GridSpacingDecoration extends ColorOffsetDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    public GridSpacingDecoration(int horizontalSpacing, int verticalSpacing, int color, boolean includeEdge) {
        super(color);
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // A layout manager that is not a grid is treated as a single column.
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int column = position % spanCount;
        if (includeEdge) {
            // Spacing 30 with 3 spans gives left/right of 30/10, 20/20 and 10/30 for columns 0, 1
            // and 2: each inner gap is 10+20 = 30, and each cell loses 40.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            // Only the first row gets a top gap; every row gets a bottom one.
            outRect.top = position < spanCount ? verticalSpacing : 0;
            outRect.bottom = verticalSpacing;
        } else {
            // Spacing 30 with 3 spans gives 0/20, 10/10 and 20/0, so each inner gap is 30 and no
            // gap reaches the outer edges.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            outRect.top = position >= spanCount ? verticalSpacing : 0;
            outRect.bottom = 0;
        }
    }
}
