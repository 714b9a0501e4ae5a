package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * One page of the activity subjects; the caller sends the page number as id.
 */
public class ThemeListRequest extends BasicRequest {
    private int id;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.activitySubjectUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
