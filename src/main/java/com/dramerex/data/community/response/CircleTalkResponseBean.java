/*
 * Bundles a status code and message with a list of MyPostBean entries and two integer ids,
 * lastAdId and lastPostId. Unlike CircleBean, it is not Serializable.
 */
package com.dramerex.data.community.response;

import beans.MyPostBean;

import java.util.List;

public class CircleTalkResponseBean {

    /**
     * Both ids are primitive and stay 0 until set, and nothing in this class derives them from
     * postList.
     */
    private int lastAdId;
    private int lastPostId;
    private String message;
    private int state;
    private List<MyPostBean> postList;

    public int getLastAdId() {
        return lastAdId;
    }

    public int getLastPostId() {
        return lastPostId;
    }

    public String getMessage() {
        return message;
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

    public void setLastPostId(int lastPostId) {
        this.lastPostId = lastPostId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPostList(List<MyPostBean> postList) {
        this.postList = postList;
    }

    public void setState(int state) {
        this.state = state;
    }
}
