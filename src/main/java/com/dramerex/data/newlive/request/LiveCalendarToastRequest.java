/*
 * Builds a per-live request path from UrlConfig.zhiboUserLiveUrl and liveId.
 */
package com.dramerex.data.newlive.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：日历模块预约，将要开始直播轾顺序弹窗
 */
public class LiveCalendarToastRequest extends BasicRequest {
    private int liveId;

    @Override
    public String $getHttpRequestPath() {
        // For liveId 7 this yields zhiboUserLiveUrl + "7/reminder/coming". An unset liveId puts 0
        // into the path.
        return UrlConfig.zhiboUserLiveUrl + liveId + "/reminder/coming";
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }
}
