/*
 * Static helpers that call the backend through the shared OkHttp client from VHAPI. getDispatchURL
 * fetches a body synchronously. It falls back to the caller's default when the address is empty,
 * the status is not a success, or an IO error occurs. The two room methods post a form built from
 * the token and room id, and run asynchronously. The string constants are the type values that the
 * player matches against incoming room messages.
 */
package com.pelvador.lss;

import android.text.TextUtils;

import com.pelvador.framework.VHAPI;

import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.FormBody;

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
        // An empty dispatch address skips the network entirely and returns the default unchanged.
        if (TextUtils.isEmpty(dispatchURL))
            return defaultURLS;
        Request request = new Request.Builder()
                .url(dispatchURL)
                .build();
        try {
            // execute() blocks the calling thread until the response arrives.
            Response nresponse = VHAPI.getOkHttpClient().newCall(request).execute();
            // On success the raw body text is returned as is, without any parsing.
            if (nresponse.isSuccessful())
                return nresponse.body().string();
            nresponse.close();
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
    public static void getPublishInfo(String roomId, String token, Callback callback) {
        FormBody.Builder builder = VHAPI.getBaseBuilder(token)
                .add("room_id", roomId + "");
        Call httpCall = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/room/get-publish-info", builder.build()));
        // A null callback still sends the request, and its result goes to VHAPI.DefaultCallback.
        if (callback == null)
            httpCall.enqueue(new VHAPI.DefaultCallback());
        else
            httpCall.enqueue(callback);
    }

    /**
     * 获取拉流信息
     * @param roomId
     * @param token
     * @param callback
     */
    public static void getWatchLiveInfo(String roomId, String token, Callback callback) {
        FormBody.Builder builder = VHAPI.getBaseBuilder(token)
                .add("room_id", roomId + "");
        Call httpCall = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/room/get-watch-info", builder.build()));
        if (callback == null)
            httpCall.enqueue(new VHAPI.DefaultCallback());
        else
            httpCall.enqueue(callback);
    }
}
