/*
 * Request with no fields of its own that targets the path held in UrlConfig.memberUserInfoUrl; all
 * other behaviour comes from BasicRequest.
 */
package com.dramerex.module_personal.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class BossIndUserInfoRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.memberUserInfoUrl;
    }
}
