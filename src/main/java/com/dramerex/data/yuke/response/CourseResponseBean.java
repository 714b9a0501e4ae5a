/*
 * Holds a reply whose payload is a YuKeClasslifyBean bundling course and slider lists, beside a
 * success flag and a message.
 */
package com.dramerex.data.yuke.response;

public class CourseResponseBean {

    private boolean result;
    private YuKeClasslifyBean data;
    private String message;

    /**
     * Returns the same result field as isResult.
     */
    public boolean isSuccess() {
        return result;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public YuKeClasslifyBean getData() {
        return data;
    }

    public void setData(YuKeClasslifyBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
