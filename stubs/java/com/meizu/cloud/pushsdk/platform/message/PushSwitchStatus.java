// Stand-in for Meizu push's PushSwitchStatus (no registry serves it).
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus {
}
