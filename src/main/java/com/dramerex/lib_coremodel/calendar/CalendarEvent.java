package com.dramerex.lib_coremodel.calendar;

/**
 * One event for the phone's calendar: times in milliseconds, the alert that many minutes before
 * the start, and an optional recurrence rule (RFC 5545 RRULE, null for a single event).
 */
public class CalendarEvent {

    private final String title;
    private final String description;
    private final String location;
    private final long start;
    private final long end;
    private final int advanceMinutes;
    private final String rRule;

    public CalendarEvent(String title, String description, String location, long start, long end, int advanceMinutes, String rRule) {
        this.title = title;
        this.description = description;
        this.location = location;
        this.start = start;
        this.end = end;
        this.advanceMinutes = advanceMinutes;
        this.rRule = rRule;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public int getAdvanceMinutes() {
        return advanceMinutes;
    }

    public String getRRule() {
        return rRule;
    }
}
