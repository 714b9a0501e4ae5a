// Stand-in for Huawei Scan Kit's DecodeHintType (no registry serves Scan Kit): the keys of the decoder's hints.
package com.huawei.hms.scankit.p;

public enum DecodeHintType {
    POSSIBLE_FORMATS, PHOTO_MODE, PHOTO_MODE_NUM
}
