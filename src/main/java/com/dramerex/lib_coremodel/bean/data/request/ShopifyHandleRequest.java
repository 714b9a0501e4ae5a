/*
 * Fieldless request whose path is handlerRuleUrl followed by ? and UrlConfig.versionSegment, so
 * versionSegment supplies the whole query string.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 解析url
 */
public class ShopifyHandleRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.handlerRuleUrl + "?" + UrlConfig.versionSegment;
    }
}
