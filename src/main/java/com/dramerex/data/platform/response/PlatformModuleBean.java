/*
 * Describes a content module such as a report or training block: title, description, a link with
 * its caption, and a module type string.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;

/**
 * 平台研究报告 ，培训模块
 */
public class PlatformModuleBean implements Serializable {

    private String description;
    private String linkText;
    private String linkUrl;
    /**
     * A free-form string; no check limits it to known module kinds, so code that branches on it
     * must handle unexpected values.
     */
    private String moduleType;
    private String title;

    public String getDescription() {
        return description;
    }

    public String getLinkText() {
        return linkText;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
