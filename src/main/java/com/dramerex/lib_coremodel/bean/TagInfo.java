/*
 * Holds a tag as two key/title pairs, one for a category and one for a global tag. Each value is
 * stored and returned unchanged through getters and setters, and all four start as null.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * 神策数据统计bean实体
 */
public class TagInfo implements Serializable {

    /**
     * The key and title in each pair are set separately. Nothing ties a key to its title or checks
     * that both are present.
     */
    private String categoryKey;

    private String categoryTitle;

    private String globalTagKey;

    private String globalTagTitle;

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getGlobalTagKey() {
        return globalTagKey;
    }

    public String getGlobalTagTitle() {
        return globalTagTitle;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public void setGlobalTagKey(String globalTagKey) {
        this.globalTagKey = globalTagKey;
    }

    public void setGlobalTagTitle(String globalTagTitle) {
        this.globalTagTitle = globalTagTitle;
    }
}
