/*
 * Holds one page of the user's posts: state and message, a list of MyPostBean and the lastPostId
 * to send with the next MinePostRequest.
 */
package com.dramerex.data.mine.response;

import beans.MyPostBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的发布响应
 */
public class MinePostResponse implements Serializable {

    private int lastPostId;
    private String message;
    private int state;
    /**
     * Stays null until setList runs, so a reply without a list gives null rather than an empty
     * list.
     */
    private List<MyPostBean> list;

    public int getLastPostId() {
        return lastPostId;
    }

    public List<MyPostBean> getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    /**
     * True only for state 1; any other code, including the default 0, counts as failure.
     */
    public boolean isSuccess() {
        return state == 1;
    }

    public void setLastPostId(int lastPostId) {
        this.lastPostId = lastPostId;
    }

    public void setList(List<MyPostBean> list) {
        this.list = list;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setState(int state) {
        this.state = state;
    }
}
