/*
 * Describes one service an observer offers as four strings: a title, a description, an image
 * address and an in-app address. Each sits behind a plain getter and setter with no checks.
 */
package com.dramerex.data.observers.response;

import java.io.Serializable;

/**
 * A service that an observer offers.
 */
public class ObserverServiceResponse implements Serializable {

    private String title;
    private String description;
    private String imageUrl;
    /**
     * Kept separate from imageUrl; both are null until set, and neither is derived from the other.
     */
    private String appUrl;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
