/*
 * Request with no fields that targets the fixed channel recommend URL and returns itself from
 * $getObject.
 */
package com.dramerex.data.account.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ChannelRecommendRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.channelRecommendUrl;
    }

    @Override
    public Object $getObject() {
        return this;
    }
}
