package com.dramerex.data.subject.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Request for one subject by its path, which becomes the last path segment.
 */
public class SubjectDetailRequest extends BasicRequest {

    @PathOnly
    private String path;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.subjectDetailUrl + path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
