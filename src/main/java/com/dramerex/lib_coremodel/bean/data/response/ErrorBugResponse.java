/*
 * Mutable, Serializable holder for a report payload: the top-level object pairs a topic string
 * with a DataBean and an AppUserBean that describes the app and device context. DataBean groups
 * three sections (an ApiBean with a code and url, a CrashBean with message, page and trace, and a
 * LiveInfo block). Nothing in the code requires any section to be set, so each getter can return
 * null. Every class here only stores and returns what its setters received, with no validation,
 * copying or derived values. No serialVersionUID is declared, so Java computes one from the class
 * shape, and adding or renaming fields stops instances serialized before the change from being
 * read back.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

public class ErrorBugResponse implements Serializable {

    /**
     * Null until setData is called, and DataBean's sections are nullable on their own, so reading
     * the crash section needs a null check at both levels.
     */
    private DataBean data;
    private String topic;
    /**
     * Context sent alongside data; in AppUserBean, only userType starts with a non-null value.
     */
    private AppUserBean user;

    public DataBean getData() {
        return data;
    }

    public String getTopic() {
        return topic;
    }

    public AppUserBean getUser() {
        return user;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUser(AppUserBean user) {
        this.user = user;
    }

    /**
     * Its fields are public, so they can be read or written directly as well as through the
     * accessors; code reads 0 when never set.
     */
    public static class ApiBean implements Serializable{
        public int code;
        public String url;

        public int getCode() {
            return code;
        }

        public String getUrl() {
            return url;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Three plain strings; trace is a single String, so multi-line stack text is kept whole in one
     * field rather than split into frames.
     */
    public static class CrashBean implements Serializable{
        public String message;
        public String page;
        public String trace;

        public String getMessage() {
            return message;
        }

        public String getPage() {
            return page;
        }

        public String getTrace() {
            return trace;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setTrace(String trace) {
            this.trace = trace;
        }
    }

    /**
     * These fields have package access rather than private, so classes in this package can assign
     * them without going through the setters; each is null until assigned.
     */
    public static class DataBean implements Serializable{

        ApiBean api;
        CrashBean crash;
        LiveInfo live;

        public ApiBean getApi() {
            return api;
        }

        public CrashBean getCrash() {
            return crash;
        }

        public LiveInfo getLive() {
            return live;
        }

        public void setApi(ApiBean api) {
            this.api = api;
        }

        public void setCrash(CrashBean crash) {
            this.crash = crash;
        }

        public void setLive(LiveInfo live) {
            this.live = live;
        }
    }

    /**
     * liveId is a primitive int, so an unset id reads as 0 and cannot be told apart from an
     * explicit 0; the string fields stay null until set.
     */
    public static class LiveInfo implements Serializable {
        private String code;
        private int liveId;
        private String liveType;
        private String message;
        private String sdkVer;

        public String getCode() {
            return code;
        }

        public int getLiveId() {
            return liveId;
        }

        public String getLiveType() {
            return liveType;
        }

        public String getMessage() {
            return message;
        }

        public String getSdkVer() {
            return sdkVer;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public void setLiveType(String liveType) {
            this.liveType = liveType;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setSdkVer(String sdkVer) {
            this.sdkVer = sdkVer;
        }
    }

    /**
     * Flat context record: isCrack and isMobile are int flags that default to 0, while every other
     * field except userType defaults to null.
     */
    public static class AppUserBean implements Serializable{
        private String appVer;
        private String eventTime;
        private String gid;
        private String guid;
        private String imei;
        private String ip;
        private int isCrack;
        private int isMobile;
        private String loginStatus;
        private String mac;
        private String module;
        private String netStatus;
        private String netType;
        private String os;
        private String platform;
        private String sr;
        private String timezone;
        /**
         * Starts as "app" for each instance made with new, so a report built without calling
         * setUserType still carries this value; setUserType can overwrite it with anything,
         * including null.
         */
        private String userType = "app";

        public String getAppVer() {
            return appVer;
        }

        public String getEventTime() {
            return eventTime;
        }

        public String getGid() {
            return gid;
        }

        public String getGuid() {
            return guid;
        }

        public String getImei() {
            return imei;
        }

        public String getIp() {
            return ip;
        }

        public int getIsCrack() {
            return isCrack;
        }

        public int getIsMobile() {
            return isMobile;
        }

        public String getLoginStatus() {
            return loginStatus;
        }

        public String getMac() {
            return mac;
        }

        public String getModule() {
            return module;
        }

        public String getNetStatus() {
            return netStatus;
        }

        public String getNetType() {
            return netType;
        }

        public String getOs() {
            return os;
        }

        public String getPlatform() {
            return platform;
        }

        public String getSr() {
            return sr;
        }

        public String getTimezone() {
            return timezone;
        }

        public String getUserType() {
            return userType;
        }

        public void setAppVer(String appVer) {
            this.appVer = appVer;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setIsCrack(int isCrack) {
            this.isCrack = isCrack;
        }

        public void setIsMobile(int isMobile) {
            this.isMobile = isMobile;
        }

        public void setLoginStatus(String loginStatus) {
            this.loginStatus = loginStatus;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public void setNetStatus(String netStatus) {
            this.netStatus = netStatus;
        }

        public void setNetType(String netType) {
            this.netType = netType;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setSr(String sr) {
            this.sr = sr;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }
}
