/*
 * Callback for the result of a focus mode change, with a success flag and a message.
 */
package com.pelvador.vhallrtc.client;

public interface IFocusModeChangeListener {
    void onComplete(boolean result,String msg);
}
