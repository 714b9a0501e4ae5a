package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Asks for the creative value of one inspiration entry. Fields marked PathOnly go into the path only.
 */
public class ObserversInspireRequest extends BasicRequest {

    @PathOnly
    private int id;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerUrl + "inspire/" + id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
