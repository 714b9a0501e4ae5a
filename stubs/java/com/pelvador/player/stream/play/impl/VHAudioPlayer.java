/*
 * Plays PCM through a streaming AudioTrack of minimum buffer size; init drops any old track, a
 * failed size leaves none so playback calls do nothing, and muted data is skipped.
 */
package com.pelvador.player.stream.play.impl;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.pelvador.player.stream.play.IVHAudioPlayer;

/**
 * Stand-in for the live-video SDK's PCM audio output (vendor code, not in the tree): plays the PCM
 * that a player hands it through an AudioTrack; muted data is dropped.
 */
public class VHAudioPlayer implements IVHAudioPlayer {
    private AudioTrack track;
    private boolean muted;

    /** channels 1 or 2; bits 8 or 16. */
    @Override
    public void init(int sampleRateInHz, int channels, int bits) {
        release();
        int channelConfig = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int encoding = bits == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        int size = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, encoding);
        if (size <= 0) {
            return;
        }
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig, encoding, size, AudioTrack.MODE_STREAM);
    }

    @Override
    public boolean isReady() {
        return track != null && track.getState() == AudioTrack.STATE_INITIALIZED;
    }

    @Override
    public void start() {
        if (isReady()) {
            track.play();
        }
    }

    @Override
    public void play(byte[] data, int length) {
        if (isReady() && !muted) {
            track.write(data, 0, length);
        }
    }

    @Override
    public void stop() {
        if (isReady()) {
            track.stop();
        }
    }

    @Override
    public void mute() {
        muted = true;
    }

    @Override
    public void unmute() {
        muted = false;
    }

    @Override
    public void release() {
        if (track != null) {
            track.release();
            track = null;
        }
    }
}
