/*
 * Holds the year, month and day that a date pick yields, all set by the constructor.
 */
package com.dramerex.lib_common.picker.result;

/**
 * 日期选择得到的结果
 */
public class DateResult {
    private int year;
    private int month;
    private int day;

    public DateResult(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
