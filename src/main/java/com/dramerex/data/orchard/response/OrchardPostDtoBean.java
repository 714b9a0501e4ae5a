/*
 * Holds a post section: a title, a section link, an int circle id and a list of MyPostBean items.
 * It is a plain Serializable bean with getters and setters only.
 */
package com.dramerex.data.orchard.response;

import beans.MyPostBean;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子
 */
public class OrchardPostDtoBean implements Serializable {

    private String title;
    private String linkUrl;
    /**
     * Reads 0 when never set, so 0 is what a reader sees for a missing circle id.
     */
    private int circleID;
    private List<MyPostBean> dto;

    public int getCircleID() {
        return circleID;
    }

    /**
     * Returns the stored list object, which is null until setDto is called.
     */
    public List<MyPostBean> getDto() {
        return dto;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setCircleID(int circleID) {
        this.circleID = circleID;
    }

    public void setDto(List<MyPostBean> dto) {
        this.dto = dto;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
