/*
 * Request that pairs an item id, item type and reason text with the user's openid, login token and
 * device. Its path is the tip-off address from UrlConfig.
 */
package com.dramerex.data.message.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.util.user.UserInfoManager;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class PostReportRequest extends BasicRequest {
    /**
     * These are copied from UserInfoManager when the request is built, so create it only after the
     * login state is current.
     */
    private String openid = UserInfoManager.getInstance().getOpenid();
    private String loginToken = UserInfoManager.getInstance().getLoginToken();
    private String device = UserInfoManager.getInstance().getDevice();

    /**
     * Both int fields read as 0 if they are never set.
     */
    private int itemId;
    private int itemType;
    private String tipOffReason;

    public PostReportRequest() {
    }


    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.postTipOffUrl;
    }

    public int getItemId() {
        return itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public String getTipOffReason() {
        return tipOffReason;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setTipOffReason(String tipOffReason) {
        this.tipOffReason = tipOffReason;
    }
}
