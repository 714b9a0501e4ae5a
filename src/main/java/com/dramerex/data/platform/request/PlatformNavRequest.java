package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * The navigation entries of a platform, named by its key.
 */
public class PlatformNavRequest extends BasicRequest {
    private String key;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerPlatformNavUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
