// Stand-in for Huawei Scan Kit's BarcodeFormat (no registry serves Scan Kit): the code formats its decoder reads, named
// as ZXing names them.
package com.huawei.hms.scankit.aiscan.common;

public enum BarcodeFormat {
    AZTEC, CODABAR, CODE_39, CODE_93, CODE_128, DATA_MATRIX, EAN_8, EAN_13, ITF, PDF_417, QR_CODE, UPC_A, UPC_E
}
