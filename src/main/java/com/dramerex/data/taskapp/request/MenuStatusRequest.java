/*
 * Requests the welfare menu status from the fixed welfare menu URL and carries no fields.
 */
package com.dramerex.data.taskapp.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class MenuStatusRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.welfareMenuUrl;
    }
}
