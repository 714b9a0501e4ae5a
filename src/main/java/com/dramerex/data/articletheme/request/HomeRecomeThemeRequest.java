/*
 * Describes a paged theme-list request whose $getHttpRequestPath returns
 * UrlConfig.topicSubscribeUrl unchanged; unlike the other theme requests it does not build on
 * topicThemeUrl. themeIdList, page and size are plain fields with getters and setters.
 */
package com.dramerex.data.articletheme.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * @Description:  首页推荐主题列表
 */

public class HomeRecomeThemeRequest extends BasicRequest {
    /**
     * themeIdList is a single String rather than a list, and page and size stay 0 until they are
     * set.
     */
    private String themeIdList;
    private int page;
    private int size;
    /**
     * 推荐主题列表
     */
    public HomeRecomeThemeRequest() {
        super();
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.topicSubscribeUrl;
    }

    public String getThemeIdList() {
        return themeIdList;
    }

    public void setThemeIdList(String themeIdList) {
        this.themeIdList = themeIdList;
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
