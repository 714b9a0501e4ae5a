package com.dramerex.data.articletheme.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * One page of the hot article themes, narrowed to a kind of theme (such as "COLUMN") when type is
 * set.
 */
public class HotArticleThemeRequest extends BasicRequest {

    private int page;
    private int size;
    private String type;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.topicThemeUrl + "hot";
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
