/*
 * Request that carries a version string to the fixed install-info address; the path does not
 * change with version.
 */
package com.dramerex.data.main.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 安装信息：version 作为 query 参数发出
 */
public class InstallInfoRequest extends BasicRequest {

    private String version;

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.installInfoUrl;
    }
}
