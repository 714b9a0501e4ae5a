/*
 * Request with no fields of its own whose only behaviour is returning
 * UrlConfig.partnerPermissionsUrl as its path.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ChildAccountPermissionRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.partnerPermissionsUrl;
    }
}
