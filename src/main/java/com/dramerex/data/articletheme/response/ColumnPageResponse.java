/*
 * Holds one page of column items together with a separate list of ColumnRecomeBean entries and an
 * int count. ColumnData can carry a BelongBean that describes the item it belongs to, and all
 * three levels are serializable holders with plain accessors. No setter checks its input or copies
 * it.
 */
package com.dramerex.data.articletheme.response;

import java.io.Serializable;
import java.util.List;

public class ColumnPageResponse implements Serializable {


    private int count;
    /**
     * data and columns are separate lists that are filled and read on their own. Nothing here
     * links a columns entry to a data item.
     */
    private List<ColumnData> data;
    private List<ColumnRecomeBean> columns;

    public List<ColumnRecomeBean> getColumns() {
        return columns;
    }

    public int getCount() {
        return count;
    }

    public List<ColumnData> getData() {
        return data;
    }

    public void setColumns(List<ColumnRecomeBean> columns) {
        this.columns = columns;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<ColumnData> data) {
        this.data = data;
    }

    /**
     * One column item. status and type are kept as strings, unlike DetailsTabResponse.TabData,
     * whose status is an int.
     */
    public static class ColumnData implements Serializable {
        private String title;
        private String imgUrl;
        private String url;
        private String appUrl;
        private String statusText;
        private String statusBgColor;
        private String status;
        private String type;
        private int id;
        /**
         * Null unless set. Reading its fields needs a null check first.
         */
        private BelongBean belong;
        private String code;

        public String getAppUrl() {
            return appUrl;
        }

        public BelongBean getBelong() {
            return belong;
        }

        public String getCode() {
            return code;
        }

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusBgColor() {
            return statusBgColor;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public void setBelong(BelongBean belong) {
            this.belong = belong;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusBgColor(String statusBgColor) {
            this.statusBgColor = statusBgColor;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Nested one level deeper, inside ColumnData. Its dataType and key strings are stored
         * exactly as given.
         */
        public static class BelongBean implements Serializable {
            private String title;
            private String linkUrl;
            private int id;
            private String key;
            private String dataType;

            public String getDataType() {
                return dataType;
            }

            public int getId() {
                return id;
            }

            public String getKey() {
                return key;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setDataType(String dataType) {
                this.dataType = dataType;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * A separate entry kind with its own id, image, link, title and an int contentNumber that
     * defaults to 0.
     */
    public static class ColumnRecomeBean implements Serializable{
        private String title;
        private String linkUrl;
        private int id;
        private String imgUrl;
        private int contentNumber;

        public int getContentNumber() {
            return contentNumber;
        }

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setContentNumber(int contentNumber) {
            this.contentNumber = contentNumber;
        }

        public void setId(int id) {
            this.id = id;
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
}
