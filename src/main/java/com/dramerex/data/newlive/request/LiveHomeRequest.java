/*
 * Request with no fields of its own; the path it reports is always the constant
 * UrlConfig.zhiboIndexUrl.
 */
package com.dramerex.data.newlive.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：获取直播首页 三个模块数据
 */
public class LiveHomeRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.zhiboIndexUrl;
    }
}
