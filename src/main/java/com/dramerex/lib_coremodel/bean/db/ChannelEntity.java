/*
 * Plain serialisable record of one channel. It has a no-argument constructor and one that sets
 * every field at once, and its accessors only store and return values.
 */
package com.dramerex.lib_coremodel.bean.db;

import java.io.Serializable;

/**
 * A channel of the channel home, as the server lists it and greenDAO stores it (ChannelEntityDao).
 */
public class ChannelEntity implements Serializable {
    /**
     * id is a boxed Long, so it can be null. groupId, as an int, reads 0 when unset.
     */
    private Long id;
    private String title;
    private String logo;
    private String description;
    private String linkUrl;
    /**
     * groupTitle and groupId are stored separately and are not checked against each other.
     */
    private String groupTitle;
    private int groupId;
    private String path;

    /**
     * Leaves every reference field null and groupId at 0.
     */
    public ChannelEntity() {
    }

    /**
     * The parameters follow the field order. Six of them are Strings, so swapping two of those
     * still compiles and silently stores the values in the wrong fields.
     */
    public ChannelEntity(Long id, String title, String logo, String description, String linkUrl, String groupTitle, int groupId, String path) {
        this.id = id;
        this.title = title;
        this.logo = logo;
        this.description = description;
        this.linkUrl = linkUrl;
        this.groupTitle = groupTitle;
        this.groupId = groupId;
        this.path = path;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
