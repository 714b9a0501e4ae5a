/*
 * Requests one page of pre-signup lives. The path is always UrlConfig.zhiboAllUrl plus
 * "/presignup", so page and size never affect the address.
 */
package com.dramerex.data.newlive.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：预报名直播列表，分页
 */
public class LiveSignUpRequest extends BasicRequest {
    /**
     * page and size default to 0 until their setters run.
     */
    private int page;
    private int size;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.zhiboAllUrl + "/presignup";
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
