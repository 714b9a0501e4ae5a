/*
 * Holds a server reply with a message, an int state and two login flags; unlike the other beans
 * here, it is not Serializable.
 */
package com.dramerex.lib_coremodel.bean;

public class OkhttpResponse {

    /**
     * isRemoteLogin : true
     * loginStatus : false
     * message : 操作成功
     * state : 1
     */
    private Boolean isRemoteLogin;
    /**
     * Both flags are boxed Boolean, so a reply without them leaves null, and a test such as if
     * (r.isLoginStatus()) then throws NullPointerException; state instead defaults to 0.
     */
    private Boolean loginStatus;
    private String message;
    private int state;



    public Boolean isLoginStatus() {
        return loginStatus;
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    public Boolean isRemoteLogin() {
        return isRemoteLogin;
    }

    public void setLoginStatus(Boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRemoteLogin(Boolean remoteLogin) {
        isRemoteLogin = remoteLogin;
    }

    public void setState(int state) {
        this.state = state;
    }

}
