package com.pelvador.jni;

/** Stand-in for the live-video SDK's native event observer (vendor code, not in the tree): hands the native events and data to its callback. */
public class PelvadorLiveObs {
    public interface LiveCallback {
        void notifyEvent(int event, String msg);

        int notifyAudioData(byte[] data, int size);

        void notifyVideoData(byte[] data, int width, int height);

        void onHardDecodeVideoData(byte[] data, int width, int height, int size, long pts);

        VideoInfo insertHardDecodedData();
    }

    private LiveCallback callback;

    public PelvadorLiveObs(LiveCallback callback) {
        this.callback = callback;
    }

    public LiveCallback getCallback() {
        return callback;
    }

    public void release() {
        callback = null;
    }
}
