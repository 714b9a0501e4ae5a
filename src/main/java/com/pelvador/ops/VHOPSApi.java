/*
 * Builds asynchronous OkHttp requests for document, message and log operations and sends them
 * through the shared client from VHAPI. The log upload puts every value into the query string of a
 * GET request. The other methods send a form or multipart body, started from VHAPI's builder for
 * the session, to a fixed relative path. Each request is enqueued rather than run inline, so
 * results arrive only on the given Callback, and a VHAPI.DefaultCallback takes the response when
 * that Callback is null.
 */
package com.pelvador.ops;

import android.text.TextUtils;

import com.pelvador.framework.VHAPI;
import com.pelvador.business.PelvadorSDK;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

import java.io.File;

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
        // The url argument fills the k slot, not the address, which comes from the SDK's mLogHost.
        // For example, host h, url k1, fileName f, sessionId s, bu 3 and token t give
        // h?k=k1&id=f&s=s&bu=3&token=t, with values inserted as given.
        url = String.format(formatter, PelvadorSDK.getInstance().mLogHost, url, fileName, sessionId, bu, token);
        Request req = new Request.Builder().url(url).build();
        VHAPI.getOkHttpClient().newCall(req).enqueue(new VHAPI.DefaultCallback());
    }

    /**
     * Here url is a local file path, not a network address.
     */
    protected static void upload(String url,String fileName, String session_id, VHAPI.ProgressRequestBody.ProgressListener callback, Callback listener) {
        File uploadFile = new File(url);
        // When fileName is null or empty, the file's own name becomes the uploaded name, so
        // /a/b.pdf uploads as b.pdf.
        if (TextUtils.isEmpty(fileName)) {
            fileName = uploadFile.getName();
        }
        // The file goes as an octet-stream part named document. callback receives progress from
        // VHAPI.ProgressRequestBody, and listener receives only the final response.
        MultipartBody.Builder builder = VHAPI.getMultipartBodyBuild(session_id)
                .addFormDataPart("document", fileName, new VHAPI.ProgressRequestBody("application/octet-stream", uploadFile, callback));
        Call call = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/document/upload", builder.build()));
        if (listener == null) {
            call.enqueue(new VHAPI.DefaultCallback());
        } else {
            call.enqueue(listener);
        }
    }

    /**
     * 获取文档信息
     *
     * @param documentId
     * @param session_id
     * @param listener
     */
    protected static void getDocInfo(String documentId, String session_id, Callback listener) {
        FormBody.Builder builder = VHAPI.getBaseBuilder(session_id)
                .add("document_id", documentId);
        Call call = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/document/get-info", builder.build()));
        if (listener == null) {
            call.enqueue(new VHAPI.DefaultCallback());
        } else {
            call.enqueue(listener);
        }
    }


    /**
     * 获取文档日志信息
     *
     * @param session_id
     * @param listener
     */
    protected static void docGetLogInfo( String session_id, Callback listener) {
        // Only the fields from VHAPI's base builder for the session are sent; no other parameter
        // is added.
        FormBody.Builder builder = VHAPI.getBaseBuilder(session_id) ;

        Call call = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/document/get-log-info", builder.build()));
        if (listener == null) {
            call.enqueue(new VHAPI.DefaultCallback());
        } else {
            call.enqueue(listener);
        }
    }

    /**
     * 获取文档直播的观看信息
     *
     * @param channelId
     * @param session_id
     * @param listener
     */
    public static void getWatchDoc(String channelId, String session_id, Callback listener) {
        FormBody.Builder builder = VHAPI.getBaseBuilder(session_id)
                .add("channel_id", channelId);
        Call call = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/document/get-watch-info", builder.build()));
        if (listener == null) {
            call.enqueue(new VHAPI.DefaultCallback());
        } else {
            call.enqueue(listener);
        }
    }

    /**
     * 重置文档观看信息
     *
     * @param channelId
     * @param session_id
     * @param listener
     */
    public static void resetWatchInfo(String channelId, String session_id, Callback listener) {
        FormBody.Builder builder = VHAPI.getBaseBuilder(session_id)
                .add("channel_id", channelId);
        Call call = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/document/reset-watch-info", builder.build()));
        if (listener == null) {
            call.enqueue(new VHAPI.DefaultCallback());
        } else {
            call.enqueue(listener);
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
    public static void sendDocumentMsg(String content, String session_id, String channelId, String roomId, Callback listener) {
        // The type is fixed to service_document, the same value as TYPE_DOCUMENT.
        FormBody.Builder builder = VHAPI.getBaseBuilder(session_id)
                .add("body", content)
                .add("type", "service_document")
                .add("channel_id", channelId);
        // A null or empty roomId leaves room_id out entirely, so the server gets no field rather
        // than an empty one.
        if (!TextUtils.isEmpty(roomId)) {
            builder.add("room_id", roomId);
        }
        Call call = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/document/send", builder.build()));
        if (listener == null) {
            call.enqueue(new VHAPI.DefaultCallback());
        } else {
            call.enqueue(listener);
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
    public static void sendSpecial(String roomId,String channelId, String session_id, Callback listener) {
        // Unlike sendDocumentMsg, this always sends room_id, even when roomId is empty.
        FormBody.Builder builder = VHAPI.getBaseBuilder(session_id)
                .add("room_id", roomId)
                .add("channel_id", channelId);
        Call call = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/message/send-special", builder.build()));
        if (listener == null) {
            call.enqueue(new VHAPI.DefaultCallback());
        } else {
            call.enqueue(listener);
        }
    }

    /**
     * This is the same literal that sendDocumentMsg puts into its type field.
     */
    public static final String TYPE_DOCUMENT = "service_document";
}
