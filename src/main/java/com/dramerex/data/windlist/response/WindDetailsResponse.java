/*
 * Serializable data holder for one detail view: scalar fields, a nested share block and a list of
 * platform entries. The list's element type comes from WindListResponse, so list items and detail
 * items share one shape. Every member is a plain getter or setter with no checks, so any field
 * left unset stays null, false or zero. Because the class implements Serializable, the nested
 * ShareBean and the borrowed PlatformBean must stay Serializable too, or Java serialization of a
 * filled instance fails.
 */
package com.dramerex.data.windlist.response;

import java.io.Serializable;
import java.util.List;

public class WindDetailsResponse implements Serializable {
    private String appBanner;
    private boolean beCollection;
    private String description;
    private int id;
    /**
     * Stored separately from platforms; nothing here keeps it equal to the list's size.
     */
    private int platformCount;
    /**
     * The element type is declared in WindListResponse, so renaming, moving or changing
     * PlatformBean there changes this field as well.
     */
    private List<WindListResponse.PlatformBean> platforms;
    private int productId;
    private String rule;
    private ShareBean share;
    private String showData;
    private String title;

    /**
     * Static nested class, so it can be created and serialized without an outer
     * WindDetailsResponse instance; its four strings stay null until set.
     */
    public static class ShareBean implements Serializable {
        private String description;
        private String imgUrl;
        private String linkUrl;
        private String title;

        public String getDescription() {
            return this.description;
        }

        public String getImgUrl() {
            return this.imgUrl;
        }

        public String getLinkUrl() {
            return this.linkUrl;
        }

        public String getTitle() {
            return this.title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public String getAppBanner() {
        return this.appBanner;
    }

    public String getDescription() {
        return this.description;
    }

    public int getId() {
        return this.id;
    }

    public int getPlatformCount() {
        return this.platformCount;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this object; null when never set.
     */
    public List<WindListResponse.PlatformBean> getPlatforms() {
        return this.platforms;
    }

    public int getProductId() {
        return this.productId;
    }

    public String getRule() {
        return this.rule;
    }

    public ShareBean getShare() {
        return this.share;
    }

    public String getShowData() {
        return this.showData;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Boolean getter uses the is prefix on the field beCollection, so under JavaBeans naming the
     * property is beCollection, paired with setBeCollection.
     */
    public boolean isBeCollection() {
        return this.beCollection;
    }

    public void setAppBanner(String appBanner) {
        this.appBanner = appBanner;
    }

    public void setBeCollection(boolean beCollection) {
        this.beCollection = beCollection;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlatformCount(int platformCount) {
        this.platformCount = platformCount;
    }

    public void setPlatforms(List<WindListResponse.PlatformBean> platforms) {
        this.platforms = platforms;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setShowData(String showData) {
        this.showData = showData;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
