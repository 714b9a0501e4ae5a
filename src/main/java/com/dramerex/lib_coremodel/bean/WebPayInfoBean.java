/*
 * Holds payment order data as a serializable bean, with one getter and setter per field and no
 * logic.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

public class WebPayInfoBean implements Serializable {

    /**
     * Field names start with capitals, so each setter assigns without this: its lowercase
     * parameter name already differs from the field.
     */
    private String Attach;
    private String Body;
    /**
     * A boxed Double, so getFee returns null when unset, and unboxing that null into a double
     * throws NullPointerException.
     */
    private Double Fee;
    private String NotifyUrl;
    private String OrderNo;
    private String ProductId;
    private String TradeNo;

    public String getAttach() {
        return Attach;
    }

    public String getBody() {
        return Body;
    }

    public Double getFee() {
        return Fee;
    }

    public String getNotifyUrl() {
        return NotifyUrl;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getTradeNo() {
        return TradeNo;
    }

    public void setAttach(String attach) {
        Attach = attach;
    }

    public void setBody(String body) {
        Body = body;
    }

    public void setFee(Double fee) {
        Fee = fee;
    }

    public void setNotifyUrl(String notifyUrl) {
        NotifyUrl = notifyUrl;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public void setTradeNo(String tradeNo) {
        TradeNo = tradeNo;
    }
}
