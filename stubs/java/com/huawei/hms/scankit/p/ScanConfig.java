// Stand-in for Huawei Scan Kit's decoder settings (no registry serves Scan Kit): which extra passes the decoder makes;
// all off.
package com.huawei.hms.scankit.p;

public final class ScanConfig {
    public static boolean SINGLE_PASS, FULL_SEARCH, PHOTO_FALLBACK, SKIP_SCALE;
}
