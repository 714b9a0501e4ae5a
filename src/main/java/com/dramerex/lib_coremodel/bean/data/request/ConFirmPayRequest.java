/*
 * Request confirming a payment by tradeNo and payment, with spm, utm and origin appended to
 * payConfirmUrl as query values.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ConFirmPayRequest extends BasicRequest {
    private String tradeNo;
    private String spm;
    @PathOnly
    private String utm;
    private String payment;
    @PathOnly
    private String origin;

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }



    public String getPayment() {
        return payment;
    }

    public String getSpm() {
        return spm;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    @Override
    public String $getHttpRequestPath() {
        // With spm s, utm u and origin o the path is payConfirmUrl?spm=s&utm=u&origin=o. Unset
        // values appear as null.
        return UrlConfig.payConfirmUrl + "?spm=" + spm + "&utm=" + utm + "&origin=" + origin;
    }

}
