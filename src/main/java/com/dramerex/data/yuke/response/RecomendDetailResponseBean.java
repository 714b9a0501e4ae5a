/*
 * Holds a reply with a success flag, a YuKeRecomedInfoBean payload and a message, each field
 * reachable through a plain getter and setter.
 */
package com.dramerex.data.yuke.response;

import beans.YuKeRecomedInfoBean;

public class RecomendDetailResponseBean {

    private boolean result;
    private YuKeRecomedInfoBean data;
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

    public YuKeRecomedInfoBean getData() {
        return data;
    }

    public void setData(YuKeRecomedInfoBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
