// Stand-in for Huawei Scan Kit's scan statistics (no registry serves Scan Kit): what the camera scanner hands the
// decoder about the code's expected size and how often it was found. There is no camera scanner here to hand one in.
package com.huawei.hms.scankit.p;

public interface ScaleHints {
    float getTargetSize();

    float getSampleCount();

    float getHitCount();
}
