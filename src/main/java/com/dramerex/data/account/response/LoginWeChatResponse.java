/*
 * Carries the result of a login call: identity strings (openid, unionid, userId, appUserId), name,
 * head and phone fields, two tokens, and an int state with a message. The nested UserData holds
 * registerTime, gid and a StatBean whose only field is vipType, reached as
 * getData().getStat().getVipType(). Every member is a plain field with an unchecked getter and
 * setter. data and stat stay null unless set, so a caller walking that chain must handle null at
 * each level.
 */
package com.dramerex.data.account.response;

import java.io.Serializable;

public class LoginWeChatResponse implements Serializable {

    private String openid;
    private String unionid;
    private String userName;
    private String userId;
    private String telephone;
    private String userHead;
    /**
     * This is an int, so it reads 0 when never set, and that cannot be told apart from a response
     * that set it to 0. The same holds for exportType, vBadge and employee.
     */
    private int state;
    private String message;
    private int exportType;
    private String newUpdateToken;
    private String appUserId;
    private int vBadge;
    private UserData data;
    private String bindTelephone;
    private int employee;
    private String liveToken;
    public String getAppUserId() {
        return appUserId;
    }

    public String getBindTelephone() {
        return bindTelephone;
    }

    public UserData getData() {
        return data;
    }

    public int getEmployee() {
        return employee;
    }

    public int getExportType() {
        return exportType;
    }

    public String getLiveToken() {
        return liveToken;
    }

    public String getMessage() {
        return message;
    }

    public String getNewUpdateToken() {
        return newUpdateToken;
    }

    public String getOpenid() {
        return openid;
    }

    public int getState() {
        return state;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The accessors are spelled getvBadge and setvBadge so that JavaBeans property naming yields
     * vBadge, matching the field. getVBadge would yield the property name VBadge instead.
     */
    public int getvBadge() {
        return vBadge;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setBindTelephone(String bindTelephone) {
        this.bindTelephone = bindTelephone;
    }

    public void setData(UserData data) {
        this.data = data;
    }

    public void setEmployee(int employee) {
        this.employee = employee;
    }

    public void setExportType(int exportType) {
        this.exportType = exportType;
    }

    public void setLiveToken(String liveToken) {
        this.liveToken = liveToken;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNewUpdateToken(String newUpdateToken) {
        this.newUpdateToken = newUpdateToken;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setvBadge(int vBadge) {
        this.vBadge = vBadge;
    }

    public static class UserData {

        /**
         * This is a boxed Long, so an unset value is null rather than 0. Unboxing it without a
         * check throws a NullPointerException.
         */
        private Long registerTime;
        private int gid;
        private StatBean stat;

        public int getGid() {
            return gid;
        }

        public Long getRegisterTime() {
            return registerTime;
        }

        public StatBean getStat() {
            return stat;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public void setRegisterTime(Long registerTime) {
            this.registerTime = registerTime;
        }

        public void setStat(StatBean stat) {
            this.stat = stat;
        }
    }

    public static class StatBean {

        private String vipType;

        public String getVipType() {
            return vipType;
        }

        public void setVipType(String vipType) {
            this.vipType = vipType;
        }
    }
}
