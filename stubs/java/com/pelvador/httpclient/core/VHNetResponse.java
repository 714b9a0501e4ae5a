package com.pelvador.httpclient.core;

/** Stand-in for the live-video SDK's HTTP response (vendor code, not in the tree): status code and body text. */
public class VHNetResponse {
    private final int responseCode;
    private final String result;

    public VHNetResponse(int responseCode, String result) {
        this.responseCode = responseCode;
        this.result = result;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResult() {
        return result;
    }
}
