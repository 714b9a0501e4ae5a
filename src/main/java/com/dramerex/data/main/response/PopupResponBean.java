/*
 * Serializable description of a popup: a link, a picture, a numeric id, and two flags for needing
 * login and showing once. The boolean getters use the get prefix rather than is.
 */
package com.dramerex.data.main.response;

import java.io.Serializable;

public class PopupResponBean implements Serializable {

    private String link;
    private String picture;
    /**
     * Primitive fields read as 0 or false when they are never set.
     */
    private int popupId;
    private boolean needLogin;
    private boolean popupOnce;

    public String getLink() {
        return link;
    }

    public boolean getNeedLogin() {
        return needLogin;
    }

    public String getPicture() {
        return picture;
    }

    public int getPopupId() {
        return popupId;
    }

    public boolean getPopupOnce() {
        return popupOnce;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPopupId(int popupId) {
        this.popupId = popupId;
    }

    public void setPopupOnce(boolean popupOnce) {
        this.popupOnce = popupOnce;
    }
}
