/*
 * Holds a status code, a message, a list of MyPostBean entries and two integer ids, postLastId and
 * lastAdId, both 0 until set. Among these response types it alone overrides toString.
 */
package com.dramerex.data.community.response;

import beans.MyPostBean;

import java.util.List;

public class PostListResponBean {

    private int lastAdId;
    private String message;
    private int postLastId;
    private List<MyPostBean> postList;
    private int state;

    public int getLastAdId() {
        return lastAdId;
    }

    public String getMessage() {
        return message;
    }

    public int getPostLastId() {
        return postLastId;
    }

    public List<MyPostBean> getPostList() {
        return postList;
    }

    public int getState() {
        return state;
    }

    public boolean isSuccess(){
        return this.state == 1;
    }

    public void setLastAdId(int lastAdId) {
        this.lastAdId = lastAdId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPostLastId(int postLastId) {
        this.postLastId = postLastId;
    }

    public void setPostList(List<MyPostBean> postList) {
        this.postList = postList;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Builds a one-line dump in the order postLastId, lastAdId, state, message, postList. The
        // message is wrapped in single quotes, so a null message prints as 'null', and postList
        // prints through the list's own toString, so the output grows with the number of posts.
        return "PostListResponBean{" +
                "postLastId=" + postLastId +
                ", lastAdId=" + lastAdId +
                ", state=" + state +
                ", message='" + message + '\'' +
                ", postList=" + postList +
                '}';
    }
}
