/*
 * Request whose path is UrlConfig.sellerPlatformKeyUrl2 followed by key, which has a setter but no
 * getter.
 */
package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class PlatformIntroduceRequest extends BasicRequest {
    private String key;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerPlatformKeyUrl2+key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
