/*
 * Carries one home-page special topic as plain serializable data: a title, a description, a cover
 * address and a target address. Each is a String behind a getter and setter with no checks or
 * defaults, so a field reads null until its setter runs.
 */
package com.dramerex.data.message.response;

import java.io.Serializable;

/**
 * A special topic of the home page.
 */
public class SpecialResponse implements Serializable {

    private String title;
    private String description;
    private String coverUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
