/*
 * Serializable holder for a column's title, cover image URL and link URL, with plain getters and
 * setters and no checks.
 */
package com.dramerex.data.articletheme.response;

import java.io.Serializable;

/**
 * A column of a theme page.
 */
public class ColumnInfo implements Serializable {

    private String title;
    /**
     * Image URL kept as given.
     */
    private String coverUrl;
    /**
     * Stored as a string; nothing here checks that it is a valid URL.
     */
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
