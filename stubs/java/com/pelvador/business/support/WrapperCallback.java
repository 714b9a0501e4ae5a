package com.pelvador.business.support;

import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.vhss.CallBack;

/** Stand-in for the live-video SDK's callback adapter (vendor code, not in the tree): a network CallBack that hands its result to a RequestDataCallbackV2. */
public class WrapperCallback<T> implements CallBack<T> {
    private final RequestDataCallbackV2<T> callback;

    public WrapperCallback(RequestDataCallbackV2<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(T data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        }
    }
}
