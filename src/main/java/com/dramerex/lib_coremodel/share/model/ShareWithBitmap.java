/*
 * Share model that adds text content and an in-memory Bitmap to the base fields. WBShareActivity
 * builds it for ShareMessageBuilder. summary is never set, so the body text travels as content.
 */
package com.dramerex.lib_coremodel.share.model;

import android.graphics.Bitmap;

public class ShareWithBitmap extends ShareBase {
    private String content;
    private Bitmap bitmap;

    /**
     * Unlike ShareWithBitmapExtra, title comes first here and content second.
     */
    public ShareWithBitmap(String title, String content, String detailUrl, String imageUrl,String playUrl,Bitmap bitmap){
        this.content = content;
        this.title = title;
        this.detailUrl = detailUrl;
        this.imageUrl = imageUrl;
        this.playUrl=playUrl;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getPlayUrl(){return playUrl;}

    public String getTitle() {
        return title;
    }
}
