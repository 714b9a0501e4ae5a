package com.pelvador.business.data;

import com.pelvador.business.PelvadorCallback;
import com.pelvador.vhss.CallBack;

/** Stand-in for the live-video SDK's callback adapter (vendor code, not in the tree): a network CallBack that reports to a RequestCallback. */
public class CallBackLister implements CallBack {
    private final RequestCallback callback;

    public CallBackLister(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        PelvadorCallback.ErrorCallback(callback, errorCode, errorMsg);
    }
}
