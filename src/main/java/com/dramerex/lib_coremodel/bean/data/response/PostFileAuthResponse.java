/*
 * Holds the upload details for one file as a single data object of plain strings; a caller reads
 * getData() and takes the credentials and the target location from it, with no checking done in
 * this class.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 * Leave to upload a file to the image store: the temporary credentials, bucket and path.
 */
public class PostFileAuthResponse implements Serializable {
    /**
     * Reads null when unset, so any read of the credentials needs a null check here first.
     */
    private AuthBean data;

    public AuthBean getData() {
        return data;
    }

    public void setData(AuthBean data) {
        this.data = data;
    }

    /**
     * Temporary store credentials and where the file goes (bucket, endpoint, path and the host
     * that serves it).
     */
    public static class AuthBean implements Serializable {
        /**
         * accessKeyId, accessKeySecret and securityToken belong together as one set of temporary
         * credentials; the class keeps no expiry time, so it cannot tell whether they still hold.
         */
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        /**
         * bucketName and endpoint name the store and filePath the place in it where the file goes;
         * a missing one reads null.
         */
        private String bucketName;
        private String endpoint;
        private String filePath;
        private String host;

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

        public String getSecurityToken() {
            return securityToken;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }

        public String getBucketName() {
            return bucketName;
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }
    }
}
