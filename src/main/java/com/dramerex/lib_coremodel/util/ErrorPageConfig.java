package com.dramerex.lib_coremodel.util;

/**
 * Addresses whose "not found" answer opens the error page instead of leaving the screen empty:
 * the detail pages of articles, lives, videos and topics.
 */
public class ErrorPageConfig {
    public static final String[] urls = {"article/", "zhibo/live/", "video/", "topic/info", "dynamic/"};
}
