// Stand-in for Huawei Scan Kit's QRCodeReader (no registry serves Scan Kit): reads QR codes with ZXing's QRCodeReader.
package com.huawei.hms.scankit.p;

public final class QRCodeReader extends ZXingReader {
    public QRCodeReader() {
        super(new com.google.zxing.qrcode.QRCodeReader());
    }
}
