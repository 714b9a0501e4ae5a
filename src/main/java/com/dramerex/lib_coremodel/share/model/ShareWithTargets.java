package com.dramerex.lib_coremodel.share.model;

import android.graphics.Bitmap;

import com.dramerex.lib_coremodel.share.MediaType;
import com.dramerex.lib_coremodel.share.ShareChannel;

/**
 * Share model that sets every base field, plus a Bitmap, a MediaType and a ShareChannel.
 */
public class ShareWithTargets extends ShareBase {
    private Bitmap bitmap;
    private MediaType shareTarget;
    private ShareChannel shareOptions;

    /**
     * The last two arguments are stored as shareTarget and shareOptions, which their getters
     * return unchanged.
     */
    public ShareWithTargets(String title, String detailUrl, String imageUrl,String summary,String playUrl,Bitmap bitmap,
                            MediaType shareTarget ,ShareChannel shareOptions) {
        this.title = title;
        this.detailUrl = detailUrl;
        this.imageUrl = imageUrl;
        this.summary = summary;
        this.playUrl = playUrl;
        this.bitmap = bitmap;
        this.shareTarget = shareTarget;
        this.shareOptions = shareOptions;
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

    public String getPlayUrl() {
        return playUrl;
    }

    public MediaType getShareTarget() {
        return shareTarget;
    }

    public ShareChannel getShareOptions() {
        return shareOptions;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The only setter, so summary is the one field callers can replace after construction. Every
     * other field keeps its constructor value.
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }
}
