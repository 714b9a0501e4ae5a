/*
 * Holds the seven values of a WeChat pay request as plain strings, filled through its setters and
 * read back through its getters with no checks or conversion. Because it is Serializable, an
 * instance can be put into an Android Intent or Bundle as a whole.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * A rights-package order to pay by WeChat: the fields of the WeChat pay request.
 */
public class RightsPackageOrderInfo implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * timestamp is kept as a String rather than a number, so nothing is parsed here and an unset
     * value stays null.
     */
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

    /**
     * sign is stored exactly as given; nothing in this class computes or verifies it.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }
}
