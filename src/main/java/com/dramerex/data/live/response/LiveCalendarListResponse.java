/*
 * Serializable row for a live calendar list, holding the session's id, text, state, type, start
 * time, subscription flag, share URL and a list of key/title tags. All fields are plain and
 * unchecked, and the nested GlobalTag type is Serializable too, so the tag list can be serialized
 * along with the row.
 */
package com.dramerex.data.live.response;

import java.io.Serializable;
import java.util.List;

public class LiveCalendarListResponse implements Serializable {

    /**
     * State and type are bare ints with no constants defined here; they are passed through as
     * given and default to 0.
     */
    private int liveState;
    private String liveDesc;
    private String liveTitle;
    private int liveId;
    /**
     * No unit is stated in this class; the value defaults to 0 when never set.
     */
    private long startTime;
    private List<GlobalTag> global_tag;
    /**
     * The accessors are isSubscribe and setSubscribe, so JavaBeans introspection names the
     * property subscribe, not isSubscribe.
     */
    private boolean isSubscribe;
    private int liveType;

    public int getLiveState() {
        return liveState;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public String getLiveDesc() {
        return liveDesc;
    }

    public void setLiveDesc(String liveDesc) {
        this.liveDesc = liveDesc;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * The getter and setter keep the snake_case field name, so the bean property is global_tag;
     * the list is stored and returned without copying.
     */
    public List<GlobalTag> getGlobal_tag() {
        return global_tag;
    }

    public void setGlobal_tag(List<GlobalTag> global_tag) {
        this.global_tag = global_tag;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    /**
     * Placing this field below the accessors has no effect, since it has no initializer.
     */
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Static nested and Serializable, which lets a GlobalTag list be serialized together with its
     * enclosing row.
     */
    public static class GlobalTag implements Serializable{

        private String key;
        private String title;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
