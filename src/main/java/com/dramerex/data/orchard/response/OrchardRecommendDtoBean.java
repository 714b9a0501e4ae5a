/*
 * Holds a recommendation section: a title, a section link and a list of RecommendBean entries.
 * Each entry carries an id, image, title, description, button text, brand id, a recommendation
 * name, a link and a show flag. Both classes are mutable Serializable beans whose methods only
 * store and return fields.
 */
package com.dramerex.data.orchard.response;

import java.io.Serializable;
import java.util.List;

public class OrchardRecommendDtoBean implements Serializable {

    private String title;
    private String linkUrl;
    /**
     * Null until setDto is called, and the getter returns the stored list itself.
     */
    private List<RecommendBean> dto;

    public List<RecommendBean> getDto() {
        return dto;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDto(List<RecommendBean> dto) {
        this.dto = dto;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static and Serializable, so entries can be built alone and serialized as elements of the
     * outer list.
     */
    public static class RecommendBean implements Serializable {

        private int id;
        private String imgurl;
        private String title;
        private String describes;
        private String button;
        /**
         * An int that reads 0 when never set.
         */
        private int brandId;
        private String recommendName;
        /**
         * The entry's own link, separate from the outer section's linkUrl.
         */
        private String linkUrl;
        /**
         * isShow() and setShow() read and write this field; it is false until setShow(true) is
         * called.
         */
        private boolean show;
        private boolean isShow=false;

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

        public String getRecommendName() {
            return recommendName;
        }

        public String getTitle() {
            return title;
        }

        public boolean isShow() {
            return show;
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

        public void setRecommendName(String recommendName) {
            this.recommendName = recommendName;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
