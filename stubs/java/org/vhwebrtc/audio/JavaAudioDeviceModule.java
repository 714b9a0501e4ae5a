package org.vhwebrtc.audio;

import android.content.Context;
import android.media.AudioAttributes;

/** Stand-in for the live-video SDK's bundled, renamed WebRTC (vendor code, not in the tree; no WebRTC engine is served here): the audio device module. */
public class JavaAudioDeviceModule {
    public static Builder builder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private AudioAttributes audioAttributes;

        public Builder setAudioAttributes(AudioAttributes audioAttributes) {
            this.audioAttributes = audioAttributes;
            return this;
        }

        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule();
        }
    }

    private boolean microphoneMute;

    public void setMicrophoneMute(boolean mute) {
        microphoneMute = mute;
    }

    public void release() {
    }
}
