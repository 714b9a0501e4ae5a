/*
 * Holds the result of a like action on a related item: whether it is liked, the like count, and
 * the relation id, key and type.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

public class GiveLikeResponse implements Serializable {
    private int id;
    /**
     * Exposed through isLike and setLike, so under JavaBeans naming the property is like, not
     * isLike.
     */
    private boolean isLike;
    /**
     * Kept as a String, unlike the int count in LikeResponse, so any arithmetic on it needs a
     * parse first.
     */
    private String likeCount;

    private int relationId;
    private String relationKey;
    private String type;

    public int getId() {
        return id;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public int getRelationId() {
        return relationId;
    }

    public String getRelationKey() {
        return relationKey;
    }

    public String getType() {
        return type;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public void setRelationKey(String relationKey) {
        this.relationKey = relationKey;
    }

    public void setType(String type) {
        this.type = type;
    }

}
