/*
 * Groups advisers under one category title. The outer object holds the title and a list of
 * AdviserProductDtosBean, and each entry gives one adviser's id, name, logo and label. Both levels
 * are plain serializable beans with no checks, so the list is null and ids are 0 until set.
 */
package com.dramerex.data.observers.response;

import java.io.Serializable;
import java.util.List;

/**
 * One category of advisers: its title and the advisers' products in it.
 */
public class ConsultClassifyResponse implements Serializable {
    private String title;
    /**
     * An unset category reads as null here, not as an empty list.
     */
    private List<AdviserProductDtosBean> adviserProductDtos;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AdviserProductDtosBean> getAdviserProductDtos() {
        return adviserProductDtos;
    }

    public void setAdviserProductDtos(List<AdviserProductDtosBean> adviserProductDtos) {
        this.adviserProductDtos = adviserProductDtos;
    }

    /**
     * One adviser: id, name, avatar and job label.
     */
    public static class AdviserProductDtosBean implements Serializable {
        /**
         * An int, so a missing id reads as 0.
         */
        private int id;
        private String title;
        private String logo;
        private String label;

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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
