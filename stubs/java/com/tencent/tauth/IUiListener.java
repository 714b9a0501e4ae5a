// Stand-in for the QQ open SDK's IUiListener (no registry serves it): how a QQ share or sign-in answers.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
