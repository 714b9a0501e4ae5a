/*
 * Turns incoming IM MessageData into MessageServer.MsgInfo objects and passes them to the
 * registered callbacks. dealBaseData parses the message's JSON payload into the common sender
 * fields shared by all messages. dealPushExam builds on that result: it parses the same payload
 * again and maps the exam message type to an event number and ExamInfo fields. It then calls the
 * matching method on every ExamMessageCallBack in the given list. Parse failures never throw; they
 * fall back to an empty JSONObject, so fields come out empty rather than the call failing.
 */
package com.pelvador.business.module.message;

import android.text.TextUtils;

import com.pelvador.business.MessageServer;
import com.pelvador.business.module.exam.ExamMessageCallBack;

import java.util.List;

import org.json.JSONObject;

import pelvador.com.vss2.data.MessageData;

/**
 * 消息相关 数据处理
 */
public class MessageDealUtils {
    /**
     * A MsgInfo is always returned, never null; when there is no message or no IM info it is a
     * fresh object with nothing filled in.
     */
    private static MessageServer.MsgInfo dealBaseData(MessageData messageData) {
        MessageServer.MsgInfo msgInfo = new MessageServer.MsgInfo();
        if (messageData == null || messageData.getImMessageInfo() == null) return msgInfo;
        JSONObject obj = null;
        try {
            // Any exception while parsing the payload lands in the catch, which leaves targetId,
            // role, roomJoinId and nick_name unset on msgInfo.
            obj = new JSONObject(messageData.getImMessageInfo().getData());
            String target_id = obj.optString("target_id");
            String room_join_id = obj.optString("room_join_id");
            String room_role = obj.optString("room_role");
            // The role falls back to role_name, then to "2"; e.g. a payload with neither key
            // yields role "2", while {"room_role":"1"} yields "1".
            if (TextUtils.isEmpty(room_role)) {
                room_role = obj.optString("role_name", "2");
            }
            String nick_name = obj.optString("nick_name");
            msgInfo.roomJoinId = room_join_id;
            msgInfo.role = room_role;
            msgInfo.targetId = target_id;
            msgInfo.nick_name = nick_name;
        } catch (Exception e) {
            obj = new JSONObject();
        }
        msgInfo.mOriginData = obj;
        msgInfo.responseImMessageInfo = messageData.getImMessageInfo();
        // Safe to dereference here because the null IM info case already returned above.
        msgInfo.msg_id = messageData.getImMessageInfo().getMsg_id();
        return msgInfo;

    }

    /**
     * Returns the MsgInfo after all matching callbacks have run. For example, type "paper_end"
     * with payload {"paper_id":"p1"} gives event 116 and examInfo.paper_id "p1", other ExamInfo
     * fields are empty strings, and examEnd is called on each ExamMessageCallBack in the list.
     */
    public static MessageServer.MsgInfo dealPushExam(MessageData messageData, List<IMessageCallBack> callBacks) {
        MessageServer.MsgInfo msgInfo = dealBaseData(messageData);
        MessageServer.ExamInfo data = new MessageServer.ExamInfo();
        // For a null message or null IM info the result from dealBaseData is returned without
        // examInfo, and no callback is called.
        if (messageData == null || messageData.getImMessageInfo() == null) return msgInfo;
        JSONObject obj = null;
        // The payload is parsed a second time, independent of dealBaseData's parse; a failure
        // again falls back to an empty object, so every optString below yields "".
        try {
            obj = new JSONObject(messageData.getImMessageInfo().getData());
        } catch (Exception e) {
            obj = new JSONObject();
        }
        // Type-to-event mapping: paper_send 115, paper_end 116, paper_auto_end 117,
        // paper_send_rank 118, paper_auto_send_rank 119. Only paper_send also reads send_time and
        // send_time_stamp. Any other type leaves event unset and ExamInfo empty.
        switch (messageData.getType()) {
            case "paper_send":
                msgInfo.event = 115;
                data.role_name = obj.optString("role_name");
                data.nick_name = obj.optString("nick_name");
                data.webinar_id = obj.optString("webinar_id");
                data.send_time = obj.optString("send_time");
                data.send_time_stamp = obj.optString("send_time_stamp");
                data.paper_id = obj.optString("paper_id");
                data.paper_title = obj.optString("paper_title");
                break;
            case "paper_end":
                data.role_name = obj.optString("role_name");
                data.nick_name = obj.optString("nick_name");
                data.webinar_id = obj.optString("webinar_id");
                data.paper_id = obj.optString("paper_id");
                data.paper_title = obj.optString("paper_title");
                msgInfo.event = 116;
                break;
            case "paper_auto_send_rank":
                data.role_name = obj.optString("role_name");
                data.nick_name = obj.optString("nick_name");
                data.webinar_id = obj.optString("webinar_id");
                data.paper_id = obj.optString("paper_id");
                data.paper_title = obj.optString("paper_title");
                msgInfo.event = 119;
                break;
            case "paper_send_rank":
                data.role_name = obj.optString("role_name");
                data.nick_name = obj.optString("nick_name");
                data.webinar_id = obj.optString("webinar_id");
                data.paper_id = obj.optString("paper_id");
                data.paper_title = obj.optString("paper_title");
                msgInfo.event = 118;
                break;
            case "paper_auto_end":
                data.role_name = obj.optString("role_name");
                data.nick_name = obj.optString("nick_name");
                data.webinar_id = obj.optString("webinar_id");
                data.paper_id = obj.optString("paper_id");
                data.paper_title = obj.optString("paper_title");
                msgInfo.event = 117;
                break;
        }
        // examInfo is attached even for an unrecognised type, so callers always see a non-null
        // ExamInfo here.
        msgInfo.examInfo = data;
        if (callBacks != null && callBacks.size() > 0) {
            for (IMessageCallBack callBack1 : callBacks) {
                // Callbacks of other types in the list are skipped, and every ExamMessageCallBack
                // present is called, in list order.
                if (callBack1 instanceof ExamMessageCallBack) {
                    ExamMessageCallBack callBack = (ExamMessageCallBack) callBack1;
                    // This second switch must stay in step with the first one; a type handled
                    // above but missing here would set the event without notifying any callback.
                    switch (messageData.getType()) {
                        case "paper_send":
                            callBack.examPush(msgInfo);
                            break;
                        case "paper_end":
                            callBack.examEnd(msgInfo);
                            break;
                        case "paper_auto_send_rank":
                            callBack.examAutoSendRank(msgInfo);
                            break;
                        case "paper_send_rank":
                            callBack.examSendRank(msgInfo);
                            break;
                        case "paper_auto_end":
                            callBack.examAutoEnd(msgInfo);
                            break;
                    }
                }
            }
        }
        return msgInfo;

    }
}
