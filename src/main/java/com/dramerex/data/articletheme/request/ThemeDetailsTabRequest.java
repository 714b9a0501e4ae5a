package com.dramerex.data.articletheme.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * One page of the content under a tab of a theme; theme and tab go into the path, page and size
 * into the query.
 */
public class ThemeDetailsTabRequest extends BasicRequest {

    @PathOnly
    private int themeId;
    @PathOnly
    private int tabId;
    private int page;
    private int size;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.topicThemeUrl + themeId + "/tab/" + tabId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
