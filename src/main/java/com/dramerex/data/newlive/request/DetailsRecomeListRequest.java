/*
 * Requests the lives related to one live. The id is placed in the path, so id 42 gives
 * UrlConfig.zhiboLiveUrl + "42/related/live", while ids is not part of the path.
 */
package com.dramerex.data.newlive.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：直播详情页的相关直播；ids 是已展示的直播，不再推荐
 */
public class DetailsRecomeListRequest extends BasicRequest {
    @PathOnly
    private int id;
    /**
     * A single string, so several ids fit only as one string the caller builds; null until set.
     */
    private String ids;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.zhiboLiveUrl + id + "/related/live";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
