/*
 * Models the container an item belongs to as one nested BelongBean. It holds display fields, a
 * link, a DataBean with colour settings, and the subscription state. The subscribe flag and
 * cancelId sit beside the display data, so a screen can flip userSubscribe and keep the id on the
 * same object. Every class here is Serializable, so the whole tree can be passed between screens
 * in one piece.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 * What an item belongs to (a column, a theme): the belonging.
 */
public class BelongToResponse implements Serializable {
    /**
     * belong stays null when it is never set, so callers must check it before reading any nested
     * field.
     */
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
        private String id;
        private String title;
        private String logo;
        private String description;
        /**
         * dataType is a free string, and no allowed values are enforced here.
         */
        private String dataType;
        private String linkUrl;
        /**
         * The main colour sits two levels down, reached as
         * getData().getColorConfig().getMainColor(), and either step along that chain may return
         * null.
         */
        private DataBean data;
        /** The subscription's id that a subscribe answered with, kept to cancel it. */
        private String cancelId;
        /**
         * userSubscribe defaults to false and cancelId stays null until set, so a false flag with
         * a null id is the starting state.
         */
        private boolean userSubscribe;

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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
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

        public String getCancelId() {
            return cancelId;
        }

        public void setCancelId(String cancelId) {
            this.cancelId = cancelId;
        }

        public boolean isUserSubscribe() {
            return userSubscribe;
        }

        /**
         * The flag and cancelId have independent setters; changing one leaves the other as it was.
         */
        public void setUserSubscribe(boolean userSubscribe) {
            this.userSubscribe = userSubscribe;
        }

        /**
         * The data of the column or theme.
         */
        public static class DataBean implements Serializable {
            /**
             * A null colorConfig is a different case from a ColorConfig whose mainColor is null,
             * and a caller must check both.
             */
            private ColorConfig colorConfig;

            public ColorConfig getColorConfig() {
                return colorConfig;
            }

            public void setColorConfig(ColorConfig colorConfig) {
                this.colorConfig = colorConfig;
            }
        }

        /** The theme's colours; mainColor is a "#RRGGBB" string. */
        public static class ColorConfig implements Serializable {
            /**
             * The colour string is stored exactly as given; nothing here parses or validates it.
             */
            private String mainColor;

            public String getMainColor() {
                return mainColor;
            }

            public void setMainColor(String mainColor) {
                this.mainColor = mainColor;
            }
        }
    }
}
