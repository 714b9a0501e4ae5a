/*
 * Request that only names its endpoint, UrlConfig.supportChannelMineUrl, which is the same path
 * SaveChannelRequest returns.
 */
package com.dramerex.lib_coremodel.bean.channel;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ChannelMineRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.supportChannelMineUrl;
    }
}
