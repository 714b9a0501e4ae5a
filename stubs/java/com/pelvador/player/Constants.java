package com.pelvador.player;

/** Stand-in for the live-video SDK's player constants (vendor code, not in the tree): the player states. */
public class Constants {
    public enum State { NONE, IDLE, START, BUFFER, PAUSE, STOP, END }
}
