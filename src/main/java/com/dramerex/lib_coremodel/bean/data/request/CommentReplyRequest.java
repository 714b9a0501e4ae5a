/*
 * Request for a page of comment replies, with relationId, type, size, page and action as fields
 * and the fixed path commentCommentsUrl.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class CommentReplyRequest extends BasicRequest {

    private String relationId;

    private String type;

    /**
     * size and page default to 0 when not set, and nothing here checks them.
     */
    private int size;

    private int page;

    private String action;

    public String getAction() {
        return action;
    }

    public int getPage() {
        return page;
    }

    public String getRelationId() {
        return relationId;
    }

    public int getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String $getHttpRequestPath() {
        // No query is appended, so none of the fields are part of this string.
        return UrlConfig.commentCommentsUrl;
    }

}
