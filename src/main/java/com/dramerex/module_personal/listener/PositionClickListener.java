/*
 * Click listener that remembers a fixed position when it is built. On each click it passes that
 * position and the clicked view to a callback, then reports the click to the Sensors Data
 * auto-track helper.
 */
package com.dramerex.module_personal.listener;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 按位置点击事件
 */
public final class PositionClickListener implements View.OnClickListener {

    public interface PositionClickCallback {
        void _internalCallbackOnClick(int position, View view);
    }

    final PositionClickCallback callback;
    final int position;

    public PositionClickListener(PositionClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The callback runs before tracking. A null callback throws here, and the click is then
        // never tracked.
        callback._internalCallbackOnClick( position, v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
