package com.dramerex.data.message.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * One page of the videos of the home video tab.
 */
public class HomeVideoRequest extends BasicRequest {

    private int page;
    private int size;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.homeVideoUrl;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
