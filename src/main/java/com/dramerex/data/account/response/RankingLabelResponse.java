package com.dramerex.data.account.response;

import java.io.Serializable;

/**
 * A label that filters ranking comments, with the number of comments that carry it.
 */
public class RankingLabelResponse implements Serializable {
    private int id;
    private String title;
    private int commentNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
