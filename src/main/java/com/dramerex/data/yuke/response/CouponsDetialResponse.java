/*
 * Holds one reply with a success flag, a CourseDetialBean payload and a message, each field read
 * and written through a plain getter and setter.
 */
package com.dramerex.data.yuke.response;

import beans.CourseDetialBean;

public class CouponsDetialResponse {

    private boolean result;
    private CourseDetialBean data;
    private String message;

    /**
     * Returns the same result field as isResult, so both names report one flag.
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

    public CourseDetialBean getData() {
        return data;
    }

    public void setData(CourseDetialBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
