/*
 * Request whose only behaviour is naming its endpoint: $getHttpRequestPath returns
 * UrlConfig.supportChannelGroupUrl with no query added.
 */
package com.dramerex.lib_coremodel.bean.channel;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ChannelGroupRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.supportChannelGroupUrl;
    }
}
