/*
 * Models one intelligence item in full as it arrives. The outer class holds the item's own fields,
 * and nested holders describe what surrounds it: BossColumns for its boards, DocumentBean for
 * linked reports, NearIntelligence with two IntelligenceBean neighbours, and BossMemberShare for
 * sharing. Activities reuse ActiveBean from the activity module, so any change to that class
 * changes this payload too. Every type here only stores and returns values; none checks or derives
 * anything.
 */
package com.dramerex.data.bossmember.response;

import com.dramerex.data.activity.response.UserJoinActResponse;
import java.io.Serializable;
import java.util.List;

/**
 * An intelligence item in full: its text, images and columns, the linked activities and reports, its neighbours in the list and its share block. showAll false means only the title part may be shown.
 */
public class IntelliGenceDetailsResponse implements Serializable {

    private int id;
    private String title;
    private String pageTitle;
    /**
     * Primitive boolean, so a payload without the field leaves it false, which is the restricted
     * case.
     */
    private boolean showAll;
    /**
     * createTime is display text. The boxed Long createTimeStamp may be null and must be checked
     * before unboxing.
     */
    private String createTime;
    private Long createTimeStamp;
    /**
     * content and richContent are separate fields; nothing here chooses between them or derives
     * one from the other.
     */
    private String content;
    private String richContent;
    private String endDeclare;
    private List<String> imgUrls;
    private List<BossColumns> columns;
    /**
     * The element type is borrowed from UserJoinActResponse.DataBean.ActiveBean, so this list
     * follows that class's shape.
     */
    private List<UserJoinActResponse.DataBean.ActiveBean> activities;
    private List<DocumentBean> documents;
    /**
     * Null when no neighbours were sent; test it before reading either side.
     */
    private NearIntelligence nearIntelligence;
    /**
     * Null when the item has no share data.
     */
    private BossMemberShare share;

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

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public boolean getShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public void setCreateTimeStamp(Long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRichContent() {
        return richContent;
    }

    public void setRichContent(String richContent) {
        this.richContent = richContent;
    }

    public String getEndDeclare() {
        return endDeclare;
    }

    public void setEndDeclare(String endDeclare) {
        this.endDeclare = endDeclare;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public List<BossColumns> getColumns() {
        return columns;
    }

    public void setColumns(List<BossColumns> columns) {
        this.columns = columns;
    }

    public List<UserJoinActResponse.DataBean.ActiveBean> getActivities() {
        return activities;
    }

    public void setActivities(List<UserJoinActResponse.DataBean.ActiveBean> activities) {
        this.activities = activities;
    }

    public List<DocumentBean> getDocuments() {
        return documents;
    }

    public void setDocuments(List<DocumentBean> documents) {
        this.documents = documents;
    }

    public NearIntelligence getNearIntelligence() {
        return nearIntelligence;
    }

    public void setNearIntelligence(NearIntelligence nearIntelligence) {
        this.nearIntelligence = nearIntelligence;
    }

    public BossMemberShare getShare() {
        return share;
    }

    public void setShare(BossMemberShare share) {
        this.share = share;
    }

    /**
     * A column (board) the item belongs to.
     */
    public static class BossColumns implements Serializable {

        /**
         * An int id like the outer id, paired with the board's title.
         */
        private int id;
        private String title;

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
    }

    /**
     * A report recommended with the item.
     */
    public static class DocumentBean implements Serializable {

        private int id;
        private String title;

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
    }

    /**
     * The items before and after this one; either may be null at the ends of the list.
     */
    public static class NearIntelligence implements Serializable {

        /**
         * Both sides use the same IntelligenceBean type, so code for the previous and next item
         * can share one path.
         */
        private IntelligenceBean beforeIntelligence;
        private IntelligenceBean afterIntelligence;

        public IntelligenceBean getBeforeIntelligence() {
            return beforeIntelligence;
        }

        public void setBeforeIntelligence(IntelligenceBean beforeIntelligence) {
            this.beforeIntelligence = beforeIntelligence;
        }

        public IntelligenceBean getAfterIntelligence() {
            return afterIntelligence;
        }

        public void setAfterIntelligence(IntelligenceBean afterIntelligence) {
            this.afterIntelligence = afterIntelligence;
        }
    }

    /**
     * A neighbouring item: its id and what to show for it.
     */
    public static class IntelligenceBean implements Serializable {

        /**
         * An int id of the same kind as the outer id, so a neighbour's id can be passed wherever
         * an item id is expected.
         */
        private int id;
        private String title;
        private String content;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * What a share of the item carries, for the web link and the mini program.
     */
    public static class BossMemberShare implements Serializable {

        /**
         * The image and link come in two pairs, imgUrl with linkUrl and miniImgUrl with
         * miniLinkUrl; title, content and description have no mini counterpart.
         */
        private String title;
        private String content;
        private String description;
        private String imgUrl;
        private String linkUrl;
        private String miniImgUrl;
        private String miniLinkUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public String getMiniImgUrl() {
            return miniImgUrl;
        }

        public void setMiniImgUrl(String miniImgUrl) {
            this.miniImgUrl = miniImgUrl;
        }

        public String getMiniLinkUrl() {
            return miniLinkUrl;
        }

        public void setMiniLinkUrl(String miniLinkUrl) {
            this.miniLinkUrl = miniLinkUrl;
        }
    }
}
