/*
 * Extends CallBack with an error callback that carries an error code, a message and data.
 */
package com.pelvador.vhss;

public interface CallBackV2<T> extends CallBack<T> {
    void onError(int errorCode, String msg, T data);
}
