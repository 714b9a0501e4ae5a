/*
 * Request for UrlConfig.weixinUnifiedOrderUrl holding the order details and the caller's identity.
 * The order details are fee, body, attach text, item type, item and VIP ids, order and trade
 * numbers and notify URL. The identity fields are login token, openid, device, time, type and
 * sign. Every field has a plain getter and setter and the request path is fixed, so the object
 * holds exactly what was set when it is sent.
 */
package com.dramerex.lib_coremodel.http.order.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 *     <p>description：微信统一订单实体
 * </p>
 */

public class UnifiedOrderRequest extends BasicRequest {
    /**
     * Boxed Double, like the Integer ids below, so a value that was never set stays null instead
     * of becoming 0.
     */
    private Double Fee;
    private String Body;
    private String Attach;
    private String itemType;
    /**
     * vip会员id
     */
    private Integer vipId;
    /**
     * 支付类型id
     */
    private Integer itemId;
    private String paySource;
    private String Notifyurl;
    /**
     * 订单号
     */
    private String OrderNo;
    private String TradeNo;
    private String loginToken;
    private String openid;
    private String device;
    private String time;
    private String type;
    private String sign;

    public Double getFee() {
        return Fee;
    }

    /**
     * Fields starting with a capital letter are assigned without this. because the lowercase
     * parameter name cannot shadow them. Giving a parameter the field's exact name would make the
     * assignment write the parameter to itself and leave the field unset.
     */
    public void setFee(Double fee) {
        Fee = fee;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public String getAttach() {
        return Attach;
    }

    public void setAttach(String attach) {
        Attach = attach;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public Integer getVipId() {
        return vipId;
    }

    public void setVipId(Integer vipId) {
        this.vipId = vipId;
    }

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public String getPaySource() {
        return paySource;
    }

    public void setPaySource(String paySource) {
        this.paySource = paySource;
    }

    public String getNotifyurl() {
        return Notifyurl;
    }

    public void setNotifyurl(String notifyurl) {
        Notifyurl = notifyurl;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getTradeNo() {
        return TradeNo;
    }

    public void setTradeNo(String tradeNo) {
        TradeNo = tradeNo;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String $getHttpRequestPath() {
        // The endpoint stays the same whatever fee, item or type the request carries.
        return UrlConfig.weixinUnifiedOrderUrl;
    }
}
