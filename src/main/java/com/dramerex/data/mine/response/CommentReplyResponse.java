package com.dramerex.data.mine.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of comments; count is the total over all pages.
 */
public class CommentReplyResponse implements Serializable {

    private int count;
    private List<CommentReplyBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CommentReplyBean> getData() {
        return data;
    }

    public void setData(List<CommentReplyBean> data) {
        this.data = data;
    }
}
