/*
 * Requests the latest posts from UrlConfig.latestPostsUrl. It carries the caller's openid, login
 * token and device, plus lastAdId and lastPostId.
 */
package com.dramerex.data.community.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Only setters exist, so values can be written through this class but not read back through it.
 */
public class CirclePostTalkRequest  extends BasicRequest  {

    /**
     * lastAdId is a String here, while PostListRequest keeps its lastAdId as an int, so callers
     * must pass the matching type to each.
     */
    private String lastAdId;
    private String openid;
    private String loginToken;
    private String device;
    private String lastPostId;

    public void setDevice(String device) {
        this.device = device;
    }

    public void setLastAdId(String lastAdId) {
        this.lastAdId = lastAdId;
    }

    public void setLastPostId(String lastPostId) {
        this.lastPostId = lastPostId;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.latestPostsUrl;
    }
}
