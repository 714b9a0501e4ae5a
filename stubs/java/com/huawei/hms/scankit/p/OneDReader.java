// Stand-in for Huawei Scan Kit's OneDReader (no registry serves Scan Kit): reads the one-dimensional formats that the
// hints ask for with ZXing's MultiFormatOneDReader.
package com.huawei.hms.scankit.p;

import com.google.zxing.oned.MultiFormatOneDReader;

import java.util.Map;

public final class OneDReader extends ZXingReader {
    public OneDReader(Map<DecodeHintType, ?> map) {
        super(new MultiFormatOneDReader(toZXing(map)));
    }
}
