/*
 * Holds follow-related data for one item: id, key, type and smallType, a notify URL, a form id, a
 * fans count and whether it is followed. PlatformDetialData keeps one of these alongside its
 * content.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;

public class FocusInfoResponse implements Serializable {

    /**
     * The fans count is a String, not a number, so callers that need arithmetic must parse it.
     */
    private String fansCount;
    private Integer formId;
    private String id;
    /**
     * Boxed Boolean, so isIsFollow may return null, and unboxing that in a condition throws
     * NullPointerException.
     */
    private Boolean isFollow;
    private String key;
    private String notifyUrl;
    private String smallType;
    private String type;

    public String getFansCount() {
        return fansCount;
    }

    public Integer getFormId() {
        return formId;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getSmallType() {
        return smallType;
    }

    public String getType() {
        return type;
    }

    public Boolean isIsFollow() {
        return isFollow;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public void setFormId(Integer formId) {
        this.formId = formId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsFollow(Boolean isFollow) {
        this.isFollow = isFollow;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setSmallType(String smallType) {
        this.smallType = smallType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
