/*
 * Request whose whole path is built from two fields, version and token, appended after /passport/
 * and /user/.
 */
package com.dramerex.data.account.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/** 我们这儿路径的参数有点特殊，
 * 请求配置中的$getHttpRequestPath要使用变量的参数拼接非自定列表里的参数
 */

public class MiniLoginRequest extends BasicRequest {

    private String version;
    private String token;

    public String getToken() {
        return token;
    }

    public String getVersion() {
        return version;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String $getHttpRequestPath() {
        // Both fields should be set before this runs, because an unset one is concatenated as the
        // text "null". For example, version "v2" with no token gives /passport/v2/user/null.
        return UrlConfig.apiBaseUrl + "/passport/" + version + "/user/" + token;
    }
}
