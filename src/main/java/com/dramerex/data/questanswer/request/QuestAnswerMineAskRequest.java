/*
 * Paged request to UrlConfig.publishQuestionUrl, narrowed by a status string.
 */
package com.dramerex.data.questanswer.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class QuestAnswerMineAskRequest extends BasicRequest {
    /**
     * A primitive int, so it reads 0 when never set. Whether 0 or 1 counts as the first page is
     * not decided here.
     */
    private int page;
    private String status;


    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.publishQuestionUrl;
    }


    public int getPage() {
        return page;
    }

    public String getStatus() {
        return status;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
