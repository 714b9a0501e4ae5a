package com.dramerex.data.yuke.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Next page of the courses of a course type. Type and page go into the path, as for the quality courses, and are kept out of the sent parameters.
 */
public class LiveCourseMoreRequest extends BasicRequest {
    @PathOnly
    private int page;
    @PathOnly
    private String type;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.yukeTypeAltUrl + type + "?page=" + page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setType(String type) {
        this.type = type;
    }
}
