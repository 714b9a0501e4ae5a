/*
 * Request that targets one comment by putting commentId into the path itself, and returns the
 * request from $getObject.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class CommentLikeRequest extends BasicRequest {

    private int commentId;
    @PathOnly
    private String spm;
    @PathOnly
    private String origin;
    @PathOnly
    private String utm;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }

    @Override
    public String $getHttpRequestPath() {
        // For commentId 42 with spm s, origin o and utm u this gives
        // commentUrl/42/like?spm=s&origin=o&utm=u. An unset commentId gives /0/like.
        return UrlConfig.commentUrl + "/" + commentId + "/like?spm=" + spm + "&origin=" + origin + "&utm=" + utm;
    }

    @Override
    public Object $getObject() {
        return this;
    }
}
