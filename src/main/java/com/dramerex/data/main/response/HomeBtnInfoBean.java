/*
 * Holds one navigation button's type plus its two visual states, before and after a click, each
 * with a title, font color and icon URL. Setters store values as given, except the two icon URL
 * setters, which ignore null or empty input so that an earlier icon survives.
 */
package com.dramerex.data.main.response;

import android.text.TextUtils;

public class HomeBtnInfoBean {
    private String afterClickFontColor;
    private String afterClickIconUrl;
    private String afterClickTitle;
    private String beforeClickFontColor;
    private String beforeClickIconUrl;
    private String beforeClickTitle;
    private String type;

    public String getAfterClickFontColor() {
        return afterClickFontColor;
    }

    public String getAfterClickIconUrl() {
        return afterClickIconUrl;
    }

    public String getAfterClickTitle() {
        return afterClickTitle;
    }

    public String getBeforeClickFontColor() {
        return beforeClickFontColor;
    }

    public String getBeforeClickIconUrl() {
        return beforeClickIconUrl;
    }

    public String getBeforeClickTitle() {
        return beforeClickTitle;
    }

    public String getType() {
        return type;
    }

    public void setAfterClickFontColor(String afterClickFontColor) {
        this.afterClickFontColor = afterClickFontColor;
    }

    public void setAfterClickIconUrl(String afterClickIconUrl) {
        // A null or empty URL is dropped and the prior value is kept, so once set, this icon
        // cannot be cleared through the setter.
        if (!TextUtils.isEmpty(afterClickIconUrl)){
            this.afterClickIconUrl = afterClickIconUrl;
        }
    }

    public void setAfterClickTitle(String afterClickTitle) {
        this.afterClickTitle = afterClickTitle;
    }

    public void setBeforeClickFontColor(String beforeClickFontColor) {
        this.beforeClickFontColor = beforeClickFontColor;
    }

    public void setBeforeClickIconUrl(String beforeClickIconUrl) {
        // Same rule as the after-click icon: empty or null input leaves the field as it was.
        if (!TextUtils.isEmpty(beforeClickIconUrl)){
            this.beforeClickIconUrl = beforeClickIconUrl;
        }

    }

    public void setBeforeClickTitle(String beforeClickTitle) {
        this.beforeClickTitle = beforeClickTitle;
    }

    public void setType(String type) {
        this.type = type;
    }
}
