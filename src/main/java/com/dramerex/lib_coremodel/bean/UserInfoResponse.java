/*
 * Holds the user data returned for an account as a serializable bean: flags, a numeric gid,
 * identifiers, tokens and WeChat binding fields. Every accessor reads or writes one field
 * directly, with no checks or derived values. Whatever was last set is what is returned.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

public class UserInfoResponse implements Serializable {

    /**
     * Both flags are primitive booleans and read false when never set.
     */
    private boolean customize;
    private boolean employee;
    /**
     * A primitive long, so an unset gid reads as 0 rather than null.
     */
    private long    gid;
    private String  openid;
    private String  telephone;
    /**
     * token and liveToken are separate fields with separate accessors, so setting one leaves the
     * other untouched.
     */
    private String  token;
    private String  userHead;
    private String  userId;
    private String  username;
    private String liveToken;//直播token


    private String bindWeChatUserName;//微信username

    public String getBindWeChatUserName() {
        return bindWeChatUserName;
    }

    public void setBindWeChatUserName(String bindWeChatUserName) {
        this.bindWeChatUserName = bindWeChatUserName;
    }

    /**
     * Kept as an int rather than a boolean, so any integer can be stored. It reads 0 when unset.
     */
    private int isBindWeChat;//是否绑定微信

    private String unionid;//微信unionid


    public int getIsBindWeChat() {
        return isBindWeChat;
    }

    public void setIsBindWeChat(int isBindWeChat) {
        this.isBindWeChat = isBindWeChat;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }




    public boolean isCustomize() {
        return customize;
    }

    public void setCustomize(boolean customize) {
        this.customize = customize;
    }

    public boolean isEmployee() {
        return employee;
    }

    public void setEmployee(boolean employee) {
        this.employee = employee;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLiveToken() {
        return liveToken;
    }

    public void setLiveToken(String liveToken) {
        this.liveToken = liveToken;
    }
}
