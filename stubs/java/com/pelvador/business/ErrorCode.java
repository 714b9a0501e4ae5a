package com.pelvador.business;

/** Stand-in for the live-video SDK's error texts (vendor code, not in the tree). */
public class ErrorCode {
    public static final String ERROR_PARAM_STR = "parameter error";
    public static final String ERROR_MSG_ISLOGIN = "please log in first";
    public static final String ERROR_MSG_INIT = "webinar info is not initialised";
}
