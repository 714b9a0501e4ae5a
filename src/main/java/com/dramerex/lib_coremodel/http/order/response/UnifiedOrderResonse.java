package com.dramerex.lib_coremodel.http.order.response;

import java.io.Serializable;

/**
 * The answer to placing an order: its state (1 is placed), message and the WeChat pay request.
 */
public class UnifiedOrderResonse implements Serializable {
    private int state;
    private String message;
    private VipOrderResponse.VipOrderInfo data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public VipOrderResponse.VipOrderInfo getData() {
        return data;
    }

    public void setData(VipOrderResponse.VipOrderInfo data) {
        this.data = data;
    }
}
