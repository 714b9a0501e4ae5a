package com.dramerex.lib_coremodel.util;

import android.text.TextUtils;

/**
 * Named image-processing styles of the image store, appended to an image URL so that a list loads
 * a thumbnail of the size it shows.
 */
public class ImageStyles {
    public static final String articleListStyle = "article_list";
    public static final String activityListStyle = "activity_list";
    public static final String productListStyle = "product_list";
    public static final String videoListStyle = "video_list";
    public static final String zhiboListStyle = "zhibo_list";
    public static final String yukeCourseMListStyle = "yuke_course_m_list";
    public static final String yukeCoursePcListStyle = "yuke_course_pc_list";

    /** The URL with the style as its "x-oss-process" parameter; a URL that has one stays as it is. */
    public static String appendOssStyle(String url, String style) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(style) || url.contains("x-oss-process=")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=style/" + style;
    }

    public static String createPrefixStyleAction(String url, String style) {
        return appendOssStyle(url, style);
    }
}
