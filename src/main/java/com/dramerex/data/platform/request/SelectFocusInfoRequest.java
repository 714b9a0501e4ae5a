package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * The follow state of the items named by key, of one type.
 */
public class SelectFocusInfoRequest extends BasicRequest {
    private String key;
    private String type;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerFocusInfoUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(String type) {
        this.type = type;
    }
}
