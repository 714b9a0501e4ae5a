/*
 * Holds a live-broadcast section: a title, a section link and a list of LiveBean entries. Each
 * entry carries display data such as date, image, a count, a state, a status colour and status
 * text, plus its own link. The section and its entries are plain mutable beans implementing
 * Serializable, with no logic beyond getters and setters.
 */
package com.dramerex.data.orchard.response;

import java.io.Serializable;
import java.util.List;

public class OrchardLiveDtoBean implements Serializable {

    private String title;
    private String linkUrl;
    /**
     * The getter returns the stored list object itself, which is null until setDto runs.
     */
    private List<LiveBean> dto;

    public List<LiveBean> getDto() {
        return dto;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDto(List<LiveBean> dto) {
        this.dto = dto;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static and Serializable, so entries can be built on their own and serialized as elements of
     * the outer list.
     */
    public static class LiveBean implements Serializable {

        /**
         * The date is kept as text; this class neither parses it nor checks its format.
         */
        private String date;
        private int id;
        private String imgurl;
        /**
         * An int that reads 0 when the value was never set.
         */
        private int num;
        /**
         * state, statusBgColor and statusText are separate fields stored as given. Nothing here
         * derives one from another, so each must be set on its own.
         */
        private String state;
        private String statusBgColor;
        private String statusText;
        private String title;
        /**
         * Each entry has its own linkUrl, separate from the section-level linkUrl of the outer
         * class.
         */
        private String linkUrl;

        public String getDate() {
            return date;
        }

        public int getId() {
            return id;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getNum() {
            return num;
        }

        public String getState() {
            return state;
        }

        public String getStatusBgColor() {
            return statusBgColor;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getTitle() {
            return title;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStatusBgColor(String statusBgColor) {
            this.statusBgColor = statusBgColor;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
