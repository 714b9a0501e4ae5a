/*
 * Builds a theme detail path by appending themeId to UrlConfig.topicThemeUrl.
 */
package com.dramerex.data.articletheme.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * @Description: 主题详情
 */

public class ThemeDetailsRequest extends BasicRequest {

    /**
     * 获取 主题详情 请求对象
     */
    public ThemeDetailsRequest() {
        super();
    }

    /**
     * Only a setter is provided, so callers can write themeId but cannot read it back.
     */
    @PathOnly
    private int themeId;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.topicThemeUrl + themeId;
    }

    public void setThemeId(int themeId){
        this.themeId = themeId;
    }
}
