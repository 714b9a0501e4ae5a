/*
 * Builds a per-live path on the same UrlConfig.zhiboLiveUrl base as LiveDetailsRequest, adding a
 * suffix.
 */
package com.dramerex.data.newlive.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：进入直播，获取模块数据（播放，图文，倒计时，工具栏...）
 */
public class LiveModuleRequest extends BasicRequest {
    @PathOnly
    private int id;

    @Override
    public String $getHttpRequestPath() {
        // id 42 gives zhiboLiveUrl + "42/play_info"; an unset id gives "0/play_info".
        return UrlConfig.zhiboLiveUrl+id+"/play_info";
    }

    public void setId(int id) {
        this.id = id;
    }
}
