/*
 * Holds one article's id, title, image address and display time as received. It serves as the
 * element type of member-page lists such as BossInterviewResponse.
 */
package com.dramerex.data.bossmember.response;

import java.io.Serializable;

/**
 * An article of the member pages.
 */
public class CommonArticleBean implements Serializable {

    private int articleId;
    private String title;
    private String imgUrl;
    /**
     * Kept as display text; nothing here parses it into a date.
     */
    private String showTime;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
}
