package com.dramerex.lib_common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the server's time texts into milliseconds, and counts and shares into short display texts.
 */
public class TimeUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final Pattern URL = Pattern.compile("(https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");
    private static final Pattern PASSWORD = Pattern.compile("[¥￥$€](\\w{6,})[¥￥$€]");
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new Random();

    // Times.

    /**
     * Milliseconds of a time text: a number of milliseconds, "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd";
     * 0 for an empty or unreadable text.
     */
    public static long toMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }
        String text = time.trim();
        if (text.matches("-?\\d+")) {
            return Long.parseLong(text);
        }
        long millis = parseTime(text, DATE_TIME);
        return millis != 0L ? millis : parseTime(text, "yyyy-MM-dd");
    }

    /** Milliseconds of a time text in the given pattern; 0 when it does not match. */
    public static long parseTime(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim()).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    public static long parseTime(String time) {
        return toMillis(time);
    }

    public static long parseDate(String time) {
        return toMillis(time);
    }

    public static long parseLong(String time) {
        return toMillis(time);
    }

    public static long toLong(String time) {
        return toMillis(time);
    }

    public static long stringToLong(String time) {
        return toMillis(time);
    }

    /** "yyyy-MM-dd" of a moment. */
    public static String formatArticleTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(millis);
    }

    /** "MM月dd日 HH:mm" of a live's start. */
    public static String formatLiveTime(long millis) {
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(millis);
    }

    // Counts.

    /** A count as shown: as it is below ten thousand, else in 万 with one decimal, e.g. 12345 gives "1.2万". */
    public static String formatCount(Number count) {
        long value = count == null ? 0L : count.longValue();
        if (value < 10000) {
            return String.valueOf(value);
        }
        String text = String.format(Locale.CHINA, "%.1f", value / 10000.0);
        return (text.endsWith(".0") ? text.substring(0, text.length() - 2) : text) + "万";
    }

    public static String formatNumber(Number count) {
        return formatCount(count);
    }

    public static String getAbbreviationsValue(Number count) {
        return formatCount(count);
    }

    /** part of total in percent with the given decimals, e.g. (1, 4, 0) gives "25%"; "0%" when total is not positive. */
    public static String formatPercent(Number part, Number total, int decimals) {
        double whole = total == null ? 0 : total.doubleValue();
        double percent = whole <= 0 || part == null ? 0 : part.doubleValue() * 100 / whole;
        return String.format(Locale.CHINA, "%." + decimals + "f", percent) + "%";
    }

    public static String getPercentum(Number part, Number total, int decimals) {
        return formatPercent(part, total, decimals);
    }

    public static String getProgressText(Number part, Number total, int decimals) {
        return formatPercent(part, total, decimals);
    }

    // Texts.

    /** Finds the web addresses in a text. */
    public static Matcher getMatcher(String text) {
        return URL.matcher(text == null ? "" : text);
    }

    /** Whether a text holds a share code: letters or digits between two currency marks, e.g. "￥Ab12Cd34￥". */
    public static boolean isPassword(String text) {
        return text != null && PASSWORD.matcher(text).find();
    }

    /** Random lower-case letters and digits of the given length. */
    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        }
        return builder.toString();
    }

    public static String getRandomString(int length) {
        return randomString(length);
    }
}
