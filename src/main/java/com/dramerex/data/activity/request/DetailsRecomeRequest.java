package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Activities recommended beside one activity; the id goes into the path.
 */
public class DetailsRecomeRequest extends BasicRequest {
    @PathOnly
    private int id;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.activityActiveUrl + "/" + id + "/recommend";
    }

    public void setId(int id) {
        this.id = id;
    }
}
