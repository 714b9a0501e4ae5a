/*
 * Share model with content, summary, a Bitmap and a separately set extra string. getPath and
 * getUserName return the content and the extra under other names. playUrl is never set.
 */
package com.dramerex.lib_coremodel.share.model;

import android.graphics.Bitmap;

public class ShareWithBitmapExtra extends ShareBase {
    private String content;
    private Bitmap bitmap;
    private String extra;

    /**
     * content comes before title. extra is not a constructor argument, so it stays null until
     * setExtra is called.
     */
    public ShareWithBitmapExtra(String content, String title, String detailUrl, String imageUrl, String summary, Bitmap bitmap){
        this.content = content;
        this.title = title;
        this.detailUrl = detailUrl;
        this.imageUrl = imageUrl;
        this.summary = summary;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getSummary() {
        return summary;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** The mini program page: the content that callers pass first. */
    public String getPath() {
        return content;
    }

    /** The mini program's original id ("gh_..."), set as the extra. */
    public String getUserName() {
        return extra;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
