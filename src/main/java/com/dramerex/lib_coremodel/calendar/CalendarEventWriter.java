/*
 * Takes a CalendarEvent and, if the app holds the calendar write permission, inserts it through
 * the Android calendar ContentResolver into the calendar whose id CalendarHelper returns, then
 * inserts one alert reminder tied to the new event. The event row must be inserted first, because
 * the reminder needs the event id taken from the returned Uri. Each failure is reported as a
 * return code rather than an exception.
 */
package com.dramerex.lib_coremodel.calendar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.CalendarContract;

import com.dramerex.lib_coremodel.util.CalendarHelper;

import java.util.TimeZone;

/**
 * Writes a CalendarEvent, with its alert, into the phone's calendar (the calendar that
 * CalendarHelper picks).
 */
public class CalendarEventWriter {

    /** 0 when the event was written, -1 when writing failed, -2 without the calendar permission. */
    public static int insertEvent(Context context, CalendarEvent calendarEvent) {
        // Checked before any provider access, so without the permission nothing is written and the
        // result is -2.
        if (context.checkSelfPermission("android.permission.WRITE_CALENDAR") != PackageManager.PERMISSION_GRANTED) {
            return -2;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            long calendarId = CalendarHelper.calendarId(resolver);
            // A negative id from CalendarHelper is treated as failure before any row is built.
            if (calendarId < 0) return -1;
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, calendarEvent.getTitle());
            event.put(CalendarContract.Events.DESCRIPTION, calendarEvent.getDescription());
            event.put(CalendarContract.Events.EVENT_LOCATION, calendarEvent.getLocation());
            event.put(CalendarContract.Events.DTSTART, calendarEvent.getStart());
            // A single event gets an end time, while a recurring one gets RRULE and DURATION
            // instead, as the Android calendar provider expects.
            if (calendarEvent.getRRule() == null) {
                event.put(CalendarContract.Events.DTEND, calendarEvent.getEnd());
            }
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            if (calendarEvent.getRRule() != null) {
                event.put(CalendarContract.Events.RRULE, calendarEvent.getRRule());
                // The length is end minus start in whole seconds, wrapped as P...S; for example
                // start 0 and end 3,600,000 ms give P3600S.
                event.put(CalendarContract.Events.DURATION,
                        "P" + (calendarEvent.getEnd() - calendarEvent.getStart()) / 1000 + "S");
            }
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) return -1;
            ContentValues reminder = new ContentValues();
            // The new event's id is the last path segment of the returned Uri; a non-numeric
            // segment throws NumberFormatException, which the catch below turns into -1.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, calendarEvent.getAdvanceMinutes());
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // -1 here means the reminder row was not created; the event row inserted above is not
            // removed.
            return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null ? -1 : 0;
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
