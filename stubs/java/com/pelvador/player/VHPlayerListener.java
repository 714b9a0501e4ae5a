package com.pelvador.player;

/** Stand-in for the live-video SDK's player listener (vendor code, not in the tree): a player reports its states, events and errors here. */
public interface VHPlayerListener {
    void onStateChanged(Constants.State state);

    void onEvent(int event, String msg);

    void onError(int errorCode, int innerCode, String msg);
}
