package com.pelvador.vhss.network;

import android.text.TextUtils;

import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.api.CoreApiConstant;
import com.pelvador.vhss.data.ChatListData;
import com.pelvador.vhss.data.UserStateListData;
import com.pelvador.vhss.netutils.CoreNetCallback;

import java.util.HashMap;

/**
 * Stand-in for the live-video SDK's chat requests (vendor code, not in the tree): chat history,
 * custom messages, questions and the chat user lists, each a signed POST to its CoreApiConstant
 * path in the style of the SDK's other NetworkRequest classes.
 */
public class ChatNetworkRequest extends BaseNetwork {

    public static void chatGetList(String roomId, int pos, int limit, CallBack<ChatListData> callBack) {
        chatGetList(roomId, pos, limit, null, null, null, callBack);
    }

    /** The three optional texts are sent only when given. */
    public static void chatGetList(String roomId, int pos, int limit, String keyword, String startTime, String endTime, CallBack<ChatListData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("pos", String.valueOf(pos));
        map.put("limit", String.valueOf(limit));
        putIfGiven(map, "keyword", keyword);
        putIfGiven(map, "start_time", startTime);
        putIfGiven(map, "end_time", endTime);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), CoreApiConstant.API_CHAT_GET_LIST), new CoreNetCallback(callBack, ChatListData.class));
    }

    public static void chatOnlineList(String roomId, int pos, int limit, CallBack<UserStateListData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("pos", String.valueOf(pos));
        map.put("limit", String.valueOf(limit));
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), CoreApiConstant.API_GET_ONLINE_LIST), new CoreNetCallback(callBack, UserStateListData.class));
    }

    public static void chatSpecialList(String roomId, int pos, int limit, CallBack<UserStateListData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("pos", String.valueOf(pos));
        map.put("limit", String.valueOf(limit));
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), CoreApiConstant.API_GET_SPECIAL_LIST), new CoreNetCallback(callBack, UserStateListData.class));
    }

    public static void sendCustomMessage(String roomId, String channelId, String body, CallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("channel_id", channelId);
        map.put("body", body);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), CoreApiConstant.API_SEND_CUSTOM_MESSAGE), new CoreNetCallback(callBack));
    }

    public static void submitQuestion(String roomId, String content, CallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("content", content);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), CoreApiConstant.API_SUBMIT_QUESTION), new CoreNetCallback(callBack));
    }

    public static void setBanned(String roomId, String accountId, String status, String reason, CallBack callBack) {
        setUser(CoreApiConstant.API_SET_BANNED, roomId, accountId, status, reason, callBack);
    }

    public static void setKicked(String roomId, String accountId, String status, String reason, CallBack callBack) {
        setUser(CoreApiConstant.API_SET_KICKED, roomId, accountId, status, reason, callBack);
    }

    private static void setUser(String path, String roomId, String accountId, String status, String reason, CallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("receive_account_id", accountId);
        map.put("status", status);
        putIfGiven(map, "reason", reason);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), path), new CoreNetCallback(callBack));
    }

    private static void putIfGiven(HashMap<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
