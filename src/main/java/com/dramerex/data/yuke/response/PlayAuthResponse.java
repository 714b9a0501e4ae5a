package com.dramerex.data.yuke.response;

/**
 * Answer to a play credential request (and to the study-time record, which only reads result and
 * message): result is the success flag, data the temporary keys that let the player load a vid.
 */
public class PlayAuthResponse {

    private boolean result;
    private String message;
    private Auth data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Auth getData() {
        return data;
    }

    public void setData(Auth data) {
        this.data = data;
    }

    /** The STS keys of one video. */
    public static class Auth extends VideoAuthResponse {
    }
}
