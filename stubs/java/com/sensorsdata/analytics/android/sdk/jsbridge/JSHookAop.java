// Stand-in for the Sensors Analytics SDK's JSHookAop (no registry serves it): the instrumented code calls it beside the
// web view's own load; the JavaScript bridge it would hook keeps nothing here.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

import java.util.Map;

public class JSHookAop {
    public static void loadUrl(View webView, String url) {
    }

    public static void loadUrl(View webView, String url, Map<String, String> additionalHttpHeaders) {
    }

    public static void loadDataWithBaseURL(View webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
    }
}
