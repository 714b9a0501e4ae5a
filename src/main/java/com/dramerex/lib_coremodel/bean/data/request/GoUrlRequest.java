/*
 * Builds its path by appending key directly to UrlConfig.couponUrlPrefix with no separator added;
 * a key left unset becomes the text null.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**短链接get方法*/
public class GoUrlRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.couponUrlPrefix + key;
    }

    private String key;
    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
