// Stand-in for the Aliyun player SDK's InfoCode (no registry serves it): the kinds of info a player reports that the
// app reads, with their numeric values (the app compares CurrentPosition's value, 2).
package com.aliyun.player.bean;

public enum InfoCode {
    BufferedPosition(1), CurrentPosition(2);

    private final int value;

    InfoCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
