/*
 * Builds a fixed request path by appending the literal relation to UrlConfig.topicThemeUrl, and
 * carries themeIdList, page and size as plain fields with getters and setters. The path does not
 * depend on any field value.
 */
package com.dramerex.data.articletheme.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * @Description: 根据主题id集查询我订阅的主题
 */

public class MySuscribeRelationThemeRequest extends BasicRequest {

    /**
     * 获取 根据主题id集查询我订阅的主题 请求对象
     */
    public MySuscribeRelationThemeRequest() {
        super();
    }
    /**
     * The fields are declared after the constructor. page and size stay 0 until they are set, and
     * themeIdList is a single String.
     */
    private String themeIdList;
    private int page;
    private int size;
    @Override
    public String $getHttpRequestPath() {
        // No slash is added here, so any separator before relation has to come from the end of
        // topicThemeUrl.
        return UrlConfig.topicThemeUrl+"relation";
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
