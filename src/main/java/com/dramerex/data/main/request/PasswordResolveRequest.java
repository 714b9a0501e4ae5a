/*
 * Request that sends a content string to the fixed password-resolve address; the path stays the
 * same whatever content holds.
 */
package com.dramerex.data.main.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 口令解析：content 在 JSON 请求体中发出
 */
public class PasswordResolveRequest extends BasicRequest {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.passwordResolveUrl;
    }
}
