package com.dramerex.data.mine.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;

/**
 * The signed-in user's courses of one kind; the caller hands in the whole path, which names the kind.
 */
public class MineCorseRequest extends BasicRequest {

    @PathOnly
    private String url;

    @Override
    public String $getHttpRequestPath() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
