/*
 * Holds twelve int counters for one observer's week, each set and read through its own plain
 * accessor with no logic between them. Every counter is 0 when it was never set, so a missing
 * figure and a real zero look the same.
 */
package com.dramerex.data.observers.response;

import java.io.Serializable;

/**
 * An observer's figures for one week: new fans and content, reads and views, and the interactions received and answered.
 */
public class ObserversWeeklyResponse implements Serializable {
    private int fansCount;
    private int articleCount;
    private int videoCount;
    private int documentCount;
    /**
     * Reads and views are kept apart from the content counts above. An int holds at most
     * 2147483647, which caps every figure in this class.
     */
    private int articleReadCount;
    private int videoWatchCount;
    /**
     * Questions and comments each come as a pair of received and replied counts
     * (askCount/askReplyCount and commentCount/commentReplyCount). Nothing here keeps a reply
     * count at or below its received count. A reply rate such as 3 of 4 = 75% is left to the
     * caller, who must also guard against a received count of 0.
     */
    private int askCount;
    private int askReplyCount;
    private int commentCount;
    private int commentReplyCount;
    private int chatCount;
    private int documentDownloadCount;

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getDocumentCount() {
        return documentCount;
    }

    public void setDocumentCount(int documentCount) {
        this.documentCount = documentCount;
    }

    public int getArticleReadCount() {
        return articleReadCount;
    }

    public void setArticleReadCount(int articleReadCount) {
        this.articleReadCount = articleReadCount;
    }

    public int getVideoWatchCount() {
        return videoWatchCount;
    }

    public void setVideoWatchCount(int videoWatchCount) {
        this.videoWatchCount = videoWatchCount;
    }

    public int getAskCount() {
        return askCount;
    }

    public void setAskCount(int askCount) {
        this.askCount = askCount;
    }

    public int getAskReplyCount() {
        return askReplyCount;
    }

    public void setAskReplyCount(int askReplyCount) {
        this.askReplyCount = askReplyCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentReplyCount() {
        return commentReplyCount;
    }

    public void setCommentReplyCount(int commentReplyCount) {
        this.commentReplyCount = commentReplyCount;
    }

    public int getChatCount() {
        return chatCount;
    }

    public void setChatCount(int chatCount) {
        this.chatCount = chatCount;
    }

    public int getDocumentDownloadCount() {
        return documentDownloadCount;
    }

    public void setDocumentDownloadCount(int documentDownloadCount) {
        this.documentDownloadCount = documentDownloadCount;
    }
}
