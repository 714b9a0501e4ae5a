/*
 * Serializable holder of an order number, trade number, price and paid flag, with plain accessors.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

public class RightsOrderInfo implements Serializable {
    private String orderNo;
    /**
     * Accessed as isPay()/setPay(boolean), so bean tooling sees the property as pay; it is false
     * until set.
     */
    private boolean isPay;
    /**
     * Boxed Double, null until set; unboxing a null price to double throws NullPointerException.
     */
    private Double price;
    private String tradeNo;

    public String getOrderNo() {
        return orderNo;
    }

    public Double getPrice() {
        return price;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
