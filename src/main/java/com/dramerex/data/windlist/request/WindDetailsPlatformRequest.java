/*
 * Builds rankingUrl + id + /platform, so id 7 gives rankingUrl followed by 7/platform; page and
 * size hold the paging values.
 */
package com.dramerex.data.windlist.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * A page (size platforms) of the platforms ranked in one ranking (id).
 */
public class WindDetailsPlatformRequest extends BasicRequest {

    @PathOnly
    private int id;
    private int page;
    /**
     * size has no default. Left unset it is 0, unlike the video recommendation request, which
     * starts at UrlConfig.pageSize.
     */
    private int size;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.rankingUrl + id + "/platform";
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
