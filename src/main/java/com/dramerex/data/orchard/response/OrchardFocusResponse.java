package com.dramerex.data.orchard.response;

import java.io.Serializable;

/**
 * Answer to a follow or unfollow of an orchard: on success data is the new follower count as
 * shown, otherwise message says why it failed.
 */
public class OrchardFocusResponse implements Serializable {

    private boolean result;
    private String message;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
