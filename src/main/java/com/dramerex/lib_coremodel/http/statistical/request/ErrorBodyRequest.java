/*
 * Serializable holder for an error code and its message, with a getter and setter for each; unlike
 * the other requests here it does not extend BasicRequest and defines no path.
 */
package com.dramerex.lib_coremodel.http.statistical.request;

import java.io.Serializable;

public class ErrorBodyRequest implements Serializable {

    private int errorCode;

    private String errorMess;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMess() {
        return errorMess;
    }

    public void setErrorMess(String errorMess) {
        this.errorMess = errorMess;
    }
}
