/*
 * Requests one topic's details at UrlConfig.topicInfoUrl. The only constructor takes the topic id,
 * openid, login token and device in that order, so every instance starts with all four stored, and
 * the setters can replace any of them later.
 */
package com.dramerex.data.community.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class TopicDetailRequest extends BasicRequest {

    private String topicId;
    private String openid;
    private String loginToken;
    private String device;

    /**
     * All four parameters are Strings, so swapping two of them still compiles but stores each
     * value in the wrong field.
     */
    public TopicDetailRequest(String topicId, String openid, String loginToken, String device) {
        this.topicId = topicId;
        this.openid = openid;
        this.loginToken = loginToken;
        this.device = device;
    }

    public String getDevice() {
        return device;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getOpenid() {
        return openid;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /**
     * The path is fixed, so changing topicId only changes the stored value and leaves the endpoint
     * as it is.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.topicInfoUrl;
    }
}
