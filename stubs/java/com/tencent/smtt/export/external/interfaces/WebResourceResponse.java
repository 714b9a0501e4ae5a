// Stand-in for Tencent X5's WebResourceResponse (no registry serves the X5 SDK): a response handed to the system web view.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse {
    private final android.webkit.WebResourceResponse response;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        response = new android.webkit.WebResourceResponse(mimeType, encoding, data);
    }

    /** The response as the system web view takes it. */
    public android.webkit.WebResourceResponse toSystem() {
        return response;
    }
}
