// Stand-in for Huawei Scan Kit's AztecReader (no registry serves Scan Kit): reads Aztec codes with ZXing's AztecReader.
package com.huawei.hms.scankit.p;

public final class AztecReader extends ZXingReader {
    public AztecReader() {
        super(new com.google.zxing.aztec.AztecReader());
    }
}
