package com.dramerex.data.subject.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * One page of the articles of a subject's column; the column id becomes the last path segment.
 */
public class SubjectDetailCloumnRequest extends BasicRequest {

    @PathOnly
    private int id;
    private int page;
    private int size;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.subjectColumnArticlesUrl + id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
