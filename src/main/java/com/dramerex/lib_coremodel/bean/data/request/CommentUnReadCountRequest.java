/*
 * Request holding noticeType, subTypes and noticeSource, with the fixed path noticeUnreadUrl. It
 * does not override $getObject.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class CommentUnReadCountRequest extends BasicRequest {
    /**
     * Named noticeType here, whereas ClearUnReadCountRequest uses a field named type next to the
     * same subTypes and noticeSource.
     */
    private String noticeType;
    private String subTypes;
    private String noticeSource;

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public void setNoticeSource(String noticeSource) {
        this.noticeSource = noticeSource;
    }

    public void setSubTypes(String subTypes) {
        this.subTypes = subTypes;
    }


    public String getNoticeSource() {
        return noticeSource;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getSubTypes() {
        return subTypes;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.noticeUnreadUrl;
    }
}
