// Stand-in for FlowTagLayout's size helper (no registry serves FlowTagLayout).
package com.jet.flowtaglayout;

import android.content.res.Resources;
import android.util.TypedValue;

public class DensityUtil {
    public static float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }
}
