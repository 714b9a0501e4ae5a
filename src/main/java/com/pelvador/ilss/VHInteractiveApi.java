/*
 * Wraps interactive-room server endpoints as static methods that build a form body, send it and
 * return without waiting. Every method starts from VHAPI.getBaseBuilder(token) and adds its own
 * fields. It then turns the body into a request for a path under v2/inav through VHAPI.getRequest
 * and enqueues it on the OkHttp client from VHAPI, so the result arrives later through a Callback.
 * When the caller passes no callback, a VHAPI.DefaultCallback is enqueued instead, and onLeave
 * always uses one. Integer arguments such as status and type are sent as their decimal strings.
 */
package com.pelvador.ilss;

import android.text.TextUtils;

import com.pelvador.framework.VHAPI;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

/**
 * 接口调用类
 */
public class VHInteractiveApi {

    /**
     * Value of the top-level event field that marks a message as an interactive-room event;
     * VHOTOInteractive.onMessage ignores messages with any other event.
     */
    public static final String TYPE_INAV = "Inav";

    /**
     * 审核上麦申请
     * @param id
     * @param token
     * @param userId
     * @param status 审核类型
     */
    protected static void checkPushReq(String id, String token, String userId, int status, Callback callback) {
        // The reviewed user goes as audit_user_id and the decision as audit_type, so a status of 1
        // is sent as the string "1".
        FormBody.Builder refreshBuilder = VHAPI.getBaseBuilder(token).add("inav_id", id).add("audit_user_id", userId).add("audit_type", String.valueOf(status));
        Call c = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/inav/audit-inav-publish", refreshBuilder.build()));
        // A null callback is replaced rather than skipped, so the request is still enqueued.
        if (callback == null)
            c.enqueue(new VHAPI.DefaultCallback());
        else
            c.enqueue(callback);
    }

    /**
     * 强制离开接口
     * @param id
     * @param token
     * @param userId: 踢出用户id
     */
    public static void forceLeaveRoom(String id, String token, String userId, Callback callback) {
        // Sends the removed user as kick_user_id, as kickoutPush and kickoutRoom do, but with no
        // type field. Unlike most request methods here, this one is public.
        FormBody.Builder refreshBuilder = VHAPI.getBaseBuilder(token).add("inav_id", id).add("kick_user_id",userId);
        Call c = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/inav/leave-room-force-inav", refreshBuilder.build()));
        if (callback != null)
            c.enqueue(callback);
        else
            c.enqueue(new VHAPI.DefaultCallback());
    }

    /**
     * 获取权限
     * @param resourceId
     * @param token
     * @param permission
     */
    protected static void getPermission(String resourceId, String token, String permission, Callback callback) {
        // The resource id goes under the field name resourse_id, as spelled here.
        FormBody.Builder builder = VHAPI.getBaseBuilder(token).add("resourse_id", resourceId).add("permission", permission);
        Call c = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/inav/get-access-token-permission", builder.build()));
        if (callback == null)
            c.enqueue(new VHAPI.DefaultCallback());
        else
            c.enqueue(callback);
    }

    /**
     * 获取房间信息
     * @param id
     * @param token
     */
    protected static void getRoomInfo(String id, String token, String roomId, String mode, String role, Callback callback) {
        // Only inav_id is always sent. roomId, mode and role are each added only when non-empty,
        // so null or "" leaves the field out. VHOTOInteractive.init passes null, "rtc" and
        // "administrator", so its request carries inav_id, mode and role.
        FormBody.Builder refreshBuilder = VHAPI.getBaseBuilder(token).add("inav_id", id);
        if (!TextUtils.isEmpty(roomId))
            refreshBuilder.add("room_id", roomId);
        if (!TextUtils.isEmpty(mode))
            refreshBuilder.add("mode", mode);
        if (!TextUtils.isEmpty(role))
            refreshBuilder.add("role", role);
        Call c = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/inav/get-inav-info", refreshBuilder.build()));
        if (callback == null)
            c.enqueue(new VHAPI.DefaultCallback());
        else
            c.enqueue(callback);
    }

    /**
     * 获取成员列表接口
     * @param id
     * @param token
     */
    protected static void getRoomMember(String id, String token, Callback callback) {
        FormBody.Builder refreshBuilder = VHAPI.getBaseBuilder(token).add("inav_id", id);
        Call c = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/inav/inav-user-list", refreshBuilder.build()));
        if (callback == null)
            c.enqueue(new VHAPI.DefaultCallback());
        else
            c.enqueue(callback);
    }

    /**
     * 邀请上麦接口
     * @param id
     * @param token
     * @param accountId
     */
    protected static void invitePush(String id, String token, String accountId, Callback callback) {
        // The invited user's id is sent as askfor_third_user_id; VHOTOInteractive.OTOCall passes
        // its target here and blocks until the callback runs.
        FormBody.Builder refreshBuilder = VHAPI.getBaseBuilder(token).add("inav_id", id).add("askfor_third_user_id", accountId);
        Call c = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/inav/askfor-inav-publish", refreshBuilder.build()));
        if (callback == null)
            c.enqueue(new VHAPI.DefaultCallback());
        else
            c.enqueue(callback);
    }

    /**
     * 踢下麦接口
     * @param id
     * @param token
     * @param accountId
     */
    protected static void kickoutPush(String id, String token, String accountId, int type, Callback callback) {
        // kickoutPush and kickoutRoom send the same three fields and differ only in path:
        // kick-inav-stream here, kick-inav below.
        FormBody.Builder refreshBuilder = VHAPI.getBaseBuilder(token).add("inav_id", id).add("kick_user_id", accountId).add("type", String.valueOf(type));
        Call c = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/inav/kick-inav-stream", refreshBuilder.build()));
        if (callback == null)
            c.enqueue(new VHAPI.DefaultCallback());
        else
            c.enqueue(callback);
    }

    /**
     * 踢出房间
     * @param inav_id
     * @param accessToken
     * @param kickUserId: 踢出用户ID
     * @param type
     *
     */
    protected static void kickoutRoom(String inav_id, String accessToken, String kickUserId, int type, Callback callback) {
        FormBody.Builder refreshBuilder = VHAPI.getBaseBuilder(accessToken).add("inav_id", inav_id).add("kick_user_id", kickUserId).add("type", String.valueOf(type));
        Call c = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/inav/kick-inav", refreshBuilder.build()));
        if (callback == null)
            c.enqueue(new VHAPI.DefaultCallback());
        else
            c.enqueue(callback);
    }

    /**
     * 开启其他源
     * @param id
     * @param token
     * @param url
     * @param state
     */
    protected static void onBrocast(String id, String token, String url, int state, Callback callback) {
        // The url argument is sent in the room_id field and state in the type field.
        FormBody.Builder refreshBuilder = VHAPI.getBaseBuilder(token).add("inav_id", id).add("room_id", url).add("type", String.valueOf(state));
        Call c = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/inav/publish-another-config", refreshBuilder.build()));
        if (callback == null)
            c.enqueue(new VHAPI.DefaultCallback());
        else
            c.enqueue(callback);
    }

    /**
     * 离开接口
     *
     * @param id      房间id
     * @param token   token
     */
    protected static void onLeave(String id, String token) {
        // Takes no callback, so the caller never learns whether the leave request succeeded;
        // VHOTOInteractive.leaveRoom calls this after leaving the RTC room.
        FormBody.Builder refreshBuilder = VHAPI.getBaseBuilder(token).add("inav_id", id);
        Call c = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/inav/leave-inav", refreshBuilder.build()));
        c.enqueue(new VHAPI.DefaultCallback());
    }

    /**
     * 状态发送变化通知服务器
     * @param id
     * @param token
     * @param streamId
     * @param state 1:推流成功、2:下麦、3:拒绝连麦
     * @param callback
     */
    protected static void onStateChanged(String id, String token, String streamId, int state, Callback callback) {
        // streamId is added even when it is the empty string, which VHOTOInteractive passes when
        // it has no local stream; state becomes the type field.
        FormBody.Builder refreshBuilder = VHAPI.getBaseBuilder(token).add("inav_id", id).add("stream_id", streamId).add("type", String.valueOf(state));
        Call c = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/inav/user-publish-callback", refreshBuilder.build()));
        if (callback == null)
            c.enqueue(new VHAPI.DefaultCallback());
        else
            c.enqueue(callback);
    }

    /**
     * 请求上麦接口
     * @param id
     * @param token
     */
    protected static void reqPush(String id, String token, Callback callback) {
        // Unlike invitePush, no user id is added here, only inav_id on top of the base fields.
        FormBody.Builder refreshBuilder = VHAPI.getBaseBuilder(token).add("inav_id", id);
        Call c = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/inav/apply-inav-publish", refreshBuilder.build()));
        if (callback == null)
            c.enqueue(new VHAPI.DefaultCallback());
        else
            c.enqueue(callback);
    }
}
