/*
 * Request with no fields whose path is always the fixed UrlConfig.supportPlatformUrl, inheriting
 * all other behaviour from BasicRequest.
 */
package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class PlatformMenuRecomeRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.supportPlatformUrl;
    }
}
