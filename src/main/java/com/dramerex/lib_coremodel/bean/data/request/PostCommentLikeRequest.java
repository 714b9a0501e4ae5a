/*
 * Request that sets a like or unlike on a single comment: the comment id and the three tracking
 * values build the path, and likeType is the only field kept outside it.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class PostCommentLikeRequest extends BasicRequest {
	/** 评论ID */
	@PathOnly
	private int commentId;
	/** 喜欢的类型：like喜欢，unlike不喜欢 */
	private String likeType;
	/** 来源页面标识 */
	@PathOnly
	private String origin;
	/**
	 * utm标识
	 */
	@PathOnly
	private String utm;
	/**
	 * spm标识
	 */
	@PathOnly
	private String spm;
	/**
	 * Produces commentUrl2/{commentId}/like?origin=…&utm=…&spm=…; commentId 42 gives
	 * …/42/like?origin=…, and because commentId is an int, an id that was never set yields
	 * /0/like.
	 */
	@Override
	public String $getHttpRequestPath() {
		return UrlConfig.commentUrl2 + "/" + commentId + "/like?origin="
				+ origin + "&utm=" + utm + "&spm=" + spm;
	}
	public String getLikeType() {
		return likeType;
	}
	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}
	public void setLikeType(String likeType) {
		this.likeType = likeType;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setUtm(String utm) {
		this.utm = utm;
	}
	public void setSpm(String spm) {
		this.spm = spm;
	}
	@Override
	public Object $getObject() {
		return this;
	}

}
