// Stand-in for MPAndroidChart's LineDataProvider (no registry serves MPAndroidChart).
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider {
    LineData getLineData();
}
