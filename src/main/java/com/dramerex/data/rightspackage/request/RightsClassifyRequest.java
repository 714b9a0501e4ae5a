/*
 * Request with no fields. Its path is always UrlConfig.cardSortInfoUrl, so every instance targets
 * that one address.
 */
package com.dramerex.data.rightspackage.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：获取权益包分类信息
 */
public class RightsClassifyRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.cardSortInfoUrl;
    }
}
