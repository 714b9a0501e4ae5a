// Stand-in for Xiaomi push's MiPushCommandMessage (no registry serves it).
package com.xiaomi.mipush.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing fills these here, so command stays null and code 0, unlike Xiaomi push's.
 */
public class MiPushCommandMessage {
    private String command;
    private long resultCode;
    private final List<String> commandArguments = new ArrayList<>();

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }
}
