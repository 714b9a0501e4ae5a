package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 * What an item belongs to (a column, a theme): the belonging.
 */
public class BelongToResponse implements Serializable {
    private BelongBean belong;

    public BelongBean getBelong() {
        return belong;
    }

    public void setBelong(BelongBean belong) {
        this.belong = belong;
    }

    /**
     * The column or theme an item belongs to: its title and data.
     */
    public static class BelongBean implements Serializable {
        private String title;
        private String linkUrl;
        private DataBean data;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * The data of the column or theme.
         */
        public static class DataBean implements Serializable {
        }
    }
}
