package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * The exposure figures of one observer. Fields marked PathOnly go into the path only.
 */
public class ObserverExposureRequest extends BasicRequest {

    @PathOnly
    private String key;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerUrl + key + "/exposure";
    }

    public void setKey(String key) {
        this.key = key;
    }
}
