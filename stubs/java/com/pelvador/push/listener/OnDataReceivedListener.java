package com.pelvador.push.listener;

/** Stand-in for the live-video SDK's capture data listener (vendor code, not in the tree). */
public interface OnDataReceivedListener {
    void onData(byte[] buffer, long pts);
}
