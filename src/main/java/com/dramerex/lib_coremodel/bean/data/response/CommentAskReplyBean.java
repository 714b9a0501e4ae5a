/*
 * Holds one comment or reply as plain fields with a getter and setter each, so an instance is
 * filled field by field and read back the same way, with no checks. Replies nest as lists of this
 * same class in two fields, so one row can carry a tree of any depth. The nested IdentitiesBean
 * and ContentRelationItem types hang off the author and the linked item. Unset numbers read as 0,
 * flags as false and references as null.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * A comment or reply: its author (name, avatar, identity and identities), text and time, likes,
 * replies (comment, and data for a page of them) and the item it is about.
 */
public class CommentAskReplyBean implements Serializable {
    /**
     * An unset id reads as 0, and nothing here tells that apart from a real id of 0.
     */
    private int id;
    private String type;
    private String content;
    /**
     * A long here, unlike the String createTime of SubjectCommentResponse.DataBean, so rows of the
     * two types cannot be copied into each other field for field.
     */
    private long createTime;
    private String name;
    private String imgUrl;
    /**
     * The single identity string sits beside the identities list, and nothing in this class keeps
     * the two in step.
     */
    private String identity;
    private List<IdentitiesBean> identities;
    /**
     * likeNum, like and hate are stored apart: setting like neither changes likeNum nor clears
     * hate, so a caller that toggles a like must adjust the count itself.
     */
    private int likeNum;
    private boolean like;
    private boolean hate;
    private boolean canShow;
    /**
     * Kept apart from the size of comment and data, so 12 here with 3 rows in comment is a state
     * the class allows.
     */
    private int subCommentNum;
    private String itemName;
    private String itemImgUrl;
    private String topContent;
    private int topId;
    /**
     * comment and data both hold rows of this class; code walking them must treat either as
     * possibly null and must not assume a fixed depth.
     */
    private List<CommentAskReplyBean> comment;
    private List<CommentAskReplyBean> data;
    /**
     * Reads null when unset, so check it before reading the linked item's fields.
     */
    private ContentRelationItem contentRelationItem;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public List<IdentitiesBean> getIdentities() {
        return identities;
    }

    public void setIdentities(List<IdentitiesBean> identities) {
        this.identities = identities;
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

    public boolean isHate() {
        return hate;
    }

    public void setHate(boolean hate) {
        this.hate = hate;
    }

    public boolean isCanShow() {
        return canShow;
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    public int getSubCommentNum() {
        return subCommentNum;
    }

    public void setSubCommentNum(int subCommentNum) {
        this.subCommentNum = subCommentNum;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemImgUrl() {
        return itemImgUrl;
    }

    public void setItemImgUrl(String itemImgUrl) {
        this.itemImgUrl = itemImgUrl;
    }

    public String getTopContent() {
        return topContent;
    }

    public void setTopContent(String topContent) {
        this.topContent = topContent;
    }

    public int getTopId() {
        return topId;
    }

    public void setTopId(int topId) {
        this.topId = topId;
    }

    public List<CommentAskReplyBean> getComment() {
        return comment;
    }

    public void setComment(List<CommentAskReplyBean> comment) {
        this.comment = comment;
    }

    public List<CommentAskReplyBean> getData() {
        return data;
    }

    public void setData(List<CommentAskReplyBean> data) {
        this.data = data;
    }

    public ContentRelationItem getContentRelationItem() {
        return contentRelationItem;
    }

    public void setContentRelationItem(ContentRelationItem contentRelationItem) {
        this.contentRelationItem = contentRelationItem;
    }

    /**
     * An identity of the author: its type ("observer") and the key of the item it stands for.
     */
    public static class IdentitiesBean implements Serializable {
        /**
         * Both fields are plain strings; no set of type values is checked here.
         */
        private String type;
        private String itemKey;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getItemKey() {
            return itemKey;
        }

        public void setItemKey(String itemKey) {
            this.itemKey = itemKey;
        }
    }

    /**
     * The article or channel a comment links to, shown under its text.
     */
    public static class ContentRelationItem implements Serializable {
        /**
         * itemTime is a String while the outer createTime is a long, so the two times are read in
         * different ways.
         */
        private String itemType;
        private String itemTitle;
        private String itemImg;
        private String itemAuthor;
        private String itemTime;
        private String itemAppUrl;

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public String getItemImg() {
            return itemImg;
        }

        public void setItemImg(String itemImg) {
            this.itemImg = itemImg;
        }

        public String getItemAuthor() {
            return itemAuthor;
        }

        public void setItemAuthor(String itemAuthor) {
            this.itemAuthor = itemAuthor;
        }

        public String getItemTime() {
            return itemTime;
        }

        public void setItemTime(String itemTime) {
            this.itemTime = itemTime;
        }

        public String getItemAppUrl() {
            return itemAppUrl;
        }

        public void setItemAppUrl(String itemAppUrl) {
            this.itemAppUrl = itemAppUrl;
        }
    }
}
