/*
 * Chart marker for MPAndroidChart. It inflates the given layout, and each time a point is
 * highlighted it writes that entry's y value, cut to an int, into the layout's tvContent text view
 * before the base class refreshes.
 */
package com.dramerex.lib_coremodel.customview;

import android.content.Context;
import android.widget.TextView;

import com.dramerex.lib_coremodel.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * The chart's marker: shows the count of the selected point.
 */
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The int cast drops the fraction, so 7.9 shows as 7.
        tvContent.setText(String.valueOf((int) e.getY()));
        super.refreshContent(e, highlight);
    }
}
