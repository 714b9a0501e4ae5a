package com.pelvador.lss;

import android.text.TextUtils;

import com.pelvador.framework.VHAPI;

import j.d0;
import j.e_2;
import j.f0;
import j.f_2;
import j.u;

import java.io.IOException;

/**
 * 网络接口调度
 */
public class VHLssApi {
    public static final String TYPE_STREAM_START = "live_start";
    public static final String TYPE_STREAM_STOP = "live_over";
    public static final String TYPE_STREAM_CONVERT = "live_converted";
    public static final String TYPE_ROOM = "service_room";

    /**
     * Dispatch URL
     * @param dispatchURL
     */
    public static String getDispatchURL(String dispatchURL,String defaultURLS){
        // An empty dispatch address skips the request and returns the fallback unchanged.
        if (TextUtils.isEmpty(dispatchURL))
            return defaultURLS;
        d0 request = new d0.a_2()
                .r(dispatchURL)
                .b();
        try {
            // This call blocks the calling thread. An I/O failure or a non-success reply falls
            // through to the fallback.
            f0 nresponse = VHAPI.getOkHttpClient().b(request).execute();
            if (nresponse.q())
                return nresponse.a().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return defaultURLS;
    }
    /**
     * 获取推流信息
     * @param roomId
     * @param token
     * @param callback
     */
    public static void getPublishInfo(String roomId, String token, f_2 callback) {
        u.a_2 builder = VHAPI.getBaseBuilder(token)
                .a("room_id", roomId + "");
        e_2 httpCall = VHAPI.getOkHttpClient().b(VHAPI.getRequest("v2/room/get-publish-info", builder.c()));
        // A null callback still sends the request; the result then goes to the default handler.
        if (callback == null)
            httpCall.j(new VHAPI.DefaultCallback());
        else
            httpCall.j(callback);
    }

    /**
     * 获取拉流信息
     * @param roomId
     * @param token
     * @param callback
     */
    public static void getWatchLiveInfo(String roomId, String token, f_2 callback) {
        u.a_2 builder = VHAPI.getBaseBuilder(token)
                .a("room_id", roomId + "");
        e_2 httpCall = VHAPI.getOkHttpClient().b(VHAPI.getRequest("v2/room/get-watch-info", builder.c()));
        if (callback == null)
            httpCall.j(new VHAPI.DefaultCallback());
        else
            httpCall.j(callback);
    }
}
