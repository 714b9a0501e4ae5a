/*
 * Carries the member home payload in one object. It holds a LastActiveBean with two titles, a list
 * of BossIndexContentBean blocks, a list of IntelligenceColumn entries, and several id and link
 * strings. All of these are plain serializable holders whose getters return the stored references
 * unchanged.
 */
package com.dramerex.data.bossmember.response;

import java.io.Serializable;
import java.util.List;

/**
 * The member home: the latest activity, the content blocks, the intelligence columns and the ids
 * of the newest items.
 */
public class BossMemberIndexResponse implements Serializable {

    /**
     * Null when the payload carries no latest activity; check it before reading its titles.
     */
    private LastActiveBean lastActive;
    /**
     * Each element is a full BossIndexContentBean, so a block's type, title and items all come
     * from this one list.
     */
    private List<BossIndexContentBean> lastContent;
    private List<IntelligenceColumn> intelligenceColumns;
    /**
     * These ids are Strings, unlike the int ids of the nested classes, so comparing across them
     * needs a conversion.
     */
    private String latestDocumentId;
    private String latestActivityId;
    /**
     * Link strings are stored as received; nothing here checks their form.
     */
    private String activityLinkUrl;
    private String lastArticleId;
    private String adviserLinkUrl;

    public LastActiveBean getLastActive() {
        return lastActive;
    }

    public void setLastActive(LastActiveBean lastActive) {
        this.lastActive = lastActive;
    }

    public List<BossIndexContentBean> getLastContent() {
        return lastContent;
    }

    public void setLastContent(List<BossIndexContentBean> lastContent) {
        this.lastContent = lastContent;
    }

    public List<IntelligenceColumn> getIntelligenceColumns() {
        return intelligenceColumns;
    }

    public void setIntelligenceColumns(List<IntelligenceColumn> intelligenceColumns) {
        this.intelligenceColumns = intelligenceColumns;
    }

    public String getLatestDocumentId() {
        return latestDocumentId;
    }

    public void setLatestDocumentId(String latestDocumentId) {
        this.latestDocumentId = latestDocumentId;
    }

    public String getLatestActivityId() {
        return latestActivityId;
    }

    public void setLatestActivityId(String latestActivityId) {
        this.latestActivityId = latestActivityId;
    }

    public String getActivityLinkUrl() {
        return activityLinkUrl;
    }

    public void setActivityLinkUrl(String activityLinkUrl) {
        this.activityLinkUrl = activityLinkUrl;
    }

    public String getLastArticleId() {
        return lastArticleId;
    }

    public void setLastArticleId(String lastArticleId) {
        this.lastArticleId = lastArticleId;
    }

    public String getAdviserLinkUrl() {
        return adviserLinkUrl;
    }

    public void setAdviserLinkUrl(String adviserLinkUrl) {
        this.adviserLinkUrl = adviserLinkUrl;
    }

    /**
     * Two titles for the latest-activity area, a general title and the activity's own title.
     */
    public static class LastActiveBean implements Serializable {

        private String title;
        private String activeTitle;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getActiveTitle() {
            return activeTitle;
        }

        public void setActiveTitle(String activeTitle) {
            this.activeTitle = activeTitle;
        }
    }

    /**
     * A column entry. Its id is an int but its count is a String, so the count is shown as text
     * and cannot be summed without parsing.
     */
    public static class IntelligenceColumn implements Serializable {

        private int id;
        private String title;
        private String count;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
