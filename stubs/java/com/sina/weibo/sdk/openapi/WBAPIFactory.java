// Stand-in for the Weibo SDK's WBAPIFactory (no registry serves it): Weibo can't be reached here, so registering
// fails and a share answers as cancelled.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;

public class WBAPIFactory {
    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            @Override
            public void registerApp(Context context, AuthInfo authInfo, SdkListener listener) {
                if (listener != null) {
                    listener.onInitFailure(new IllegalStateException("Weibo is not available"));
                }
            }

            @Override
            public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
                if (activity instanceof WbShareCallback) {
                    ((WbShareCallback) activity).onCancel();
                }
            }

            @Override
            public void doResultIntent(Intent data, WbShareCallback callback) {
            }
        };
    }
}
