package com.dramerex.lib_coremodel.utils;

import com.dramerex.lib_coremodel.util.DocumentDbHelper;

/**
 * Records a stay on a page, as DocumentDbHelper does.
 */
public class PageStayUtils {
    public static void record(String module, String page, long enterTime, int itemId, String url) {
        DocumentDbHelper.recordPageStay(module, page, enterTime, itemId, url);
    }
}
