/*
 * One purchase record with plain accessors and no logic. Its fields are the order number, pay
 * channel, the pay, start and end times, a price and a validity flag. The times are kept as text.
 * Strings stay null, price 0.0 and valid false until set.
 */
package com.dramerex.module_personal.data.response;

import java.io.Serializable;

/**
 * A membership purchase of the user.
 */
public class VipRecordBean implements Serializable {

    private String icon;
    private String title;
    private String orderNo;
    private String payChannel;
    /**
     * All three times are text; nothing here orders them or checks that start comes before end.
     */
    private String payTime;
    private String startTime;
    private String endTime;
    /**
     * A double, so an amount like 19.9 is held as the nearest binary fraction and needs rounding
     * to the cents when shown.
     */
    private double price;
    /**
     * Defaults to false, so a record whose validity was never set reads as not valid.
     */
    private boolean valid;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
