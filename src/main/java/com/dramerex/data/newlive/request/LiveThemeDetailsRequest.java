/*
 * Builds a per-theme path by appending the id set through setId to UrlConfig.zhiboThemeUrl.
 */
package com.dramerex.data.newlive.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：获取专题详情
 */
public class LiveThemeDetailsRequest extends BasicRequest {
    @PathOnly
    private int id;

    @Override
    public String $getHttpRequestPath() {
        // id 5 gives zhiboThemeUrl + "5", with no separator added here; an unset id puts 0 there.
        return UrlConfig.zhiboThemeUrl + id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
