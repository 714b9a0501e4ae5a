/*
 * Runs a one-to-one audio/video call on top of PelvadorRTC, keeping the RTC room, the signalling
 * connection and the HTTP API in step. Calls must follow an order: init first, because it stores
 * the room token, ids and permissions that enterRoom and every request need. Then come
 * createLocalStream and enterRoom, then OTOCall on the caller's side or an answer on the callee's
 * side, and finally leaveRoom. onMessage turns signalling messages into invitations and answers,
 * setting targetId. roomDelegate subscribes to the target's stream and publishes or unpublishes
 * the local stream to follow it. Each local publish change is reported to the server through
 * VHInteractiveApi.onStateChanged.
 */
package com.pelvador.ilss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.pelvador.business.PelvadorSDK;
import com.pelvador.framework.connect.IVHService;
import com.pelvador.logmanager.L;
import com.pelvador.logmanager.LogInfo;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.message.ConnectServer;
import com.pelvador.rtc.PelvadorRTC;
import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一对一互动实现类
 */
public class VHOTOInteractive extends PelvadorRTC implements IVHService {

    private static final String TAG = "VHOTOInteractive";

    /**
     * Every use checks for null first, so events are dropped until setOTOListener is called.
     */
    private OTOInteractiveListener listener;

    /**
     * These codes are used both as the type of outgoing onStateChanged reports and to decode the
     * status field of incoming user_publish_callback messages.
     */
    public static final int STATUS_AGREE  = 1;
    public static final int STATUS_LEAVE  = 2;
    public static final int STATUS_REJECT  = 3;

    /**
     * Main-looper handler; init uses it to store room state and call back on the UI thread.
     */
    private Handler mHandler;
    /**
     * User id of the other party, set by OTOCall or by an incoming invitation. roomDelegate only
     * subscribes to this user's streams, and onMessage only accepts status reports from this user.
     */
    private String targetId = "";
    /**
     * mRoomId and mAccessToken are filled only by init and feed every API request; before that
     * they are empty strings.
     */
    private String mRoomId = "";
    private String mAccessToken = "";
    /**
     * Room token from the inav_token field of init's response; enterRoom enters the RTC room only
     * when it is non-empty.
     */
    private String TOKEN = "";

    /**
     * Permission names from init's response. This class only adds to the set, so names from an
     * earlier init stay.
     */
    private CopyOnWriteArraySet<String> mPermissions = new CopyOnWriteArraySet<>();

    /**
     * askfor_inav_publish and publish_inav_stream are looked up in the permission set;
     * askfor_inav_publish and user_publish_callback are also matched against the inav_event field
     * of messages.
     */
    public static final String askfor_inav_publish  = "askfor_inav_publish";
    public static final String publish_inav_stream  = "publish_inav_stream";
    public static final String inav_close  = "inav_close";
    public static final String user_publish_callback  = "user_publish_callback";

    public VHOTOInteractive(Context context) {
        super(context, true);
        // roomDelegate has a field initializer, which Java runs right after super() returns and
        // before this line, so the delegate already exists when it is registered.
        setListener(roomDelegate);
        mHandler = new Handler(Looper.getMainLooper());
    }

    private Room.RoomDelegate roomDelegate = new Room.RoomDelegate() {

        @Override
        public void onDidAddStream(Room room, Stream stream) {
            // Streams from anyone but targetId are ignored, so other members' streams are never
            // subscribed.
            if (!targetId.equals(stream.userId))
                return;
            try {
                // Sets dual to 1 in the stream options before subscribing; a failed put is only
                // printed and the subscription still goes ahead.
                stream.streamOption.put("dual",1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            room.subscribe(stream);
            // Once the peer's stream is subscribed, a created but unpublished local stream is
            // published through the overridden publish(). That override checks permission and
            // reports STATUS_AGREE.
            if (mLocalStream != null && !mLocalStream.isPublish) {
                publish();
            }
        }

        @Override
        public void onDidConnect(Room room, JSONObject roomInfo) {
            Log.i(TAG, "onDidConnect");
            if (listener != null)
                listener.onRoomDidConnect();
        }

        @Override
        public void onDidError(Room room, Room.VHRoomErrorStatus status, String message) {
            Log.i(TAG, "onDidError");
            if (listener != null)
                listener.onRoomConnectError();
        }

        @Override
        public void onDidRemoveStream(Room room, final Stream stream) {
            Log.e(TAG,"onDidRemoveStream: ");
            // When the target's stream goes away, the local stream comes down too, which also
            // reports STATUS_LEAVE.
            if (targetId.equals(stream.userId)) {
                unpublish();
            }
        }

        @Override
        public void onDidSubscribeStream(final Room room, final Stream stream) {
            if (listener != null) {
                // The listener call is posted to the main looper, so it runs on the UI thread
                // whichever thread delivered the event.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDidAddStream(stream);
                    }
                });
            }
        }

        @Override
        public void onDidUnSubscribeStream(final Room room, final Stream stream) {
            Log.e(TAG,"onDidUnSubscribeStream: ");
            // Any unsubscription, whoever owns the stream, unpublishes the local stream and
            // reports STATUS_LEAVE.
            unpublish();
        }

        @Override
        public void onReconnect(int allCount, int userInfoCount) {
            if (listener != null)
                listener.onRoomReconnect();
        }

        @Override
        public void onDidChangeStatus(Room room, Room.VHRoomStatus status) {

        }

        @Override
        public void onDidPublishStream(Room room, Stream stream) {

        }

        @Override
        public void onDidUnPublishStream(Room room, Stream stream) {

        }
        @Override
        public void onDidUpdateOfStream(Stream stream, JSONObject dict) {

        }
        @Override
        public void onStreamMixed(JSONObject info) {

        }
        @Override
        public void onDidInternalStreamAdded(Room room, final Stream stream) {

        }
        @Override
        public void onDidInternalStreamRemoved(Room room, final Stream stream) {

        }
        @Override
        public void onDidInternalStreamFailed(Room room, final Stream stream, JSONObject error) {

        }
    };

    public void setOTOListener(OTOInteractiveListener listener) {
        this.listener = listener;
    }

    /**
     *
     * @param answer 1 agree，3 reject，2 leave
     * @return 1: success -1:failed
     */
    private int OTOAnswer(int answer) {
        // The callback writes into this one-element array because an anonymous class may only
        // capture effectively final locals. It stays -1 unless the server answers HTTP 200 with a
        // JSON code of 200.
        final int[] result = {-1};
        // The calling thread waits on this latch for a full round trip; onResponse and onFailure
        // both release it.
        final CountDownLatch latch = new CountDownLatch(1);
        // The superclass methods are called instead of this class's overrides. That skips the
        // permission check, and the only state report sent is the one below with the chosen
        // answer.
        if (answer == STATUS_AGREE) {
            super.publish();
        }else{
            super.unpublish();
        }

        // Every answer, including agree, is reported to the server with the local stream id, or an
        // empty one when no local stream was created (a reject). Answers 2 and 3 both unpublish
        // locally first.
        VHInteractiveApi.onStateChanged(mRoomId, mAccessToken, mLocalStream == null ? "" : String.valueOf(mLocalStream.streamId), answer, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Returning here still runs the finally block, so the waiting thread wakes
                    // with -1; an IOException while reading the body also passes through finally.
                    if (response.code() != HttpURLConnection.HTTP_OK) {
                        response.close();
                        return;
                    }
                    JSONObject resultObj = new JSONObject(response.body().string());
                    int code = resultObj.optInt("code");
                    if (code == HttpURLConnection.HTTP_OK)
                        result[0] = 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    latch.countDown();
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                latch.countDown();
            }
        });
        try {
            // If interrupted while waiting, the interrupt flag is restored and the current result,
            // normally -1, is returned even though the request may finish later.
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result[0];
    }

    /**
     * 发起OTO通话
     * @param target  target
     * @return 1: success -1:failed
     */
    public int OTOCall(String target) {
        final int[] result = {-1};
        // targetId is set even when no invitation is sent, so the target's streams and status
        // reports are accepted from now on.
        this.targetId = target;
        // Without the askfor_inav_publish permission no request is made and -1 is returned at
        // once.
        if (isInviteAvailable()) {
            final CountDownLatch latch = new CountDownLatch(1);
            // Blocks like OTOAnswer: only HTTP 200 with a JSON code of 200 gives 1.
            VHInteractiveApi.invitePush(mRoomId, mAccessToken, target, new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        if (response.code() != HttpURLConnection.HTTP_OK) {
                            response.close();
                            return;
                        }
                        String content = response.body().string();
                        JSONObject resultObj = new JSONObject(content);
                        int code = resultObj.optInt("code");
                        if (code == HttpURLConnection.HTTP_OK)
                            result[0] = 1;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        latch.countDown();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    latch.countDown();
                }
            });
            try {
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return result[0];
    }

    /**
     * 是否可以邀请连麦
     * @return
     */
    public boolean isInviteAvailable() {
        // Both permission checks return false until init has filled mPermissions.
        return mPermissions != null && mPermissions.contains(askfor_inav_publish);
    }

    /**
     * 是否可以推流
     * @return
     */
    public boolean isPushAvailable() {
        return mPermissions != null && mPermissions.contains(publish_inav_stream);
    }

    /**
     * OTO初始化，获取房间信息与权限
     * @param roomid  房间号
     * @param token  用户token
     * @param callback 回调
     */
    public void init(final String roomid, final String token, final VHInteractive.InitCallback callback) {
        // Requests room info with mode rtc, role administrator and no room_id; the reply carries
        // the token and permissions this object needs.
        VHInteractiveApi.getRoomInfo(roomid, token, null, "rtc", "administrator", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the event is tracked as -1 on the callback's thread, and
                // the callback is told on the main thread.
                L.e(TAG, e.getMessage());
                trackInitEvent("-1");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(callback!=null)
                            callback.onFailure(-1, "error network,please try later！");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback's thread without checking the HTTP status;
                // parsing and all state changes then happen on the main thread.
                final String content = response.body().string();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = new JSONObject(content);
                            final String tip = obj.optString("msg");
                            final int code = obj.optInt("code");
                            // Success is judged by the JSON code field. The room id and token are
                            // stored only on this branch, so a failed reply leaves earlier values
                            // in place.
                            if (code == HttpURLConnection.HTTP_OK) {
                                mRoomId = roomid;
                                mAccessToken = token;
                                JSONObject resultObj = obj.optJSONObject("data");
                                // getString throws if inav_token is missing. The catch below then
                                // reports -1 "Request data exception" and tracks -2, after mRoomId
                                // and mAccessToken were already stored.
                                TOKEN = resultObj.getString("inav_token");
                                JSONArray permissions =  resultObj.optJSONArray("permission");
                                if(permissions!=null && permissions.length()>0){
                                    for ( int i=0;i<permissions.length();i++){
                                        // Each entry is cast to String and added; a missing or
                                        // empty array leaves the set unchanged.
                                        mPermissions.add((String) permissions.get(i));
                                    }
                                }
                                // The room id is copied into the shared LogInfo, whose string form
                                // is parsed back into JSON for setDataReport.
                                LogInfo.getInstance().roomId = mRoomId;
                                setDataReport(new JSONObject(LogInfo.getInstance().toString()));
                                if(callback!=null)
                                    callback.onSuccess();
                                trackInitEvent();
                            }else {
                                if(callback!=null)
                                    callback.onFailure(code, tip);
                                // A failure is tracked as the code and message joined by a colon,
                                // e.g. code 401 with msg "denied" is recorded as "401:denied".
                                trackInitEvent(code+":"+tip);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            if(callback!=null)
                                callback.onFailure(-1, "Request data exception");
                            trackInitEvent("-2");
                        }
                    }
                });
            }
        });
    }

    /**
     * 进入房间
     * @param stream_id  流id
     */
    public void enterRoom(String stream_id) {
        // Without a token from a successful init the RTC room is not entered, yet the instance is
        // still joined to PelvadorSDK below.
        if (!TextUtils.isEmpty(TOKEN)) {
            super.enterRoom(TOKEN,stream_id);
        }
        PelvadorSDK.getInstance().join(this);
    }

    /**
     * 获取成员列表
     * @param callback
     */
    public void getMembers(Callback callback) {
        // Before a successful init there is no room id, so no request is made and the callback is
        // never called.
        if (TextUtils.isEmpty(mRoomId))
            return;
        VHInteractiveApi.getRoomMember(mRoomId, mAccessToken, callback);
    }

    /**
     * 拒绝OTO通话
     * @return
     */
    public int OTONegativeAnswer() {
        // A published local stream means the call is in progress, so the answer is STATUS_LEAVE;
        // otherwise it is STATUS_REJECT.
        if(mLocalStream!=null && mLocalStream.isPublish)
            return OTOAnswer(STATUS_LEAVE);
        else
            return OTOAnswer(STATUS_REJECT);
    }

    /**
     * 接听OTO通话
     *  @return
     */
    public int OTOPositiveAnswer() {
        return OTOAnswer(STATUS_AGREE);
    }

    @Override
    public void leaveRoom() {
        // Leaves the RTC room, then leaves PelvadorSDK, then tells the server without waiting for
        // a reply.
        super.leaveRoom();
        PelvadorSDK.getInstance().leave(this);
        VHInteractiveApi.onLeave(mRoomId, mAccessToken);
    }

    @Override
    public String getAccessToken() {
        // Both getters return what a successful init stored, or empty strings before one.
        return mAccessToken;
    }

    @Override
    public String getChannelId() {
        return mRoomId;
    }

    @Override
    public void onConnectStateChanged(ConnectServer.State state, int code) {
        // States are passed on only when code is 1; any other code, and any state besides these
        // three, is ignored.
        if (listener != null && code == 1) {
            switch (state) {
                case STATE_CONNECTIONG:
                    listener.onServerConnecting();
                    break;
                case STATE_CONNECTED:
                    listener.onServerConnected();
                    break;
                case STATE_DISCONNECT:
                    listener.onServerDisConnected();
                    break;
            }
        }
    }

    @Override
    public void onMessage(String message) {
        if (TextUtils.isEmpty(message))
            return;
        if (listener != null) {
            try {
                JSONObject resultObj = new JSONObject(message);
                String event = resultObj.optString("event");
                // Only Inav events are handled. A message whose top-level third_party_user_id is
                // this user's own id is dropped, so the user's own signals are not acted on.
                if (event.equals(VHInteractiveApi.TYPE_INAV)) {
                    JSONObject data = resultObj.optJSONObject("data");
                    String third_party_user_id = resultObj.optString("third_party_user_id");
                    String type = data.getString("inav_event");
                    String onwer_id = data.optString("third_party_user_id"); // 发起端id
                    if(PelvadorSDK.getInstance().getmUserId().equals(third_party_user_id))
                        return;
                    switch (type) {
                        case askfor_inav_publish:
                            // An invitation counts only when the data's third_party_user_id is
                            // this user's id; the top-level sender then becomes targetId, after
                            // the listener has run.
                            if (PelvadorSDK.getInstance().getmUserId().equals(onwer_id)){
                                listener.onOTOCall(third_party_user_id);
                                targetId=third_party_user_id;
                            }
                            break;
                        case user_publish_callback:
                            // Status reports count only from the current target. 1, 3 and 2 map to
                            // positive answer, negative answer and call end, and any other value
                            // is ignored.
                            if (third_party_user_id.equals(targetId)) {
                                int status = data.optInt("status");
                                if (status == STATUS_AGREE)
                                    listener.onOTOPositiveAnswer();
                                else if (status == STATUS_REJECT)
                                    listener.onOTONegativeAnswer();
                                else if (status == STATUS_LEAVE)
                                    listener.onOTOCallEnd();
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始推流
     */
    @Override
    public void publish() {
        // Needs the publish_inav_stream permission and an already created local stream, because
        // mLocalStream.streamId is read right after super.publish() to report STATUS_AGREE.
        if (isPushAvailable()) {
            super.publish();
            VHInteractiveApi.onStateChanged(mRoomId, mAccessToken, String.valueOf(mLocalStream.streamId), STATUS_AGREE, null);
        } else {
            Log.e(TAG, "Do not have publish permission.");
        }
    }

    @Override
    public void unpublish() {
        // Unlike publish(), this has no permission check. It always reports STATUS_LEAVE for the
        // local stream, with an empty stream id when none was created.
        super.unpublish();
        VHInteractiveApi.onStateChanged(mRoomId, mAccessToken, mLocalStream == null ? "" : String.valueOf(mLocalStream.streamId), STATUS_LEAVE, null);
    }

    public Stream createLocalStream(String userId){
        // Builds fixed options: audio and video, a bitrate range of 1200 to 1900 kbps starting at
        // 1500, and two spatial layers. If a put throws, the options built so far are still used.
        JSONObject options = new JSONObject();
        try {
            options.put("frameResolutionType",3);
            options.put("minBitrateKbps",1200);
            options.put("currentBitrateKbps",1500);
            options.put("maxBitrateKbps",1900);
            options.put("streamType", Stream.PelvadorStreamType.PelvadorStreamTypeAudioAndVideo.getValue());
            options.put("numSpatialLayers",2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.createLocalStream(options,userId);
    }

    /**
     * 埋点
     * @param code 错误码
     */
    private void trackInitEvent(String code){
        // Records event 2007 with the current mRoomId, marked false and carrying the given error
        // code. The overload below records the same event through the two-argument onCollection
        // and sets no error code.
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("inavId", mRoomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().setErr(code);
        LogReporter.getInstance().onCollection("2007",false, paramsJson);
    }

    /**
     * 埋点
     */
    private void trackInitEvent(){
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("inavId", mRoomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().onCollection("2007", paramsJson);
    }

    /**
     * onDidAddStream is posted to the main thread. init results are not delivered here; they go to
     * the InitCallback passed to init.
     */
    public interface OTOInteractiveListener {
        void onDidAddStream(Stream stream);

        void onOTOCall(String userId);

        void onOTOCallEnd();

        void onOTONegativeAnswer();

        void onOTOPositiveAnswer();

        void onRoomConnectError();

        void onRoomDidConnect();

        void onRoomReconnect();

        void onServerConnected();

        void onServerConnecting();

        void onServerDisConnected();
    }
}
