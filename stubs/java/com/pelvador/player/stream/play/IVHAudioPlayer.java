package com.pelvador.player.stream.play;

/** Stand-in for the live-video SDK's PCM audio output contract (vendor code, not in the tree). */
public interface IVHAudioPlayer {
    void init(int sampleRateInHz, int channelConfig, int audioFormat);

    boolean isReady();

    void start();

    void play(byte[] data, int length);

    void stop();

    void mute();

    void unmute();

    void release();
}
