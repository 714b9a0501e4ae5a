/*
 * Holds a titled navigation set with an id and a list of Navigation entries. Each entry names a
 * category, image and link, and records whether it is the default one. Nothing here enforces that
 * at most one entry is marked default.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;
import java.util.List;

public class PlatformNavResponse implements Serializable {

    private int id;

    private List<Navigation> navigation;

    private String title;

    public int getId() {
        return id;
    }

    public List<Navigation> getNavigation() {
        return navigation;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNavigation(List<Navigation> navigation) {
        this.navigation = navigation;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Serializable so that the navigation list survives serialization of the enclosing response.
     */
    public static class Navigation implements Serializable {

        /**
         * Primitive int, so an entry with no category reads as 0.
         */
        private int categoryId;
        private String imageUrl;
        private String linkUrl;
        private String title;
        /**
         * Exposed as isDefault() and setDefault(), which is the JavaBeans naming for a boolean
         * property called default.
         */
        private boolean isDefault;

        public int getCategoryId() {
            return categoryId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setDefault(boolean aDefault) {
            isDefault = aDefault;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
