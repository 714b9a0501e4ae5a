package com.pelvador.business;

/**
 * Stand-in for the live-video SDK's callback base (vendor code, not in the tree): every request
 * callback of the business layer has onError, and ErrorCallback hands an error to one.
 */
public class PelvadorCallback {
    public interface Callback {
        void onError(int errorCode, String errorMsg);
    }

    public static void ErrorCallback(Callback callback, int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        }
    }
}
