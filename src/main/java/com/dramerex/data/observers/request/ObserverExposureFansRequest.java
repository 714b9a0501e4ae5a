package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * The daily exposure of one observer, of one type and source. Fields marked PathOnly go into the path only.
 */
public class ObserverExposureFansRequest extends BasicRequest {

    @PathOnly
    private String key;
    private String type;
    private String source;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerUrl + key + "/exposure/fans";
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
