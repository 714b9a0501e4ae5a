/*
 * Pairs an area string with its areaKey in a plain serializable holder with getters and setters
 * and no other logic.
 */
package com.dramerex.data.platform.response.bean;

import java.io.Serializable;

public class AreaBean implements Serializable {
    private String area;
    private String areaKey;

    public String getArea() {
        return area;
    }

    public String getAreaKey() {
        return areaKey;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaKey(String areaKey) {
        this.areaKey = areaKey;
    }
}
