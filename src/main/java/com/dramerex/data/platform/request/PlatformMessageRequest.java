package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * One page of the messages left on a platform, named by its key.
 */
public class PlatformMessageRequest extends BasicRequest {
    private String key;
    private int page;
    private int size;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerPlatformMessageUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
