/*
 * Holds four String settings for a capsule button: app ID, event ID, event type and share type.
 * Each is set and read through plain accessors with no checks, so an unset value stays null.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

public class UniCapsuleButton implements Serializable {

    /**
     * The four fields are independent. None is derived from another.
     */
    private String appId;
    private String eventId;
    private String eventType;
    private String shareType;

    public String getAppId() {
        return appId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public String getShareType() {
        return shareType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
