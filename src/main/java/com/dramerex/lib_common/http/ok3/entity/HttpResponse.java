/*
 * Generic envelope for the server's JSON answer, with plain getters and setters so that a JSON
 * library can fill it. T is the type of the payload held in data.
 */
package com.dramerex.lib_common.http.ok3.entity;

/**
 * The server's common answer: a status and the data asked for.
 */
public class HttpResponse<T> {

    private int code;
    /**
     * Both state and code, and both msg and message, are kept side by side. Nothing here merges
     * them, so callers read whichever one their endpoint fills.
     */
    private int state;
    private boolean success;
    private String message;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
