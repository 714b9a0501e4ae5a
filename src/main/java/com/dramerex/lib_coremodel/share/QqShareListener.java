/*
 * Handles the result of a QQ share that ShareLauncher starts through the Tencent SDK. Every
 * outcome is written to the log; only an error also shows a failure toast, while completion,
 * cancel and warnings stay silent to the user.
 */
package com.dramerex.lib_coremodel.share;

import android.util.Log;

import com.dramerex.lib_common.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QqShareListener implements IUiListener{

    @Override
    public void onComplete(Object response) {
        Log.e("QQ分享","----------------------onComplete");
    }

    @Override
    public void onError(UiError uiError) {
        Log.e("QQ分享失败","onError----------------------"+uiError.errorMessage);
        ToastUtils.show("分享失败");
    }

    @Override
    public void onCancel() {
        Log.e("QQ分享","----------------------onCancel");
    }

    @Override
    public void onWarning(int code) {
        Log.e("QQ分享","----------------------onWarning"+code);
    }
}
