/*
 * Request carrying an anonymous flag, content text and lesson id, aimed at
 * UrlConfig.yukeQuestionsUrl.
 */
package com.dramerex.data.yuke.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class AddQuestionRequest extends BasicRequest {
    /**
     * No getters exist, so these fields are filled only through the setters; an unset lessonId
     * stays 0 and content stays null.
     */
    private boolean anonymous;
    private String content;
    private int lessonId;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.yukeQuestionsUrl;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

}
