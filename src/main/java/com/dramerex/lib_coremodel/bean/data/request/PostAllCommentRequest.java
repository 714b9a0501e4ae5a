/*
 * Bean that describes a new comment, with its text, an optional parent for replies, the related
 * topic and media ids and a type, and returns the fixed comment path from UrlConfig. Nothing is
 * marked @PathOnly and the path has no query string, unlike PostCommentRequest, which uses the
 * same base with tracking values.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class PostAllCommentRequest extends BasicRequest {
	/** 评论的文本内容 */
	private String content;
	/** 父ID，回复别人一级评论时必填 */
	private String parentId;
	/** 评论对应专题id */
	private String relationId;
	/** 评论的图片等媒体资源id */
	private String 	subRelationId;
	/** 专题,图片等 */
	private String type;
	@Override
	public String $getHttpRequestPath() {
		return UrlConfig.commentUrl;
	}
	public String getContent() {
		return content;
	}
	public String getParentId() {
		return parentId;
	}
	public String getRelationId() {
		return relationId;
	}
	public String getSubRelationId() {
		return subRelationId;
	}
	public String getType() {
		return type;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}
	public void setSubRelationId(String subRelationId) {
		this.subRelationId = subRelationId;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Returns this instance itself, not a copy.
	 */
	@Override
	public Object $getObject() {
		return this;
	}

}
