/*
 * Request for question-and-answer home data with an optional tagKey. It targets
 * UrlConfig.questionIndexUrl, the same base path that QuestHomeTabRequest extends with a tab
 * segment.
 */
package com.dramerex.data.questanswer.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class QuestAnswerHomeRequest extends BasicRequest  {

    private String tagKey;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.questionIndexUrl;
    }


    public String getTagKey() {
        return tagKey;
    }

    public void setTagKey(String tagKey) {
        this.tagKey = tagKey;
    }
}
