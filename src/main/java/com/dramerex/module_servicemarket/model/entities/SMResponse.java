package com.dramerex.module_servicemarket.model.entities;

import java.io.Serializable;

/**
 * The envelope of the service-market answers: whether the call succeeded, the server's message
 * and the data.
 */
public class SMResponse<T> implements Serializable {

    private boolean result;
    private String message;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
