// Stand-in for the Aliyun player SDK's VidSts source (no registry serves it): a video id with its STS credentials and
// the definition asked for (forced or as a preference).
package com.aliyun.player.source;

public class VidSts {
    private String vid, accessKeyId, accessKeySecret, securityToken, quality;
    private boolean forceQuality;

    public String getVid() { return vid; }

    public void setVid(String vid) { this.vid = vid; }

    public String getAccessKeyId() { return accessKeyId; }

    public void setAccessKeyId(String accessKeyId) { this.accessKeyId = accessKeyId; }

    public String getAccessKeySecret() { return accessKeySecret; }

    public void setAccessKeySecret(String accessKeySecret) { this.accessKeySecret = accessKeySecret; }

    public String getSecurityToken() { return securityToken; }

    public void setSecurityToken(String securityToken) { this.securityToken = securityToken; }

    public void setQuality(String quality, boolean forceQuality) {
        this.quality = quality;
        this.forceQuality = forceQuality;
    }
}
