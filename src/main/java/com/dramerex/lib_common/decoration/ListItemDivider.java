package com.dramerex.lib_common.decoration;

import android.content.Context;

/**
 * DividerItemDecoration under the name some callers use.
 */
public class ListItemDivider extends DividerItemDecoration {

    public ListItemDivider(Context context, int orientation, int dividerSize, int dividerColor) {
        super(context, orientation, dividerSize, dividerColor);
    }
}
