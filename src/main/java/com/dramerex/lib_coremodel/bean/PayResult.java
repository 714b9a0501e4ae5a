/*
 * Wraps the key-value map that the Alipay SDK returns after a payment. It copies three known keys
 * into fields and ignores every other key. Callers read the status and result through getters, and
 * toString prints all three values.
 */
package com.dramerex.lib_coremodel.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map that the Alipay SDK returns: its status ("9000" is paid), result and memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null instead of throwing, so getResultStatus() can
        // return null.
        if (rawResult == null) {
            return;
        }
        // Keys are compared with TextUtils.equals, which accepts a null key, and entries with any
        // other key are skipped.
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "memo")) {
                memo = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    /**
     * memo has no getter and shows up only here; for a null map the output is
     * resultStatus={null};memo={null};result={null}.
     */
    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
