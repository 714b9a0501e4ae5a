/*
 * Requests the viewer count of one live. The id is concatenated into the path, so id 7 gives
 * UrlConfig.zhiboLiveUrl + "7/join/count"; id is 0 until set.
 */
package com.dramerex.data.newlive.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：直播的观看人数
 */
public class JoinLiveCountRequest extends BasicRequest {
    @PathOnly
    private int id;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.zhiboLiveUrl + id + "/join/count";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
