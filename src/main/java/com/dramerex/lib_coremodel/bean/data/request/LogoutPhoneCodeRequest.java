/*
 * Appends type to the passport code base URL to form its path; nvc is held only as a bean property
 * and never enters the path.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 注销请求验证码
 */
public class LogoutPhoneCodeRequest extends BasicRequest {

    /**
     *  验证码Token
     */
    private String nvc;

    /**
     * 手机类型
     */
    private String type;


    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.passportCodeDetailUrl + type;
    }

    public String getNvc() {
        return nvc;
    }

    public String getType() {
        return type;
    }

    public void setNvc(String nvc) {
        this.nvc = nvc;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Hands back this same instance rather than a copy.
     */
    @Override
    public Object $getObject() {
        return this;
    }

}
