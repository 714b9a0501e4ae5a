package com.dramerex.lib_coremodel.util;

/**
 * Times of lives and articles, as DateUtils writes them.
 */
public class TimeUtils {
    public static long parseTime(String text, String pattern) {
        return DateUtils.parseToMillis(text, pattern);
    }

    public static String formatLiveTime(long time) {
        return DateUtils.formatLiveTime(time);
    }

    public static String formatArticleTime(long time) {
        return DateUtils.formatTime(time);
    }
}
