/*
 * Callback for the combined date-and-time flow; its timestamp, fixed at creation, presets the date
 * picker.
 */
package com.dramerex.lib_common.picker.listener;

import com.dramerex.lib_common.picker.result.DateTimeResult;

public abstract class DateTimeListener implements PickListener {
    private long timestamp = System.currentTimeMillis();
    public abstract void onDateTimeSet(DateTimeResult dateTimeResult);

    public long getTimestamp() {
        return timestamp;
    }
}
