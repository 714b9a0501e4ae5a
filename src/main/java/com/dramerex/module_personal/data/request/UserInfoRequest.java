/*
 * Request with no fields of its own that targets UrlConfig.sellerMemberUserUrl.
 */
package com.dramerex.module_personal.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class UserInfoRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerMemberUserUrl;
    }
}
