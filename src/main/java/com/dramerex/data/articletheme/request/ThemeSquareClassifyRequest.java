/*
 * Builds a fixed path from UrlConfig.topicThemeUrl plus the literal square, and carries idList as
 * one String with a getter and setter.
 */
package com.dramerex.data.articletheme.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * @Description:  广场一级标签
 */

public class ThemeSquareClassifyRequest extends BasicRequest {

    /**
     * 获取 广场一级标签 请求对象
     */
    public ThemeSquareClassifyRequest() {
        super();
    }

    private String idList;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.topicThemeUrl + "square";
    }

    public String getIdList() {
        return idList;
    }

    public void setIdList(String idList) {
        this.idList = idList;
    }

}
