package com.dramerex.lib_coremodel.bean;

/**
 * The body of a failed answer from the server: the message that ResponseInterceptor shows.
 */
public class AppErrorInfo {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
