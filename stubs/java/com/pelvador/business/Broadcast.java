package com.pelvador.business;

import com.pelvador.player.VHPlayerListener;
import com.pelvador.push.VHAudioCapture;
import com.pelvador.push.VHLivePushConfig;
import com.pelvador.push.VHVideoCaptureView;

/** Stand-in for the live-video SDK's broadcaster settings (vendor code, not in the tree): what Push.Builder hands to a broadcaster. */
public class Broadcast {
    public static class Builder {
        VHVideoCaptureView videoCapture;
        VHAudioCapture audioCapture;
        VHLivePushConfig config;
        VHPlayerListener listener;
        MessageServer.Callback messageCallback;
        ChatServer.Callback chatCallback;
        boolean denoise;
        boolean streamOnly;
    }
}
