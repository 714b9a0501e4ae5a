/*
 * Groups a platform's services into titled categories. The bean holds a list of Categories, and
 * each of those holds a list of Service entries with a title and a link. Either list stays null
 * until it is set.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;
import java.util.List;

/**
 * The services of a platform, by category.
 */
public class PlatformServiceBean implements Serializable {

    private List<Categories> categories;

    public List<Categories> getCategories() {
        return categories;
    }

    public void setCategories(List<Categories> categories) {
        this.categories = categories;
    }

    /**
     * Keeps the order of the list it is given, with no sorting or deduplication here.
     */
    public static class Categories implements Serializable {

        private String title;
        private List<Service> services;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Service> getServices() {
            return services;
        }

        public void setServices(List<Service> services) {
            this.services = services;
        }
    }

    /**
     * A static nested class beside Categories, reached from it through the services list.
     */
    public static class Service implements Serializable {

        private String title;
        private String linkUrl;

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
    }
}
