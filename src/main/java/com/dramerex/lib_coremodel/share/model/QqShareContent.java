package com.dramerex.lib_coremodel.share.model;

/**
 * What a QQ share sends: a title, the link it opens, an image and a summary.
 */
public class QqShareContent extends ShareBase {

    public QqShareContent(String title, String detailUrl, String imageUrl, String summary) {
        this.title = title;
        this.detailUrl = detailUrl;
        this.imageUrl = imageUrl;
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSummary() {
        return summary;
    }
}
