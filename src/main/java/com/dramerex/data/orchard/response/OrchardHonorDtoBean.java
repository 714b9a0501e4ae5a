/*
 * Holds an honor section of an enterprise: a title, a section link and a list of HonorBean
 * entries. Each entry carries its id, sort value, owning brand id, title, description and type,
 * all plain mutable fields. Both classes implement Serializable, so the section can be serialized
 * together with OrchardHeaderBean, which holds it.
 */
package com.dramerex.data.orchard.response;

import java.io.Serializable;
import java.util.List;

public class OrchardHonorDtoBean implements Serializable{


    private String title;
    private String linkUrl;
    /**
     * Null until setDto is called. The getter hands back the same list object, not a copy.
     */
    private List<HonorBean> dto;

    public List<HonorBean> getDto() {
        return dto;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDto(List<HonorBean> dto) {
        this.dto = dto;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static, so entries exist independently of an outer instance. It is Serializable because the
     * outer list holds these entries during serialization.
     */
    public static class HonorBean implements Serializable {
        private int id;
        /**
         * Carried as received. This class does not sort entries by it, so any ordering is up to
         * the code that reads the list.
         */
        private int sort;
        private int brandId;
        private String title;
        private String describes;
        private String type;

        public int getBrandId() {
            return brandId;
        }

        public String getDescribes() {
            return describes;
        }

        public int getId() {
            return id;
        }

        public int getSort() {
            return sort;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public void setDescribes(String describes) {
            this.describes = describes;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
