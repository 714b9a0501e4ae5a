/*
 * Holds the user's statistics as four ints, percent, favoriteNum, postsNum and repliesNum, each 0
 * until set.
 */
package com.dramerex.data.mine.response;

/**
 * 个人中心获取个人数据统计
 */
public class MinePersonalDataCountResponse {
    /**
     * Stored without a range check, so values below 0 or above 100 are kept as given.
     */
    private int percent;
    private int favoriteNum;
    private int postsNum;
    private int repliesNum;

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public int getPercent() {
        return percent;
    }

    public int getPostsNum() {
        return postsNum;
    }

    public int getRepliesNum() {
        return repliesNum;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setPostsNum(int postsNum) {
        this.postsNum = postsNum;
    }

    public void setRepliesNum(int repliesNum) {
        this.repliesNum = repliesNum;
    }
}
