package com.dramerex.module_servicemarket.model.entities.bean;

import com.dramerex.module_servicemarket.ui.type.StoreItemType;

/**
 * One row of a store page: the kind of row, and what it shows (the head, an advert, a divider
 * title, a product or a dynamic).
 */
public class SMStoreDetailData {

    private final StoreItemType key;
    private final Object content;

    public SMStoreDetailData(StoreItemType key, Object content) {
        this.key = key;
        this.content = content;
    }

    public StoreItemType getKey() {
        return key;
    }

    public Object getContent() {
        return content;
    }

    /**
     * The head of a store page: name, description, logo, background and the consult button.
     */
    public static class Head {
        private final long id;
        private final String name;
        private final String des;
        private final String logo;
        private final String bg;
        private final String btnText;
        private final String btnUrl;

        public Head(long id, String name, String des, String logo, String bg, String btnText, String btnUrl) {
            this.id = id;
            this.name = name;
            this.des = des;
            this.logo = logo;
            this.bg = bg;
            this.btnText = btnText;
            this.btnUrl = btnUrl;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDes() {
            return des;
        }

        public String getLogo() {
            return logo;
        }

        public String getBg() {
            return bg;
        }

        public String getBtnText() {
            return btnText;
        }

        public String getBtnUrl() {
            return btnUrl;
        }
    }
}
