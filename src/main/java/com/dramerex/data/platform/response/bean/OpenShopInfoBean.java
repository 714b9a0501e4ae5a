/*
 * Wraps the list of platforms a shop can be opened on. Each OpenShop entry holds a numeric id, a
 * string key, a name, a logo and a description. The wrapper holds nothing but the list, which
 * stays null until setData is called.
 */
package com.dramerex.data.platform.response.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The platforms on which a shop can be opened.
 */
public class OpenShopInfoBean implements Serializable {

    private List<OpenShop> data;

    public List<OpenShop> getData() {
        return data;
    }

    public void setData(List<OpenShop> data) {
        this.data = data;
    }

    /**
     * The int id defaults to 0 when absent, while the String fields default to null.
     */
    public static class OpenShop implements Serializable {

        private int id;
        private String key;
        private String name;
        private String logo;
        private String description;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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
    }
}
