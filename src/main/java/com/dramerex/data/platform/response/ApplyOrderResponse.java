/*
 * Carries an id and a repeat flag; the flag is a primitive boolean, so it reads false until
 * setRepeat is called.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;

public class ApplyOrderResponse implements Serializable {

    private String id;
    private boolean isRepeat;

    public String getId() {
        return id;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRepeat(boolean repeat) {
        isRepeat = repeat;
    }
}
