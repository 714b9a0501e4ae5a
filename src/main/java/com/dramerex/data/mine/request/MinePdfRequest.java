/*
 * Requests the user's list of downloadable files from UrlConfig.downloadListUrl, carrying openid,
 * loginToken, lastDownloadId and device set through setters.
 */
package com.dramerex.data.mine.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 获取下载资料列表
 */
public class MinePdfRequest extends BasicRequest {
    private String openid;
    private String loginToken;
    /**
     * Shares its name and type with MinePdfResponseBean.lastDownloadId, so one reply's value can
     * be passed into the next request. It is 0 when never set.
     */
    private int lastDownloadId;
    private String device;

    public void setDevice(String device) {
        this.device = device;
    }

    public void setLastDownloadId(int lastDownloadId) {
        this.lastDownloadId = lastDownloadId;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.downloadListUrl;
    }
}
