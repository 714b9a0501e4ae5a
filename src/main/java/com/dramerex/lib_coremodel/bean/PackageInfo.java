/*
 * Serializable holder of a bag's numeric id, title and description, with plain getters and
 * setters.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

public class PackageInfo implements Serializable {
    /**
     * Primitive int, so an unset id reads as 0 rather than null.
     */
    private int bagId;
    private String description;
    private String title;

    public int getBagId() {
        return bagId;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public void setBagId(int bagId) {
        this.bagId = bagId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
