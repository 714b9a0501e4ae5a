package com.pelvador.business;

import com.pelvador.business.data.WebinarInfo;
import com.pelvador.message.ConnectServer;
import com.pelvador.player.VHPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pelvador.com.vss2.data.ResponseImMessageInfo;

/**
 * Stand-in for the live-video SDK's room message service of the Flash flow (vendor code, not in the
 * tree): connects the socket connection com.pelvador.message.MessageServer to the webinar's message
 * server and hands each message, read into a MsgInfo, to the Callback. MsgInfo and its parts are the
 * message model that the business modules fill and read.
 */
public class MessageServer {
    public interface Callback {
        void onEvent(MsgInfo msgInfo);
    }

    public static class MsgInfo {
        public int event;
        public String msg_id;
        public String roomJoinId;
        public String role;
        public String targetId;
        public String nick_name;
        public double created_at;
        public String doc;
        public int page;
        public Step step;
        public int showType;
        public int watchType;
        public Object h5DocView;
        public JSONObject mOriginData;
        public ResponseImMessageInfo responseImMessageInfo;
        public ExamInfo examInfo;
    }

    /** The page of a document step. */
    public static class Step {
        public String pageID;
    }

    public static class ExamInfo {
        public String role_name;
        public String nick_name;
        public String webinar_id;
        public String send_time;
        public String send_time_stamp;
        public String paper_id;
        public String paper_title;
    }

    public static class Lottery {
        public String id;
        public String nick_name;
        public String lottery_id;
        public String lottery_award_id;
        public String lottery_award_name;
        public String lottery_user_avatar;
        public boolean isSelf;
    }

    private Callback callback;
    private WebinarInfo webinarInfo;
    private VHPlayer player;
    private com.pelvador.message.MessageServer connection;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setWebinarInfo(WebinarInfo webinarInfo) {
        this.webinarInfo = webinarInfo;
    }

    public void setmPlayLive(VHPlayer player) {
        this.player = player;
    }

    public void connect() {
        if (webinarInfo == null) {
            return;
        }
        disconnect();
        connection = new com.pelvador.message.MessageServer();
        connection.setToken(webinarInfo.msg_token);
        connection.setEventCallback(new ConnectServer.EventCallback() {
            @Override
            public void onMsg(String msg) {
                MsgInfo info = parse(msg);
                if (info != null && callback != null) {
                    callback.onEvent(info);
                }
            }

            @Override
            public void onStateChanged(ConnectServer.State state) {
            }
        });
        connection.connect(webinarInfo.msg_server);
    }

    public void disconnect() {
        if (connection != null) {
            connection.disconnectForce();
            connection = null;
        }
    }

    /** A message is JSON with an "event" code; the other common fields are copied as they come. */
    static MsgInfo parse(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            MsgInfo info = new MsgInfo();
            info.event = json.optInt("event");
            info.msg_id = json.optString("msg_id");
            info.roomJoinId = json.optString("room_join_id");
            info.role = json.optString("role");
            info.targetId = json.optString("target_id");
            info.nick_name = json.optString("nick_name");
            info.created_at = json.optDouble("created_at", 0);
            info.mOriginData = json;
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
