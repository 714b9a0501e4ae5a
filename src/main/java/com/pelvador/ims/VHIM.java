/*
 * Wraps one chat channel for its caller. It keeps the channel id and access token, registers with
 * the SDK through join and leave, and receives pushed messages and connection changes through its
 * IVHService callbacks, which it hands on to listeners. Sends go through VHAPI.sendMsg with
 * SendCallback, and queries go through VHIMApi with GetCallback. Both callbacks read the JSON
 * reply, where code 200 means success, and post the outcome to the main thread through mHandler.
 * Because leave clears both listeners, a caller that joins again must set them again.
 */
package com.pelvador.ims;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvador.framework.VHAPI;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.framework.connect.IVHService;
import com.pelvador.framework.connect.PelvadorConnectService;
import com.pelvador.ims.message.IVHMessage;
import com.pelvador.logmanager.L;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.message.ConnectServer;

import okhttp3.Call;
import okhttp3.Response;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VHIM implements IVHService {
    private static final String TAG = "VHIM";
    /*
      服务分为聊天室
      ,自定义类型
      在线人数
     */
    public static final String TYPE_CHAT = "service_im";
    /**
     * These four values are sent as "type" by setChannelMsg and are also mapped by sendMsg(value,
     * type, msgContext, callback), where disable and permit carry a target_id.
     */
    public static final String TYPE_PERMIT_ALL = "permit_all";//私信全员
    public static final String TYPE_PERMIT = "permit";//设置单个用户私信权限
    public static final String TYPE_DISABLE = "disable";//禁止用户发言
    public static final String TYPE_DISABLE_ALL = "disable_all";//全员禁言

    /**
     * Content types; sendMsg(value, type, msgContext, callback) stores the value under the key
     * noted beside each one, and text uses text_content.
     */
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IMAGE = "image"; // 图片地址拼接的key：image_url
    public static final String TYPE_LINK = "link"; // 链接地址拼接的key：link_url
    public static final String TYPE_VIDEO = "video"; // 视频地址拼接的key：video_url
    public static final String TYPE_VOICE = "voice"; // 语音地址拼接的key：voice_url
    public static final String TYPE_CUSTOM = "service_custom";

    public static final String TYPE_ONLINE = "service_online"; // 用户上、下线
    public static final String TYPE_JOIN = "Join"; // 用户上、下线
    public static final String TYPE_LEAVE = "Leave"; // 用户上、下线

    /**
     * Used as the default channel and token on every send and query; an IVHMessage may override
     * them with non-empty values of its own.
     */
    private String mChannelId;
    private String mAccessToken;
    private PelvadorConnectService.OnConnectStateChangedListener mOnConnectChangedListener;
    /**
     * Bound to the main looper, so replies from OkHttp worker threads reach callers on the main
     * thread.
     */
    private Handler mHandler;
    /**
     * While this is null, pushed chat messages and Join events are dropped.
     */
    private OnMessageListener mMessageListener;

    /**
     * 传入频道Id和accesstoken来初始化
     */
    public VHIM(String channelId, String accessToken) {
        mChannelId = channelId;
        mAccessToken = accessToken;
        mHandler = new Handler(Looper.getMainLooper());
        // The report is sent even if putting channelId fails, in which case params is empty.
        trackInitEvent();
    }

    private void trackInitEvent() {
        JSONObject params = new JSONObject();
        try {
            params.put("channelId", mChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().onCollection("2006", params);
    }

    @Override
    public String getAccessToken() {
        return mAccessToken;
    }

    @Override
    public String getChannelId() {
        return mChannelId;
    }

    /**
     *
     * @param type 类型
     * @param currPage 页码
     * @param pageSize 页容量
     * @param status 过滤状态
     * @param startTime 开始时间
     * @param endTime  结束时间
     * @param msgType 消息类型
     * @param auditStatus 审核状态
     * @param callback 回调
     */
    public void getHistoryList(String type, int currPage, int pageSize, String status, String startTime, String endTime,
                               String msgType, String auditStatus, final ResultCallback callback){
        // GetCallback parses the reply and hands only the "data" part to the callback on success.
        VHIMApi.getHistoryList(mChannelId, type, currPage, pageSize, status, startTime, endTime,
                msgType, auditStatus, mAccessToken, new GetCallback(callback));
    }


    public void getUserList(int currPage, int pageSize, final ResultCallback callback) {
        VHIMApi.getUserIdList(mChannelId, mAccessToken, currPage, pageSize, new GetCallback(callback));
    }


    /**
     * 加入频道
     */
    public boolean join(){
        // Registration is delegated to the SDK singleton, and its result is returned unchanged.
        return PelvadorSDK.getInstance().join(this);
    }


    public boolean leave(){
        // Listeners are cleared before leaving, so no message or state event reaches the old
        // listeners after this call.
        mMessageListener = null;
        mOnConnectChangedListener = null;
        return PelvadorSDK.getInstance().leave(this);
    }

    @Override
    public void onConnectStateChanged(ConnectServer.State state, int code){
        // State changes that arrive while no listener is set are dropped, not queued.
        if(mOnConnectChangedListener != null) {
            mOnConnectChangedListener.onStateChanged(state, code);
        }

    }

    @Override
    public void onMessage(String msg) {
        // Null or empty pushes are ignored.
        if(TextUtils.isEmpty(msg)){
            return;
        }
        try {
            JSONObject json = new JSONObject(msg);
            // When the outer JSON has a non-empty "text" field, its URL-decoded value becomes the
            // real payload; otherwise the whole push is used. For example, text
            // "%7B%22event%22%3A%22Join%22%7D" decodes to {"event":"Join"}.
            String textStr = json.optString("text");
            if (!TextUtils.isEmpty(textStr)) {
                msg = URLDecoder.decode(textStr);
            }
            L.e(TAG,"onMessage: " + msg);
            // If the payload is not a JSON object, the JSONException is caught and the message is
            // dropped without reaching a listener.
            JSONObject obj = new JSONObject(msg);
            if(mMessageListener != null) {
                // Join events go only to onChannelStatus and never to onMessage.
                if (obj.has("event") && obj.optString("event").equals("Join")) {
                    mMessageListener.onChannelStatus(msg);
                    return;
                }
                // Messages whose service_type is "service_document" are dropped; all others reach
                // onMessage, including those with no service_type.
                if(!"service_document".equals(obj.optString("service_type"))){
                    mMessageListener.onMessage(msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入以后设置消息的监听器
     * @param listener 消息监听器
     */
    public void setOnMessageListener(OnMessageListener listener){
        mMessageListener = listener;
    }

    public void setOnConnectChangedListener(PelvadorConnectService.OnConnectStateChangedListener listener){
        mOnConnectChangedListener = listener;
    }

    public void setChannelMsg(String status, String targetId, Callback callback){
        // VHIMApi adds targetId only when status is disable or permit.
        VHIMApi.setChannel(mChannelId,status,targetId,mAccessToken,new SendCallback(callback));
    }

    /**
     * 发送消息
     * @param message IVHMessage 消息的数据结构
     */
    public void sendMsg(IVHMessage message,final Callback callback){
        // With a null body only an error is logged, and the callback is never invoked.
        if(message.getBody() != null) {
            String token = message.getAccessToken();
            String channelId = message.getChannelId();
            // The message's own token and channel id are used only when they are non-empty;
            // otherwise the instance values are used.
            VHAPI.sendMsg(message.getBody().getBodyStr(),
                    TextUtils.isEmpty(token)?mAccessToken:token,
                    message.getMessageType(),
                    TextUtils.isEmpty(channelId)?mChannelId:channelId,
                    message.getRoomId(),
                    message.getNoAudit(),
                    message.getContext(),
                    new SendCallback(callback));
        }else{
            L.e(TAG,"body is null,please check your message ");
        }
    }

    /**
     * 发送消息，直接发送文本消息
     * @param messageContent 聊天内容
     */
    public void sendMsg(String messageContent, final Callback callback){
        JSONObject params = new JSONObject();
        try {
            params.put("type", TYPE_TEXT);
            params.put("text_content", messageContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as a service_im message with an empty room id, using the short overload with no
        // context.
        VHAPI.sendMsg(params.toString(), mAccessToken, TYPE_CHAT, mChannelId, "",
                new SendCallback(callback));
    }

    /**
     * 发送消息 图文
     * @param content 标题或摘要
     * @param imageUrls 图片列表
     */
    public void sendImageText(String content, List<String> imageUrls, final Callback callback){
        JSONObject params = new JSONObject();
        JSONArray array = null;
        try {
            array = new JSONArray(imageUrls);
            params.put("type", TYPE_IMAGE);
            params.put("text_content", content);
            params.put("image_urls", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VHAPI.sendMsg(params.toString(), mAccessToken, TYPE_CHAT, mChannelId, "",
                new SendCallback(callback));
    }

    /**
     * 发送指定类型的消息
     * @param value 消息内容
     * @param type 消息类型，如 TYPE_TEXT
     */
    public void sendMsg(String value, String type, Callback callback) {
        // The empty context makes the four-argument version use the short VHAPI.sendMsg overload.
        sendMsg(value, type, "", callback);
    }

    /**
     * 发送消息
     * @param value 消息内容，按类型放入对应的key，如 text_content、image_url
     * @param type 消息类型，为空时按文本消息发送
     * @param msgContext 消息上下文
     */
    public void sendMsg(String value, String type, String msgContext, Callback callback) {
        JSONObject params = new JSONObject();
        try {
            if (TextUtils.isEmpty(type)){
                params.put("type", TYPE_TEXT);
            }else{
                params.put("type", type);
            }
            // t maps the type string to a slot for its content key. Unknown types leave t at -1,
            // so only "type" is sent. For example, type "disable" with value "u1" gives
            // {"type":"disable","target_id":"u1"}.
            int t = -1;
            switch (TextUtils.isEmpty(type) ? TYPE_TEXT : type){
                case TYPE_TEXT:t = 0;
                    break;
                case TYPE_IMAGE:t = 1;
                    break;
                case TYPE_LINK:t = 2;
                    break;
                case TYPE_VIDEO:t = 3;
                    break;
                case TYPE_VOICE:t = 4;
                    break;
                case TYPE_DISABLE:t = 5;
                    break;
                case TYPE_DISABLE_ALL:t = 6;
                    break;
                case TYPE_PERMIT:t = 7;
                    break;
                case TYPE_PERMIT_ALL:t = 8;
                    break;
                default:
            }
            // For disable_all (6), permit_all (8) and unknown types no content key is added, so
            // value is ignored.
            switch (t){
                case 0:
                    params.put("text_content", value);
                    break;
                case 1:
                    params.put("image_url", value);
                    break;
                case 2:
                    params.put("link_url", value);
                    break;
                case 3:
                    params.put("video_url", value);
                    break;
                case 4:
                    params.put("voice_url", value);
                    break;
                case 5:
                    params.put("target_id", value);
                    break;
                case 7:
                    params.put("target_id", value);
                    break;
                case 6:
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A non-empty context selects the longer overload, which passes "0" in the no-audit
        // position together with the context.
        if (TextUtils.isEmpty(msgContext)){
            VHAPI.sendMsg(params.toString(), mAccessToken, TYPE_CHAT, mChannelId, "",
                    new SendCallback(callback));
        }else{
            VHAPI.sendMsg(params.toString(), mAccessToken, TYPE_CHAT, mChannelId, "","0",msgContext,
                    new SendCallback(callback));
        }
    }


    /**
     * 发送带上下文的消息
     * @param messageContent 消息内容
     * @param msgContext 消息上下文
     */
    public void sendMsgWithContext(String messageContent, String msgContext, Callback callback){
        sendMsg(messageContent, TYPE_TEXT, msgContext, callback);
    }

    /**
     * 发送自定义消息
     * @param messageContent 消息内容
     */
    public void sendCustomMsg(String messageContent, Callback callback){
        // The content is sent as the body exactly as given, without the JSON wrapping that the
        // other send methods add.
        VHAPI.sendMsg(messageContent, mAccessToken, TYPE_CUSTOM, mChannelId, "", new SendCallback(callback));
    }

    /**
     * Adapts an OkHttp reply to Callback. OkHttp calls it on a worker thread, and it posts the
     * outcome to the main thread.
     */
    private class SendCallback implements okhttp3.Callback {

        private Callback callback;

        public SendCallback(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call httpCall, IOException e) {
            // With no callback, network failures are ignored.
            if(callback != null){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Every network failure reports code -1 with a fixed message, and the
                        // IOException itself is not passed on.
                        callback.onFailure(-1,"error network,please try later！");
                    }
                });
            }

        }

        @Override
        public void onResponse(Call httpCall, Response httpResponse) throws IOException {
            if(callback != null){
                // The body is read on the network thread before posting, so the Runnable only
                // works on the captured string.
                final String result = httpResponse.body().string();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body, or one that is not valid JSON, is reported to onFailure
                        // with code -1.
                        if(!TextUtils.isEmpty(result)){
                            try {
                                JSONObject json = new JSONObject(result);
                                // optInt returns 0 when "code" is missing, so such a reply reaches
                                // onFailure with code 0.
                                int code = json.optInt("code");
                                if (code == 200) {
                                    callback.onSuccess();
                                }else{
                                    String msg = json.optString("msg");
                                    callback.onFailure(code,msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailure(-1,"error response,please try later！");
                            }
                        }else{
                            callback.onFailure(-1,"error response,please try later！");
                        }
                    }
                });
            }else{
                // With no callback, the response is closed without being read so that its
                // connection is released.
                httpResponse.close();
            }

        }
    }

    /**
     * Works like SendCallback, except that on success it passes the reply's "data" on as a string.
     */
    private class GetCallback implements okhttp3.Callback {

        private ResultCallback callback;

        public GetCallback(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call httpCall, IOException e) {
            if(callback != null){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(-1,"error network,please try later！");
                    }
                });
            }

        }

        @Override
        public void onResponse(Call httpCall, Response httpResponse) throws IOException {
            if(callback != null){
                final String result = httpResponse.body().string();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!TextUtils.isEmpty(result)){
                            try {
                                JSONObject json = new JSONObject(result);
                                int code = json.optInt("code");
                                JSONObject data = json.optJSONObject("data");
                                if (code == 200) {
                                    // If the reply has code 200 but no "data" object, the raw
                                    // "data" value is passed as a string instead.
                                    callback.onSuccess(data != null ? data.toString() : json.optString("data"));
                                }else{
                                    String msg = json.optString("msg");
                                    callback.onFailure(code,msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailure(-1,"error response,please try later！");
                            }
                        }else{
                            callback.onFailure(-1,"error response,please try later！");
                        }
                    }
                });
            }else{
                // Closes the response unread when no callback was given, as in SendCallback.
                httpResponse.close();
            }

        }
    }


    /**
     * Used by the query methods; onSuccess receives the reply's data as a JSON string.
     */
    public interface ResultCallback {
        void onSuccess(String json);
        void onFailure(int code, String msg);
    }

    public interface Callback {
        void onSuccess();
        void onFailure(int code, String msg);
    }

    /**
     * Both methods run on whichever thread delivered the push to onMessage.
     */
    public interface OnMessageListener {
        void onMessage(String msg);
        void onChannelStatus(String msg);
    }
}
