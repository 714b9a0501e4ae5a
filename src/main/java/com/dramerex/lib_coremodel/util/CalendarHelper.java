/*
 * Adds an event to a calendar in four steps. It finds or creates a calendar through calendarId,
 * inserts the event row, reads the new event's id from the returned URI, and inserts a reminder
 * row tied to that id. Any runtime failure along the way is logged and swallowed, so a caller
 * learns of success only through onAdded.
 */
package com.dramerex.lib_coremodel.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import java.util.TimeZone;

/**
 * Adds reminders of lives to the phone's calendar: an event of an hour from the start time, with
 * an alert ten minutes before. The event goes to the first calendar on the phone, or to a local
 * one of the app's own when there is none.
 */
public class CalendarHelper {
    private static final String TAG = "CalendarHelper";
    /**
     * Used as the calendar's name, account, display name and owner; the insert URI in calendarId
     * repeats it as the account name, so both places must stay equal.
     */
    private static final String ACCOUNT = "dramerex";
    /**
     * Length of each event: one that begins at 20:00 ends at 21:00.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    /** Adds the event; once it stands in the calendar, onAdded runs (when given). */
    public static void addCalendarEvent(Context context, String title, String description, long beginMillis, Runnable onAdded) {
        try {
            ContentResolver resolver = context.getContentResolver();
            long calendarId = calendarId(resolver);
            // A negative id means no calendar could be found or created, so nothing is inserted
            // and onAdded never runs.
            if (calendarId < 0) return;
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, beginMillis);
            event.put(CalendarContract.Events.DTEND, beginMillis + HOUR);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The calendar provider rejects an event insert that lacks a time zone.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            // Without an event row there is nothing for a reminder to point at, so onAdded is
            // skipped.
            if (eventUri == null) return;
            ContentValues reminder = new ContentValues();
            // The insert URI ends in the new row's id, for example ".../events/42" gives 42; a
            // non-numeric ending throws and is caught below.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, 10);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // The reminder insert's result is not checked, so onAdded still runs if this insert
            // returns null.
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            if (onAdded != null) onAdded.run();
        } catch (RuntimeException e) {
            // No calendar permission, or no calendar provider on the phone.
            Log.w(TAG, "event not added", e);
        }
    }

    /**
     * Returns the first calendar id the query yields, in the provider's order; only when the query
     * finds no row does it create a local calendar, and -1 means that creation failed.
     */
    public static long calendarId(ContentResolver resolver) {
        // A null cursor falls through to creating a calendar, the same as an empty one.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getLong(0);
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The provider only lets a sync adapter insert calendars, so the URI marks the caller as
        // one and names the account the row belongs to.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, calendar);
        return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
    }
}
