/*
 * Describes one topic's id, title, description, cover and discussion count as a mutable
 * Serializable value, used as the element of topic list responses.
 */
package com.dramerex.data.community.response;

import java.io.Serializable;

public class TopicBean implements Serializable{

    /**
     * The discussion count is held as a String, so it is passed on exactly as given and must be
     * parsed before any arithmetic.
     */
    private String discussNum;
    private String topicCover;
    private String topicDesc;
    /**
     * topicId is a boxed Integer and is null until set.
     */
    private Integer topicId;
    private String topicTitle;

    public String getDiscussNum() {
        return discussNum;
    }

    public String getTopicCover() {
        return topicCover;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public Integer getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setDiscussNum(String discussNum) {
        this.discussNum = discussNum;
    }

    public void setTopicCover(String topicCover) {
        this.topicCover = topicCover;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }
}
