/*
 * Request whose path is UrlConfig.inviteUrl, a slash and then inviteCode, with activeId and
 * createChannel kept as public fields beside it. inviteCode is marked PathOnly, and $getObject
 * returns this request itself.
 */
package com.dramerex.data.bossmember.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class BossUseInviteRequest extends BasicRequest {
    public String activeId;
    public String createChannel;
    @PathOnly
    public String inviteCode;

    @Override
    public Object $getObject() {
        return this;
    }

    @Override
    public String $getHttpRequestPath() {
        // String concatenation builds the path: with inviteCode "AB12" the path is inviteUrl
        // followed by "/AB12", and if inviteCode is null the text "null" is appended in its place.
        return UrlConfig.inviteUrl + "/" + this.inviteCode;
    }

    public String getActiveId() {
        return this.activeId;
    }

    public String getCreateChannel() {
        return this.createChannel;
    }

    public String getInviteCode() {
        return this.inviteCode;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public void setCreateChannel(String createChannel) {
        this.createChannel = createChannel;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
