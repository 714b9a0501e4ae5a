/*
 * Carries one menu entry for the message page as three strings, a title, an image URL and a link
 * URL, set and read through plain accessors; each stays null until its setter is called.
 */
package com.dramerex.data.message.response;

import java.io.Serializable;

/**
 * 消息页面菜单bean
 */
public class MessageMenuBean implements Serializable {
    private String title;
    private String imgUrl;
    private String linkUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
