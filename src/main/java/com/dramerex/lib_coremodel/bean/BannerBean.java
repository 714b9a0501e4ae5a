package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * A banner of the discovery page: its image and the link it opens.
 */
public class BannerBean implements Serializable {
    private String imgUrl;
    private String linkUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
