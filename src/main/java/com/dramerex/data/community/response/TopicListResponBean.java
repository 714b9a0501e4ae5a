/*
 * Pairs a TopicBean list and an integer lastTopicId with a status code and message; lastTopicId is
 * 0 until set and is not computed from topicList.
 */
package com.dramerex.data.community.response;

import java.util.List;

public class TopicListResponBean {

    private int lastTopicId;
    private String message;
    private int state;
    private List<TopicBean> topicList;

    public int getLastTopicId() {
        return lastTopicId;
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    public List<TopicBean> getTopicList() {
        return topicList;
    }

    /**
     * True only for state 1, so a state that was never set, and so reads 0, reports failure.
     */
    public boolean isSuccess(){
        return this.state == 1;
    }

    public void setLastTopicId(int lastTopicId) {
        this.lastTopicId = lastTopicId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTopicList(List<TopicBean> topicList) {
        this.topicList = topicList;
    }


}
