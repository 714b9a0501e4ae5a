/*
 * Request holding type, subTypes and noticeSource that targets noticeUrl2 and returns itself from
 * $getObject. Its path carries no query.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ClearUnReadCountRequest extends BasicRequest {
    private String type;
    private String subTypes;
    private String noticeSource;

    public String getNoticeSource() {
        return noticeSource;
    }

    public String getSubTypes() {
        return subTypes;
    }

    public String getType() {
        return type;
    }

    public void setNoticeSource(String noticeSource) {
        this.noticeSource = noticeSource;
    }

    public void setSubTypes(String subTypes) {
        this.subTypes = subTypes;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Shares noticeUrl2 with ClearUnReadMessageRequest; the two differ only in the fields they
     * hold.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.noticeUrl2;
    }

    @Override
    public Object $getObject() {
        return this;
    }
}
