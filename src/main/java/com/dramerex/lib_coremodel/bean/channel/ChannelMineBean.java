package com.dramerex.lib_coremodel.bean.channel;

import java.io.Serializable;

/**
 * A channel of the user's channel list: what it shows and links to, its type, whether it is fixed in\nplace, and whether it is selected.
 */
public class ChannelMineBean implements Serializable {
    private String id;
    private String title;
    private String logo;
    private String linkUrl;
    private String type;
    private boolean fixed;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** A new channel with the values of the given one. */
    public ChannelMineBean copy(ChannelMineBean from) {
        ChannelMineBean bean = new ChannelMineBean();
        bean.id = from.id;
        bean.title = from.title;
        bean.logo = from.logo;
        bean.linkUrl = from.linkUrl;
        bean.type = from.type;
        bean.fixed = from.fixed;
        bean.select = from.select;
        return bean;
    }
}
