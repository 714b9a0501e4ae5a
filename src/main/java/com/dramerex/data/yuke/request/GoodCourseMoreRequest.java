/*
 * Paged request that builds its path by appending quality?page= and the page number to the
 * alternate yuke type URL.
 */
package com.dramerex.data.yuke.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class GoodCourseMoreRequest extends BasicRequest {
    @PathOnly
    private int page;

    @Override
    public String $getHttpRequestPath() {
        // With page 3 the path ends in quality?page=3; if setPage is never called it ends in
        // page=0.
        return UrlConfig.yukeTypeAltUrl + "quality?page="+ page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
