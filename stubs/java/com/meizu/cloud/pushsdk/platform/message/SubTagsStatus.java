// Stand-in for Meizu push's SubTagsStatus (no registry serves it).
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
