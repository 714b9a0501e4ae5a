// Stand-in for Huawei Scan Kit's Reader (no registry serves Scan Kit): a decoder of the codes in a picture.
package com.huawei.hms.scankit.p;

import java.util.Map;

public interface Reader {
    Result decode(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> map) throws NotFoundException;
}
