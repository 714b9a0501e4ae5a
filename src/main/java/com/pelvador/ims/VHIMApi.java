package com.pelvador.ims;

import com.pelvador.framework.VHAPI;

import j.e_2;
import j.f_2;
import j.u;

/**
 * Builds form requests for the message endpoints on VHAPI's shared client. Each call is queued
 * asynchronously, and a null callback is replaced by VHAPI.DefaultCallback.
 */
public class VHIMApi {


    public static void getHistoryList(String channelId, String type, int currPage, int pageSize, String status,
                                      String startTime, String endTime, String msgType, String auditStatus,
                                      String accessToken, f_2 callback) {
        // Every parameter is added as given, including nulls and empty filter strings. The page
        // numbers are sent as decimal strings.
        u.a_2 builder = VHAPI.getBaseBuilder(accessToken)
                .a("channel_id", channelId)
                .a("type", type)
                .a("curr_page", String.valueOf(currPage))
                .a("page_size", String.valueOf(pageSize))
                .a("filter_status", status)
                .a("start_time", startTime)
                .a("end_time", endTime)
                .a("msg_type", msgType)
                .a("audit_status", auditStatus);
        e_2 call = VHAPI.getOkHttpClient().b(VHAPI.getRequest("v2/message/lists",
                builder.c()));
        if (callback == null) {
            call.j(new VHAPI.DefaultCallback());
        } else {
            call.j(callback);
        }
    }


    public static void getUserIdList(String channelId, String accessToken, int page, int pageSize,
                               f_2 callback) {
        u.a_2 builder = VHAPI.getBaseBuilder(accessToken)
                .a("channel_id", channelId)
                .a("curr_page", String.valueOf(page))
                .a("page_size", String.valueOf(pageSize));
        e_2 call = VHAPI.getOkHttpClient().b(VHAPI.getRequest("v2/message/get-userid-list",
                builder.c()));
        if (callback == null) {
            call.j(new VHAPI.DefaultCallback());
        } else {
            call.j(callback);
        }
    }

    /**
     *
     * @param status 设置类型，如 disable、disable_all、permit、permit_all
     * @param targetId 目标用户id，类型为 disable 或 permit 时传入
     */
    public static void setChannel(String channelId, String status,String targetId, String accessToken, f_2 callback){
        u.a_2 builder = VHAPI.getBaseBuilder(accessToken)
                .a("channel_id", channelId)
                .a("type", status );
        // target_id is only added for disable and permit. For disable_all and permit_all it is
        // left out even when a value is passed. A null status throws here.
        if(status.equals(VHIM.TYPE_DISABLE) || status.equals(VHIM.TYPE_PERMIT)){
            builder.a("target_id",targetId);
        }
        e_2 call = VHAPI.getOkHttpClient().b(VHAPI.getRequest("v2/message/set-channel",
                builder.c()));
        if (callback == null) {
            call.j(new VHAPI.DefaultCallback());
        } else {
            call.j(callback);
        }
    }

}
