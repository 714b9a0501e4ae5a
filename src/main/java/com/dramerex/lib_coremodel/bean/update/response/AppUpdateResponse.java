/*
 * Holds a configuration response: URL rules, version info, a logout contacts link, a gray-show
 * flag, boss settings and uniapp settings. Nested beans group each part, and every one of them
 * implements Serializable, as UrlConfigBean does. getBossConfig is the one accessor that never
 * returns null; the other object getters hand back the stored reference as is, which is null when
 * it was never set. Booleans read false and ints read 0 when unset.
 */
package com.dramerex.lib_coremodel.bean.update.response;

import java.io.Serializable;
import java.util.List;

public class AppUpdateResponse implements Serializable {

    private UrlConfigBean urlConfig;
    private VersionConfigBean versionConfig;
    private String logoutContactsUrl;
    /**
     * The getter isGrayShow and the setter setGrayShow drop the "is" from the field name, unlike
     * isIsAuditMode in VersionConfigBean.
     */
    private boolean isGrayShow;
    private BossConfigBean bossConfig;

    /**
     * The field name uniapp differs from its type name; getUniapp returns it directly and it may
     * be null.
     */
    private UniappConfig uniapp;

    public UrlConfigBean getUrlConfig() {
        return urlConfig;
    }

    public VersionConfigBean getVersionConfig() {
        return versionConfig;
    }

    public String getLogoutContactsUrl() {
        return logoutContactsUrl;
    }

    public boolean isGrayShow() {
        return isGrayShow;
    }

    public void setUrlConfig(UrlConfigBean urlConfig) {
        this.urlConfig = urlConfig;
    }

    public void setVersionConfig(VersionConfigBean versionConfig) {
        this.versionConfig = versionConfig;
    }

    public void setLogoutContactsUrl(String logoutContactsUrl) {
        this.logoutContactsUrl = logoutContactsUrl;
    }

    public void setGrayShow(boolean grayShow) {
        isGrayShow = grayShow;
    }

    public BossConfigBean getBossConfig() {
        // When no boss config is stored, a new empty BossConfigBean is built on every call and not
        // kept, so its fields read 0, 0 and null, and changes made to it are lost. Two calls on a
        // null field give two different objects; call setBossConfig to keep an instance.
        if(bossConfig == null){
            return new BossConfigBean();
        }
        return bossConfig;
    }

    public void setBossConfig(BossConfigBean bossConfig) {
        this.bossConfig = bossConfig;
    }

    public UniappConfig getUniapp() {
        return uniapp;
    }

    public void setUniapp(UniappConfig uniapp) {
        this.uniapp = uniapp;
    }

    /**
     * Two day counts and an invitation code; the ints default to 0 and the code to null.
     */
    public static class BossConfigBean implements Serializable{

        private int bossFormalDay;
        private int bossExperienceDay;
        private String bossInvitationCode;

        public int getBossFormalDay() {
            return bossFormalDay;
        }

        public int getBossExperienceDay() {
            return bossExperienceDay;
        }

        public String getBossInvitationCode() {
            return bossInvitationCode;
        }

        public void setBossFormalDay(int bossFormalDay) {
            this.bossFormalDay = bossFormalDay;
        }

        public void setBossExperienceDay(int bossExperienceDay) {
            this.bossExperienceDay = bossExperienceDay;
        }

        public void setBossInvitationCode(String bossInvitationCode) {
            this.bossInvitationCode = bossInvitationCode;
        }
    }

    /**
     * Version and upgrade mode are strings, so comparing versions or choosing a mode is left to
     * the caller; isAuditMode defaults to false.
     */
    public static class VersionConfigBean implements Serializable {

        private String version;
        private String upgradeMode;
        private String description;
        private String apkUrl;
        private boolean isAuditMode;

        public String getVersion() {
            return version;
        }

        public String getUpgradeMode() {
            return upgradeMode;
        }

        public String getDescription() {
            return description;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        /**
         * The accessors keep the field's "is" prefix, giving isIsAuditMode and setIsAuditMode.
         */
        public boolean isIsAuditMode() {
            return isAuditMode;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setUpgradeMode(String upgradeMode) {
            this.upgradeMode = upgradeMode;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }

        public void setIsAuditMode(boolean isAuditMode) {
            this.isAuditMode = isAuditMode;
        }
    }

    /**
     * appList is null until set; rewriteAllWxApp defaults to false.
     */
    public static class UniappConfig implements Serializable {
        private List<YgUniappsInfo> appList;
        private boolean rewriteAllWxApp;

        public List<YgUniappsInfo> getAppList() {
            return appList;
        }

        public void setAppList(List<YgUniappsInfo> appList) {
            this.appList = appList;
        }

        public boolean isRewriteAllWxApp() {
            return rewriteAllWxApp;
        }

        public void setRewriteAllWxApp(boolean rewriteAllWxApp) {
            this.rewriteAllWxApp = rewriteAllWxApp;
        }
    }

    /**
     * Plain record of one entry's names, ids and icon, all strings that stay null until set.
     */
    public static class YgUniappsInfo implements Serializable {
        private String description;
        private String name;
        private String wxAppid;
        private String wxGhid;

        private String ygAppid;
        private String icon;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWxAppid() {
            return wxAppid;
        }

        public void setWxAppid(String wxAppid) {
            this.wxAppid = wxAppid;
        }

        public String getWxGhid() {
            return wxGhid;
        }

        public void setWxGhid(String wxGhid) {
            this.wxGhid = wxGhid;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getYgAppid() {
            return ygAppid;
        }

        public void setYgAppid(String ygAppid) {
            this.ygAppid = ygAppid;
        }
    }
}
