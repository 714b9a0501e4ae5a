// Stand-in for MPAndroidChart's AxisBase (no registry serves MPAndroidChart): what both axes share.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

/**
 * Only the minimum is read here; the library draws axis lines, grid lines and labels from these
 * settings.
 */
public class AxisBase {
    boolean enabled = true;
    boolean drawGridLines = true;
    DashPathEffect gridDashEffect;
    int axisLineColor = Color.GRAY;
    int labelCount = 6;
    Float axisMinimum;
    Float axisMaximum;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum == null ? 0f : axisMinimum;
    }
}
