/*
 * Request carrying one commentIds string to the fixed path commentLikeUrl. The ids are held as a
 * single string rather than a list, and no format is checked here.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class CommentUserLikeListRequest extends BasicRequest {
    private String commentIds;

    public void setCommentIds(String commentIds) {
        this.commentIds = commentIds;
    }

    public String getCommentIds() {
        return commentIds;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.commentLikeUrl;
    }
}
