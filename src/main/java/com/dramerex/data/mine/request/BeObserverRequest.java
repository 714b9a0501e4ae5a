/*
 * A request with no fields of its own; its path is UrlConfig.observerCheckUrl.
 */
package com.dramerex.data.mine.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 观察员身份检测请求
 */
public class BeObserverRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerCheckUrl;
    }
}
