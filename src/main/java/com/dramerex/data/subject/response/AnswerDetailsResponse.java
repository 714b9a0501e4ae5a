/*
 * Carries the data for one answer's detail view: the main message, more messages of the same bean
 * type, the observer type, four share strings and a tag list. Each field is set and read back
 * through plain accessors with no checks or defaults, so any field not set stays null.
 */
package com.dramerex.data.subject.response;

import com.dramerex.data.observers.response.ObserversHomeResponse;
import com.dramerex.data.observers.response.ReplyQuestionResponse;

import java.io.Serializable;
import java.util.List;

public class AnswerDetailsResponse implements Serializable {

    /**
     * Uses the same bean type as the entries of otherMessages, so the main message and the others
     * can go through the same handling.
     */
    private ReplyQuestionResponse.ReplyQuestionBean message;
    private String observerType;
    /**
     * The getter returns this list itself, not a copy, and it is null until set; tags behaves the
     * same way.
     */
    private List<ReplyQuestionResponse.ReplyQuestionBean> otherMessages;
    /**
     * shareContent, shareImgUrl, shareLink and shareTitle are independent strings, and none of
     * them is derived from message or from one another.
     */
    private String shareContent;
    private String shareImgUrl;
    private String shareLink;
    private String shareTitle;
    private List<ObserversHomeResponse.TagInfo> tags;

    public ReplyQuestionResponse.ReplyQuestionBean getMessage() {
        return message;
    }

    public String getObserverType() {
        return observerType;
    }

    public List<ReplyQuestionResponse.ReplyQuestionBean> getOtherMessages() {
        return otherMessages;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public List<ObserversHomeResponse.TagInfo> getTags() {
        return tags;
    }

    public void setMessage(ReplyQuestionResponse.ReplyQuestionBean message) {
        this.message = message;
    }

    public void setObserverType(String observerType) {
        this.observerType = observerType;
    }

    public void setOtherMessages(List<ReplyQuestionResponse.ReplyQuestionBean> otherMessages) {
        this.otherMessages = otherMessages;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setTags(List<ObserversHomeResponse.TagInfo> tags) {
        this.tags = tags;
    }

}
