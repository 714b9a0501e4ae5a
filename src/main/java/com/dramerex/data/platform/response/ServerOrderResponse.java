/*
 * Holds one order's summary: title, order number, origin and source, pay status and payment method
 * as display strings, creation time, pricing as market, sell and final price plus discount, and
 * optional coupon data. The accessors store and return values without computing any price from the
 * others, so price is never derived from sellPrice and discount here.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;

public class ServerOrderResponse implements Serializable {

    /**
     * Object-typed, so its concrete type must be checked before casting; it is null when never
     * set.
     */
    private Object couponId;
    /**
     * The coupon amount is a String while the other prices are doubles, so arithmetic across them
     * requires parsing, which throws NumberFormatException on non-numeric text.
     */
    private String couponPrice;
    private String couponTitle;
    private String createTime;
    /**
     * Prices are binary doubles, so a value like 0.1 is not exact and sums can drift; for example,
     * 0.1 + 0.2 gives 0.30000000000000004. Rounding is left to the caller.
     */
    private double discount;
    private double marketPrice;
    private String orderNo;
    private String origin;
    private String payStatusStr;
    private String paymentStr;
    private double price;
    private double sellPrice;
    private String source;
    private String title;
    private String CreateTime;

    public Object getCouponId() {
        return couponId;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public double getDiscount() {
        return discount;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrigin() {
        return origin;
    }

    public String getPayStatusStr() {
        return payStatusStr;
    }

    public String getPaymentStr() {
        return paymentStr;
    }

    public double getPrice() {
        return price;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public void setCouponId(Object couponId) {
        this.couponId = couponId;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPayStatusStr(String payStatusStr) {
        this.payStatusStr = payStatusStr;
    }

    public void setPaymentStr(String paymentStr) {
        this.paymentStr = paymentStr;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
