package com.dramerex.data.subject.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Request for one answer; the id becomes the last path segment and the key is sent as a parameter.
 */
public class AnswerDetailsRequest extends BasicRequest {

    @PathOnly
    private int id;
    private String key;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.answerDetailsUrl + id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
