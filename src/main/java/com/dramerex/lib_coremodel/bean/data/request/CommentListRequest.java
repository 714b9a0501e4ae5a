/*
 * Request for a page of comments on one relation, with sub relation id, size, page, order, type
 * and labelId as further fields. Its path is the fixed commentUrl2, and it does not override
 * $getObject.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class CommentListRequest extends BasicRequest {

    /**
     * An int here but a String in CommentReplyRequest, so callers must convert between the two.
     */
    private int relationId;
    private String subRelationId;
    /**
     * size and page are primitive ints and read 0 when never set; no range is checked here.
     */
    private int size;
    private int page;
    private String order;
    private String type;
    private String labelId;


    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getOrder() {
        return order;
    }

    public int getPage() {
        return page;
    }

    public int getRelationId() {
        return relationId;
    }

    public int getSize() {
        return size;
    }

    public String getSubRelationId() {
        return subRelationId;
    }

    public String getType() {
        return type;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }


    public void setSize(int size) {
        this.size = size;
    }

    public void setSubRelationId(String subRelationId) {
        this.subRelationId = subRelationId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.commentUrl2;
    }

}
