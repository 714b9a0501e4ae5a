/*
 * Request carrying a keyword for UrlConfig.questionPulldownUrl. It has the same shape as
 * QuestAnswerSearchRequest but targets a different path.
 */
package com.dramerex.data.questanswer.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class QuestAnswerSearchKeyRequest extends BasicRequest  {

    private String keyword;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.questionPulldownUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
