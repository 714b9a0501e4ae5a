/*
 * Wraps a boolean result flag and a VideoPlay payload holding an access key id, an access key
 * secret and a security token. All values are plain fields set and read through accessors.
 */
package com.dramerex.data.live.response;

import java.io.Serializable;

public class VideoPlayInfoResponse implements Serializable {

    /**
     * Null until setData is called, so callers of getData must handle null.
     */
    private VideoPlay data;
    /**
     * Primitive boolean that defaults to false; nothing here ties it to whether data is set.
     */
    private boolean result;

    public void setData(VideoPlay data) {
        this.data = data;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public VideoPlay getData() {
        return data;
    }

    public boolean isResult() {
        return result;
    }

    public static class VideoPlay{

        /**
         * These field names start with a capital letter and the accessors keep that spelling, so
         * the getters and setters line up with these exact names.
         */
        private String AccessKeyId;
        private String AccessKeySecret;
        private String SecurityToken;

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public void setAccessKeyId(String AccessKeyId) {
            this.AccessKeyId = AccessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public void setAccessKeySecret(String AccessKeySecret) {
            this.AccessKeySecret = AccessKeySecret;
        }

        public String getSecurityToken() {
            return SecurityToken;
        }

        public void setSecurityToken(String SecurityToken) {
            this.SecurityToken = SecurityToken;
        }
    }

}
