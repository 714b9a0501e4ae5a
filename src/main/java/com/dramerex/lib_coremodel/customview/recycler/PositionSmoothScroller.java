package com.dramerex.lib_coremodel.customview.recycler;

import android.content.Context;

/**
 * Smooth scroller for tab-to-section jumps: it brings the section at the target position to the
 * start of the list, so the section shows from its first item.
 */
public class PositionSmoothScroller extends TopSmoothScroller {

    public PositionSmoothScroller(Context context) {
        super(context);
    }
}
