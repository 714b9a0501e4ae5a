/*
 * Stores the like and hate state of an item together with both counts and the relation id, key and
 * type; the accessors only store and return values.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 * 新闻点赞接口返回参数
 */
public class LikeResponse implements Serializable {
    /**
     * hateCount	int
     * 非必须
     * 讨厌数
     * id	int
     * 非必须
     * id
     * isHate	boolean
     * 非必须
     * 是否已讨厌
     * isLike	boolean
     * 非必须
     * 是否已点赞
     * likeCount	int
     * 非必须
     * 点赞数量
     * relationId	string
     * 非必须
     * 关联id
     * relationKey	string
     * 非必须
     * 关联类型
     * type	string
     * 非必须
     * 点赞类型
     */

    private int hateCount;
    private int id;
    /**
     * isHate and isLike are reached through isHate/setHate and isLike/setLike, so under JavaBeans
     * naming their properties are hate and like.
     */
    private boolean isHate;
    private boolean isLike;
    /**
     * An int here, while GiveLikeResponse keeps its likeCount as a String; both this count and
     * hateCount read 0 when never set.
     */
    private int likeCount;
    /**
     * A String here, while GiveLikeResponse holds relationId as an int, so values moved between
     * the two classes need conversion.
     */
    private String relationId;
    private String relationKey;
    private String type;

    public int getHateCount() {
        return hateCount;
    }

    public int getId() {
        return id;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getRelationKey() {
        return relationKey;
    }

    public String getType() {
        return type;
    }

    public boolean isHate() {
        return isHate;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setHate(boolean hate) {
        isHate = hate;
    }

    public void setHateCount(int hateCount) {
        this.hateCount = hateCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setRelationKey(String relationKey) {
        this.relationKey = relationKey;
    }

    public void setType(String type) {
        this.type = type;
    }


}
