/*
 * Reads the room through VHInteractiveApi.getRoomInfo and, only when the answer's code is 200,
 * keeps the room id, access token and returned inav_token; each init result reaches the
 * InitCallback on the main thread. enterRoom joins PelvadorSDK's channel, then the room with the
 * kept inav_token, and leaveRoom leaves both. Channel messages whose event is Join or Leave go to
 * onRefreshMembers and all others to onMessage, while unparsable ones are dropped. The two relay
 * color setters only report -1 to their callback.
 */
package com.pelvador.ilss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvador.business.PelvadorSDK;
import com.pelvador.framework.connect.IVHService;
import com.pelvador.framework.connect.PelvadorConnectService;
import com.pelvador.message.ConnectServer;
import com.pelvador.rtc.PelvadorRTC;
import com.pelvador.vhallrtc.client.FinishCallback;
import com.pelvador.vhallrtc.client.Room;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Stand-in for the live-video SDK's interactive room API (vendor code, not in the tree), in the
 * manner of VHOTOInteractive: init reads the room through VHInteractiveApi, enterRoom joins the
 * room with its token and the room's channel in PelvadorSDK, whose messages go to the message
 * listener. The vendor's real-time server is not here (see Room).
 */
public class VHInteractive extends PelvadorRTC implements IVHService {
    public interface InitCallback {
        void onSuccess();

        void onFailure(int code, String msg);
    }

    public interface OnMessageListener {
        void onMessage(JSONObject message);

        void onRefreshMembers(JSONObject message);

        void onRefreshMemberState();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String inavId = "";
    private String accessToken = "";
    private String inavToken = "";
    private OnMessageListener messageListener;
    private PelvadorConnectService.OnConnectStateChangedListener connectListener;

    public VHInteractive(Context context, Room.RoomDelegate delegate, boolean needNotify) {
        super(context, true, needNotify);
        setListener(delegate);
    }

    public void init(String inavId, String token, InitCallback callback) {
        init(inavId, token, null, null, null, callback);
    }

    public void init(final String inavId, final String token, String roomId, String mode, String role, final InitCallback callback) {
        VHInteractiveApi.getRoomInfo(inavId, token, roomId, mode, role, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(callback, -1, "error network,please try later");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String content = response.body() == null ? "" : response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(content);
                            if (json.optInt("code") != 200) {
                                post(callback, json.optInt("code"), json.optString("msg"));
                                return;
                            }
                            VHInteractive.this.inavId = inavId;
                            accessToken = token;
                            inavToken = json.getJSONObject("data").optString("inav_token");
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } catch (Exception e) {
                            post(callback, -1, "Request data exception");
                        }
                    }
                });
            }
        });
    }

    private void post(final InitCallback callback, final int code, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /** Joins the room (the attributes describe this user) and the room's message channel. */
    public void enterRoom(String attributes) {
        PelvadorSDK.getInstance().join(this);
        enterRoom(attributes, inavToken);
    }

    @Override
    public void leaveRoom() {
        super.leaveRoom();
        PelvadorSDK.getInstance().leave(this);
    }

    public void setOnMessageListener(OnMessageListener listener) {
        messageListener = listener;
    }

    public void setOnConnectChangedListener(PelvadorConnectService.OnConnectStateChangedListener listener) {
        connectListener = listener;
    }

    /** Starts (flag 1) or stops the room's relay with a layout number or layout options. */
    public void broadcastRoom(int flag, int layout, Callback callback) {
        VHInteractiveApi.onBrocast(inavId, accessToken, String.valueOf(layout), flag, callback);
    }

    public void broadcastRoom(int flag, JSONObject options, Callback callback) {
        VHInteractiveApi.onBrocast(inavId, accessToken, options == null ? "" : options.toString(), flag, callback);
    }

    public void setRoomBroadCastBackgroundColor(String color, FinishCallback callback) {
        noServer(callback);
    }

    public void setRoomBroadCastBorderColor(int width, String color, FinishCallback callback) {
        noServer(callback);
    }

    private void noServer(FinishCallback callback) {
        if (callback != null) {
            callback.onFinish(-1, "no real-time server here");
        }
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String getChannelId() {
        return inavId;
    }

    @Override
    public void onConnectStateChanged(ConnectServer.State state, int code) {
        if (connectListener != null) {
            connectListener.onStateChanged(state, code);
        }
    }

    @Override
    public void onMessage(String msg) {
        if (messageListener == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(msg);
            if ("Join".equals(json.optString("event")) || "Leave".equals(json.optString("event"))) {
                messageListener.onRefreshMembers(json);
            } else {
                messageListener.onMessage(json);
            }
        } catch (Exception ignored) {
        }
    }
}
