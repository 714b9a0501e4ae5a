package com.pelvador.player.stream.play;

/** Stand-in for the live-video SDK's video frame output contract (vendor code, not in the tree). */
public interface IVHVideoPlayer {
    void init(int width, int height);

    boolean isReady();

    void play(byte[] data, int width, int height);

    void setDrawMode(int drawMode);

    void release();
}
