// Stand-in for Tencent X5's QbSdk (no registry serves the X5 SDK): there is no X5 core to download or set up; pages
// show in the system web view, whose cache clearAllWebViewCache empties.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {
    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void setDownloadWithoutWifi(boolean isDownloadWithoutWifi) {
    }

    public static void forceSysWebView() {
    }

    public static void clearAllWebViewCache(Context context, boolean isClearCookie) {
        new android.webkit.WebView(context).clearCache(true);
        if (isClearCookie) {
            android.webkit.CookieManager.getInstance().removeAllCookies(null);
        }
    }
}
