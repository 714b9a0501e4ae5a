// Stand-in for Tencent X5's IX5WebChromeClient (no registry serves the X5 SDK).
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
