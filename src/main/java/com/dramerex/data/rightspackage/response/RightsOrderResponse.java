/*
 * Holds the data for a rights order: three prices, several text fields, a return link and a list
 * of coupons. Each coupon is a nested serializable holder with its own discount, minimum price,
 * rule, time limit and title. Every member is a plain getter or setter pair with no checks, so the
 * objects carry whatever values are put into them.
 */
package com.dramerex.data.rightspackage.response;

import java.io.Serializable;
import java.util.List;

public class RightsOrderResponse implements Serializable{

    /**
     * appPrice, price and totalPrice are boxed Double, so each stays null until set. A caller that
     * unboxes one into a double must handle that null case first.
     */
    private Double appPrice;
    private String backUrl;
    private String couponTitle;
    /**
     * Coupons implements Serializable so the elements of this list do not block serializing the
     * order; the list object itself must also be serializable.
     */
    private List<Coupons> coupons;
    private String description;
    /**
     * A primitive int, so an unset id reads 0 rather than null.
     */
    private int id;
    private String origin;

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    private Double price;
    private String title;
    private Double totalPrice;

    public Double getAppPrice() {
        return appPrice;
    }

    public void setAppPrice(Double appPrice) {
        this.appPrice = appPrice;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public List<Coupons> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupons> coupons) {
        this.coupons = coupons;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Declared static, so a coupon can be built and serialized without an enclosing order
     * instance.
     */
    public static class Coupons implements Serializable{

        /**
         * discountPrice is a primitive double that reads 0.0 when unset, while minPrice below is a
         * Double that reads null. Code comparing the two must unbox minPrice first and guard
         * against null.
         */
        private double discountPrice;
        private int id;
        private Double minPrice;
        private String rule;
        private String timeLimit;
        private String title;

        public double getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(Double minPrice) {
            this.minPrice = minPrice;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public String getTimeLimit() {
            return timeLimit;
        }

        public void setTimeLimit(String timeLimit) {
            this.timeLimit = timeLimit;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
