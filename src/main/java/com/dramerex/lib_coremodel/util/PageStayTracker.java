/*
 * Both methods pass their five arguments unchanged to DocumentDbHelper.recordPageStay, so calling
 * trackStayTime or report records the same stay.
 */
package com.dramerex.lib_coremodel.util;

/**
 * Records a stay on a page, as DocumentDbHelper does.
 */
public class PageStayTracker {
    public static void trackStayTime(String module, String page, long enterTime, int itemId, String url) {
        DocumentDbHelper.recordPageStay(module, page, enterTime, itemId, url);
    }

    public static void report(String module, String page, long enterTime, int itemId, String url) {
        DocumentDbHelper.recordPageStay(module, page, enterTime, itemId, url);
    }
}
