/*
 * Share model that sets only the title, detail URL and image URL. summary and playUrl stay null.
 */
package com.dramerex.lib_coremodel.share.model;

import java.io.Serializable;

/**
 * description 可用来序列化传递的
 * 只用来传递：标题，详情页路径，图片路径
 */
public class ShareSerializable extends ShareBase implements Serializable {

    public ShareSerializable(String title, String detailUrl, String imageUrl) {
        this.title = title;
        this.detailUrl = detailUrl;
        this.imageUrl = imageUrl;
    }
}
