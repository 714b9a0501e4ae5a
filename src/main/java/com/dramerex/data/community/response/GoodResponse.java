package com.dramerex.data.community.response;

import java.io.Serializable;

/**
 * The answer to a like: state 1 is done, message tells why not.
 */
public class GoodResponse implements Serializable {

    private int state;
    private String message;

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
}
