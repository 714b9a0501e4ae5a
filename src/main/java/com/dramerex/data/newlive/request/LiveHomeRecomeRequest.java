/*
 * Requests one page of theme-recommended lives. The path is always
 * UrlConfig.zhiboThemeRecommendUrl followed by "/live", and ids, page and size are plain fields
 * with getters and setters.
 */
package com.dramerex.data.newlive.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：直播首页按专题推荐的直播，分页
 */
public class LiveHomeRecomeRequest extends BasicRequest {
    /**
     * Holds all theme ids as one string; null until set.
     */
    private String ids;
    private int page;
    private int size;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.zhiboThemeRecommendUrl + "/live";
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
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
