/*
 * Holds a page number, a relation id and a type as bean properties, and returns the fixed
 * commentHotUrl path whatever they hold. Unlike SubjectNewCommentRequest, it has no page size
 * field.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/***
 *  获取热评论
 */
public class SubjectHotCommentRequest extends BasicRequest {

    /**
     * 当前第几页。(正整数)
     */
    private int page;

    /**
     * 对应专题Id、图片Id（专题类型下为专题Id，图片类型下为图片Id）
     */
    private String relationId;

    /**
     * 评论的类型（如专题：topic，点赞的图片、视频等：image）
     */
    private String type;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.commentHotUrl  ;
    }

    /**
     * page reads 0 until setPage is called.
     */
    public int getPage() {
        return page;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getType() {
        return type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setType(String type) {
        this.type = type;
    }

}
