/*
 * Requests a circle's topic list at UrlConfig.topicListUrl. Its single constructor fills the
 * circle id, last topic id, openid, login token and device at once, and each field also has a
 * getter and setter for later changes. Unlike CircleTopicRequest, lastTopicId has no default here,
 * so whatever the caller passes is kept, null included.
 */
package com.dramerex.data.community.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class TopicListRequest extends BasicRequest {

    private String circleId;
    /**
     * If null is passed for this value, getLastTopicId returns null, because nothing replaces it.
     */
    private String lastTopicId;
    private String openid;
    private String loginToken;
    private String device;

    /**
     * All five parameters are Strings, so the compiler cannot catch a swapped pair. For example,
     * passing the last topic id first would store it as circleId and the circle id as lastTopicId.
     */
    public TopicListRequest(String circleId, String lastTopicId, String openid, String loginToken, String device) {
        this.circleId = circleId;
        this.lastTopicId = lastTopicId;
        this.openid = openid;
        this.loginToken = loginToken;
        this.device = device;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getDevice() {
        return device;
    }

    public String getLastTopicId() {
        return lastTopicId;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getOpenid() {
        return openid;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setLastTopicId(String lastTopicId) {
        this.lastTopicId = lastTopicId;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.topicListUrl;
    }
}
