package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * An Alipay order: the signed order string that the pay SDK is given.
 */
public class AliPayResponse implements Serializable {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
