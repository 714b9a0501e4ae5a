/*
 * Describes one reply under a source comment, with author, target, counts, flags and an optional
 * list of child replies of the same type. This makes a single bean the root of a tree. The class
 * only stores what its setters get and has no logic of its own, so counts, flags and child lists
 * are not checked against each other.
 */
package com.dramerex.data.mine.response;

import com.dramerex.lib_coremodel.bean.data.response.CommentAskReplyBean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取源评论的子评论Bean
 */
public class CommentReplyBean implements Serializable {
    /**
     * parentId, topId, id and gid are ints, so an id that was never set reads as 0 and cannot be
     * told apart from a real id of 0.
     */
    private int parentId;
    /**
     * A String while gid is an int, so comparing the target's gid with a comment's gid needs a
     * conversion.
     */
    private String targetGid;
    private int topId;
    private int id;
    private int gid;
    private String type;
    private String content;
    /**
     * Stored apart from isLike; setLike does not change likeNum, so any change to one has to be
     * mirrored in the other by hand.
     */
    private int likeNum;
    /**
     * Not tied to comment.size(); a bean may report 5 sub-comments while holding 2, or none when
     * comment is null.
     */
    private int subCommentNum;
    private String targetName;
    private String name;
    private String imgUrl;
    private long createTime;
    /**
     * The fields isTop, isLike and isHate are reached through isTop()/setTop(), isLike()/setLike()
     * and isHate()/setHate(), so the setter names drop the is prefix.
     */
    private boolean isTop;
    private String identity;
    private boolean isLike;
    private boolean isHate;
    /**
     * Defaults to false, so a bean built without setCanShow reads as not showable.
     */
    private boolean canShow;
    /**
     * Reuses the nested IdentitiesBean type from CommentAskReplyBean rather than a type of its
     * own.
     */
    private List<CommentAskReplyBean.IdentitiesBean> identities;
    //子评论列表
    private List<CommentReplyBean> comment;
    /**
     * commentContent, itemName, itemImgUrl, relationCode and relationId sit beside content and are
     * stored independently of it.
     */
    private String commentContent;
    private String itemName;
    private String itemImgUrl;
    private String relationCode;
    /**
     * relationId is a String here, while MineFocusResponse keeps a relationId as an int.
     */
    private String relationId;

    public List<CommentReplyBean> getComment() {
        return comment;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getGid() {
        return gid;
    }

    public int getId() {
        return id;
    }

    public List<CommentAskReplyBean.IdentitiesBean> getIdentities() {
        return identities;
    }

    public String getIdentity() {
        return identity;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getItemImgUrl() {
        return itemImgUrl;
    }

    public String getItemName() {
        return itemName;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public String getRelationCode() {
        return relationCode;
    }

    public String getRelationId() {
        return relationId;
    }

    public int getSubCommentNum() {
        return subCommentNum;
    }

    public String getTargetGid() {
        return targetGid;
    }

    public String getTargetName() {
        return targetName;
    }

    public int getTopId() {
        return topId;
    }

    public String getType() {
        return type;
    }

    public boolean isCanShow() {
        return canShow;
    }

    public boolean isHate() {
        return isHate;
    }

    public boolean isLike() {
        return isLike;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    public void setComment(List<CommentReplyBean> comment) {
        this.comment = comment;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setHate(boolean hate) {
        isHate = hate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdentities(List<CommentAskReplyBean.IdentitiesBean> identities) {
        this.identities = identities;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setItemImgUrl(String itemImgUrl) {
        this.itemImgUrl = itemImgUrl;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setRelationCode(String relationCode) {
        this.relationCode = relationCode;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setSubCommentNum(int subCommentNum) {
        this.subCommentNum = subCommentNum;
    }

    public void setTargetGid(String targetGid) {
        this.targetGid = targetGid;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setTopId(int topId) {
        this.topId = topId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
