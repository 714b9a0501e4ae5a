package com.pelvador.vhss;

/** Stand-in for the live-video SDK's network result callback (vendor code, not in the tree). */
public interface CallBack<T> {
    void onSuccess(T data);

    void onError(int errorCode, String errorMsg);
}
