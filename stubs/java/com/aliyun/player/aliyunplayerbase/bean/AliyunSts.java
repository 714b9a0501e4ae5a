// Stand-in for AliyunSts of Aliyun's player demo module (no registry serves it): the STS credentials of a reply.
package com.aliyun.player.aliyunplayerbase.bean;

public class AliyunSts {
    public static class StsBean {
        private String accessKeyId, accessKeySecret, securityToken;

        public String getAccessKeyId() { return accessKeyId; }

        public void setAccessKeyId(String accessKeyId) { this.accessKeyId = accessKeyId; }

        public String getAccessKeySecret() { return accessKeySecret; }

        public void setAccessKeySecret(String accessKeySecret) { this.accessKeySecret = accessKeySecret; }

        public String getSecurityToken() { return securityToken; }

        public void setSecurityToken(String securityToken) { this.securityToken = securityToken; }
    }
}
