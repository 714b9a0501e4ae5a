/*
 * Order request that refers to an order by orderNo plus a payment string and is sent to
 * UrlConfig.jsUnifiedOrderUrl.
 */
package com.dramerex.lib_coremodel.http.order.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class WebOrderRequest extends BasicRequest {

    private String orderNo;

    private String payment;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }


    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.jsUnifiedOrderUrl;
    }
}
