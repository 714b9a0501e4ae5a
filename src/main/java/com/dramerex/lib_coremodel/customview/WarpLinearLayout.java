package com.dramerex.lib_coremodel.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.dramerex.lib_common.widgets.FlowLayout;

/**
 * Tag container that wraps its children onto a new line where the next one no longer fits.
 */
public class WarpLinearLayout extends FlowLayout {

    public WarpLinearLayout(Context context) {
        super(context);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
