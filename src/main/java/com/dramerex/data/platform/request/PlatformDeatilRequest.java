/*
 * Request whose path is UrlConfig.sellerZoneKeyAltUrl followed by platformKey. For key abc the
 * path ends in abc, and an unset key gives the text null.
 */
package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class PlatformDeatilRequest extends BasicRequest {
    private String  platformKey;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerZoneKeyAltUrl+platformKey;
    }

    public String getPlatformKey() {
        return platformKey;
    }

    public void setPlatformKey(String platformKey) {
        this.platformKey = platformKey;
    }
}
