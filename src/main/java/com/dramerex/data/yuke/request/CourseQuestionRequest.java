package com.dramerex.data.yuke.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * One page of the questions on a course; current asks for the signed-in user's own (the 我的 tab).
 */
public class CourseQuestionRequest extends BasicRequest {
    private int page;
    private int id;
    private boolean current;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.yukeQuestionsUrl;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}
