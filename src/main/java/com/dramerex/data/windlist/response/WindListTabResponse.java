package com.dramerex.data.windlist.response;

import java.io.Serializable;
import java.util.List;

/**
 * The ranking screen's header: its banner, the product the rankings belong to and one group per
 * tab.
 */
public class WindListTabResponse implements Serializable {
    private String appBanner;
    private int productId;
    private List<ModuleBean> groups;

    public String getAppBanner() {
        return appBanner;
    }

    public void setAppBanner(String appBanner) {
        this.appBanner = appBanner;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public List<ModuleBean> getGroups() {
        return groups;
    }

    public void setGroups(List<ModuleBean> groups) {
        this.groups = groups;
    }

    /**
     * One tab: its id selects the ranking list, its description is shown above the list.
     */
    public static class ModuleBean implements Serializable {
        private int id;
        private String title;
        private String description;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
