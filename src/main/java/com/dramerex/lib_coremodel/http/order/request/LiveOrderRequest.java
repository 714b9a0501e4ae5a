/*
 * Order request for a live item, holding liveId and a payment string, sent to
 * UrlConfig.liveUnifiedOrderUrl.
 */
package com.dramerex.lib_coremodel.http.order.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class LiveOrderRequest extends BasicRequest {

    /**
     * Primitive int, so an id that was never set reads as 0 rather than null.
     */
    private int liveId;

    private String payment;

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.liveUnifiedOrderUrl;
    }
}
