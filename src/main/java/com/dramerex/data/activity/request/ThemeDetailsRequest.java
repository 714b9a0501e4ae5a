package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * The details of one activity subject; the id goes into the path.
 */
public class ThemeDetailsRequest extends BasicRequest {
    @PathOnly
    private int id;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.activitySubjectUrl + "/" + id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
