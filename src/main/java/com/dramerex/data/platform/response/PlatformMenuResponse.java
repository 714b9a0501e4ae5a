package com.dramerex.data.platform.response;

import java.io.Serializable;

/**
 * A menu image of the platform page and the link it opens.
 */
public class PlatformMenuResponse implements Serializable {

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
