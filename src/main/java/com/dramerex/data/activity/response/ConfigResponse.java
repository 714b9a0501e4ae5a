/*
 * Holds configuration values: a list of hot-city entries, a banner string, a long timestamp and an
 * image and link pair for leaving messages. Every accessor stores or returns the field directly,
 * and the list is shared, not copied.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

public class ConfigResponse implements Serializable {
    private List<HotCityResponse> hotCity;


    private String banner;
    /**
     * A primitive long, so it reads 0 until set. The class records no unit for it and does no
     * conversion.
     */
    private long timestamp;

    private String leaveMessageImgUrl;
    private String leaveMessageLinkUrl;

    public String getLeaveMessageImgUrl() {
        return leaveMessageImgUrl;
    }

    public void setLeaveMessageImgUrl(String leaveMessageImgUrl) {
        this.leaveMessageImgUrl = leaveMessageImgUrl;
    }

    public String getLeaveMessageLinkUrl() {
        return leaveMessageLinkUrl;
    }

    public void setLeaveMessageLinkUrl(String leaveMessageLinkUrl) {
        this.leaveMessageLinkUrl = leaveMessageLinkUrl;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public List<HotCityResponse> getHotCity() {
        return hotCity;
    }

    public void setHotCity(List<HotCityResponse> hotCity) {
        this.hotCity = hotCity;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
