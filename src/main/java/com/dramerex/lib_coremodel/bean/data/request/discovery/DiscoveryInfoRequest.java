/*
 * Fieldless request whose path is the fixed discovery base-info URL from UrlConfig.
 */
package com.dramerex.lib_coremodel.bean.data.request.discovery;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class DiscoveryInfoRequest   extends BasicRequest{
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.discoveryBaseInfoUrl;
    }
}
