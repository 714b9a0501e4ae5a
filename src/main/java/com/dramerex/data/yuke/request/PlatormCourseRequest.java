package com.dramerex.data.yuke.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Courses of a platform; the caller gives the whole address (platform, type and page), so nothing else is sent.
 */
public class PlatormCourseRequest extends BasicRequest {
    @PathOnly
    private String url;

    @Override
    public String $getHttpRequestPath() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
