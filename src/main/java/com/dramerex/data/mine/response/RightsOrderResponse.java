/*
 * Models a response with an int count and a list of RightsOrder records. Each record carries order
 * identity, two price values, a payment status and a display flag. Both classes are plain beans:
 * setters store what they receive and getters return it. Anything unset keeps Java's defaults of
 * 0, 0.0, false or null.
 */
package com.dramerex.data.mine.response;

import java.io.Serializable;
import java.util.List;

public class RightsOrderResponse implements Serializable {

    /**
     * Set independently of data, so it may differ from data.size(); nothing here ties the two
     * together.
     */
    private int count;
    /**
     * Null until setData is called, and setData keeps the given reference rather than copying it.
     */
    private List<RightsOrder> data;

    public int getCount() {
        return count;
    }

    public List<RightsOrder> getData() {
        return data;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<RightsOrder> data) {
        this.data = data;
    }

    /**
     * Like the nested types of the other responses, this one implements Serializable, so a
     * RightsOrderResponse with a non-empty data list can be serialized.
     */
    public static class RightsOrder implements Serializable {

        private int bagId;
        /**
         * bagPrice and price are separate doubles. Nothing here derives one from the other, sums
         * them or rounds them.
         */
        private double bagPrice;
        /**
         * A per-order count, distinct from the response-level count field of the same name in the
         * outer class.
         */
        private int count;
        private String description;
        /**
         * Kept as raw text; no date parsing or format check happens in this class.
         */
        private String gmtCreate;
        private int id;
        /**
         * Read through isShow() and written through setShow(); reads false until set.
         */
        private boolean isShow;
        private String name;
        private String orderNo;
        private String orderUrl;
        private String payStatus;
        private double price;

        public int getBagId() {
            return bagId;
        }

        public double getBagPrice() {
            return bagPrice;
        }

        public int getCount() {
            return count;
        }

        public String getDescription() {
            return description;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderUrl() {
            return orderUrl;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public double getPrice() {
            return price;
        }

        public void setBagId(int bagId) {
            this.bagId = bagId;
        }

        public void setBagPrice(double bagPrice) {
            this.bagPrice = bagPrice;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderUrl(String orderUrl) {
            this.orderUrl = orderUrl;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }
    }
}
