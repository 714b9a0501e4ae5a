package com.dramerex.lib_coremodel.bean.thesea;

import java.io.Serializable;

/**
 * One entry of an out-sea card: a title, a short description, a logo and the link it opens.
 */
public class OutSeaCardItemBean implements Serializable {

    private String title;
    private String description;
    private String logo;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
