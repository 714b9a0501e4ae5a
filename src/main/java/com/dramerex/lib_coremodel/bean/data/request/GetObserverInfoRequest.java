/*
 * Fieldless request whose only behaviour is returning the fixed passport adviser path from
 * UrlConfig.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 观察员信息请求
 */
public class GetObserverInfoRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.passportAdviserUrl;
    }
}
