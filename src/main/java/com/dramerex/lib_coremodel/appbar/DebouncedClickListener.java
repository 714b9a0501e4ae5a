/*
 * Wraps click handling so that onSingleClick runs at most once per 700 ms window, while analytics
 * tracking runs on every click, allowed or not.
 */
package com.dramerex.lib_coremodel.appbar;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 描述：控件快速点击监听器
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * Static, so the window is shared by every instance: a tap on one view blocks taps on any
     * other view for 700 ms.
     */
    public static long lastClickTime;

    public boolean isClickAllowed() {
        boolean clickAllowed = false;
        // 在短时间内(700毫秒),点击默认不会响应。
        if ((System.currentTimeMillis() - lastClickTime) > 700) {
            // Updated only when a click passes, so ignored taps do not extend the window.
            lastClickTime = System.currentTimeMillis();
            clickAllowed = true;
        }
        return clickAllowed;

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (isClickAllowed()) {
            onSingleClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void onSingleClick(View v);
}
