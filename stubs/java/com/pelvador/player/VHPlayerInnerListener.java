package com.pelvador.player;

/** Stand-in for the live-video SDK's inner player event bridge (vendor code, not in the tree): the raw events of a stream or file player. */
public interface VHPlayerInnerListener {
    void onEvent(int event, String msg);
}
