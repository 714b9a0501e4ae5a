/*
 * Holds a service section: a title, a section link and a list of ServicesBean entries. Each entry
 * carries two links (appUrl and linkUrl), a brand id, button and description text, an id, an
 * image, a title, a sort value and a tvId string. Both classes are mutable Serializable beans with
 * getters and setters and no further logic.
 */
package com.dramerex.data.orchard.response;

import java.io.Serializable;
import java.util.List;

public class OrchardServicesDtoBean implements Serializable {

    private String title;
    private String linkUrl;
    /**
     * Null until setDto runs. The getter returns this same list object, so callers share it with
     * the bean.
     */
    private List<ServicesBean> dto;

    public List<ServicesBean> getDto() {
        return dto;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDto(List<ServicesBean> dto) {
        this.dto = dto;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static and Serializable, so entries can be built alone and serialized inside the outer list.
     */
    public static class ServicesBean implements Serializable {

        /**
         * appUrl and linkUrl are kept apart, and this class never picks between them, so the
         * reader decides which link to open.
         */
        private String appUrl;
        private int brandId;
        private String button;
        private String describes;
        private int id;
        private String imgurl;
        private String title;
        private String linkUrl;
        /**
         * Stored as received; nothing in this class reorders the list by this value.
         */
        private int sort;
        /**
         * A string, unlike the int id and brandId, so it is compared and passed on as text.
         */
        private String tvId;

        public String getAppUrl() {
            return appUrl;
        }

        public int getBrandId() {
            return brandId;
        }

        public String getButton() {
            return button;
        }

        public String getDescribes() {
            return describes;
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

        public int getSort() {
            return sort;
        }

        public String getTitle() {
            return title;
        }

        public String getTvId() {
            return tvId;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public void setDescribes(String describes) {
            this.describes = describes;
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

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTvId(String tvId) {
            this.tvId = tvId;
        }
    }
}
