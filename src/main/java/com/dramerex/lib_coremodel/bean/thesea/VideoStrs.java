/*
 * Groups the strings tied to one video: an access key id and secret, a security token, a video id
 * and a region. Four of the fields are public and can be written directly without their setters,
 * while mRegion is private and reachable only through getmRegion and setmRegion.
 */
package com.dramerex.lib_coremodel.bean.thesea;

public class VideoStrs {

    public String mAccessKeyId;
    public String mAccessKeySecret;
    public String mSecurityToken;
    public String mVid;
    private String mRegion;

    public String getmAccessKeyId() {
        return mAccessKeyId;
    }

    public String getmAccessKeySecret() {
        return mAccessKeySecret;
    }

    public String getmSecurityToken() {
        return mSecurityToken;
    }

    public String getmVid() {
        return mVid;
    }

    public String getmRegion() {
        return mRegion;
    }

    public void setmAccessKeyId(String mAccessKeyId) {
        this.mAccessKeyId = mAccessKeyId;
    }

    public void setmAccessKeySecret(String mAccessKeySecret) {
        this.mAccessKeySecret = mAccessKeySecret;
    }

    public void setmSecurityToken(String mSecurityToken) {
        this.mSecurityToken = mSecurityToken;
    }

    public void setmVid(String mVid) {
        this.mVid = mVid;
    }

    public void setmRegion(String mRegion) {
        this.mRegion = mRegion;
    }
}
