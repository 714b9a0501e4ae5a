package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * One question put to an observer. Fields marked PathOnly go into the path only.
 */
public class ReplyQuestionDetailsRequest extends BasicRequest {

    @PathOnly
    private int id;
    @PathOnly
    private String key;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerUrl + key + "/question/" + id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
