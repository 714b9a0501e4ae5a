/*
 * Builds a per-live request path from UrlConfig.zhiboUserLiveUrl and the id set through setId.
 */
package com.dramerex.data.newlive.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：获取观看直播权限
 * 学习中     会员专属    预约中      计算拿到
 */
public class LiveAuthConfigRequest extends BasicRequest {
    @PathOnly
    private int id;

    @Override
    public String $getHttpRequestPath() {
        // Appends the id and then "/auth", so id 42 gives zhiboUserLiveUrl + "42/auth". Without
        // setId, the int default 0 lands in the path.
        return UrlConfig.zhiboUserLiveUrl +id+"/auth";
    }

    public void setId(int id) {
        this.id = id;
    }
}
