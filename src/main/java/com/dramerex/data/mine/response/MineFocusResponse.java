/*
 * Describes one item the user follows: its id, title, description, links, image, counts and the
 * type and smallType categories also sent by MineFocusRequest. All values come through setters,
 * and nothing is derived or checked. Each instance is serializable and holds one item, so a reply
 * is handled as a collection of these beans.
 */
package com.dramerex.data.mine.response;

import java.io.Serializable;

/**
 * 我的关注
 */
public class MineFocusResponse implements Serializable {
    /**
     * articleCount, childCount and fansCount are ints that default to 0, so a missing count reads
     * as zero.
     */
    private int articleCount;
    private String relationKey;
    private int childCount;
    /**
     * id is a String while relationId is an int, so the two identifiers cannot be compared
     * directly.
     */
    private String id;
    private String title;
    /**
     * Without a setter call it stays 0, which looks like a real id.
     */
    private int relationId;
    /**
     * The field name describes is kept as written, matched by getDescribes and setDescribes.
     */
    private String describes;
    private String url;
    private int fansCount;
    /**
     * type and smallType have the same names and string type as the filters in MineFocusRequest,
     * so the values of a returned item can be passed back as filters.
     */
    private String type;
    private String imgUrl;
    private String smallType;

    public int getArticleCount() {
        return articleCount;
    }

    public int getChildCount() {
        return childCount;
    }

    public String getDescribes() {
        return describes;
    }

    public int getFansCount() {
        return fansCount;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getRelationId() {
        return relationId;
    }

    public String getRelationKey() {
        return relationKey;
    }

    public String getSmallType() {
        return smallType;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public void setRelationKey(String relationKey) {
        this.relationKey = relationKey;
    }

    public void setSmallType(String smallType) {
        this.smallType = smallType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
