/*
 * Builds form-encoded requests for history, user-list and channel-setting calls and sends them
 * asynchronously through VHAPI's shared OkHttp client. Each method starts from
 * VHAPI.getBaseBuilder with the access token, adds channel_id and its own fields, and enqueues the
 * call. When the caller passes no callback, VHAPI.DefaultCallback is used instead, so the request
 * is still sent.
 */
package com.pelvador.ims;

import com.pelvador.framework.VHAPI;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

public class VHIMApi {


    public static void getHistoryList(String channelId, String type, int currPage, int pageSize, String status,
                                      String startTime, String endTime, String msgType, String auditStatus,
                                      String accessToken, Callback callback) {
        // Optional filters left null are omitted; empty filter strings are added as given. The page
        // numbers are sent as decimal strings.
        FormBody.Builder builder = VHAPI.getBaseBuilder(accessToken)
                .add("channel_id", channelId)
                .add("type", type)
                .add("curr_page", String.valueOf(currPage))
                .add("page_size", String.valueOf(pageSize));
        if (status != null) { builder.add("filter_status", status); }
        if (startTime != null) { builder.add("start_time", startTime); }
        if (endTime != null) { builder.add("end_time", endTime); }
        if (msgType != null) { builder.add("msg_type", msgType); }
        if (auditStatus != null) { builder.add("audit_status", auditStatus); }
        // The path is relative and is passed to VHAPI.getRequest together with the built form.
        Call call = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/message/lists",
                builder.build()));
        // A null callback falls back to VHAPI.DefaultCallback and does not skip the request.
        if (callback == null) {
            call.enqueue(new VHAPI.DefaultCallback());
        } else {
            call.enqueue(callback);
        }
    }


    public static void getUserIdList(String channelId, String accessToken, int page, int pageSize,
                               Callback callback) {
        // Unlike the history query, this one takes no filters, only paging, with page sent as
        // curr_page.
        FormBody.Builder builder = VHAPI.getBaseBuilder(accessToken)
                .add("channel_id", channelId)
                .add("curr_page", String.valueOf(page))
                .add("page_size", String.valueOf(pageSize));
        Call call = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/message/get-userid-list",
                builder.build()));
        if (callback == null) {
            call.enqueue(new VHAPI.DefaultCallback());
        } else {
            call.enqueue(callback);
        }
    }

    /**
     *
     * @param status 设置类型，如 disable、disable_all、permit、permit_all
     * @param targetId 目标用户id，类型为 disable 或 permit 时传入
     */
    public static void setChannel(String channelId, String status,String targetId, String accessToken, Callback callback){
        FormBody.Builder builder = VHAPI.getBaseBuilder(accessToken)
                .add("channel_id", channelId)
                .add("type", status );
        // status must be non-null, since equals is called on it. For disable_all or permit_all,
        // targetId is not sent; for example, status "permit_all" sends only channel_id and type.
        if(status.equals(VHIM.TYPE_DISABLE) || status.equals(VHIM.TYPE_PERMIT)){
            builder.add("target_id",targetId);
        }
        Call call = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/message/set-channel",
                builder.build()));
        if (callback == null) {
            call.enqueue(new VHAPI.DefaultCallback());
        } else {
            call.enqueue(callback);
        }
    }

}
