/*
 * Holds a live id and an old value. Only the id takes part in the path, appended directly to
 * UrlConfig.zhiboLiveUrl.
 */
package com.dramerex.data.newlive.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：获取直播详情数据
 */
public class LiveDetailsRequest extends BasicRequest {
    @PathOnly
    private int id;
    /**
     * Has a getter and setter but is not used by $getHttpRequestPath; reads 0 until set.
     */
    private int old;

    @Override
    public String $getHttpRequestPath() {
        // No separator is added here, so id 42 gives zhiboLiveUrl + "42".
        return UrlConfig.zhiboLiveUrl + id;
    }

    public int getId() {
        return id;
    }

    public int getOld() {
        return old;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOld(int old) {
        this.old = old;
    }
}
