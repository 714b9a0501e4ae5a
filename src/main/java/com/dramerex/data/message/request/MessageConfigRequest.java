/*
 * Request for one channel's configuration. The id is a field on the request, while the path stays
 * the fixed messageConfigUrl.
 */
package com.dramerex.data.message.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * The configuration of one information channel (nav entry).
 */
public class MessageConfigRequest extends BasicRequest {

    private int id;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.messageConfigUrl;
    }

    public void setId(int id) {
        this.id = id;
    }
}
