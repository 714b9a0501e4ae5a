/*
 * Request with no fields of its own; the path it reports is always the constant
 * UrlConfig.zhiboThemeRecommendUrl.
 */
package com.dramerex.data.newlive.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：直播首页直播专题
 */
public class IndexThemeRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.zhiboThemeRecommendUrl;
    }
}
