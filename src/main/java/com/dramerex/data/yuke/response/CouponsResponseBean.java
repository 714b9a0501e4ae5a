/*
 * Holds a reply whose payload is a nested DataBean carrying a cash value and a list of CouponsBean
 * items, beside a success flag and a message. Callers reach the coupons through getData and then
 * getCoupons, and both steps return null until they are set.
 */
package com.dramerex.data.yuke.response;

import beans.CouponsBean;

import java.util.List;

public class CouponsResponseBean {

    private boolean result;
    private DataBean data;
    private String message;

    /**
     * Returns the same result field as isResult.
     */
    public boolean isSuccess() {
        return result;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {
        /**
         * Typed as Object, so nothing here fixes its shape, and callers have to inspect or cast it
         * before use.
         */
        private Object Cash;
        private List<CouponsBean> Coupons;

        public Object getCash() {
            return Cash;
        }

        public void setCash(Object Cash) {
            this.Cash = Cash;
        }

        public List<CouponsBean> getCoupons() {
            return Coupons;
        }

        public void setCoupons(List<CouponsBean> Coupons) {
            this.Coupons = Coupons;
        }



    }
}
