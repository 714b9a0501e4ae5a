package com.dramerex.data.platform.response;

import java.io.Serializable;

/**
 * Answer to a verification-code request or a form submission: whether the server accepted it.
 */
public class PhoneCodeResponse implements Serializable {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
