/*
 * Request whose path is UrlConfig.sellerPlatformKeyUrl3, then pkey, then /investment/key- and
 * akey. For pkey p1 and akey a2 the path ends in p1/investment/key-a2.
 */
package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class OpenInfoRequest extends BasicRequest {
    private String  pkey;
    private String  akey;

    public void setAkey(String akey) {
        this.akey = akey;
    }

    public String getAkey() {
        return akey;
    }

    public String getPkey() {
        return pkey;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerPlatformKeyUrl3+pkey+"/investment/key-"+akey;
    }
}
