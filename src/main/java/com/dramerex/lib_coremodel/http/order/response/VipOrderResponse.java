/*
 * Wraps an order's WeChat payment data in one nested VipOrderInfo. UnifiedOrderResonse uses the
 * same type for its data, so both responses pass on one shape. Every field is a String or that
 * nested type, and both classes are Serializable, so an instance can be put whole into an Intent
 * or Bundle.
 */
package com.dramerex.lib_coremodel.http.order.response;

import java.io.Serializable;

/**
 * A member order to pay by WeChat.
 */
public class VipOrderResponse implements Serializable {
    /**
     * Null when the response carries none; getWeChat then returns null.
     */
    private VipOrderInfo weChat;

    public VipOrderInfo getWeChat() {
        return weChat;
    }

    public void setWeChat(VipOrderInfo weChat) {
        this.weChat = weChat;
    }

    /**
     * The order number and the fields of the WeChat pay request.
     */
    public static class VipOrderInfo implements Serializable {
        /**
         * Every value is kept as the String it was set to, timestamp included. Nothing is parsed,
         * checked or computed here.
         */
        private String orderno;
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String packages;
        /**
         * Returned unchanged. The class does not compute or verify it.
         */
        private String sign;

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getPackages() {
            return packages;
        }

        public void setPackages(String packages) {
            this.packages = packages;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
