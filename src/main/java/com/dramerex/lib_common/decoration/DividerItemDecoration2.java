package com.dramerex.lib_common.decoration;

/**
 * A coloured line of dividerHeight below each row, inset by padding on both sides.
 */
public class DividerItemDecoration2 extends SpaceItemDecoration {

    public DividerItemDecoration2(int padding, int dividerHeight, int color) {
        super(padding, padding, color, dividerHeight);
    }
}
