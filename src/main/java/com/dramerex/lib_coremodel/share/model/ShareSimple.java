/*
 * Share model that sets the title, summary, detail URL and image URL. playUrl stays null. It
 * inherits Serializable from ShareBase.
 */
package com.dramerex.lib_coremodel.share.model;

/**
 * description 分享实体类-简单模式
 * 只用来传递：标题，内容，详情页路径，图片路径
 */
public class ShareSimple extends ShareBase {

    public ShareSimple(String title, String summary, String detailUrl, String imageUrl) {
        this.title = title;
        this.summary = summary;
        this.detailUrl = detailUrl;
        this.imageUrl = imageUrl;
    }
}
