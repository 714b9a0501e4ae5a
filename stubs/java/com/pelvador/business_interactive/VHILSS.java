package com.pelvador.business_interactive;

import android.content.Context;

import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;
import com.pelvador.vhallrtc.client.VHRenderView;

import org.json.JSONObject;
import org.vhwebrtc.EglBase;

/**
 * Stand-in for the live-video SDK's interactive engine of the Flash rooms (vendor code, not in
 * the tree): a Room whose events go to the Rtc.RoomCallback, and the local stream shown in the
 * views it is given. The vendor's real-time server is not here (see Room).
 */
class VHILSS {
    final Room mRoom;
    Stream mLocalStream;
    private final Context context;
    private final EglBase eglBase = EglBase.create();
    private int definition = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution480x360.getValue();

    VHILSS(Context context, boolean enableLog, final Rtc.RoomCallback callback) {
        this.context = context;
        mRoom = new Room(context, null, true, eglBase, false, true);
        mRoom.setRoomDeleagte(new Room.RoomDelegate() {
            @Override
            public void onDidConnect(Room room, JSONObject info) {
                if (callback != null) {
                    callback.onDidConnect();
                }
            }

            @Override
            public void onDidError(Room room, Room.VHRoomErrorStatus reason, String msg) {
                if (callback != null) {
                    callback.onDidError();
                }
            }

            @Override
            public void onDidChangeStatus(Room room, Room.VHRoomStatus status) {
                if (callback != null) {
                    callback.onDidRoomStatus(room, status);
                }
            }

            @Override
            public void onDidRemoveStream(Room room, Stream stream) {
                if (callback != null) {
                    callback.onDidRemoveStream(room, stream);
                }
            }
        });
    }

    void enterRoom(String token, String userAttributes) {
        mRoom.connectWithEncodedToken("", token);
    }

    void leaveRoom() {
        mRoom.leave();
    }

    void publish(String joinId, String userId) {
        mRoom.publish(localStream(Stream.PelvadorStreamType.PelvadorStreamTypeAudioAndVideo.getValue()));
    }

    void unpublish() {
        mRoom.unpublish();
    }

    void setDefinition(int definition) {
        this.definition = definition;
    }

    Stream getLocalStream() {
        return mLocalStream;
    }

    void setLocalView(VHRenderView view, int mode, String renderMode) {
        localStream(Stream.PelvadorStreamType.PelvadorStreamTypeAudioAndVideo.getValue()).addRenderView(view);
    }

    void setLocalView(VHRenderView view, Stream.PelvadorStreamType type, String userAttributes) {
        localStream(type.getValue()).addRenderView(view);
    }

    private Stream localStream(int streamType) {
        if (mLocalStream == null) {
            JSONObject options = new JSONObject();
            try {
                options.put("streamType", streamType);
                options.put("frameResolutionType", definition);
            } catch (Exception ignored) {
            }
            mLocalStream = new Stream(context, eglBase, mRoom.getPeerConnectionFactory(), options, "");
        }
        return mLocalStream;
    }

    void destory() {
        if (mLocalStream != null) {
            mLocalStream.dispose();
            mLocalStream = null;
        }
        mRoom.dispose();
        eglBase.release();
    }
}
