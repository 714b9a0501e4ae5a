package com.dramerex.data.questanswer.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * The other questions shown under one question, found by its title as keyword; the id of the
 * question becomes the last path segment.
 */
public class QuestAnswerOthersRequest extends BasicRequest {

    @PathOnly
    private int id;
    private String keyword;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.questionIndexUrl + "/others/" + id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
