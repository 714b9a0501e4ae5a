package com.pelvador.player.stream.play.impl;

/** Stand-in for the live-video SDK's YUV frame renderer settings (vendor code, not in the tree): how many frames to skip after a stream switch. */
public class VHYUVRenderer {
    private static volatile int switchThreadSkipFrames;

    public static void setSwitchThreadSkipFrames(int frames) {
        switchThreadSkipFrames = frames;
    }
}
