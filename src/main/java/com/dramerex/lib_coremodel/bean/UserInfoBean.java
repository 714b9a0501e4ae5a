/*
 * Serializable bean carrying a bound user's id, head image value and name, with one plain getter
 * and setter per field.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    /**
     * An Integer rather than an int, so it is null until set, and unboxing it into an int at that
     * point throws NullPointerException.
     */
    private Integer bindUserId;
    private String userHead;
    private String userName;

    public Integer getBindUserId() {
        return bindUserId;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getUserName() {
        return userName;
    }

    public void setBindUserId(Integer bindUserId) {
        this.bindUserId = bindUserId;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
