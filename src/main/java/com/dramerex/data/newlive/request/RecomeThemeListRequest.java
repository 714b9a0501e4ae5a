/*
 * Builds a per-live path on UrlConfig.zhiboLiveUrl, followed by a related-theme suffix.
 */
package com.dramerex.data.newlive.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：该播放相关推荐专题列表
 */
public class RecomeThemeListRequest extends BasicRequest {
    @PathOnly
    private int id;

    @Override
    public String $getHttpRequestPath() {
        // id 42 gives zhiboLiveUrl + "42/related/theme"; without setId the int default 0 is used.
        return UrlConfig.zhiboLiveUrl + id + "/related/theme";
    }

    public void setId(int id) {
        this.id = id;
    }
}
