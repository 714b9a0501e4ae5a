/*
 * Requests activity statuses at the welfare user activity URL with "partake" appended directly,
 * adding no slash or id.
 */
package com.dramerex.data.taskapp.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class AllActivityStatusRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.welfareUserActivityUrl + "partake";
    }
}
