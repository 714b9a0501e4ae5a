package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * One notice of the observer assistant. Fields marked PathOnly go into the path only.
 */
public class NoticeDetailsRequest extends BasicRequest {

    @PathOnly
    private String id;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerNoticeUrl + "/" + id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
