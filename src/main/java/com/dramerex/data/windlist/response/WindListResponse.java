/*
 * Serializable data holder for one list group: a group title, titles, text fields and a list of
 * PlatformBean entries. PlatformBean is a static nested class that WindDetailsResponse also uses
 * for its platforms list, so any change to it affects both responses. Every method is a plain
 * getter or setter with no checks; unset strings and lists stay null, numbers zero and flags
 * false.
 */
package com.dramerex.data.windlist.response;

import java.io.Serializable;
import java.util.List;

public class WindListResponse implements Serializable {
    private String description;
    private String groupTitle;
    private int id;
    /**
     * getPlatforms returns this same list reference, not a copy, so callers that add or remove
     * entries change this object.
     */
    private List<PlatformBean> platforms;
    private String rule;
    private String showData;
    private String title;

    /**
     * Must stay Serializable, since both this class and WindDetailsResponse hold lists of it and
     * Java serialization fails on a non-serializable list element.
     */
    public static class PlatformBean implements Serializable {
        private String appUrl;
        private String description;
        /**
         * Held as a String while likeCount and hateCount are ints, so no arithmetic or numeric
         * check is done on it here.
         */
        private String flowCount;
        private String guoyuanId;
        private String guoyuanKey;
        /**
         * Counts and flags are set independently: setHate does not change hateCount, and setLike
         * does not change likeCount.
         */
        private int hateCount;
        private int id;
        private String imgUrl;
        /**
         * Under JavaBeans naming, isHate() with setHate() describes a property called hate while
         * the field is named isHate. The same split applies to isLike, so field-based and
         * property-based tools see different names.
         */
        private boolean isHate;
        private boolean isLike;
        private int likeCount;
        /**
         * productId and productTitle are separate fields; nothing here ties the title to the id.
         */
        private int productId;
        private String productTitle;
        /**
         * Stored next to rankingFormId, with nothing here tying the URL to the id.
         */
        private String rankingAppFormUrl;
        private int rankingFormId;
        private String showData;
        private String showTitle;
        private String special;
        private String title;

        public String getAppUrl() {
            return this.appUrl;
        }

        public String getDescription() {
            return this.description;
        }

        public String getFlowCount() {
            return this.flowCount;
        }

        public String getGuoyuanId() {
            return this.guoyuanId;
        }

        public String getGuoyuanKey() {
            return this.guoyuanKey;
        }

        public int getHateCount() {
            return this.hateCount;
        }

        public int getId() {
            return this.id;
        }

        public String getImgUrl() {
            return this.imgUrl;
        }

        public int getLikeCount() {
            return this.likeCount;
        }

        public int getProductId() {
            return this.productId;
        }

        public String getProductTitle() {
            return this.productTitle;
        }

        public String getRankingAppFormUrl() {
            return this.rankingAppFormUrl;
        }

        public int getRankingFormId() {
            return this.rankingFormId;
        }

        public String getShowData() {
            return this.showData;
        }

        public String getShowTitle() {
            return this.showTitle;
        }

        public String getSpecial() {
            return this.special;
        }

        public String getTitle() {
            return this.title;
        }

        public boolean isHate() {
            return this.isHate;
        }

        public boolean isLike() {
            return this.isLike;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFlowCount(String flowCount) {
            this.flowCount = flowCount;
        }

        public void setGuoyuanId(String guoyuanId) {
            this.guoyuanId = guoyuanId;
        }

        public void setGuoyuanKey(String guoyuanKey) {
            this.guoyuanKey = guoyuanKey;
        }

        public void setHate(boolean hate) {
            this.isHate = hate;
        }

        public void setHateCount(int hateCount) {
            this.hateCount = hateCount;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLike(boolean like) {
            this.isLike = like;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setProductTitle(String productTitle) {
            this.productTitle = productTitle;
        }

        public void setRankingAppFormUrl(String rankingAppFormUrl) {
            this.rankingAppFormUrl = rankingAppFormUrl;
        }

        public void setRankingFormId(int rankingFormId) {
            this.rankingFormId = rankingFormId;
        }

        public void setShowData(String showData) {
            this.showData = showData;
        }

        public void setShowTitle(String showTitle) {
            this.showTitle = showTitle;
        }

        public void setSpecial(String special) {
            this.special = special;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public String getDescription() {
        return this.description;
    }

    public String getGroupTitle() {
        return this.groupTitle;
    }

    public int getId() {
        return this.id;
    }

    public List<PlatformBean> getPlatforms() {
        return this.platforms;
    }

    public String getRule() {
        return this.rule;
    }

    public String getShowData() {
        return this.showData;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlatforms(List<PlatformBean> platforms) {
        this.platforms = platforms;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setShowData(String showData) {
        this.showData = showData;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
