// Stand-in for Meizu push's UnRegisterStatus (no registry serves it).
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
