// Stand-in for Huawei Scan Kit's PDF417Reader (no registry serves Scan Kit): reads PDF 417 codes with
// ZXing's PDF417Reader.
package com.huawei.hms.scankit.p;

public final class PDF417Reader extends ZXingReader {
    public PDF417Reader() {
        super(new com.google.zxing.pdf417.PDF417Reader());
    }
}
