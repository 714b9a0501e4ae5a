/*
 * Request for one notice, identified by type and noticeId, sent to noticeUrl2 with itself returned
 * from $getObject. It shares that path with ClearUnReadCountRequest.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ClearUnReadMessageRequest extends BasicRequest {
    private String type;
    /**
     * 通知id
     */
    private int    noticeId;

    public int getNoticeId() {
        return noticeId;
    }

    public String getType() {
        return type;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.noticeUrl2;
    }

    @Override
    public Object $getObject() {
        return this;
    }
}
