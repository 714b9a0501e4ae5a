/*
 * Builds its path by appending the order number to a fixed UrlConfig prefix.
 */
package com.dramerex.data.rightspackage.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：权益包订单查询
 */
public class OrderResultRequest extends BasicRequest {

    private String no;

    @Override
    public String $getHttpRequestPath() {
        // For example, no "A1" gives the prefix followed by A1, while an unset no appends the text
        // null.
        return UrlConfig.cardbagOrderResultUrl + no;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
