/*
 * Requests one page of the lives under a theme. The theme id is concatenated into the path, so id
 * 12 gives UrlConfig.zhiboThemeUrl + "12/live", while page and size stay outside the path.
 */
package com.dramerex.data.newlive.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：专题下的直播，分页
 */
public class ThemeDetailsLiveRequest extends BasicRequest {
    /**
     * An int, so an unset id puts 0 into the path.
     */
    @PathOnly
    private int id;
    private int page;
    private int size;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.zhiboThemeUrl + id + "/live";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
