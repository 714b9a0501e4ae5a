package com.pelvador.business;

import android.text.TextUtils;

import com.pelvador.business.data.WebinarInfo;

import org.json.JSONObject;

import pelvador.com.vss2.data.MessageData;
import pelvador.com.vss2.data.ResponseImMessageInfo;
import pelvador.com.vss2.data.VssMessageChatData;
import pelvador.com.vss2.module.room.callback.IVssMessageListener;

/**
 * Stand-in for the live-video SDK's H5 room message adapter (vendor code, not in the tree): a
 * chat message ("text", "image") goes to the ChatServer.Callback as a ChatInfo, "room_kickout" of
 * this viewer to kickedOut, "vrtc_big_screen_set" to onVRtcSpeakerSwitch, and every other message
 * to the MessageServer.Callback as a MsgInfo carrying the raw IM message.
 */
public class H5MessageChange implements IVssMessageListener {
    public interface WebinarInfoChangeCallBack {
        void dataChange(WebinarInfo webinarInfo);

        void kickedOut();

        default void onVRtcSpeakerSwitch(String speakerId) {
        }
    }

    private final MessageServer.Callback messageCallback;
    private final ChatServer.Callback chatCallback;
    private final WebinarInfo webinarInfo;
    private final WebinarInfoChangeCallBack changeCallBack;

    public H5MessageChange(MessageServer.Callback messageCallback, ChatServer.Callback chatCallback, WebinarInfo webinarInfo,
                           WebinarInfoChangeCallBack changeCallBack) {
        this.messageCallback = messageCallback;
        this.chatCallback = chatCallback;
        this.webinarInfo = webinarInfo;
        this.changeCallBack = changeCallBack;
    }

    @Override
    public void onMessage(MessageData messageData) {
        String type = messageData.getType() == null ? "" : messageData.getType();
        ResponseImMessageInfo im = messageData.getImMessageInfo();
        JSONObject data = parse(im == null ? null : im.getData());
        switch (type) {
            case "text":
            case "image":
                if (chatCallback != null) {
                    chatCallback.onChatMessageReceived(toChatInfo(messageData, im, data));
                }
                return;
            case "room_kickout":
                if (changeCallBack != null && webinarInfo != null
                        && TextUtils.equals(data.optString("target_id"), webinarInfo.join_id)) {
                    changeCallBack.kickedOut();
                }
                return;
            case "vrtc_big_screen_set":
                if (changeCallBack != null) {
                    changeCallBack.onVRtcSpeakerSwitch(data.optString("room_join_id"));
                }
                return;
            default:
                if (messageCallback != null) {
                    MessageServer.MsgInfo info = new MessageServer.MsgInfo();
                    info.roomJoinId = data.optString("room_join_id");
                    info.targetId = data.optString("target_id");
                    info.nick_name = data.optString("nick_name");
                    info.role = data.optString("room_role", data.optString("role_name"));
                    info.mOriginData = data;
                    info.responseImMessageInfo = im;
                    info.msg_id = im == null ? null : im.getMsg_id();
                    messageCallback.onEvent(info);
                }
        }
    }

    private static ChatServer.ChatInfo toChatInfo(MessageData messageData, ResponseImMessageInfo im, JSONObject data) {
        ChatServer.ChatInfo info = new ChatServer.ChatInfo();
        info.event = "msg";
        ChatServer.ChatInfo.ChatData chatData = new ChatServer.ChatInfo.ChatData();
        chatData.type = messageData.getType();
        if (messageData.getInfo() instanceof VssMessageChatData) {
            VssMessageChatData chat = (VssMessageChatData) messageData.getInfo();
            info.account_id = chat.getUserId();
            info.user_name = chat.getNickname();
            info.avatar = chat.getAvatar();
            info.roleName = chat.getRoleName();
            info.role = changeRoleNameToRole(chat.getRoleName());
            info.time = chat.getTime();
            chatData.text = chat.getText_content();
            chatData.resourceUrl = chat.getImage_url();
            if (chat.getImage_urls() != null) {
                chatData.imageUrls.addAll(chat.getImage_urls());
            }
        } else {
            JSONObject context = parse(im == null ? null : im.getContext());
            info.account_id = im == null ? null : im.getSender_id();
            info.user_name = context.optString("nickname", context.optString("nick_name"));
            info.avatar = context.optString("avatar");
            info.roleName = context.optString("role_name");
            info.role = changeRoleNameToRole(info.roleName);
            info.time = im == null ? null : im.getDate_time();
            chatData.text = data.optString("text_content");
        }
        info.msg_id = im == null ? null : im.getMsg_id();
        info.msgData = chatData;
        return info;
    }

    private static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** Role number 1 to 4 of the H5 rooms to the role word; the reverse of ChatServer.changeRoleToRoleName. */
    public static String changeRoleNameToRole(String roleName) {
        if (roleName == null) {
            return "user";
        }
        switch (roleName) {
            case "1":
                return "host";
            case "3":
                return "assistant";
            case "4":
                return "guest";
            default:
                return "user";
        }
    }
}
