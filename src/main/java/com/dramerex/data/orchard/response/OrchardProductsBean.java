/*
 * Holds a product section: a title, a section link and a list of ProductsList entries. Each
 * ProductsList object is a single entry carrying a description, id, image and image badge, title
 * and title badge, and a target url. Both classes are mutable Serializable beans with no logic
 * beyond accessors.
 */
package com.dramerex.data.orchard.response;

import java.io.Serializable;
import java.util.List;

public class OrchardProductsBean implements Serializable {

    private String title;
    private String linkUrl;
    /**
     * The getter returns this stored list object, and it is null until setDto is called.
     */
    private List<ProductsList> dto;

    public List<ProductsList> getDto() {
        return dto;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDto(List<ProductsList> dto) {
        this.dto = dto;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Serializable, so lists of these entries inside the outer bean can go through Java
     * serialization without a NotSerializableException.
     */
    public static class ProductsList implements Serializable {

        private String description;
        private int id;
        private String img;
        /**
         * imgBadge and titleBadge are independent strings; either can be null while img or title
         * is set.
         */
        private String imgBadge;
        private String title;
        private String titleBadge;
        /**
         * Returned exactly as stored, without any checking or encoding.
         */
        private String url;


        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getImgBadge() {
            return imgBadge;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleBadge() {
            return titleBadge;
        }

        public String getUrl() {
            return url;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setImgBadge(String imgBadge) {
            this.imgBadge = imgBadge;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleBadge(String titleBadge) {
            this.titleBadge = titleBadge;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
