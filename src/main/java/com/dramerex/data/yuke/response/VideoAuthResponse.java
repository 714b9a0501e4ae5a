/*
 * Holds access credential values for a video: a key id, key secret, security token, expiration and
 * video id. Each is kept as a string with a plain getter and setter.
 */
package com.dramerex.data.yuke.response;

import java.io.Serializable;

public class VideoAuthResponse implements Serializable {

    private String accessKeyId;
    private String accessKeySecret;
    /**
     * The expiration stays as raw text and nothing here checks it, so callers must compare it
     * against the clock themselves before reusing these values.
     */
    private String expiration;
    private String securityToken;
    private String vid;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
