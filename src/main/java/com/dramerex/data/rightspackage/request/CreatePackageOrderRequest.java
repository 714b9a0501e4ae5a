/*
 * Request for creating a package order. Its path carries code, spm, origin and utm as query
 * parameters. bagId, couponId and source are held only as fields with accessors.
 */
package com.dramerex.data.rightspackage.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：创建权益包订单
 */
public class CreatePackageOrderRequest extends BasicRequest {

    private int bagId;

    /**
     * couponId is an Integer, so it can be left null. The int bagId, by contrast, reads 0 when
     * unset.
     */
    private Integer  couponId;

    @PathOnly
    private String spm;

    @PathOnly
    private String origin;

    @PathOnly
    private String utm;

    private String code;

    private String source;



    @Override
    public String $getHttpRequestPath() {
        // code is sent under the parameter name codeStr, and every value is joined as it stands.
        // An unset field therefore appears as the text null: code "A1" with the rest unset gives
        // "?codeStr=A1&spm=null&origin=null&utm=null".
        return UrlConfig.cardbagOrderUrl+"?codeStr="+code+"&spm="+spm+"&origin="+origin+"&utm="+utm;
    }
    public int getBagId() {
        return bagId;
    }

    public String getCode() {
        return code;
    }

    public Integer getCouponId() {
        return couponId;
    }

    public String getSource() {
        return source;
    }


    public void setBagId(int bagId) {
        this.bagId = bagId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }
}
