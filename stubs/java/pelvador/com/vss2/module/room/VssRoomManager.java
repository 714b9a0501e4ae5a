package pelvador.com.vss2.module.room;

import android.os.Handler;
import android.os.Looper;

import com.pelvador.business.PelvadorSDK;
import com.pelvador.framework.connect.IVHService;
import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.httpclient.core.IVHNetCallback;
import com.pelvador.httpclient.core.IVHRequest;
import com.pelvador.httpclient.core.VHNetResponse;
import com.pelvador.message.ConnectServer;
import com.pelvador.vhss.CallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import pelvador.com.vss2.VssSdk;
import pelvador.com.vss2.api.VssApiConstant;
import pelvador.com.vss2.data.MessageData;
import pelvador.com.vss2.data.ResponseImMessageInfo;
import pelvador.com.vss2.data.ResponseRoomInfo;
import pelvador.com.vss2.module.room.callback.IVssCallBackListener;
import pelvador.com.vss2.module.room.callback.IVssMessageListener;
import pelvador.com.vss2.utils.rxutils.BasePresenter;

/**
 * Stand-in for the live-video SDK's room of the H5 flow (vendor code, not in the tree): enterRoom
 * reads the room through room/get, then joins the room's channel in PelvadorSDK. The vendor's
 * message server is not here: a message sent with sendMsg goes to the channel and comes back to
 * every message listener, as the room would deliver it.
 */
public class VssRoomManager extends BasePresenter implements IVHService {
    public static boolean enter;
    private static VssRoomManager INSTANCE;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<IVssMessageListener> messageListeners = new ArrayList<>();
    private IVssCallBackListener callBackListener;

    public static synchronized VssRoomManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new VssRoomManager();
        }
        return INSTANCE;
    }

    public void enterRoom(final String token, final String room, final CallBack<ResponseRoomInfo> callBack) {
        HashMap<String, String> params = getDefaultParam(token, room, 0);
        IVHRequest request = new IVHRequest.Builder().addFormParas(params).setUrl(createVssUrl(VssApiConstant.VSS_ROOM_GET)).build();
        VHNetApi.getNetApi().doPost(request, new IVHNetCallback() {
            @Override
            public void onFailure(VHNetResponse vhNetResponse, final Exception e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dealError(e, callBack, "VssRoomManager");
                    }
                });
            }

            @Override
            public void response(VHNetResponse vhNetResponse) {
                final int code;
                final String msg;
                final ResponseRoomInfo info;
                try {
                    JSONObject json = new JSONObject(vhNetResponse.getResult());
                    code = json.optInt("code");
                    msg = json.optString("msg");
                    JSONObject data = json.optJSONObject("data");
                    info = code == 200 && data != null ? new ResponseRoomInfo(data) : null;
                } catch (final Exception e) {
                    onFailure(vhNetResponse, e);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (info == null) {
                            if (callBack != null) {
                                callBack.onError(code, msg);
                            }
                            return;
                        }
                        vssToken = token;
                        roomId = room;
                        roomInfo = info;
                        enter = true;
                        PelvadorSDK.getInstance().join(VssRoomManager.this);
                        if (callBack != null) {
                            callBack.onSuccess(info);
                        }
                    }
                });
            }
        });
    }

    public static void leaveRoom() {
        if (INSTANCE != null) {
            PelvadorSDK.getInstance().leave(INSTANCE);
        }
        enter = false;
        vssToken = null;
        roomId = null;
        roomInfo = new ResponseRoomInfo();
    }

    public ResponseRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setVssMessageListener(IVssMessageListener listener) {
        synchronized (messageListeners) {
            if (listener != null && !messageListeners.contains(listener)) {
                messageListeners.add(listener);
            }
        }
    }

    public void removeVssMessageListener(IVssMessageListener listener) {
        synchronized (messageListeners) {
            messageListeners.remove(listener);
        }
    }

    public void setVssCallBackListener(IVssCallBackListener listener) {
        this.callBackListener = listener;
    }

    /** Sends a text (type "") or custom message (e.g. "service_custom") to the room. */
    public void sendMsg(String msg, String type, final CallBack callBack) {
        if (!enter) {
            if (callBack != null) {
                callBack.onError(-1, "room not entered");
            }
            return;
        }
        JSONObject im = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("type", type == null || type.isEmpty() ? "text" : type);
            data.put("text_content", msg);
            im.put("data", data.toString());
            im.put("sender_id", VssSdk.getInstance().getUserId());
            im.put("date_time", String.valueOf(System.currentTimeMillis() / 1000));
            im.put("channel", getChannelId());
            JSONObject context = new JSONObject();
            context.put("nickname", VssSdk.getInstance().getNickName());
            context.put("avatar", VssSdk.getInstance().getAvatar());
            im.put("context", context.toString());
        } catch (Exception ignored) {
        }
        PelvadorSDK.getInstance().getConnectService().dispatch(getChannelId(), im.toString());
        if (callBack != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(null);
                }
            });
        }
    }

    @Override
    public String getAccessToken() {
        return roomInfo == null ? "" : roomInfo.getPaas_access_token();
    }

    @Override
    public String getChannelId() {
        return roomInfo == null ? "" : roomInfo.getChannel_id();
    }

    @Override
    public void onConnectStateChanged(final ConnectServer.State state, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBackListener != null) {
                    callBackListener.onStateChanged(state, code);
                }
            }
        });
    }

    @Override
    public void onMessage(String msg) {
        final ResponseImMessageInfo info;
        final String type;
        try {
            JSONObject json = new JSONObject(msg);
            info = new ResponseImMessageInfo(json);
            type = new JSONObject(info.getData()).optString("type");
        } catch (Exception e) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<IVssMessageListener> copy;
                synchronized (messageListeners) {
                    copy = new ArrayList<>(messageListeners);
                }
                for (IVssMessageListener listener : copy) {
                    listener.onMessage(new MessageData(type, null, info));
                }
            }
        });
    }
}
