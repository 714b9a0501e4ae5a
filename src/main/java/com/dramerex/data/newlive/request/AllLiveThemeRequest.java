/*
 * Request to the fixed UrlConfig.zhiboThemeGroupUrl path. It holds a caller-set ids string, which
 * the path built here does not include.
 */
package com.dramerex.data.newlive.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：所有直播界面 直播专题组 ids
 */
public class AllLiveThemeRequest extends BasicRequest {
    private String ids;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.zhiboThemeGroupUrl;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
