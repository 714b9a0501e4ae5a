/*
 * Wraps one page of comment rows of type CommentAskReplyBean beside an int total; each row can
 * hold further rows of the same type as its replies.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * A page of comments; count is the server's total.
 */
public class CommentAnswerResponse implements Serializable {
    private int count;
    private List<CommentAskReplyBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CommentAskReplyBean> getData() {
        return data;
    }

    public void setData(List<CommentAskReplyBean> data) {
        this.data = data;
    }
}
