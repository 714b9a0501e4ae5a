/*
 * Requests the selected topic list at UrlConfig.selectedTopicListUrl. It holds the caller's
 * openid, login token and device, plus a last topic id.
 */
package com.dramerex.data.community.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class CircleTopicRequest extends BasicRequest {


    /**
     * Starts as "0" rather than null, so a request built without setLastTopicId still carries a
     * value. Passing null to the setter removes that default.
     */
    private String lastTopicId="0";
    private String openid;
    private String loginToken;
    private String device;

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
        return UrlConfig.selectedTopicListUrl;
    }
}
