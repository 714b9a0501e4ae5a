/*
 * Bean for posting a comment together with notification data: the sender and receiver ids, the
 * related item's name and image, and the notification text sit beside the comment fields. Only
 * origin, spm and utm are marked @PathOnly, and they are the only values placed in the path, as a
 * query string on the same comment base that PostAllCommentRequest and SubjectNewCommentRequest
 * use. relationId is an int here, whereas PostAllCommentRequest uses a String.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class PostCommentRequest extends BasicRequest {
	/** 评论的文本内容 */
	private String content;
	/**发送者用户id*/
	private String fromGid;
	/**关联资源图片url（用户对要点进行评论时使用）*/
	private String itemImgUrl;
	/**关联资源名称，要点、专题或备选池的要点名称*/
	private String itemName;
	/**通知名称*/
	private String ntfContent;
	/** 来源页面标识 */
	@PathOnly
	private String origin;
	/** 父ID，回复别人一级评论时必填 */
	private String parentId;
	/** 评论对应专题id */
	private int relationId;
	/** 评论的图片等媒体资源id */
	private String 	subRelationId;
	/**接收者用户gid*/
	private String toGid;
	/** 专题,图片等 */
	private String type;
	/**
	 * spm标识
	 */
	@PathOnly
	private String spm;
	/**
	 * utm标识
	 */
	@PathOnly
	private String utm;
	/**
	 * The query order is spm, origin, utm; with spm a, origin b and utm c the path ends in
	 * ?spm=a&origin=b&utm=c, and any of them left unset is written as null.
	 */
	@Override
	public String $getHttpRequestPath() {
		return UrlConfig.commentUrl + "?spm="
				+ spm + "&origin=" + origin + "&utm="
				+ utm;
	}
	public String getContent() {
		return content;
	}
	public String getFromGid() {
		return fromGid;
	}
	public String getItemImgUrl() {
		return itemImgUrl;
	}
	public String getItemName() {
		return itemName;
	}
	public String getNtfContent() {
		return ntfContent;
	}
	public String getParentId() {
		return parentId;
	}
	/**
	 * Returns 0 when relationId was never set, since it is a primitive int.
	 */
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
	public void setItemImgUrl(String itemImgUrl) {
		this.itemImgUrl = itemImgUrl;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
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
	/**
	 * Returns this same instance.
	 */
	@Override
	public Object $getObject() {
		return this;
	}

}
