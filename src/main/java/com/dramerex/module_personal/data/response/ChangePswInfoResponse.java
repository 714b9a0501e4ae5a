/*
 * Serializable result holding one boolean, read through isSetPassword().
 */
package com.dramerex.module_personal.data.response;

import java.io.Serializable;

/**
 * 返回结果
 */
public class ChangePswInfoResponse implements Serializable {

    /**
     * Reads false until setSetPassword runs.
     */
    private boolean isSetPassword;

    public boolean isSetPassword() {
        return isSetPassword;
    }

    public void setSetPassword(boolean setPassword) {
        isSetPassword = setPassword;
    }
}
