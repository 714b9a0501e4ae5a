/*
 * Holds one titled group of an orchard page's products: the group title and a dto list of
 * ProductBean entries, each with its own title, image URL and link.
 */
package com.dramerex.data.orchard.response;

import java.io.Serializable;
import java.util.List;

/**
 * A group of products of an orchard page.
 */
public class OrchardProductDtoBean implements Serializable {

    private String title;
    /**
     * dto is null rather than empty when never set, so code that iterates it needs a null check.
     */
    private List<ProductBean> dto;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ProductBean> getDto() {
        return dto;
    }

    public void setDto(List<ProductBean> dto) {
        this.dto = dto;
    }

    /**
     * Each product is a plain holder of three strings. Its title is separate from the group's
     * title, and link is stored as given, not resolved or checked here.
     */
    public static class ProductBean implements Serializable {

        private String title;
        private String imgUrl;
        private String link;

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

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
