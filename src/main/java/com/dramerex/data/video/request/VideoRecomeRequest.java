/*
 * Builds the recommendations address from the video id and holds the paging values. size starts at
 * UrlConfig.pageSize and has no setter, so every request asks for that many items; page is 0 until
 * set.
 */
package com.dramerex.data.video.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：视频相关推荐，分页；每页条数默认 UrlConfig.pageSize
 */
public class VideoRecomeRequest extends BasicRequest {
    @PathOnly
    private String id;
    private int page;
    private int size = UrlConfig.pageSize;

    @Override
    public String $getHttpRequestPath() {
        // id goes between videoUrl and /recommend; for example, id abc gives videoUrl followed by
        // abc/recommend.
        return UrlConfig.videoUrl + id + "/recommend";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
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
}
