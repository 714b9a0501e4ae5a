// Stand-in for Meizu push's RegisterStatus (no registry serves it).
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
    private String pushId;

    public String getPushId() {
        return pushId;
    }
}
