/*
 * Holds the server's answer to a pay confirmation as a plain serializable tree: a code and message
 * at the top, and under data one request object per pay method. Nothing here checks the values or
 * picks a method; callers read whichever branch is set.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * The answer to confirming a payment: its code (200 is done), message, and the WeChat or Alipay
 * request to pay with.
 */
public class ConFirmPayInfo implements Serializable {
    /**
     * An int, so an answer without this field reads as 0.
     */
    private int code;
    private String message;
    /**
     * Null when the answer carries no data; readers must check it before reaching weChat or
     * aliPay.
     */
    private ConFirmPay data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ConFirmPay getData() {
        return data;
    }

    public void setData(ConFirmPay data) {
        this.data = data;
    }

    /**
     * The request of the chosen pay method.
     */
    public static class ConFirmPay implements Serializable {
        /**
         * Nothing here makes exactly one of weChat and aliPay set, so either, both or neither may
         * be null.
         */
        private WeChatInfo weChat;
        private AliPayInfo aliPay;

        public WeChatInfo getWeChat() {
            return weChat;
        }

        public void setWeChat(WeChatInfo weChat) {
            this.weChat = weChat;
        }

        public AliPayInfo getAliPay() {
            return aliPay;
        }

        public void setAliPay(AliPayInfo aliPay) {
            this.aliPay = aliPay;
        }
    }

    /**
     * The fields of a WeChat pay request.
     */
    public static class WeChatInfo implements Serializable {
        /**
         * Every WeChat field, timestamp included, is kept as a String, so this class parses no
         * numbers.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String packages;
        private String sign;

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

    /**
     * An Alipay order: its code (200 is ready) and the signed order string.
     */
    public static class AliPayInfo implements Serializable {
        /**
         * Separate from the outer code: the two can differ, and each defaults to 0 when absent.
         */
        private int code;
        /**
         * Null unless set; this class does not check that it is present when the code says the
         * order is ready.
         */
        private String orderInfo;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }
    }
}
