// Stand-in for MPAndroidChart's Legend (no registry serves MPAndroidChart): the chart's key, not drawn here.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm {NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE}

    private LegendForm form = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        this.form = form;
    }
}
