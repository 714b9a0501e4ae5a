/*
 * Carries one page of comments as a count and a list of DataBean rows; each row holds its author,
 * text, time and likes, and its replies sit in its comment list as more DataBean rows. Everything
 * is filled and read through plain getters and setters, with no checks.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * A page of comments on a subject, article or video: the total count and the rows, each row with
 * its replies in the same shape.
 */
public class SubjectCommentResponse implements Serializable {
    /**
     * Defaults to 0 when unset; it is the server's count and need not equal the size of data.
     */
    private int count;
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every row, whether top level or a reply, is this one class, so a reply can hold replies of
     * its own and a walk over them must stop on a null list.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String imgUrl;
        /**
         * "observer" or "author"; other values show no badge.
         */
        private String identity;
        private String content;
        /**
         * A String here, while CommentAskReplyBean keeps createTime as a long, so the two cannot
         * be copied across field for field.
         */
        private String createTime;
        private int likeNum;
        /**
         * like does not change likeNum; a caller toggling it must adjust the count itself.
         */
        private boolean like;
        private List<DataBean> comment;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        public List<DataBean> getComment() {
            return comment;
        }

        public void setComment(List<DataBean> comment) {
            this.comment = comment;
        }
    }
}
