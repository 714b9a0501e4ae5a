/*
 * Callback base for the date-only picker. It carries the initial year, zero-based month and day
 * that PickerDialog presets. The no-argument constructor keeps today's date, taken from the
 * default calendar when the listener is created.
 */
package com.dramerex.lib_common.picker.listener;

import com.dramerex.lib_common.picker.result.DateResult;

import java.util.Calendar;

public abstract class DateListener implements PickListener {
    private int year = Calendar.getInstance().get(Calendar.YEAR);
    private int month = Calendar.getInstance().get(Calendar.MONTH);
    private int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public abstract void onDateSet(DateResult dateResult);

    public DateListener(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public DateListener() {

    }
}
