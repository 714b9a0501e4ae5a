package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * A page of comments.
 */
public class CommentAnswerResponse implements Serializable {
    private List<CommentAskReplyBean> data;

    public List<CommentAskReplyBean> getData() {
        return data;
    }

    public void setData(List<CommentAskReplyBean> data) {
        this.data = data;
    }
}
