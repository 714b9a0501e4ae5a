// Stand-in for the Aliyun player SDK's ErrorCode (no registry serves it): the codes that the app and StandInPlayer use.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN(-1),
    ERROR_LOADING_TIMEOUT(0x20030001),
    ERROR_NO_DECODER(0x20040001);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
