package com.dramerex.data.questanswer.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * The details of one question; the id becomes the last path segment.
 */
public class QuestAnswerDetailsRequest extends BasicRequest {

    @PathOnly
    private int id;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.questionIndexUrl + "/detail/" + id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
