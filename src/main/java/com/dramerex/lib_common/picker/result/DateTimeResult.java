/*
 * Read-only holder for a picked date and time. As built by PickerDialog, the month is zero-based
 * as the date picker reports it, and the hour runs from 0 to 23 because it comes from the 24-hour
 * time picker.
 */
package com.dramerex.lib_common.picker.result;

/**
 * 时间选择得到的结果
 */
public class DateTimeResult {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    public DateTimeResult(int year, int month, int day,int hour,int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
