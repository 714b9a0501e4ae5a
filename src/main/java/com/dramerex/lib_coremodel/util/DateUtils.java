package com.dramerex.lib_coremodel.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates and times as the app shows and compares them. A timestamp may come in seconds or in
 * milliseconds: a value below 10^11 is taken as seconds. Text dates default to
 * "yyyy-MM-dd HH:mm:ss"; a text of digits is taken as a timestamp.
 */
public class DateUtils {
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE = "yyyy-MM-dd";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private static long millis(long time) {
        return time < 100000000000L ? time * 1000 : time;
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis(time)));
    }

    /** Milliseconds of a text date in the pattern, of a text of digits, or 0 when it can't be read. */
    public static long parseToMillis(String text, String pattern) {
        if (TextUtils.isEmpty(text)) return 0;
        String trimmed = text.trim();
        if (trimmed.matches("\\d+")) return millis(Long.parseLong(trimmed));
        try {
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(trimmed);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            if (!DATE.equals(pattern) && trimmed.length() == DATE.length()) return parseToMillis(trimmed, DATE);
            return 0;
        }
    }

    public static long parseToMillis(String text) {
        return parseToMillis(text, DATE_TIME);
    }

    public static long parseTime(String text, String pattern) {
        return parseToMillis(text, pattern);
    }

    public static long parseTime(String text) {
        return parseToMillis(text);
    }

    public static long parseDate(String text, String pattern) {
        return parseToMillis(text, pattern);
    }

    public static long parseDate(String text) {
        return parseToMillis(text);
    }

    public static long toMillis(String text, String pattern) {
        return parseToMillis(text, pattern);
    }

    public static long toMillis(String text) {
        return parseToMillis(text);
    }

    /** A time given in seconds or milliseconds, as milliseconds. */
    public static long toMillis(long time) {
        return millis(time);
    }

    public static long stringToMillis(String text, String pattern) {
        return parseToMillis(text, pattern);
    }

    public static long stringToTimeStamp(String text, String pattern) {
        return parseToMillis(text, pattern);
    }

    public static long stringToTimeStamp(String text) {
        return parseToMillis(text);
    }

    public static long dateToTimeStamp(String text, String pattern) {
        return parseToMillis(text, pattern);
    }

    public static long dateToTimeStamp(String text) {
        return parseToMillis(text);
    }

    public static long stringToDate(String text) {
        return parseToMillis(text);
    }

    public static Date toDate(String text, String pattern) {
        return new Date(parseToMillis(text, pattern));
    }

    /** The date and time of a timestamp text, "yyyy-MM-dd HH:mm". */
    public static String toDate(String time) {
        long millis = parseToMillis(time);
        return millis == 0 ? "" : format(millis, "yyyy-MM-dd HH:mm");
    }

    public static String toDateString(long time) {
        return format(time, DATE_TIME);
    }

    /** "yyyy-MM-dd", as days are compared. */
    public static String formatDate(long time) {
        return format(time, DATE);
    }

    public static String formatDate(String time) {
        return formatDate(parseToMillis(time));
    }

    public static String formatDay(long time) {
        return formatDate(time);
    }

    public static String formatMillis(long time) {
        return formatDate(time);
    }

    public static String formatDateTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatDateTime(String time) {
        return formatDateTime(parseToMillis(time));
    }

    /** "MM月dd日 HH:mm". */
    public static String formatStartTime(long time) {
        return format(time, "MM月dd日 HH:mm");
    }

    public static String formatStartTime(String time) {
        return formatStartTime(parseToMillis(time));
    }

    public static String formatLiveDate(long time) {
        return format(time, "MM月dd日 HH:mm");
    }

    /** "MM-dd HH:mm". */
    public static String formatLiveTime(long time) {
        return format(time, "MM-dd HH:mm");
    }

    public static String formatLiveTime(String time) {
        return formatLiveTime(parseToMillis(time));
    }

    public static String formatDisplayTime(long time) {
        return format(time, "MM-dd HH:mm");
    }

    /** "MM-dd", as a week's days are listed. */
    public static String timeStampToString(long time) {
        return format(time, "MM-dd");
    }

    public static String timeStampToStrng(long time) {
        return formatDate(time);
    }

    /**
     * How long ago: 刚刚 under a minute, then minutes, hours, days up to a week, then the date.
     */
    public static String formatTime(long time) {
        long then = millis(time);
        long diff = System.currentTimeMillis() - then;
        if (diff < MINUTE) return "刚刚";
        if (diff < HOUR) return diff / MINUTE + "分钟前";
        if (diff < DAY) return diff / HOUR + "小时前";
        if (diff < 7 * DAY) return diff / DAY + "天前";
        return formatDate(then);
    }

    public static String formatTime(String time) {
        return TextUtils.isEmpty(time) ? "" : formatTime(parseToMillis(time));
    }

    /** A play position or length in seconds, "mm:ss" or "h:mm:ss". */
    public static String formatTime(int seconds) {
        return formatDuration(seconds);
    }

    public static String formatDuration(long seconds) {
        long s = Math.max(0, seconds);
        if (s >= 3600) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    public static String formatDuration(int seconds) {
        return formatDuration((long) seconds);
    }

    public static String formatPublishTime(long time) {
        return formatTime(time);
    }

    public static String formatPublishTime(String time) {
        return formatTime(time);
    }

    public static String formatCommentTime(long time) {
        return formatTime(time);
    }

    public static String formatSubjectCommentTime(long time) {
        return formatTime(time);
    }

    public static String formatTimestamp(long time) {
        return formatTime(time);
    }

    public static String formatCreateTime(String time) {
        return formatTime(time);
    }

    /** A remaining time in seconds: "d天h小时m分", leaving out leading zero parts. */
    public static String formatRemainTime(long seconds) {
        long s = Math.max(0, seconds);
        long days = s / 86400, hours = s / 3600 % 24, minutes = s / 60 % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) sb.append(days).append("天");
        if (days > 0 || hours > 0) sb.append(hours).append("小时");
        sb.append(minutes).append("分");
        return sb.toString();
    }

    public static String currentDate() {
        return formatDate(System.currentTimeMillis());
    }

    public static String getCurrentDate() {
        return currentDate();
    }

    public static String getTodayDate() {
        return currentDate();
    }

    /** Now in milliseconds, as the text that a chat message's time holds. */
    public static String currentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getCurrentTime() {
        return currentTime();
    }

    /** Whole calendar days from the time to now: 0 the same day. */
    public static int daysSince(long time) {
        return (int) Math.round((startOfDay(System.currentTimeMillis()) - startOfDay(millis(time))) / (double) DAY);
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Whole days from the time to now, as daysSince counts them. */
    public static long getDaysFromNow(long time) {
        return daysSince(time);
    }

    /** True when at least the days have passed since the time. */
    public static boolean isOverDays(long time, int days) {
        return System.currentTimeMillis() - millis(time) >= days * DAY;
    }

    public static boolean isDaysPassed(long time, int days) {
        return isOverDays(time, days);
    }

    /** The day of the week of a date, 1 for Monday to 7 for Sunday. */
    public static Integer getWeekDay(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(parseToMillis(date));
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return day == 0 ? 7 : day;
    }

    /** "一" ... "日", the day's name of a "yyyy-M-d" date (its callers write 星期 before it). */
    public static String getWeekday(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(parseToMillis(date, "yyyy-M-d"));
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** "周一" ... "周日" of a "yyyy-M-d" date. */
    public static String getWeekOfDate(String date) {
        return "周" + getWeekday(date);
    }

    /** The date the days after the time, "yyyy-MM-dd". */
    public static String getDateAfterDays(long time, int days) {
        return formatDate(millis(time) + days * DAY);
    }

    /**
     * The first and last moments of a week, "yyyy-MM-dd HH:mm:ss", the week offset from this one
     * (0 this week, -1 the week before).
     */
    public static List<String> getWeekTimes(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.WEEK_OF_YEAR, offset);
        List<String> times = new ArrayList<>();
        times.add(format(calendar.getTimeInMillis(), DATE_TIME));
        times.add(format(calendar.getTimeInMillis() + 7 * DAY - 1000, DATE_TIME));
        return times;
    }

    /** "截至yyyy-MM-dd", the day the figures run to. */
    public static String getTimeEndText() {
        return "截至" + currentDate();
    }

    public static String toDisplayText(Date date) {
        return formatTime(date.getTime());
    }

    /** Milliseconds from now to the end time, 0 once it is past. */
    public static long getTimeDiff(String endTime) {
        return Math.max(0, parseToMillis(endTime) - System.currentTimeMillis());
    }

    public static long getTimeDiff(long endTime) {
        return Math.max(0, millis(endTime) - System.currentTimeMillis());
    }

    /** Days, hours, minutes and seconds of a span in milliseconds. */
    public static List<Integer> toDayHourMinuteSecond(long span) {
        long s = Math.max(0, span) / 1000;
        List<Integer> parts = new ArrayList<>();
        parts.add((int) (s / 86400));
        parts.add((int) (s / 3600 % 24));
        parts.add((int) (s / 60 % 60));
        parts.add((int) (s % 60));
        return parts;
    }

    /** Days, hours, minutes and seconds left until the end time in milliseconds. */
    public static List<Integer> splitCountdown(long endTime) {
        return toDayHourMinuteSecond(millis(endTime) - System.currentTimeMillis());
    }

    /** Days, hours, minutes and seconds left until the end time. */
    public static List<Integer> getRemainTimeList(String endTime) {
        return toDayHourMinuteSecond(getTimeDiff(endTime));
    }
}
