/*
 * Keeps one process-wide IM connection for a room and turns its raw messages into typed events.
 * enterRoom opens a VHIM channel from the room's interact data, and each incoming string goes
 * through MsgListener, which parses it, sorts it by service_type and then by the data's "type",
 * builds a payload and hands a MessageData to every registered IVssMessageListener. sendMsg is the
 * outgoing path and reports back through a CallBack. Lottery result notices are held back: winner
 * counts per lottery id are kept in the shared lottery list, and a notice is published at once
 * only when the count matches the expected number; otherwise a countdown timer asks the server
 * later. leaveRoom closes the channel and clears all of this shared state, and
 * setVssCallBackListener only takes effect after enterRoom.
 */
package com.pelvador.business;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.data.MessageLotteryData;
import com.pelvador.business.module.message.IMessageCallBack;
import com.pelvador.framework.connect.PelvadorConnectService;
import com.pelvador.ims.VHIM;
import com.pelvador.logmanager.VLog;
import com.pelvador.message.ConnectServer;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.LotteryCheckData;
import com.pelvador.vhss.data.WebinarInfoData;
import pelvador.com.vss2.utils.VHJSON;
import com.pelvador.vhss.network.InteractToolsNetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pelvador.com.vss2.data.MessageData;
import pelvador.com.vss2.data.ResponseChatInfo;
import pelvador.com.vss2.data.ResponseImMessageInfo;
import pelvador.com.vss2.data.VssMessageAnnouncementData;
import pelvador.com.vss2.data.VssMessageChatData;
import pelvador.com.vss2.data.VssMessageQuestionData;
import pelvador.com.vss2.data.VssMessageSignData;
import pelvador.com.vss2.module.room.callback.IVssCallBackListener;
import pelvador.com.vss2.module.room.callback.IVssMessageListener;

public class NewH5ImManager {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile NewH5ImManager instance;
    private final String TAG = "RoomPresenter";
    private WebinarInfoData roomInfo;
    private VHIM im;
    private IVssCallBackListener vssCallBackListener;
    private List<IVssMessageListener> messageListenerList = new ArrayList<>();
    /**
     * Public static flag: enterRoom sets it to true and leaveRoom sets it to false.
     */
    public static boolean enter;
    /**
     * One record per lottery id; because LotteryRecord equality looks only at lottery_id, the
     * remove-then-add pairs below replace a lottery's record in place.
     */
    private List<LotteryRecord> lottery = new ArrayList<>();
    /**
     * At most one pending lottery timer; startCount cancels the previous one and leaveRoom cancels
     * and drops it.
     */
    private MsgListener.LotteryCount lotteryCount;
    /**
     * Delay in seconds before a pending lottery is checked with the server; startCount turns 5
     * into 5000 ms.
     */
    private int countTime = 5;
    /**
     * Maps a key to every callback registered under it; setMessageCallBackMap appends and never
     * replaces.
     */
    private Map<String, List<IMessageCallBack>> messageCallBackMap = new HashMap<>();

    private NewH5ImManager() {
        LogReportManager.doReport("115029");
    }

    /**
     * Double-checked locking: the lock is only taken while no instance exists yet.
     */
    public static NewH5ImManager getInstance() {
        if (instance == null) {
            synchronized (NewH5ImManager.class) {
                if (instance == null) {
                    instance = new NewH5ImManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns silently when roomInfo or its interact data is missing. A second call while a
     * connection exists only swaps roomInfo; the open channel keeps the channel id and token it
     * was created with.
     */
    public void enterRoom(WebinarInfoData roomInfo) {
        if (roomInfo == null) {
            return;
        }
        if (roomInfo.interact == null) {
            return;
        }
        this.roomInfo = roomInfo;
        enter = true;
        if (im == null) {
            // A new VHIM is built only once per enter/leave cycle, because leaveRoom sets im back
            // to null.
            im = new VHIM(roomInfo.getInteract().getChannel_id(), roomInfo.getInteract().getPaas_access_token());
            im.setOnMessageListener(new MsgListener());
            // vssCallBackListener is read when a state change arrives, so a listener set after
            // joining still gets later changes.
            im.setOnConnectChangedListener(new PelvadorConnectService.OnConnectStateChangedListener() {
                @Override
                public void onStateChanged(ConnectServer.State state, int i) {
                    if (vssCallBackListener != null) {
                        vssCallBackListener.onStateChanged(state, i);
                    }
                }
            });
            // Joins only after the message and connection listeners are attached, so events that
            // come right after joining already have a handler.
            im.join();
        }
    }

    /**
     * Returns null for a key that was never registered.
     */
    public List<IMessageCallBack> getMessageCallBackByKey(String key) {
        return messageCallBackMap.get(key);
    }

    /**
     * Returns 0 for an empty or null list, otherwise its size.
     */
    public int getMessageListenerListSize() {
        return messageListenerList != null && messageListenerList.size() >= 1 ? messageListenerList.size() : 0;
    }

    /**
     * Only valid between enterRoom and leaveRoom; at any other time roomInfo is null and this
     * throws.
     */
    public String getRoomId() {
        return roomInfo.interact.room_id;
    }

    /**
     * Resets everything enterRoom and the listeners built up, so the next enterRoom opens a new
     * channel; vssCallBackListener is not cleared here.
     */
    public void leaveRoom() {
        if (im != null) {
            im.leave();
        }
        im = null;
        lottery.clear();
        enter = false;
        messageListenerList.clear();
        roomInfo = null;
        // Cancelling the timer keeps a pending lottery check from running after the room is left.
        if (lotteryCount != null) {
            lotteryCount.cancel();
            lotteryCount = null;
        }
        messageCallBackMap.clear();
    }

    public void removeMessageListener(IVssMessageListener messageCallBack) {
        messageListenerList.remove(messageCallBack);
    }

    /**
     * An empty or null type becomes "text". The type "service_custom" goes to sendCustomMsg, which
     * takes no type, and anything else goes to sendMsg with its type. Success is reported as
     * onSuccess(null). Before enterRoom, the callback gets code -1 with an initialization-failure
     * message.
     */
    public void sendMsg(String data, String type, CallBack callBack) {
        if (TextUtils.isEmpty(type)) {
            type = "text";
        }
        if (im != null) {
            if ("service_custom".equals(type)) {
                im.sendCustomMsg(data, new VHIM.Callback() {
                    @Override
                    public void onFailure(int i, String s) {
                        if (callBack != null) {
                            callBack.onError(i, s);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (callBack != null) {
                            callBack.onSuccess(null);
                        }
                    }
                });
            } else {
                im.sendMsg(data, type, new VHIM.Callback() {
                    @Override
                    public void onFailure(int i, String s) {
                        if (callBack != null) {
                            callBack.onError(i, s);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (callBack != null) {
                            callBack.onSuccess(null);
                        }
                    }
                });
            }
        } else {
            if (callBack != null) {
                callBack.onError(-1, "初始化失败");
            }
        }
    }

    /**
     *监听消息
     *
     */
    public void setMessageCallBackMap(String key,IMessageCallBack messageCallBack){
        // Goes through the singleton, which is this same instance; a new list is made only for an
        // unseen key, and the same callback added twice is stored twice.
        List<IMessageCallBack> messageCallBackList = NewH5ImManager.getInstance().getMessageCallBackByKey(key);
        if(messageCallBackList == null){
            messageCallBackList = new ArrayList<>();
        }
        messageCallBackList.add(messageCallBack);
        messageCallBackMap.put(key, messageCallBackList);
        VLog.e("NewH5ImManager",key);
    }

    public void setMessageListener(IVssMessageListener messageCallBack) {
        // New listeners go to the front, so sendMessage notifies the most recently added listener
        // first.
        messageListenerList.add(0, messageCallBack);
    }

    /**
     * Without an open channel the listener is dropped and only a log line is written, so call this
     * after enterRoom.
     */
    public void setVssCallBackListener(IVssCallBackListener vssCallBackListener) {
        if (im != null) {
            this.vssCallBackListener = vssCallBackListener;
        } else {
            VLog.e(TAG, "No enter room");
        }
    }

    /**
     * Inner class, so it reads and writes the manager's listener list, lottery list, timer and
     * roomInfo. Its two fields hold the one lottery notice waiting for a server check between
     * dealLottery and LotteryCount.onFinish.
     */
    class MsgListener implements VHIM.OnMessageListener {

        private ResponseImMessageInfo responseImMessageInfo;
        /**
         * Replaced by each lottery result notice and set to null once that notice has been
         * published after a server check.
         */
        private MessageLotteryData lotteryData = new MessageLotteryData();

        /**
         * Empty strings and messages without data or service_type are dropped. Any exception from
         * parsing or handling, including ones thrown inside dealMessage, is caught here and only
         * printed.
         */
        @Override
        public void onMessage(String s) {
            if (!TextUtils.isEmpty(s)) {
                try {
                    // This local shadows the field of the same name; only dealLottery stores a
                    // message in the field.
                    ResponseImMessageInfo responseImMessageInfo = VHJSON.parseObject(s, ResponseImMessageInfo.class);
                    if (TextUtils.isEmpty(responseImMessageInfo.getData()) || TextUtils.isEmpty(responseImMessageInfo.getService_type())) {
                        return;
                    }
                    dealMessage(responseImMessageInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * IM消息处理
         */
        private void dealMessage(ResponseImMessageInfo responseImMessageInfo) {
            // The context JSON is optional and stays null when absent, so every use of it below is
            // guarded.
            JSONObject contextJSONobject = null;
            try {
                if (!TextUtils.isEmpty(responseImMessageInfo.getContext())) {
                    contextJSONobject = new JSONObject(responseImMessageInfo.getContext());
                }
                JSONObject dataJSONObject = null;
                // If data is not a JSON object, type stays "-1" and dataJSONObject stays null. A
                // data object without a "type" key gives the empty string, because optString
                // returns "" for missing keys.
                String type = "-1";
                try {
                    dataJSONObject = new JSONObject(responseImMessageInfo.getData());
                    type = dataJSONObject.optString("type");
                } catch (Exception e) {
                }
                String service_type = responseImMessageInfo.getService_type();
                int serviceType;
                // Maps the four known service types to 0–3 and anything else to -1; onMessage has
                // already ruled out an empty service_type.
                switch (service_type) {
                    case "service_im":
                        serviceType = 0;
                        break;
                    case "service_custom":
                        serviceType = 1;
                        break;
                    case "service_online":
                        serviceType = 2;
                        break;
                    case "service_room":
                        serviceType = 3;
                        break;
                    default:
                        serviceType = -1;
                }
                switch (serviceType) {
                    case 0:
                        // service_im: mute and permit events carry no payload, image and text
                        // become chat data, and any other type passes the raw message on.
                        switch (type) {
                            case "disable":
                                sendMessage(type, null, responseImMessageInfo);
                                break;
                            case "permit":
                                sendMessage(type, null, responseImMessageInfo);
                                break;
                            case "disable_all":
                                sendMessage(type, null, responseImMessageInfo);
                                break;
                            case "permit_all":
                                sendMessage(type, null, responseImMessageInfo);
                                break;
                            case "image":
                            case "text":
                                // Builds a chat message from the sender's context plus the text,
                                // images and target from the data.
                                VssMessageChatData vssMessageChatInfo = new VssMessageChatData();
                                List<ResponseChatInfo.ContextBean.AtListBean> atlist = new ArrayList<>();
                                if (contextJSONobject != null) {
                                    vssMessageChatInfo.setAvatar(contextJSONobject.optString("avatar"));
                                    vssMessageChatInfo.setRoom_id(contextJSONobject.optString("room_id"));
                                    vssMessageChatInfo.setRoleName(contextJSONobject.optString("role_name"));
                                    // "nickname" is used first, and "nick_name" only when that
                                    // leaves the name empty.
                                    if (!TextUtils.isEmpty(contextJSONobject.optString("nickname"))) {
                                        vssMessageChatInfo.setNickname(contextJSONobject.optString("nickname"));
                                    }
                                    if (TextUtils.isEmpty(vssMessageChatInfo.getNickname())) {
                                        vssMessageChatInfo.setNickname(contextJSONobject.optString("nick_name"));
                                    }
                                    // optString returns "" for a missing key, so trim is always
                                    // safe; the reply is parsed only when the text is a JSON
                                    // object.
                                    String replyMsg = contextJSONobject.optString("replyMsg").trim();
                                    if (!TextUtils.isEmpty(replyMsg) && !replyMsg.startsWith("[") && replyMsg.startsWith("{")) {
                                        vssMessageChatInfo.setReplyMsg(VHJSON.parseObject(replyMsg, VssMessageChatData.ReplyMsgBean.class));
                                    }

                                    // Mentioned users are parsed only when the array has entries,
                                    // so atlist otherwise stays the empty list made above.
                                    JSONArray jsonArray = contextJSONobject.optJSONArray("atList");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        String atList = jsonArray.toString();
                                        atlist = VHJSON.parseObject(atList, new ArrayList<ResponseChatInfo.ContextBean.AtListBean>() {
                                        }.getClass());
                                        vssMessageChatInfo.setAtlist(atlist);
                                    }
                                }
                                // Each element of image_urls is stored as its string form, in
                                // order.
                                JSONArray jsonArray = dataJSONObject.optJSONArray("image_urls");
                                if (jsonArray != null) {
                                    List<String> imageUrl = new ArrayList<>();
                                    for (int k = 0; k < jsonArray.length(); k++) {
                                        imageUrl.add(jsonArray.get(k).toString());
                                    }
                                    vssMessageChatInfo.setImage_urls(imageUrl);
                                }
                                vssMessageChatInfo.setTime(responseImMessageInfo.getDate_time());
                                vssMessageChatInfo.setType(type);
                                vssMessageChatInfo.setTarget_id(dataJSONObject.optString("target_id"));
                                String text_content = dataJSONObject.optString("text_content");
                                // Turns mention placeholders into visible mentions, one replace
                                // per listed user: "hi ***Ann" with Ann in atList becomes "hi
                                // @Ann".
                                if (atlist != null && atlist.size() > 0) {
                                    for (ResponseChatInfo.ContextBean.AtListBean d : atlist
                                    ) {
                                        text_content = text_content.replace("***" + d.getNickName(), "@" + d.getNickName());
                                    }
                                }
                                vssMessageChatInfo.setText_content(text_content);
                                vssMessageChatInfo.setImage_url(dataJSONObject.optString("image_url"));
                                vssMessageChatInfo.setUserId(responseImMessageInfo.getSender_id());
                                // Marks the message as the current user's own when the sender id
                                // equals the joined user's third_party_user_id; this needs
                                // roomInfo to be set.
                                vssMessageChatInfo.setMy(responseImMessageInfo.getSender_id().equals(roomInfo.join_info.third_party_user_id));
                                sendMessage(type, vssMessageChatInfo, responseImMessageInfo);
                                break;
                            default:
                                sendMessage(type, responseImMessageInfo, responseImMessageInfo);
                                break;
                        }
                        break;
                    case 1:
                        // service_custom: a role-name change passes the raw message on. Anything
                        // else is wrapped as a text chat with event "custom_broadcast" and the raw
                        // data as its text, and is published under "service_custom" whatever the
                        // data type.
                        if (TextUtils.equals(type, "edit_webinar_role_name")) {
                            sendMessage("edit_webinar_role_name", responseImMessageInfo, responseImMessageInfo);
                        } else {
                            VssMessageChatData vssMessageChatInfo = new VssMessageChatData();
                            if (contextJSONobject != null) {
                                vssMessageChatInfo.setAvatar(contextJSONobject.optString("avatar"));
                                vssMessageChatInfo.setRoom_id(contextJSONobject.optString("room_id"));
                                vssMessageChatInfo.setRoleName(contextJSONobject.optString("role_name"));
                                if (!TextUtils.isEmpty(contextJSONobject.optString("nickname"))) {
                                    vssMessageChatInfo.setNickname(contextJSONobject.optString("nickname"));
                                } else {
                                    vssMessageChatInfo.setNickname(contextJSONobject.optString("nick_name"));
                                }
                                vssMessageChatInfo.setRoleName(contextJSONobject.optString("role_name"));
                            }
                            vssMessageChatInfo.setTime(responseImMessageInfo.getDate_time());
                            vssMessageChatInfo.setType("text");
                            vssMessageChatInfo.event = "custom_broadcast";
                            vssMessageChatInfo.setText_content(responseImMessageInfo.getData());
                            vssMessageChatInfo.setUserId(responseImMessageInfo.getSender_id());
                            vssMessageChatInfo.setMy(responseImMessageInfo.getSender_id().equals(roomInfo.join_info.third_party_user_id));
                            sendMessage("service_custom", vssMessageChatInfo, responseImMessageInfo);
                        }
                        break;
                    case 2:
                        // service_online: publishes a small JSON with time, sender id, hide flag
                        // and, when context exists, name and avatar, under the data's type.
                        String hide = dataJSONObject.optString("hide");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("time", responseImMessageInfo.getDate_time());
                        jsonObject.put("id", responseImMessageInfo.getSender_id());
                        jsonObject.put("hide", dataJSONObject.optString("hide"));
                        if (contextJSONobject != null) {
                            if (!TextUtils.isEmpty(contextJSONobject.optString("nickname"))) {
                                jsonObject.put("name", contextJSONobject.optString("nickname"));
                            } else {
                                jsonObject.put("name", contextJSONobject.optString("nick_name"));
                            }
                            jsonObject.put("avatar", contextJSONobject.optString("avatar"));
                        }
                        sendMessage(type, jsonObject, responseImMessageInfo);
                        break;
                    case 3:
                        // service_room: lottery, sign-in, announcement, questionnaire, Q&A and
                        // co-host (vrtc) events.
                        switch (type) {
                            case "lottery_push":
                                // The lottery push is published only when its data parses into an
                                // object.
                                MessageLotteryData lotteryPushData = VHJSON.parseObject(responseImMessageInfo.getData(), MessageLotteryData.class);
                                if (lotteryPushData != null) {
                                    sendMessage(type, lotteryPushData, responseImMessageInfo);
                                }
                                break;
                            case "lottery_result_notice":
                                // Result notices are not published directly; dealLottery decides
                                // whether to publish now or after a server check.
                                dealLottery(responseImMessageInfo, type);
                                break;
                            case "sign_in_push":
                                dealData(responseImMessageInfo, type, VssMessageSignData.class);
                                break;
                            case "room_announcement":
                                dealData(responseImMessageInfo, type, VssMessageAnnouncementData.class);
                                break;
                            case "question_answer_open":
                                dealData(responseImMessageInfo, type, VssMessageAnnouncementData.class);
                                break;
                            case "questionnaire_push":
                            case "questionnaire_repush":
                                // Listeners get only the questionnaire id, wrapped in a new JSON
                                // object.
                                String questionnaire_id = dataJSONObject.optString("questionnaire_id");
                                JSONObject jsonObject1 = new JSONObject();
                                jsonObject1.put("questionnaire_id", questionnaire_id);

                                sendMessage(type, jsonObject1, responseImMessageInfo);
                                break;
                            case "question_answer_create":
                            case "question_answer_commit":
                                dealData(responseImMessageInfo, type, VssMessageQuestionData.class);
                                break;
                            // Deletions and any room type not listed pass the raw message on; the
                            // position of default among the labels does not change which case
                            // matches.
                            case "chat_delete"://删除消息
                            default:
                                sendMessage(type, responseImMessageInfo, responseImMessageInfo);
                                break;
                            case "vrtc_mute"://禁言、开麦、开启画面、关闭画面
                            case "vrtc_mute_cancel":
                            case "vrtc_frames_forbid":
                            case "vrtc_frames_display":
                            case "vrtc_disconnect_success":
                                sendMessage(type, responseImMessageInfo, responseImMessageInfo);
                                break;
                            // Refusal and cancel fall through to the connect cases, so all four
                            // publish nick_name, user_id (taken from room_join_id) and
                            // inviter_account_id.
                            case "vrtc_connect_invite_refused":
                            case "vrtc_connect_apply_cancel":

                            case "vrtc_connect_success":
                            case "vrtc_connect_apply":
                                jsonObject = new JSONObject();
                                jsonObject.put("nick_name", dataJSONObject.optString("nick_name"));
                                jsonObject.put("user_id", dataJSONObject.optString("room_join_id"));
                                jsonObject.put("inviter_account_id", dataJSONObject.optString("inviter_account_id"));
                                sendMessage(type, jsonObject, responseImMessageInfo);
                                break;
                            // These pass the raw message on unchanged.
                            case "vrtc_connect_agree":
                            case "vrtc_connect_invite":
                            case "vrtc_connect_refused":
                            case "room_kickout":
                                String target_id = dataJSONObject.optString("target_id");
                                sendMessage(type, responseImMessageInfo, responseImMessageInfo);
                                break;
                        }
                        break;
                    default:
                        // Unknown service types still reach listeners, with the raw message and
                        // the data's type.
                        sendMessage(type, responseImMessageInfo, responseImMessageInfo);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Timer whose ticks do nothing; when it finishes it asks the server whether the current
         * user won the pending lottery and publishes the held notice.
         */
        class LotteryCount extends CountDownTimer {

            public LotteryCount(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                try {
                    // nextInt(500) gives 0–499, so the wait before the check is 0 to 4990 ms in
                    // steps of 10 ms, which spreads out the check requests.
                    Thread.sleep(new Random().nextInt(500) * 10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // On success, win == 1 marks the user as winner and anything else, including a
                // null result, does not. The record is stored as complete, the notice is published
                // and the pending fields are cleared. onError does nothing, so the notice is never
                // published.
                InteractToolsNetworkRequest.lotteryCheck(new CallBack<LotteryCheckData>() {
                    @Override
                    public void onSuccess(LotteryCheckData lotteryInfoData) {
                        // A null here means the pending notice was already published, so a second
                        // callback does nothing.
                        if (lotteryData == null) {
                            return;
                        }
                        LotteryRecord lotteryRecord = new LotteryRecord(lotteryData.lottery_id, lotteryData.actual_lottery_number);
                        // Setting now equal to actual marks the lottery complete, so later notices
                        // with the same id stop at the completeness check in dealLottery.
                        lotteryRecord.now_lottery_number = lotteryData.actual_lottery_number;
                        if (lotteryInfoData != null && lotteryInfoData.win == 1) {
                            lotteryData.isWinner = true;
                        } else {
                            lotteryData.isWinner = false;
                        }
                        lottery.remove(lotteryRecord);
                        lottery.add(lotteryRecord);
                        sendMessage("lottery_result_notice", lotteryData, responseImMessageInfo);
                        // Clearing both fields ends the pending state this timer was serving.
                        lotteryData = null;
                        responseImMessageInfo = null;
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });

            }
        }

        /**
         * Parses the data into the given class and drops the message when that gives null.
         */
        private void dealData(ResponseImMessageInfo responseImMessageInfo, String type, Class tClass) {
            Object info = VHJSON.parseObject(responseImMessageInfo.getData(), tClass);
            if (info == null) {
                return;
            }
            sendMessage(type, info, responseImMessageInfo);
        }

        /**
         * Each non-null listener gets its own MessageData holding the same type, payload and raw
         * message; with no listeners the event is lost.
         */
        private void sendMessage(String type, Object info, ResponseImMessageInfo responseImMessageInfo) {
            if (messageListenerList != null && messageListenerList.size() > 0) {
                for (IVssMessageListener vssMessageCallback : messageListenerList) {
                    if (vssMessageCallback != null) {
                        vssMessageCallback.onMessage(new MessageData(type, info, responseImMessageInfo));
                    }
                }
            }
        }

        /**
         * Example: expected 3 and winners "a,b,c" gives 3, which matches, so the notice is
         * published at once and the record is stored as complete; a repeat notice for that id then
         * returns early. With expected 5 and winners "a,b" and no stored record, the count is 2,
         * nothing is stored, and the timer is started instead.
         */
        private void dealLottery(ResponseImMessageInfo responseImMessageInfo, String type) {
            // Overwrites any pending notice; cancelCount below stops the earlier timer, so only
            // the newest notice is ever checked.
            lotteryData = VHJSON.parseObject(responseImMessageInfo.getData(), MessageLotteryData.class);
            this.responseImMessageInfo = responseImMessageInfo;
            if (lotteryData != null) {
                cancelCount();
                LotteryRecord lotteryRecord = new LotteryRecord(lotteryData.lottery_id, lotteryData.actual_lottery_number);

                int winnerNum = 0;
                if (!TextUtils.isEmpty(lotteryData.lottery_winners)) {
                    winnerNum = getWinnerNum(lotteryData.lottery_winners);
                }
                // contains and indexOf match on lottery_id only.
                if (lottery.contains(lotteryRecord)) {
                    LotteryRecord lotteryRecord1 = lottery.get(lottery.indexOf(lotteryRecord));
                    // A lottery already marked complete ignores any further notices.
                    if (lotteryRecord1.now_lottery_number == lotteryRecord1.actual_lottery_number) {
                        return;
                    }
                    // Adds this notice's winners to the count stored for the lottery, and the
                    // record replaces the old one.
                    lotteryRecord.now_lottery_number = lotteryRecord1.now_lottery_number + winnerNum;
                    lottery.remove(lotteryRecord);
                    lottery.add(lotteryRecord);
                } else {
                    lotteryRecord.now_lottery_number = winnerNum;
                }

                // When the count reaches the expected number, the notice is published here without
                // a server check.
                if (lotteryRecord.now_lottery_number == lotteryRecord.actual_lottery_number) {
                    // The current user counts as a winner if their third_party_user_id is one of
                    // the comma-separated entries in the winners string. If it is not, isWinner
                    // keeps the value it was parsed with.
                    if (isInWinners(lotteryData.lottery_winners, roomInfo.join_info.third_party_user_id)) {
                        lotteryData.isWinner = true;
                    }
                    lotteryRecord.now_lottery_number = lotteryData.actual_lottery_number;
                    lottery.remove(lotteryRecord);
                    lottery.add(lotteryRecord);
                    sendMessage(type, lotteryData, responseImMessageInfo);
                } else {
                    // Otherwise the server check runs after countTime seconds.
                    startCount();
                }
            }
        }

        /**
         * 获取中奖人数
         *
         * @param lotteryData
         * @return
         */
        private int getWinnerNum(String lotteryData) {
            if (TextUtils.isEmpty(lotteryData)) {
                return 0;
            }
            // Entries are commas plus one: "u1,u2,u3" has length 8, or 6 without commas, so 8 − 6
            // + 1 = 3. A trailing comma counts as one more entry.
            int withCommas = lotteryData.length();
            int withoutCommas = lotteryData.replaceAll(",", "").length();
            return withCommas - withoutCommas + 1;
        }

        private boolean isInWinners(String winners, String userId) {
            // Entries are trimmed before comparing, so "a, b" matches user "b"; winners must not
            // be null.
            for (String id : winners.split(",")) {
                if (TextUtils.equals(id.trim(), userId)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 取消定时器
         */
        private void cancelCount() {
            // Only cancels; the stale reference stays until startCount replaces it or leaveRoom
            // clears it.
            if (lotteryCount != null) {
                lotteryCount.cancel();
            }
        }

        private void startCount() {
            cancelCount();
            // 5000 ms in total with a 1000 ms tick when countTime is 5.
            lotteryCount = new LotteryCount(countTime * 1000, 1000);
            lotteryCount.start();
        }

        /**
         * Channel status updates are ignored.
         */
        @Override
        public void onChannelStatus(String s) {

        }
    }

    /**
     * Winner count per lottery; equality uses only lottery_id, so records with different counts
     * for the same lottery are equal.
     */
    private class LotteryRecord {
        public String lottery_id;
        public int actual_lottery_number;
        //当前中奖人数
        public int now_lottery_number;

        public LotteryRecord(String lotteryId, int actualNum) {
            this.lottery_id = lotteryId;
            this.actual_lottery_number = actualNum;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            LotteryRecord that = (LotteryRecord) obj;

            return TextUtils.equals(lottery_id, that.lottery_id);
        }
    }

}
