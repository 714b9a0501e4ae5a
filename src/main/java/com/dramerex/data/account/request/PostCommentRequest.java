/*
 * Comment-posting request. origin, utm and spm go into the query string of the comment URL. The
 * remaining fields describe the comment, its author and the item being replied to, and are exposed
 * through getters. $getObject returns the request itself.
 */
package com.dramerex.data.account.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class PostCommentRequest extends BasicRequest {
    private String fromGid; //发表者gid
    private String toGid; //被回复者gid
    /**
     * The only numeric field, so it stays 0 until set, while parentId and subRelationId are held
     * as strings.
     */
    private int relationId;
    private String type;
    private String parentId;
    private String subRelationId;
    private String content; //留言文本内容
    private String itemName; //留言稿件名称
    private String itemImgUrl; //留言稿件图片
    private String itemGid; //留言稿件发表人id
    private String ntfContent; //留言通知内容
    private String label;
    /**
     * The three fields below feed only the query string built in $getHttpRequestPath. They have
     * setters but no getters.
     */
    private String origin;
    private String utm;
    private String spm;

    @Override
    public String $getHttpRequestPath() {
        // The query order is origin, utm, spm, and unset values are written as "null". For
        // example, origin "home" alone gives ?origin=home&utm=null&spm=null.
        return UrlConfig.commentUrl2 + "?origin=" + origin + "&utm=" + utm + "&spm=" + spm;
    }

    @Override
    public Object $getObject() {
        return this;
    }


    public String getContent() {
        return content;
    }

    public String getFromGid() {
        return fromGid;
    }

    public String getItemGid() {
        return itemGid;
    }

    public String getItemImgUrl() {
        return itemImgUrl;
    }

    public String getItemName() {
        return itemName;
    }

    public String getLabel() {
        return label;
    }

    public String getNtfContent() {
        return ntfContent;
    }

    public String getParentId() {
        return parentId;
    }

    public int getRelationId() {
        return relationId;
    }

    public String getSubRelationId() {
        return subRelationId;
    }

    public String getToGid() {
        return toGid;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromGid(String fromGid) {
        this.fromGid = fromGid;
    }

    public void setItemGid(String itemGid) {
        this.itemGid = itemGid;
    }

    public void setItemImgUrl(String itemImgUrl) {
        this.itemImgUrl = itemImgUrl;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNtfContent(String ntfContent) {
        this.ntfContent = ntfContent;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setSubRelationId(String subRelationId) {
        this.subRelationId = subRelationId;
    }

    public void setToGid(String toGid) {
        this.toGid = toGid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }
}
