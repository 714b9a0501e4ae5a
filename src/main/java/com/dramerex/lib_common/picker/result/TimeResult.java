/*
 * Holds the hour and minute from a time selection. They are set once in the constructor and only
 * read afterwards.
 */
package com.dramerex.lib_common.picker.result;

/**
 * 时刻选择得到的结果
 */
public class TimeResult {
    private int hour;
    private int minute;

    public TimeResult(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
