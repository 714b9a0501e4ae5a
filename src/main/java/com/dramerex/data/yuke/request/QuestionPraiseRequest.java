package com.dramerex.data.yuke.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Praises the answer of a question, by its id in the path.
 */
public class QuestionPraiseRequest extends BasicRequest {
    @PathOnly
    private int id;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.yukeQuestionsUrl + "/" + id + "/praise";
    }

    public void setId(int id) {
        this.id = id;
    }
}
