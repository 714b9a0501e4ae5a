/*
 * Callback for the end of an operation, with a code and an optional message.
 */
package com.pelvador.vhallrtc.client;

import androidx.annotation.Nullable;

public interface FinishCallback {
    void onFinish(int code,@Nullable String message);
}
