/*
 * Carries a read flag, a target user gid and an spm value. $getObject returns the instance itself,
 * so these fields form the payload, and spm is also repeated in the request path.
 */
package com.dramerex.data.chat.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ChatMesStatusRequest extends BasicRequest {
    private String spm;
    private String toUserGid;
    private boolean isRead;

    public void setIsRead(boolean read) {
        isRead = read;
    }

    public void setToUserGid(String toUserGid) {
        this.toUserGid = toUserGid;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public String getToUserGid() {
        return toUserGid;
    }

    public String getSpm() {
        return spm;
    }

    @Override
    public Object $getObject() {
        return this;
    }

    @Override
    public String $getHttpRequestPath() {
        // spm is appended as is after "?spm=". Java string concatenation turns a null spm into the
        // text "null" in the query.
        return UrlConfig.messageUrl+"?spm=" + spm;
    }
}
