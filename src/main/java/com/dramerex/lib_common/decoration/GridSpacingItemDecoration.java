package com.dramerex.lib_common.decoration;

/**
 * GridSpacingDecoration under the name some callers use.
 */
public class GridSpacingItemDecoration extends GridSpacingDecoration {

    public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing, int color, boolean includeEdge) {
        super(horizontalSpacing, verticalSpacing, color, includeEdge);
    }
}
