/*
 * Request descriptor whose HTTP path is the channel URL held in UrlConfig.supprotChannelUrl;
 * everything else comes from BasicRequest.
 */
package com.dramerex.channel.api.path;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ChannelRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.supprotChannelUrl;
    }
}
