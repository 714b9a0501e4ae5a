/*
 * Field-less request whose path is UrlConfig.yukeIndexUrl.
 */
package com.dramerex.data.yuke.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class RecomendDetailRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.yukeIndexUrl;
    }
}
