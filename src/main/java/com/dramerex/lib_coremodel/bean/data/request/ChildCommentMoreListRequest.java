/*
 * Has the same fields as the plain child-comment list request plus a type string, and targets
 * UrlConfig.childCommentMoreListUrl. The caller sets id, page, size and type before use.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * A further page of the replies to a comment of a type.
 */
public class ChildCommentMoreListRequest extends BasicRequest {
    /**
     * The int fields default to 0 while type defaults to null, so if setType is never called the
     * object carries no type.
     */
    private int id;
    private int page;
    private int size;
    private String type;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.childCommentMoreListUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
