/*
 * Request with no fields of its own, whose only behaviour is pointing at
 * UrlConfig.questionPulldownHotUrl.
 */
package com.dramerex.data.questanswer.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class QuestAnswerSearchHotRequest extends BasicRequest  {


    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.questionPulldownHotUrl;
    }
}
