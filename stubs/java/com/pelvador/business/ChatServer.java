package com.pelvador.business;

import android.os.Handler;
import android.os.Looper;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.WebinarInfoRemoteDataSource;
import com.pelvador.business.data.source.WebinarInfoRepository;
import com.pelvador.message.ConnectServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the live-video SDK's chat service of the Flash flow (vendor code, not in the tree):
 * connects com.pelvador.message.ChatServer to the webinar's chat server and hands received
 * messages to the Callback. The vendor's chat server, which would send a message back to the room,
 * is not here: a chat, custom or question message that the app sends comes back to the Callback as
 * the room would deliver it. ChatInfo and its parts are the chat model that the SDK fills and reads.
 */
public class ChatServer {
    public interface Callback {
        void onChatServerConnected();

        void onChatServerClosed();

        void onConnectFailed();

        void onChatMessageReceived(ChatInfo chatInfo);
    }

    public interface ChatRecordCallback {
        void onDataLoaded(List<ChatInfo> list);

        void onFailed(int errorcode, String messaage);
    }

    public static class ChatInfo {
        public String id;
        public String msg_id;
        public String event;
        public String user_name;
        public String avatar;
        public String account_id;
        public String role;
        public String roleName;
        public String time;
        public String room;
        public ChatData msgData;
        public ReplyMsg replyMsg;
        public List<AtListBean> atList = new ArrayList<>();
        public QuestionData questionData;

        public static class ChatData {
            public String type;
            public String text;
            public String resourceUrl;
            public List<String> imageUrls = new ArrayList<>();
        }

        public static class ReplyMsg {
            public String user_name;
            public String time;
            public String avatar;
            public String account_id;
            public String role;
            public String roleName;
            public String type;
            public Content content;

            public static class Content {
                public String textContent;
                public String type;
            }
        }

        public static class AtListBean {
            public String accountId;
            public String nickName;
            public int index;
        }

        public static class QuestionData {
            public String id;
            public String type;
            public String avatar;
            public String content;
            public String created_at;
            public String created_time;
            public String join_id;
            public String nick_name;
            public String role_name;
            public String roleName;
            public int is_open;
            public QuestionData answer;
        }
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private WebinarInfo webinarInfo;
    private com.pelvador.message.ChatServer connection;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setWebinarInfo(WebinarInfo webinarInfo) {
        this.webinarInfo = webinarInfo;
    }

    public void connect() {
        if (webinarInfo == null) {
            return;
        }
        disconnect();
        connection = new com.pelvador.message.ChatServer();
        connection.setEventCallback(new ConnectServer.EventCallback() {
            @Override
            public void onMsg(String msg) {
                try {
                    deliver(getMessageInfo(new JSONObject(msg), true));
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStateChanged(final ConnectServer.State state) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (state == ConnectServer.State.STATE_CONNECTED) {
                            callback.onChatServerConnected();
                        } else if (state == ConnectServer.State.STATE_DISCONNECT) {
                            callback.onChatServerClosed();
                        }
                    }
                });
            }
        });
        String url = webinarInfo.chat_server;
        if (url == null || url.isEmpty()) {
            if (callback != null) {
                callback.onConnectFailed();
            }
            return;
        }
        connection.connect(url + (url.contains("?") ? "&" : "?") + "token=" + webinarInfo.chat_token);
    }

    public void disconnect() {
        if (connection != null) {
            connection.disconnectForce();
            connection = null;
        }
    }

    public void acquireChatRecord(boolean showAll, ChatRecordCallback callback) {
        if (webinarInfo == null) {
            if (callback != null) {
                callback.onFailed(20003, "webinar info is empty");
            }
            return;
        }
        WebinarInfoRepository.getInstance(WebinarInfoRemoteDataSource.getInstance())
                .getChatHistory(webinarInfo.join_id, webinarInfo.webinar_id, showAll, callback);
    }

    public void sendChat(String content, RequestCallback callback) {
        send("msg", "text", content, callback);
    }

    public void sendCustom(JSONObject content, RequestCallback callback) {
        send("custom", "custom", content == null ? "" : content.toString(), callback);
    }

    public void sendQuestion(String userId, String content, RequestCallback callback) {
        send("question", "question", content, callback);
    }

    private void send(String event, String type, String text, final RequestCallback requestCallback) {
        ChatInfo info = new ChatInfo();
        info.event = event;
        info.account_id = webinarInfo == null ? PelvadorSDK.getUserId() : webinarInfo.join_id;
        info.user_name = webinarInfo == null ? PelvadorSDK.getUserNickname() : webinarInfo.nick_name;
        info.role = "user";
        info.roleName = changeRoleToRoleName(info.role);
        info.time = String.valueOf(System.currentTimeMillis() / 1000);
        ChatInfo.ChatData data = new ChatInfo.ChatData();
        data.type = type;
        data.text = text;
        info.msgData = data;
        deliver(info);
        if (requestCallback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestCallback.onSuccess();
                }
            });
        }
    }

    private void deliver(final ChatInfo info) {
        if (info == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onChatMessageReceived(info);
                }
            }
        });
    }

    /** Reads one chat record or message: {event, msg_id, user_name, avatar, role, time, data:{type, text}}. */
    public static ChatInfo getMessageInfo(JSONObject json, boolean live) {
        if (json == null) {
            return null;
        }
        ChatInfo info = new ChatInfo();
        info.id = json.optString("id");
        info.msg_id = json.optString("msg_id");
        info.event = json.optString("event", "msg");
        info.account_id = json.optString("user_id", json.optString("join_id"));
        info.user_name = json.optString("user_name", json.optString("nick_name"));
        info.avatar = json.optString("avatar");
        info.role = json.optString("role");
        info.roleName = changeRoleToRoleName(info.role);
        info.time = json.optString("time", json.optString("created_at"));
        JSONObject data = json.optJSONObject("data");
        ChatInfo.ChatData msgData = new ChatInfo.ChatData();
        if (data != null) {
            msgData.type = data.optString("type");
            msgData.text = data.optString("text", data.optString("text_content"));
        } else {
            msgData.text = json.optString("content");
        }
        info.msgData = msgData;
        return info;
    }

    /** Role word (host, guest, assistant, user) to the role number 1 to 4 that the H5 rooms use. */
    public static String changeRoleToRoleName(String role) {
        if (role == null) {
            return "2";
        }
        switch (role) {
            case "host":
                return "1";
            case "assistant":
                return "3";
            case "guest":
                return "4";
            default:
                return "2";
        }
    }
}
