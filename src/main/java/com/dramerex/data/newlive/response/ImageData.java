/*
 * Pairs an image url with a separate linkUrl; both are plain strings stored as given and stay null
 * until set.
 */
package com.dramerex.data.newlive.response;

import java.io.Serializable;

public class ImageData implements Serializable {
    private String linkUrl;
    private String url;

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
