/*
 * Adds no fields and only overrides the path, returning UrlConfig.activityCategoryUrl; the rest is
 * inherited from BasicRequest.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ThemeClassifyRequest extends BasicRequest {


    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.activityCategoryUrl;
    }
}
