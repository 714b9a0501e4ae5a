/*
 * Describes a service order. The path is UrlConfig.productOrderUrl2 with spm, utm and, when
 * non-empty, origin as query parameters. amount, serviceId, serviceNo and skuCode are kept on the
 * object and never enter the path, and $getObject returns the instance itself.
 */
package com.dramerex.data.services.request;

import android.text.TextUtils;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class PostServiceOrderRequest extends BasicRequest {

    /**
     * amount and serviceId are primitive ints that read 0 until set.
     */
    private int amount;
    private int serviceId;
    private String serviceNo;
    @PathOnly
    private String origin;
    @PathOnly
    private String spm;
    @PathOnly
    private String utm;
    private String skuCode;


    @Override
    public String $getHttpRequestPath() {

        // With origin null or empty, the result is productOrderUrl2 + "?spm=" + spm + "&utm=" +
        // utm. spm and utm are appended even when null, which gives the text null.
        return  !TextUtils.isEmpty(origin) ? UrlConfig.productOrderUrl2+"?spm="+spm+"&origin="+origin+"&utm="+utm : UrlConfig.productOrderUrl2+"?spm="+spm+"&utm="+utm;
    }


    public int getAmount() {
        return amount;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public String getSkuCode() { return skuCode; }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public void setSkuCode(String skuCode) { this.skuCode = skuCode; }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }

    @Override
    public Object $getObject() {
        return this;
    }
}
