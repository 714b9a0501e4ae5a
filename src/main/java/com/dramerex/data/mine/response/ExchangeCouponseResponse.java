/*
 * Holds the outcome of a coupon-code exchange: a success flag that is false by default, and a
 * message string that is null until set.
 */
package com.dramerex.data.mine.response;

import java.io.Serializable;

/**
 * The answer to exchanging a coupon code.
 */
public class ExchangeCouponseResponse implements Serializable {

    private boolean result;
    private String message;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
