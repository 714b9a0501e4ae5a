/*
 * Request carrying classify, platform and type strings to UrlConfig.directoryFileClassifyUrl. It
 * has the same three filters as DataBaseRequest but no page or size.
 */
package com.dramerex.module_personal.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ClassifyPlatformRequest extends BasicRequest {

    /**
     * 文件类型
     */
    private String classify,

    /**
     * 来源
     */
    platform,

    /**
     * 文件分类
     */
    type;

    /**
     * Returns the same static UrlConfig path whatever the filters hold, so classify, platform and
     * type never change the endpoint.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.directoryFileClassifyUrl;
    }

    public String getClassify() {
        return classify;
    }

    public String getPlatform() {
        return platform;
    }

    public String getType() {
        return type;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setType(String type) {
        this.type = type;
    }
}
