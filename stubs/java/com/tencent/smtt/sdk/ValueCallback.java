// Stand-in for Tencent X5's ValueCallback (no registry serves the X5 SDK).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
