/*
 * Paged request for column content, with page and size set by the caller.
 */
package com.dramerex.data.articletheme.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：专栏内容，分页
 */
public class ColumnContentRequest extends BasicRequest {
    private int page;
    private int size;

    @Override
    public String $getHttpRequestPath() {
        // No separator is added here, so the path is exactly topicThemeUrl directly followed by
        // "column".
        return UrlConfig.topicThemeUrl + "column";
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
