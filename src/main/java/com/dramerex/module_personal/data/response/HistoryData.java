/*
 * One history entry of four text fields with plain accessors. Each field is null until set, and
 * Serializable lets an entry be put whole into an Intent or Bundle.
 */
package com.dramerex.module_personal.data.response;

import java.io.Serializable;

/**
 * An entry of the user's browsing history.
 */
public class HistoryData implements Serializable {

    /**
     * Free text; nothing here limits its values.
     */
    private String type;
    private String title;
    private String imgUrl;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
