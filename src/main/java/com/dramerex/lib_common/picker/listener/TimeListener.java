/*
 * Callback for the time picker. The timestamp taken at creation sets the initial hour and minute,
 * and non-empty text becomes the dialog title. The no-argument constructor leaves the text null,
 * so no title is set.
 */
package com.dramerex.lib_common.picker.listener;

import com.dramerex.lib_common.picker.result.TimeResult;

public abstract class TimeListener implements PickListener {
    private long timestamp = System.currentTimeMillis();
    private String text;
    public abstract void onTimeSet(TimeResult timeResult);

    public long getTimestamp() {
        return timestamp;
    }

    public String getText() {
        return text;
    }

    public TimeListener(String text) {
        this.text = text;
    }

    public TimeListener() {

    }
}
