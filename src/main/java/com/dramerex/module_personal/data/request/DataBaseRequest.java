/*
 * Paged request for UrlConfig.directoryFileUrl2 that carries the same classify, platform and type
 * filters as ClassifyPlatformRequest, plus page and size.
 */
package com.dramerex.module_personal.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class DataBaseRequest extends BasicRequest {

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
     * 分页
     */
    private int page,
    /**
     * 分页大小
     */
    size;

    /**
     * Returns a fixed path; paging and filters do not appear in it.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.directoryFileUrl2;
    }

    public String getClassify() {
        return classify;
    }

    public int getPage() {
        return page;
    }

    public String getPlatform() {
        return platform;
    }

    public int getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }
}
