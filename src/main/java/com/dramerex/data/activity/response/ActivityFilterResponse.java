/*
 * Holds a filter description as plain serializable data: an official tag string, a list of query
 * groups and a list of subscribe groups. Each group has a title, a key and its own list of tags.
 * Both group kinds use the same TagsBean type for their tags, so a tag has the same shape in
 * either list. Query groups and tags also carry mutable display flags (showing, arrow, selected
 * background, selected tag, beSelect) stored next to the key and title. Every setter stores its
 * argument as given and every getter returns the stored reference, with no checks or copying.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

public class  ActivityFilterResponse implements Serializable {




    private String officialTag;

    /**
     * The list is stored by reference, so a caller that changes the list returned by getQuery
     * changes this object too. It stays null until setQuery is called.
     */
    private List<QueryBean> query;

    private List<SubscribeBean> subscribe;

    public String getOfficialTag() {
        return officialTag;
    }

    public List<QueryBean> getQuery() {
        return query;
    }

    public List<SubscribeBean> getSubscribe() {
        return subscribe;
    }

    public void setOfficialTag(String officialTag) {
        this.officialTag = officialTag;
    }

    public void setQuery(List<QueryBean> query) {
        this.query = query;
    }

    public void setSubscribe(List<SubscribeBean> subscribe) {
        this.subscribe = subscribe;
    }

    public static class SubscribeBean  implements Serializable  {
        private String key;
        private String title;
        /**
         * Reuses QueryBean.TagsBean instead of a type of its own, so code that reads tags works
         * the same on both group kinds.
         */
        private List<QueryBean.TagsBean> tags;

        public String getKey() {
            return key;
        }

        public List<QueryBean.TagsBean> getTags() {
            return tags;
        }

        public String getTitle() {
            return title;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setTags(List<QueryBean.TagsBean> tags) {
            this.tags = tags;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    public static class QueryBean implements Serializable {
        private String title;
        private String key;
        /**
         * The field keeps the is prefix while its setter is setShowing, and both isShowing and
         * getShowing return it. It reads false until set.
         */
        private boolean isShowing;

        /**
         * isSelectBg and getSelectBg read the same field, so either name gives the same value. The
         * field is declared further down, which Java allows.
         */
        public boolean isSelectBg() {
            return selectBg;
        }

        public boolean getSelectBg() {
            return selectBg;
        }

        public void setSelectBg(boolean selectBg) {
            this.selectBg = selectBg;
        }

        private boolean selectBg;
        private String selectTag;
        private boolean showArrow;
        private List<TagsBean> tags;

        public String getKey() {
            return key;
        }

        public String getSelectTag() {
            return selectTag;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public String getTitle() {
            return title;
        }



        public boolean isShowArrow() {
            return showArrow;
        }

        public boolean getShowArrow() {
            return showArrow;
        }

        public boolean isShowing() {
            return isShowing;
        }

        public boolean getShowing() {
            return isShowing;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setSelectTag(String selectTag) {
            this.selectTag = selectTag;
        }

        public void setShowArrow(boolean showArrow) {
            this.showArrow = showArrow;
        }

        public void setShowing(boolean showing) {
            isShowing = showing;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static class TagsBean implements Serializable {
            public boolean isBeSelect() {
                return beSelect;
            }

            public void setBeSelect(boolean beSelect) {
                this.beSelect = beSelect;
            }

            /**
             * Defaults to false, so a newly built tag reads as not selected until
             * setBeSelect(true) is called.
             */
            private boolean beSelect;
            private String title;
            private String key;

            public String getKey() {
                return key;
            }

            public String getTitle() {
                return title;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
