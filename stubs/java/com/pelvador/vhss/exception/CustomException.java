package com.pelvador.vhss.exception;

import java.io.IOException;

/** Stand-in for the live-video SDK's error mapping (vendor code, not in the tree): network failures become code -1 with a message to show. */
public class CustomException {
    public static ApiException handleException(int responseCode, Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        ApiException ex = new ApiException(e, responseCode > 0 ? responseCode : -1);
        if (e instanceof IOException) {
            ex.setDisplayMessage("error network,please try later");
        }
        return ex;
    }
}
