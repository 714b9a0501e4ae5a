/*
 * Builds a request to redeem a coupon code. Code, No and Verify are ordinary fields with
 * accessors. origin and utm are set only through setters and are appended to the path as query
 * parameters by $getHttpRequestPath.
 */
package com.dramerex.data.mine.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 兑换优惠券码
 */
public class ExchangeCouponseRequest extends BasicRequest {
    @PathOnly
    private String origin;
    @PathOnly
    private String utm;

    private String Code;
    private String No;
    private String Verify;

    public String getCode() {
        return Code;
    }

    public String getNo() {
        return No;
    }

    public String getVerify() {
        return Verify;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setNo(String no) {
        No = no;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }

    public void setVerify(String verify) {
        Verify = verify;
    }

    @Override
    public String $getHttpRequestPath() {
        // Joins the values as they are. For example, origin "app" and utm "x" give couponCodeUrl +
        // "?origin=app&utm=x", and an unset field shows up as the text "null".
        return UrlConfig.couponCodeUrl + "?origin=" + origin + "&utm=" + utm;
    }
}
