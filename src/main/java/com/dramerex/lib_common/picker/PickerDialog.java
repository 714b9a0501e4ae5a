/*
 * Builds one of Android's system date or time picker dialogs based on the kind of PickListener
 * passed in. A TimeListener gets a 24-hour time picker and a DateListener gets a date picker. A
 * DateTimeListener gets a date picker whose confirmation opens a second time picker and then
 * reports the combined date and time. The dialog is created in the constructor but stays hidden
 * until show is called, and picked values reach the listener through the dialog callbacks.
 */
package com.dramerex.lib_common.picker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;

import com.dramerex.lib_common.picker.listener.DateListener;
import com.dramerex.lib_common.picker.listener.DateTimeListener;
import com.dramerex.lib_common.picker.listener.PickListener;
import com.dramerex.lib_common.picker.listener.TimeListener;
import com.dramerex.lib_common.picker.result.DateResult;
import com.dramerex.lib_common.picker.result.DateTimeResult;
import com.dramerex.lib_common.picker.result.TimeResult;

import java.util.Calendar;
import java.util.Date;

public class PickerDialog {
    private Dialog dialog;

    public PickerDialog(Context context, PickListener pickListener) {
        Calendar calendar = Calendar.getInstance();
        if (pickListener instanceof TimeListener) {
            calendar.setTime(new Date(((TimeListener) pickListener).getTimestamp()));
            TimePickerDialog.OnTimeSetListener listener = (view, hourOfDay, minute) -> ((TimeListener) pickListener).onTimeSet(new TimeResult(hourOfDay, minute));
            // The last argument, true, selects a 24-hour clock, and the initial hour and minute
            // come from the listener's timestamp.
            dialog = new TimePickerDialog(context, listener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
            String text = ((TimeListener) pickListener).getText();
            if (!TextUtils.isEmpty(text))
                dialog.setTitle(text);
        } else if (pickListener instanceof DateListener) {
            DateListener dateListener = (DateListener) pickListener;
            // Calendar months are zero-based and the calendar is lenient by default, so an
            // out-of-range day such as 32 rolls over into the next month before the values are
            // read back.
            calendar.set(dateListener.getYear(), dateListener.getMonth(), dateListener.getDay());
            DatePickerDialog.OnDateSetListener listener = (view, year, month, dayOfMonth) -> ((DateListener) pickListener).onDateSet(new DateResult(year, month, dayOfMonth));
            dialog = new DatePickerDialog(context, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        } else if (pickListener instanceof DateTimeListener) {
            calendar.setTime(new Date(((DateTimeListener) pickListener).getTimestamp()));
            DatePickerDialog.OnDateSetListener listener = (view, year, month, dayOfMonth) -> {
                showTimePicker(context, pickListener, view, year, month, dayOfMonth);
            };
            dialog = new DatePickerDialog(context, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            // Any other PickListener implementation, including a bare PickListener, is rejected
            // here, so the dialog field is always set once construction succeeds.
            throw new IllegalArgumentException("请使用picklistener子类");
        }
    }

    /**
     * The title shows month + 1 because the picker's month is zero-based, yet the result keeps the
     * zero-based month, so month 0 is titled 1 but reported as 0. The time picker starts at the
     * current time because the nested TimeListener keeps its default timestamp.
     */
    private void showTimePicker(Context context,PickListener pickListener,DatePicker view , int year, int month, int dayOfMonth) {
        PickerDialog dialog = new PickerDialog(context, new TimeListener(year + "年" + (month + 1) + "月" + dayOfMonth + "日") {
            @Override
            public void onTimeSet(TimeResult result) {
                ((DateTimeListener) pickListener).onDateTimeSet(new DateTimeResult(year,month,dayOfMonth,result.getHour(),result.getMinute()));
            }
        });
        dialog.show();
    }

    public void show() {
        dialog.show();
    }
}
