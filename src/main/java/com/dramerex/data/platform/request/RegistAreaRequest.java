/*
 * Request whose path is UrlConfig.sellerKeyUrl, then key, then /investment/_option. For key z9 the
 * path ends in z9/investment/_option.
 */
package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class RegistAreaRequest extends BasicRequest {
    private String key;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerKeyUrl+key+"/investment/_option";
    }

    public void setKey(String key) {
        this.key = key;
    }

}
