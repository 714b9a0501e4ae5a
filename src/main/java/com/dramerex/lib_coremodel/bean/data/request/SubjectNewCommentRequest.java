/*
 * Holds paging and target data for a comment list and returns the plain commentUrl path, the same
 * base that PostCommentRequest and PostAllCommentRequest use; none of the fields enter the path.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/***
 * 获取所有评论
 */
public class SubjectNewCommentRequest extends BasicRequest {
	/**
	 * 当前第几页。(正整数)
	 */
	private int page;

	/**
	 * 对应专题Id、图片Id（专题类型下为专题Id，图片类型下为图片Id）
	 */
	private String relationId;


	/**
	 * 一页展示数量（较小的数）。(正整数)
	 */
	private int size = 10;


	/**
	 * 评论的类型（如专题：topic，点赞的图片、视频等：image）
	 */
	private String type;
	
	@Override
	public String $getHttpRequestPath() {
		return UrlConfig.commentUrl ;
	}

	public int getPage() {
		return page;
	}

	public String getRelationId() {
		return relationId;
	}


	/**
	 * size starts at 10 and keeps that value unless setSize is called; page has no initializer and
	 * reads 0 until it is set.
	 */
	public int getSize() {
		return size;
	}


	public String getType() {
		return type;
	}


	/**
	 *
	 *  当前第几页。(正整数)
	 * @param page
	 */
	public void setPage(int page) {
		this.page = page;
	}

	/**
	 *
	 * 评论所属项目(专题ID)
	 * @param relationId
	 */
	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}


	/**
	 * 一页多少条(正整数)
	 * @param size
	 */
	public void setSize(int size) {
		this.size = size;
	}


	public void setType(String type) {
		this.type = type;
	}

	
}
