package com.dramerex.lib_coremodel.http.account.response;

import java.io.Serializable;

/**
 * The answer to asking for a phone code: whether it was sent, and why not.
 */
public class YzmResponse implements Serializable {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
