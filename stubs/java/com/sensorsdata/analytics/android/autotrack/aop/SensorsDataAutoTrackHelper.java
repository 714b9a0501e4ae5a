// Stand-in for the Sensors Analytics SDK's SensorsDataAutoTrackHelper (no registry serves it): the instrumented click
// handlers call it; analytics keeps nothing.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
    }

    public static void trackListView(AdapterView<?> adapterView, View view, int position) {
    }

    public static void trackExpandableListViewOnChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition) {
    }

    public static void trackMenuItem(MenuItem menuItem) {
    }

    public static void trackMenuItem(Object object, MenuItem menuItem) {
    }

    public static void trackTabLayoutSelected(Object object, Object tab) {
    }
}
