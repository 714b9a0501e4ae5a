package com.pelvador.ops;

import android.text.TextUtils;

import com.pelvador.framework.VHAPI;
import com.pelvador.business.PelvadorSDK;

import j.a0;
import j.d0;
import j.e_2;
import j.f_2;
import j.u;

import java.io.File;

/**
 * Static wrappers over the shared OkHttp client; every call is asynchronous, and a null listener
 * falls back to VHAPI.DefaultCallback so the request still runs.
 */
public class VHOPSApi {
    private static final String TAG = "VHOPSApi";
    /**
     * 上传日志网络接口
     */
    private static String formatter = "%s?k=%s&id=%s&s=%s&bu=%d&token=%s";//上传日志网络接口

    /**
     * 上传日志的网络请求
     *
     * @param url
     * @param fileName
     * @param sessionId
     * @param bu
     * @param token
     */
    protected static void uploadLog(String url, String fileName, String sessionId, int bu, String token) {
        // The url argument fills the "k" slot and the log host comes first; e.g. host "h", url
        // "a", file "f", session "s", bu 3, token "t" gives "h?k=a&id=f&s=s&bu=3&token=t". Values
        // are not URL-encoded.
        url = String.format(formatter, PelvadorSDK.getInstance().mLogHost, url, fileName, sessionId, bu, token);
        d0 req = new d0.a_2().r(url).b();
        VHAPI.getOkHttpClient().b(req).j(new VHAPI.DefaultCallback());
    }

    /**
     * Here url is a local file path, not a network address; the file is sent as the multipart part
     * "document".
     */
    protected static void upload(String url,String fileName, String session_id, VHAPI.ProgressRequestBody.ProgressListener callback, f_2 listener) {
        File uploadFile = new File(url);
        // An empty or null name falls back to the file's own name, so the server always gets a
        // part filename.
        if (TextUtils.isEmpty(fileName)) {
            fileName = uploadFile.getName();
        }
        // Upload progress is reported through ProgressRequestBody as the body is written.
        a0.a_2 builder = VHAPI.getMultipartBodyBuild(session_id)
                .b("document", fileName, new VHAPI.ProgressRequestBody("application/octet-stream", uploadFile, callback));
        e_2 call = VHAPI.getOkHttpClient().b(VHAPI.getRequest("v2/document/upload", builder.e()));
        if (listener == null) {
            call.j(new VHAPI.DefaultCallback());
        } else {
            call.j(listener);
        }
    }

    /**
     * 获取文档信息
     *
     * @param documentId
     * @param session_id
     * @param listener
     */
    protected static void getDocInfo(String documentId, String session_id, f_2 listener) {
        u.a_2 builder = VHAPI.getBaseBuilder(session_id)
                .a("document_id", documentId);
        e_2 call = VHAPI.getOkHttpClient().b(VHAPI.getRequest("v2/document/get-info", builder.c()));
        if (listener == null) {
            call.j(new VHAPI.DefaultCallback());
        } else {
            call.j(listener);
        }
    }


    /**
     * 获取文档日志信息
     *
     * @param session_id
     * @param listener
     */
    protected static void docGetLogInfo( String session_id, f_2 listener) {
        u.a_2 builder = VHAPI.getBaseBuilder(session_id) ;

        e_2 call = VHAPI.getOkHttpClient().b(VHAPI.getRequest("v2/document/get-log-info", builder.c()));
        if (listener == null) {
            call.j(new VHAPI.DefaultCallback());
        } else {
            call.j(listener);
        }
    }

    /**
     * 获取文档直播的观看信息
     *
     * @param channelId
     * @param session_id
     * @param listener
     */
    public static void getWatchDoc(String channelId, String session_id, f_2 listener) {
        u.a_2 builder = VHAPI.getBaseBuilder(session_id)
                .a("channel_id", channelId);
        e_2 call = VHAPI.getOkHttpClient().b(VHAPI.getRequest("v2/document/get-watch-info", builder.c()));
        if (listener == null) {
            call.j(new VHAPI.DefaultCallback());
        } else {
            call.j(listener);
        }
    }

    /**
     * 重置文档观看信息
     *
     * @param channelId
     * @param session_id
     * @param listener
     */
    public static void resetWatchInfo(String channelId, String session_id, f_2 listener) {
        u.a_2 builder = VHAPI.getBaseBuilder(session_id)
                .a("channel_id", channelId);
        e_2 call = VHAPI.getOkHttpClient().b(VHAPI.getRequest("v2/document/reset-watch-info", builder.c()));
        if (listener == null) {
            call.j(new VHAPI.DefaultCallback());
        } else {
            call.j(listener);
        }
    }

    /**
     * 发送文档消息
     *
     * @param content
     * @param session_id
     * @param channelId
     * @param roomId 可为空
     * @param listener
     */
    public static void sendDocumentMsg(String content, String session_id, String channelId, String roomId, f_2 listener) {
        u.a_2 builder = VHAPI.getBaseBuilder(session_id)
                .a("body", content)
                .a("type", "service_document")
                .a("channel_id", channelId);
        // room_id is optional and only sent when non-empty; the other fields are always present.
        if (!TextUtils.isEmpty(roomId)) {
            builder.a("room_id", roomId);
        }
        e_2 call = VHAPI.getOkHttpClient().b(VHAPI.getRequest("v2/document/send", builder.c()));
        if (listener == null) {
            call.j(new VHAPI.DefaultCallback());
        } else {
            call.j(listener);
        }
    }
    /**
     * 发送自定义消息
     *
     * @param roomId
     * @param channelId
     * @param session_id
     * @param listener
     */
    public static void sendSpecial(String roomId,String channelId, String session_id, f_2 listener) {
        u.a_2 builder = VHAPI.getBaseBuilder(session_id)
                .a("room_id", roomId)
                .a("channel_id", channelId);
        e_2 call = VHAPI.getOkHttpClient().b(VHAPI.getRequest("v2/message/send-special", builder.c()));
        if (listener == null) {
            call.j(new VHAPI.DefaultCallback());
        } else {
            call.j(listener);
        }
    }

    /**
     * Same value as the "type" field sent by sendDocumentMsg.
     */
    public static final String TYPE_DOCUMENT = "service_document";
}
