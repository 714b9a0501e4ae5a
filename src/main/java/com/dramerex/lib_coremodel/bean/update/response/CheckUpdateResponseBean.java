/*
 * Describes an update check result: a state code with a message, an int version with its display
 * name, two separate description lists, a download URL, an upgrade code and a file size. Only
 * isSuccess adds logic; the rest are plain accessors.
 */
package com.dramerex.lib_coremodel.bean.update.response;

import java.io.Serializable;
import java.util.List;

public class CheckUpdateResponseBean implements Serializable {
    private int state;
    private String message;
    private int version;
    private String versionName;
    /**
     * description and ios_description are independent lists, and each stays null until set.
     */
    private List<String> description;
    private List<String> ios_description;
    private String downloadUrl;
    private int upgrade;
    /**
     * An int, so it holds sizes up to 2147483647; no unit is fixed here.
     */
    private int fileSize;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        // True only when state is exactly 1; the default state of 0 and any other code, such as 2
        // or -1, give false.
        return state==1;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public List<String> getDescription() {
        return description;
    }

    public void setDescription(List<String> description) {
        this.description = description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public List<String> getIos_description() {
        return ios_description;
    }

    public void setIos_description(List<String> ios_description) {
        this.ios_description = ios_description;
    }
}
