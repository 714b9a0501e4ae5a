/*
 * Pairs a status code and message with a list of TopicBean entries; isSuccess is true only when
 * state equals 1, so the default state of 0 reads as failure.
 */
package com.dramerex.data.community.response;

import java.util.List;

public class CircleTopicResponseBean {

    private String message;
    private int state;

    private List<TopicBean> topicList;

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    public List<TopicBean> getTopicList() {
        return topicList;
    }

    public boolean isSuccess(){
        return this.state == 1;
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
