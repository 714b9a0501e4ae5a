package com.dramerex.lib_coremodel.util;

/**
 * Thumbnails of images: the URL with the image store's style of the place it shows in.
 */
public class ImageUrlUtils {
    public static final String THUMB_LIVE_COVER = ImageStyles.zhiboListStyle;
    public static final String THUMB_ARTICLE_COVER = ImageStyles.articleListStyle;

    public static String getThumbUrl(String url, String style) {
        return ImageStyles.appendOssStyle(url, style);
    }
}
