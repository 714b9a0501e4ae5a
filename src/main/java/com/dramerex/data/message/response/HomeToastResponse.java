/*
 * Holds one toast response, made of a message, link, picture URL, numeric state and suspend id,
 * through plain accessors, with isSuccess reducing state to a yes/no check.
 */
package com.dramerex.data.message.response;

import java.io.Serializable;

public class HomeToastResponse implements Serializable {

    private String link;
    private String message;
    private String pictureUrl;
    private int state;
    /**
     * An int, so a suspendId that was never set reads as 0.
     */
    private int suspendId;

    public String getLink() {
        return this.link;
    }

    public String getMessage() {
        return this.message;
    }

    public String getPictureUrl() {
        return this.pictureUrl;
    }

    public int getState() {
        return this.state;
    }

    public int getSuspendId() {
        return this.suspendId;
    }

    /**
     * True only when state is exactly 1. A state that was never set reads as 0 and gives false, as
     * do 2 or -1.
     */
    public boolean isSuccess() {
        return state == 1;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSuspendId(int suspendId) {
        this.suspendId = suspendId;
    }
}
