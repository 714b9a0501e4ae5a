/*
 * Request for a page of subjects under a tag. Tag, page and size are fields, while the path stays
 * the fixed messageSubjectListUrl.
 */
package com.dramerex.data.message.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * One page of the subjects listed under a nav entry's tag.
 */
public class MessageSubjectListRequest extends BasicRequest {

    private String tag;
    /**
     * Unset page and size stay 0, so set both before sending.
     */
    private int page;
    private int size;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.messageSubjectListUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
