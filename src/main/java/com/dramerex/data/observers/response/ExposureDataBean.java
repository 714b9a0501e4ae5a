package com.dramerex.data.observers.response;

import java.io.Serializable;

/**
 * The exposure of one day: its date as shown and its count.
 */
public class ExposureDataBean implements Serializable {
    private String time;
    private int count;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
