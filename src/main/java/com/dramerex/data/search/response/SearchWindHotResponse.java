/*
 * Holds a search hot-word block: a button title, image and link for the block, and a list of
 * WindInfo entries, each with its own badge, link and title. Only plain accessors exist. The list
 * is stored and returned as the same reference, so changes made through either side are shared.
 */
package com.dramerex.data.search.response;

import java.io.Serializable;
import java.util.List;

public class SearchWindHotResponse implements Serializable{

    private String buttonTitle;
    /**
     * data stays null until setData is called, so iterating it directly after construction throws
     * NullPointerException.
     */
    private List<WindInfo> data;
    private String imgUrl;
    private String linkUrl;

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public List<WindInfo> getData() {
        return data;
    }

    public void setData(List<WindInfo> data) {
        this.data = data;
    }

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

    public static class WindInfo implements Serializable{

        private String badge;
        /**
         * This linkUrl belongs to one entry and is independent of the block-level linkUrl of the
         * outer class.
         */
        private String linkUrl;
        private String title;

        public String getBadge() {
            return badge;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }


        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
