/*
 * Holds a counted list of theme entries. ArticleThemeInfo describes one entry and can nest further
 * entries of the same type through recomeList. The count is stored separately from the list, and
 * nothing here keeps the two in step, so count need not equal data.size().
 * MySubscribeRelationThemeResponse reuses both this class and ArticleThemeInfo.
 */
package com.dramerex.data.articletheme.response;

import java.io.Serializable;
import java.util.List;

public class ArticleThemeListResponse implements Serializable {
    /**
     * Set on its own by setCount. An empty or null data list can sit beside any count, so callers
     * that page or size views should decide which of the two they rely on.
     */
    private int count;
    private List<ArticleThemeInfo> data;

    public int getCount() {
        return count;
    }

    public List<ArticleThemeInfo> getData() {
        return data;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<ArticleThemeInfo> data) {
        this.data = data;
    }

    /**
     * Entry type that refers to itself: recomeList holds more ArticleThemeInfo objects, which can
     * hold lists of their own.
     */
    public static class ArticleThemeInfo implements Serializable {
        private int id;
        private String title;
        private String description;
        private String coverUrl;
        private int displayNumber;
        private boolean showRecome;
        private boolean noSubscribe;
        private boolean isDefaultSelect;
        private int backupNumber;
        /**
         * Stored as a primitive long, so it reads 0 when never set. The detail response keeps a
         * field of the same name as an Object.
         */
        private long resourceInsertTime;
        private String appUrl;
        private boolean isHot;
        private String cancelId;
        /**
         * Nesting depth has no limit here. Code that walks this list recursively, or serializes
         * it, goes as deep as the data does, and a list that contains an ancestor would make the
         * walk endless.
         */
        private List<ArticleThemeInfo> recomeList;

        public String getAppUrl() {
            return appUrl;
        }

        public int getBackupNumber() {
            return backupNumber;
        }

        public String getCancelId() {
            return cancelId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getDescription() {
            return description;
        }

        public int getDisplayNumber() {
            return displayNumber;
        }

        public int getId() {
            return id;
        }

        public List<ArticleThemeInfo> getRecomeList() {
            return recomeList;
        }

        public long getResourceInsertTime() {
            return resourceInsertTime;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The pair isDefaultSelect() and setDefaultSelect(boolean) forms a bean property named
         * defaultSelect. isHot()/setHot and isNoSubscribe()/setNoSubscribe follow the same
         * pattern.
         */
        public boolean isDefaultSelect() {
            return isDefaultSelect;
        }

        public boolean isHot() {
            return isHot;
        }

        public boolean isNoSubscribe() {
            return noSubscribe;
        }

        public boolean isShowRecome() {
            return showRecome;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public void setBackupNumber(int backupNumber) {
            this.backupNumber = backupNumber;
        }

        public void setCancelId(String cancelId) {
            this.cancelId = cancelId;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setDefaultSelect(boolean defaultSelect) {
            this.isDefaultSelect = defaultSelect;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDisplayNumber(int displayNumber) {
            this.displayNumber = displayNumber;
        }

        public void setHot(boolean hot) {
            isHot = hot;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNoSubscribe(boolean noSubscribe) {
            this.noSubscribe = noSubscribe;
        }

        public void setRecomeList(List<ArticleThemeInfo> recomeList) {
            this.recomeList = recomeList;
        }

        public void setResourceInsertTime(long resourceInsertTime) {
            this.resourceInsertTime = resourceInsertTime;
        }

        public void setShowRecome(boolean showRecome) {
            this.showRecome = showRecome;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


}
