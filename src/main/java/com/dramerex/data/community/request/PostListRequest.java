/*
 * Requests a circle's post list at UrlConfig.circlePostsListUrl. It combines the circle id, a post
 * type, an ad flag and two last ids with the caller's openid, login token and device.
 */
package com.dramerex.data.community.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class PostListRequest extends BasicRequest {


    /**
     * hasAd, postType and lastAdId are primitive ints, so when left unset they read 0 rather than
     * null, while the String fields stay null.
     */
    private int hasAd;
    private int postType;
    private String device;
    /**
     * lastAdId is an int but postLastId is a String, so the two last ids are set with different
     * types.
     */
    private int lastAdId;
    private String loginToken;
    private String circleId;
    private String openid;
    private String postLastId;

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setHasAd(int hasAd) {
        this.hasAd = hasAd;
    }

    public void setLastAdId(int lastAdId) {
        this.lastAdId = lastAdId;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPostLastId(String postLastId) {
        this.postLastId = postLastId;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.circlePostsListUrl;
    }
}
