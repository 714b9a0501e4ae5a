// Stand-in for Xiaomi push's MiPushMessage (no registry serves it).
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

public class MiPushMessage {
    private final Map<String, String> extra = new HashMap<>();
    private String content;

    public Map<String, String> getExtra() {
        return extra;
    }

    public String getContent() {
        return content;
    }
}
