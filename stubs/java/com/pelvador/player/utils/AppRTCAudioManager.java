package com.pelvador.player.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Stand-in for the live-video SDK's call audio routing (vendor code, not in the tree), one class
 * for its two package names: while started, the device's audio is in communication mode, on the
 * speaker unless the earpiece is the default device; stop restores the previous mode.
 */
public class AppRTCAudioManager {
    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice);
    }

    private final AudioManager audioManager;
    private AudioDevice defaultAudioDevice = AudioDevice.SPEAKER_PHONE;
    private boolean started;
    private int savedMode;
    private boolean savedSpeakerphone;

    private AppRTCAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    public void start(AudioManagerEvents events) {
        if (started || audioManager == null) {
            return;
        }
        started = true;
        savedMode = audioManager.getMode();
        savedSpeakerphone = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        route();
        if (events != null) {
            events.onAudioDeviceChanged(defaultAudioDevice);
        }
    }

    public void setDefaultAudioDevice(AudioDevice device) {
        defaultAudioDevice = device == AudioDevice.EARPIECE ? AudioDevice.EARPIECE : AudioDevice.SPEAKER_PHONE;
        if (started) {
            route();
        }
    }

    private void route() {
        audioManager.setSpeakerphoneOn(defaultAudioDevice == AudioDevice.SPEAKER_PHONE);
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        audioManager.setSpeakerphoneOn(savedSpeakerphone);
        audioManager.setMode(savedMode);
    }
}
