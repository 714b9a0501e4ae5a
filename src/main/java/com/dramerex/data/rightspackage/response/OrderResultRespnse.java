/*
 * Plain serializable holder for an order outcome: an order number and pay time as strings, a price
 * as a primitive double, a success flag and an int record id. Each field has a getter and a setter
 * that store and return it without checks.
 */
package com.dramerex.data.rightspackage.response;

import java.io.Serializable;

public class OrderResultRespnse implements Serializable {

    private String no;
    private String payTime;
    /**
     * Accessor-based tools see this field as the property price through getPrice and setPrice,
     * while reflection on fields sees the capitalised name Price.
     */
    private double Price;
    /**
     * Because the accessors are isSuccess() and setSuccess(), bean introspection names this
     * property success, while field reflection sees isSuccess.
     */
    private boolean isSuccess;
    private int recordId;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }
}
