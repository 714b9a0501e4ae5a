/*
 * Sent to UrlConfig.thankUrl, this request names an item, a post and a type, along with the
 * caller's openid, login token and device. All of these are set through setters only.
 */
package com.dramerex.data.community.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ClickGoodRequest extends BasicRequest {

    private String openid;
    private String loginToken;
    /**
     * itemId and postId are primitive ints, so an unset id reads 0 rather than null and cannot be
     * told apart from an explicit 0.
     */
    private int itemId;
    private int postId;
    /**
     * type is a free String, and nothing here limits which values it may take.
     */
    private String type;
    private String device;

    public void setDevice(String device) {
        this.device = device;
    }


    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.thankUrl;
    }
}
