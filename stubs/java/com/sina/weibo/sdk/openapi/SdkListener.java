// Stand-in for the Weibo SDK's SdkListener (no registry serves it).
package com.sina.weibo.sdk.openapi;

public interface SdkListener {
    void onInitSuccess();

    void onInitFailure(Exception e);
}
