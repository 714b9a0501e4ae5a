// Stand-in for OPPO (HeyTap) push's DataMessage (no registry serves it).
package com.heytap.msp.push.mode;

public class DataMessage {
    private String content;

    public String getContent() {
        return content;
    }
}
