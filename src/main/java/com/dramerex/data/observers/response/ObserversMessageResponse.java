/*
 * Holds one page of an observer's articles: count plus the DataBean rows of this page. Each row
 * carries an article's id, click count, title, cover, author, creation time, review remark and two
 * flags. The classes only store values and run no checks.
 */
package com.dramerex.data.observers.response;

import java.io.Serializable;
import java.util.List;

/**
 * A page of an observer's articles: pinned and selected marks, likes, and the review remark of a
 * rejected one.
 */
public class ObserversMessageResponse implements Serializable {

    private int count;
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private int id;
        /**
         * click is a plain int counter and reads 0 when it was never set.
         */
        private int click;
        private String title;
        private String coverImage;
        private String authorName;
        private String createTime;
        /**
         * applyRemark stays null unless it is set, and under the class comment it only matters for
         * a rejected article, so every other row can carry null here.
         */
        private String applyRemark;
        /**
         * The accessors keep the field's own prefix (isIsSelect and setIsSelect), so under the
         * JavaBeans naming rules the property is called isSelect, and renaming either the field or
         * the accessors changes that name.
         */
        private boolean isSelect;
        /**
         * observerIndexTop is a separate flag from isSelect, and both are false when never set.
         */
        private boolean observerIndexTop;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getClick() {
            return click;
        }

        public void setClick(int click) {
            this.click = click;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getApplyRemark() {
            return applyRemark;
        }

        public void setApplyRemark(String applyRemark) {
            this.applyRemark = applyRemark;
        }

        public boolean isIsSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public boolean isObserverIndexTop() {
            return observerIndexTop;
        }

        public void setObserverIndexTop(boolean observerIndexTop) {
            this.observerIndexTop = observerIndexTop;
        }
    }
}
