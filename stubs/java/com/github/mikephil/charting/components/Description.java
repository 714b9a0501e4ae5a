// Stand-in for MPAndroidChart's Description (no registry serves MPAndroidChart): the chart's caption, not drawn here.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
