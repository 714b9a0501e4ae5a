/*
 * The request path is the payment link itself, so each call goes to whatever url was set.
 */
package com.dramerex.data.rightspackage.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;

/**
 * 功能描述：按支付链接获取权益包订单支付信息，链接即请求地址
 */
public class NowPayOrderRequest extends BasicRequest {

    private String url;

    @Override
    public String $getHttpRequestPath() {
        // Null if setUrl was never called.
        return url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
