package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * The details of one of the user's tickets; the id goes into the path.
 */
public class TicketsDetailsRequest extends BasicRequest {
    @PathOnly
    private int id;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.mineTicketsUrl + "/" + id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
