/*
 * Holds the header block of an enterprise page: identity and text fields, image and carousel
 * sizes, follow state and counts, an honor section, a tag list and a nested CollectCountBean of
 * counters. Everything is a plain mutable field behind getter and setter pairs, with no validation
 * or derived values. The class implements Serializable so the header can travel through Java
 * serialization, and the nested CollectCountBean does the same for the object it holds.
 */
package com.dramerex.data.orchard.response;

import com.dramerex.data.newlive.response.LiveDetailsResponse;

import java.io.Serializable;
import java.util.List;

public class OrchardHeaderBean implements Serializable{


    private String color;
    private int id;
    private String title;
    private String synopsis;///概述
    private String link;///对应的网站详情链接
    private String linkUrl;/// 简介的外部跳转链接
    private String imgUrl;/// 品牌图片
    /**
     * The counts in this field and in follows are kept as text. Code doing arithmetic on them has
     * to parse the value and handle null or non-numeric input.
     */
    private String articles;///点评文章数
    private String follows;/// 关注人数
    /**
     * A boolean that stays false when never set. Its getter is isState(), following the bean
     * naming rule for booleans.
     */
    private boolean state;/// 是否关注
    private int carouseImgWidth;
    private int carouseImgHeight;
    /**
     * Holds a whole OrchardHonorDtoBean section, itself Serializable, nested inside the header.
     */
    private OrchardHonorDtoBean honor;

    /**
     * The tag objects are the ones declared by LiveDetailsResponse, reused here rather than
     * declared in this class.
     */
    private List<LiveDetailsResponse.LiveTag> tags;

    /**
     * Null until setCollectCount runs, so callers reading its numbers must check for null first.
     */
    private CollectCountBean collectCount;

    public String getArticles() {
        return articles;
    }

    public int getCarouseImgHeight() {
        return carouseImgHeight;
    }

    public int getCarouseImgWidth() {
        return carouseImgWidth;
    }

    public CollectCountBean getCollectCount() {
        return collectCount;
    }

    public String getColor() {
        return color;
    }

    public String getFollows() {
        return follows;
    }

    public OrchardHonorDtoBean getHonor() {
        return honor;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public List<LiveDetailsResponse.LiveTag> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public boolean isState() {
        return state;
    }

    public void setArticles(String articles) {
        this.articles = articles;
    }

    public void setCarouseImgHeight(int carouseImgHeight) {
        this.carouseImgHeight = carouseImgHeight;
    }

    public void setCarouseImgWidth(int carouseImgWidth) {
        this.carouseImgWidth = carouseImgWidth;
    }

    public void setCollectCount(CollectCountBean collectCount) {
        this.collectCount = collectCount;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFollows(String follows) {
        this.follows = follows;
    }

    public void setHonor(OrchardHonorDtoBean honor) {
        this.honor = honor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    /**
     * Stores the caller's list object as is, so later changes to that list are seen through
     * getTags.
     */
    public void setTags(List<LiveDetailsResponse.LiveTag> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static nested class with two int counters and a text update-time field. The ints read as 0
     * when absent, and the time is kept as a string without parsing.
     */
    public static class CollectCountBean implements Serializable {
        private int backupNumber;
        private int displayNumber;
        private String lastCountUpdateTime;

        public int getBackupNumber() {
            return backupNumber;
        }

        public int getDisplayNumber() {
            return displayNumber;
        }

        public String getLastCountUpdateTime() {
            return lastCountUpdateTime;
        }

        public void setBackupNumber(int backupNumber) {
            this.backupNumber = backupNumber;
        }

        public void setDisplayNumber(int displayNumber) {
            this.displayNumber = displayNumber;
        }

        public void setLastCountUpdateTime(String lastCountUpdateTime) {
            this.lastCountUpdateTime = lastCountUpdateTime;
        }
    }
}
