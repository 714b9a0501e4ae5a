/*
 * Builds a path that places themeId between UrlConfig.topicThemeUrl and /relation, and carries ids
 * as a separate String field.
 */
package com.dramerex.data.articletheme.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * @Description: 根据文章id查询相关主题
 */

public class RelationThemeRequest extends BasicRequest {

    /**
     * 获取 根据文章id查询相关主题 请求对象
     */
    public RelationThemeRequest() {
        super();
    }

    private String ids;
    @PathOnly
    private int themeId;
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.topicThemeUrl+themeId+"/relation";
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }
}
