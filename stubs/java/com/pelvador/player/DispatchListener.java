package com.pelvador.player;

/** Stand-in for the live-video SDK's dispatcher listener (vendor code, not in the tree): dispatch events (-260 start with a URL, -261 definitions) and the stop. */
public interface DispatchListener {
    void onEvent(int event, String msg, String extra);

    void onStop();
}
