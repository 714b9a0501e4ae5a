// Stand-in for Huawei Scan Kit's DataMatrixReader (no registry serves Scan Kit): reads Data Matrix codes with
// ZXing's DataMatrixReader.
package com.huawei.hms.scankit.p;

public final class DataMatrixReader extends ZXingReader {
    public DataMatrixReader() {
        super(new com.google.zxing.datamatrix.DataMatrixReader());
    }
}
