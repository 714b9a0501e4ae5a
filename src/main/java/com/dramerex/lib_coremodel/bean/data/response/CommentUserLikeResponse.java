/*
 * Carries the like and dislike state of one comment, keyed by its int id.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 * A like on a comment of a ranking list.
 */
public class CommentUserLikeResponse implements Serializable {
    private int commentId;
    /**
     * The fields keep the is prefix while the accessors are isLike, setLike, isHate and setHate,
     * so JavaBeans introspection sees the properties like and hate.
     */
    private boolean isLike;
    private boolean isHate;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public boolean isHate() {
        return isHate;
    }

    public void setHate(boolean hate) {
        isHate = hate;
    }
}
