/*
 * Carries an answer, its images, a questionId and an answerId. Origin, spm and utm are marked
 * PathOnly and are written into the path's query string. $getObject returns the request itself.
 */
package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

import java.util.List;

public class PostReplyQuestionRequest extends BasicRequest {

    /**
     * These three values start as empty strings, so an unset one adds an empty query value rather
     * than the text null.
     */
    @PathOnly
    private String origin="";
    @PathOnly
    private String spm="";
    @PathOnly
    private String utm="";

    private String answer;
    private List<String> images;
    private int questionId;
    private String answerId;

    public String getAnswer() {
        return answer;
    }

    public List<String> getImages() {
        return images;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerUrl+"answer?spm="+spm+"&origin="+origin+"&utm="+utm;
    }

    @Override
    public Object $getObject() {
        return this;
    }
}
