package com.dramerex.lib_common.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Coloured dividers of a given size: orientation 0 puts one below each row of a vertical list,
 * 1 one right of each row of a horizontal list, 2 both, for grids.
 */
public class DividerItemDecoration extends ColorOffsetDecoration {

    private static final int HORIZONTAL_DIVIDER = 0;
    private static final int VERTICAL_DIVIDER = 1;
    private static final int GRID_DIVIDER = 2;

    private final int orientation;
    private final int dividerSize;

    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        super(dividerColor);
        this.orientation = orientation;
        this.dividerSize = dividerSize;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int right = orientation == HORIZONTAL_DIVIDER ? 0 : dividerSize;
        int bottom = orientation == VERTICAL_DIVIDER ? 0 : dividerSize;
        outRect.set(0, 0, right, bottom);
    }
}
