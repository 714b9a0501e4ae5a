/*
 * A serializable result of the guest request, holding a guest flag, a numeric code and a message,
 * each with a plain accessor pair.
 */
package com.dramerex.data.common.response;

import java.io.Serializable;

public class TouristResponse implements Serializable {

    /**
     * This is a primitive boolean, so it reads false until setIsGuest stores true.
     */
    private boolean IsGuest;
    private int code;
    private String msg;

    public boolean isGuest() {
        return IsGuest;
    }

    public void setIsGuest(boolean IsGuest) {
        this.IsGuest = IsGuest;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
