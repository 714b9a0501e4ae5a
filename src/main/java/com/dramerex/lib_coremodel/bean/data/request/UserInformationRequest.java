/*
 * Fieldless request whose only behavior is naming the passport user-info path taken from
 * UrlConfig.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class UserInformationRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.passportUserInfoUrl;
    }
}
