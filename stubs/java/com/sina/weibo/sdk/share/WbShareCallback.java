// Stand-in for the Weibo SDK's WbShareCallback (no registry serves it): how a Weibo share answers.
package com.sina.weibo.sdk.share;

import com.sina.weibo.sdk.common.UiError;

public interface WbShareCallback {
    void onComplete();

    void onError(UiError error);

    void onCancel();
}
