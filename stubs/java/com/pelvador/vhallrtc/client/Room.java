package com.pelvador.vhallrtc.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.vhwebrtc.EglBase;
import org.vhwebrtc.PeerConnectionFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live-video SDK's interactive room (vendor code, not in the tree). The vendor's
 * real-time server is not here: connecting reports "connecting", then the error through the
 * delegate and "error"; publishing, subscribing and the broadcast and mixing settings answer their
 * FinishCallback with code -1. Only the local stream list is kept.
 */
public class Room {
    public enum VHRoomStatus { VHRoomStatusReady, VHRoomStatusConnecting, VHRoomStatusConnected, VHRoomStatusDisconnected, VHRoomStatusError }

    public enum VHRoomErrorStatus { VHRoomErrorUnknown, VHRoomErrorClient, VHRoomErrorSignaling }

    /** Room events; a delegate implements those it needs. */
    public interface RoomDelegate {
        default void onDidConnect(Room room, JSONObject info) {
        }

        default void onDidError(Room room, VHRoomErrorStatus reason, String msg) {
        }

        default void onDidChangeStatus(Room room, VHRoomStatus status) {
        }

        default void onDidAddStream(Room room, Stream stream) {
        }

        default void onDidRemoveStream(Room room, Stream stream) {
        }

        default void onDidPublishStream(Room room, Stream stream) {
        }

        default void onDidUnPublishStream(Room room, Stream stream) {
        }

        default void onDidInternalStreamAdded(Room room, Stream stream) {
        }

        default void onDidInternalStreamRemoved(Room room, Stream stream) {
        }

        default void onReconnect(int allCount, int currentCount) {
        }

        default void onStreamMixed(JSONObject info) {
        }

        default void onDidSubscribeStream(Room room, Stream stream) {
        }

        default void onDidUnSubscribeStream(Room room, Stream stream) {
        }

        default void onDidInternalStreamFailed(Room room, Stream stream, JSONObject error) {
        }

        default void onDidUpdateOfStream(Stream stream, JSONObject info) {
        }
    }

    private static final String NO_SERVER = "no real-time server here";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PeerConnectionFactory factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
    private final List<Stream> remoteStreams = new ArrayList<>();
    private final List<Stream> remoteInternalStreams = new ArrayList<>();
    private RoomDelegate delegate;
    private int reconnectTimes;
    private JSONObject reportLogData;

    public Room(Context context, Object options, boolean enableOption, EglBase eglBase, boolean unused, boolean needNotify) {
    }

    public PeerConnectionFactory getPeerConnectionFactory() {
        return factory;
    }

    public void setRoomDeleagte(RoomDelegate delegate) {
        this.delegate = delegate;
    }

    public void connectWithEncodedToken(String serverAddress, String token) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate == null) {
                    return;
                }
                delegate.onDidChangeStatus(Room.this, VHRoomStatus.VHRoomStatusConnecting);
                delegate.onDidError(Room.this, VHRoomErrorStatus.VHRoomErrorSignaling, NO_SERVER);
                delegate.onDidChangeStatus(Room.this, VHRoomStatus.VHRoomStatusError);
            }
        });
    }

    public void leave() {
        remoteStreams.clear();
        remoteInternalStreams.clear();
    }

    public void publish(Stream stream) {
    }

    public void unpublish() {
    }

    public void subscribe(Stream stream) {
    }

    public void unsubscribe(Stream stream) {
    }

    public List<Stream> getRemoteStreams() {
        return new ArrayList<>(remoteStreams);
    }

    public List<Stream> getRemoteInternalStreams() {
        return new ArrayList<>(remoteInternalStreams);
    }

    public void setReconnectTimes(int times) {
        reconnectTimes = times;
    }

    public void setReportLogData(JSONObject data) {
        reportLogData = data;
    }

    private void fail(final FinishCallback callback) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish(-1, NO_SERVER);
                }
            });
        }
    }

    public void configRoomBroadCast(JSONObject options, String extra, FinishCallback callback) {
        fail(callback);
    }

    public void startRoomBroadCast(String options, FinishCallback callback) {
        fail(callback);
    }

    public void stopRoomBroadCast(String options, FinishCallback callback) {
        fail(callback);
    }

    public void setRoomBroadCastMixOption(JSONObject options, Object extra, FinishCallback callback) {
        fail(callback);
    }

    public void setRoomBroadCastBackgroundImage(JSONObject options, Object extra, FinishCallback callback) {
        fail(callback);
    }

    public void reSetRoomBroadCastBackgroundImage(JSONObject options, Object extra, FinishCallback callback) {
        fail(callback);
    }

    public void setRoomBroadCastPlaceholderImage(JSONObject options, Object extra, FinishCallback callback) {
        fail(callback);
    }

    public void reSetRoomBroadCastPlaceholderImage(JSONObject options, Object extra, FinishCallback callback) {
        fail(callback);
    }

    public void setMixLayoutMode(int mode, String options, FinishCallback callback) {
        fail(callback);
    }

    public void setMixAdpaptiveLayoutMode(int mode, FinishCallback callback) {
        fail(callback);
    }

    public void startDocCloudRender(JSONObject options, FinishCallback callback) {
        fail(callback);
    }

    public void stopDocCloudRender(JSONObject options, FinishCallback callback) {
        fail(callback);
    }

    public void dispose() {
        delegate = null;
        handler.removeCallbacksAndMessages(null);
    }
}
