// Stand-in for Meizu push's SubAliasStatus (no registry serves it).
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
