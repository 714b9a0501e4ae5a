/*
 * Holds a titled banner section: a title, a section link and a list of BannerBean entries, each
 * carrying its own image, links and title. Both classes are plain mutable beans that implement
 * Serializable, so a whole section can be passed through Java serialization.
 */
package com.dramerex.data.orchard.response;

import java.io.Serializable;
import java.util.List;

public class OrchardBannerDtoBean implements Serializable {

    /**
     * The getter returns this same list object, so changes made by a caller show up in the bean.
     * It is null until setDto is called.
     */
    private List<BannerBean> dto;
    private String linkUrl;
    private String title;

    public List<BannerBean> getDto() {
        return dto;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDto(List<BannerBean> dto) {
        this.dto = dto;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Declared static so entries can be created without an outer instance. It is Serializable
     * because the outer bean's list holds these entries, and Java serialization would fail with a
     * NotSerializableException on a non-serializable element.
     */
    public static class BannerBean implements Serializable {
        private String appUrl;
        /**
         * An int, so an entry with no id set reads as 0.
         */
        private int id;
        private String imgurl;
        private String link;
        private String title;

        public String getAppUrl() {
            return appUrl;
        }

        public int getId() {
            return id;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
