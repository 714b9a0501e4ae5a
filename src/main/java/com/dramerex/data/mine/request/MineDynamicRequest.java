package com.dramerex.data.mine.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * One page of the signed-in user's dynamics (posts shown as discovery cards).
 */
public class MineDynamicRequest extends BasicRequest {

    private int page;
    private int size;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.mineDynamicUrl;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
