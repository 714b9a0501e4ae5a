/*
 * Response to a phone-binding call holding a state code, a message and a list of UserInfoBean in
 * chooseHeaders; isSuccess reduces the state to yes or no.
 */
package com.dramerex.lib_coremodel.http.account.response;

import com.dramerex.lib_coremodel.bean.UserInfoBean;

import java.util.List;

public class BindPhoneResponse {

    private int state;
    private String message;
    private List<UserInfoBean> chooseHeaders;

    public List<UserInfoBean> getChooseHeaders() {
        return chooseHeaders;
    }

    public void setChooseHeaders(List<UserInfoBean> chooseHeaders) {
        this.chooseHeaders = chooseHeaders;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        // Only state 1 counts as success; the default 0, negative values and every other code
        // count as failure.
        return state == 1;
    }
}
