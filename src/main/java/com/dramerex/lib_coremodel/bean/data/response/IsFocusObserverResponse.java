/*
 * Stores a follow state with its related ids, key, types, fan count and notify url, through plain
 * accessors with no logic.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 *  观察团关注实体类
 */
public class IsFocusObserverResponse implements Serializable {

    /**
     * A Boolean wrapper, so it is null until set; using isIsFollow() where a boolean is needed, as
     * in if (r.isIsFollow()), throws NullPointerException in that case.
     */
    private Boolean isFollow;
    private String key;
    private String notifyUrl;
    private String smallType;
    private String type;
    private String id;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int fansCount;
    private String formId;

    public int getFansCount() {
        return fansCount;
    }

    public String getFormId() {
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

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFormId(String formId) {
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
