package com.dramerex.lib_coremodel.util;

import android.graphics.drawable.Drawable;

/**
 * An image span centred on its line: the same as CenteredImageSpan.
 */
public class CenterVerticalImageSpan extends CenteredImageSpan {
    public CenterVerticalImageSpan(Drawable d) {
        super(d);
    }
}
