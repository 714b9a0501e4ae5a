package com.dramerex.data.observers.response;

import java.io.Serializable;

/**
 * The answer to using a right: whether it went through at once, without review.
 */
public class CreatValueResponse implements Serializable {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
