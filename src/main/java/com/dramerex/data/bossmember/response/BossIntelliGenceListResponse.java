/*
 * Models a page of intelligence items as received: a count, two page-level remark strings and the
 * items themselves. Each IntelligenceDataBean extends ListItemType, so the items share that base
 * type. Beside the item data, each also carries itemType, typeNoMore, its own remark pair and
 * mapResource. ColumnsBean and LikeModel are nested holders for the columns an item is filed under
 * and for its like state.
 */
package com.dramerex.data.bossmember.response;

import com.dramerex.lib_common.base.bean.ListItemType;

import java.io.Serializable;
import java.util.List;

/**
 * A page of intelligence items, with the remarks shown above and below today's items.
 */
public class BossIntelliGenceListResponse implements Serializable {

    /**
     * Stored apart from data, so it need not equal data.size(); 0 when absent.
     */
    private int count;
    /**
     * These page-level remarks are separate from each item's own beforeRemark and afterRemark, and
     * nothing here copies one into the other.
     */
    private String beforeRemark;
    private String afterRemark;
    /**
     * Null when absent; the getter returns this very list, not a copy.
     */
    private List<IntelligenceDataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBeforeRemark() {
        return beforeRemark;
    }

    public void setBeforeRemark(String beforeRemark) {
        this.beforeRemark = beforeRemark;
    }

    public String getAfterRemark() {
        return afterRemark;
    }

    public void setAfterRemark(String afterRemark) {
        this.afterRemark = afterRemark;
    }

    public List<IntelligenceDataBean> getData() {
        return data;
    }

    public void setData(List<IntelligenceDataBean> data) {
        this.data = data;
    }

    /**
     * One row. The fields from id to likeModel mirror item data, while itemType, typeNoMore, the
     * remark pair and mapResource are extra per-row fields that this class never fills by itself.
     */
    public static class IntelligenceDataBean extends ListItemType implements Serializable {

        private String id;
        private String title;
        private String content;
        private String showTime;
        /**
         * Primitive boolean, so an item without the flag reads as false.
         */
        private boolean isInTime;
        private List<String> imgUrls;
        private List<ColumnsBean> columns;
        /**
         * Null when the item has no like data; check it before reading the count or the flag.
         */
        private LikeModel likeModel;
        private String itemType;
        private String typeNoMore;
        private String beforeRemark;
        private String afterRemark;
        /**
         * An int, unlike the string fields around it; 0 until set.
         */
        private int mapResource;

        public String getId() {
            return id;
        }

        public void setId(String id) {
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

        public String getShowTime() {
            return showTime;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public boolean isInTime() {
            return isInTime;
        }

        public void setInTime(boolean isInTime) {
            this.isInTime = isInTime;
        }

        public List<String> getImgUrls() {
            return imgUrls;
        }

        public void setImgUrls(List<String> imgUrls) {
            this.imgUrls = imgUrls;
        }

        public List<ColumnsBean> getColumns() {
            return columns;
        }

        public void setColumns(List<ColumnsBean> columns) {
            this.columns = columns;
        }

        public LikeModel getLikeModel() {
            return likeModel;
        }

        public void setLikeModel(LikeModel likeModel) {
            this.likeModel = likeModel;
        }

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getTypeNoMore() {
            return typeNoMore;
        }

        public void setTypeNoMore(String typeNoMore) {
            this.typeNoMore = typeNoMore;
        }

        public String getBeforeRemark() {
            return beforeRemark;
        }

        public void setBeforeRemark(String beforeRemark) {
            this.beforeRemark = beforeRemark;
        }

        public String getAfterRemark() {
            return afterRemark;
        }

        public void setAfterRemark(String afterRemark) {
            this.afterRemark = afterRemark;
        }

        public int getMapResource() {
            return mapResource;
        }

        public void setMapResource(int mapResource) {
            this.mapResource = mapResource;
        }
    }

    /**
     * A column an item belongs to, identified by a numeric id and a title.
     */
    public static class ColumnsBean implements Serializable {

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

    public static class LikeModel implements Serializable {

        /**
         * The count is a String, not a number, so it is shown as given and must be parsed before
         * any arithmetic.
         */
        private String likeCount;
        private boolean isLike;

        public String getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }

        public boolean isLike() {
            return isLike;
        }

        public void setLike(boolean isLike) {
            this.isLike = isLike;
        }
    }
}
