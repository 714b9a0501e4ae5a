/*
 * Holds a code record with link, creation-channel, spm and origin strings plus two int values,
 * type and activeId. Every field is public and also has plain accessors. The ints default to 0 and
 * the strings to null until set.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

public class UniMpBossCodeBean implements Serializable {

    public String code;
    /**
     * type and activeId are primitives. An unset value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    public int type;
    public String linkUrl;
    public String createChannel;
    public String spm;
    public String origin;//原始上报地址
    public int activeId;

    public int getActiveId() {
        return activeId;
    }

    public String getCode() {
        return code;
    }

    public String getCreateChannel() {
        return createChannel;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getOrigin() {
        return origin;
    }

    public String getSpm() {
        return spm;
    }

    public int getType() {
        return type;
    }

    public void setActiveId(int activeId) {
        this.activeId = activeId;
    }

    /**
     * Same effect as assigning the public code field directly.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateChannel(String createChannel) {
        this.createChannel = createChannel;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setType(int type) {
        this.type = type;
    }

}
