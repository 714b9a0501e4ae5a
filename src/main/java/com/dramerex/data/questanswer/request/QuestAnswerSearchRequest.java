/*
 * Request carrying a keyword for UrlConfig.questionSearchPathUrl. It has the same shape as
 * QuestAnswerSearchKeyRequest but targets a different path.
 */
package com.dramerex.data.questanswer.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class QuestAnswerSearchRequest extends BasicRequest  {

    private String keyword;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.questionSearchPathUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
