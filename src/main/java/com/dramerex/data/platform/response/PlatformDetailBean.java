/*
 * Holds the header data of one platform page, where both id and key identify the platform. Because
 * themeColor stays an unparsed string, any colour conversion happens outside this class.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;

/**
 * The head of a platform page: name, description, logo, theme colour and whether the user
 * subscribes to it.
 */
public class PlatformDetailBean implements Serializable {

    /**
     * Defaults to 0 when not set.
     */
    private int id;
    private String key;
    private String name;
    private String description;
    private String logo;
    /**
     * Not parsed here, so an invalid colour string is kept as it is.
     */
    private String themeColor;
    /**
     * The field is named isHasSubscribe and exposed as isHasSubscribe() and setHasSubscribe(): the
     * getter keeps the is prefix and the setter drops it.
     */
    private boolean isHasSubscribe;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public boolean isHasSubscribe() {
        return isHasSubscribe;
    }

    public void setHasSubscribe(boolean isHasSubscribe) {
        this.isHasSubscribe = isHasSubscribe;
    }
}
