/*
 * Describes one block of the shop-opening page: a model string, a name, an image and a link, plus
 * a list of groups that each carry their own name, description, image and link. The model is
 * stored as given, and nothing here checks that it is "one" or "two".
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;
import java.util.List;

/**
 * A block of the global shop-opening page: model "one" or "two" picks its layout.
 */
public class GlobalOpenShopResponse implements Serializable {

    private String model;
    private String name;
    /**
     * Image and link are plain strings, and no URL check happens here.
     */
    private String imgUrl;
    private String linkUrl;
    /**
     * Null until set, so iterating it without a check throws NullPointerException.
     */
    private List<GroupBean> group;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public List<GroupBean> getGroup() {
        return group;
    }

    public void setGroup(List<GroupBean> group) {
        this.group = group;
    }

    /**
     * One entry of the group list, with the same image and link fields as the block plus a
     * describes text.
     */
    public static class GroupBean implements Serializable {

        private String name;
        private String describes;
        private String imgUrl;
        private String linkUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescribes() {
            return describes;
        }

        public void setDescribes(String describes) {
            this.describes = describes;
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
    }
}
