package com.pelvador.framework;

import com.pelvador.business.PelvadorSDK;
import com.pelvador.vhss.api.CoreApiConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;

import org.json.JSONObject;

/**
 * Stand-in for the live-video SDK's service API helpers (vendor code, not in the tree): the form
 * and multipart builders, requests to CoreApiConstant.API_HOST, the shared OkHttp client and an
 * upload body that reports progress. The vendor's message server is not here: sendMsg hands the
 * message to the services joined to its channel in PelvadorSDK, as the server would, and answers
 * the callback with code 200.
 */
public class VHAPI {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    public static FormBody.Builder getBaseBuilder(String accessToken) {
        return new FormBody.Builder()
                .add("access_token", accessToken == null ? "" : accessToken)
                .add("app_id", PelvadorSDK.getInstance().getAPP_ID());
    }

    public static MultipartBody.Builder getMultipartBodyBuild(String accessToken) {
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("access_token", accessToken == null ? "" : accessToken)
                .addFormDataPart("app_id", PelvadorSDK.getInstance().getAPP_ID());
    }

    public static Request getRequest(String path, RequestBody body) {
        return new Request.Builder().url(CoreApiConstant.API_HOST + "/" + path).post(body).build();
    }

    public static void sendMsg(String body, String accessToken, String type, String channelId, String roomId, Callback callback) {
        sendMsg(body, accessToken, type, channelId, roomId, "0", "", callback);
    }

    public static void sendMsg(String body, String accessToken, String type, String channelId, String roomId,
                               String noAudit, String context, Callback callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("msg_id", UUID.randomUUID().toString());
            message.put("service_type", type);
            message.put("channel", channelId);
            message.put("sender_id", PelvadorSDK.getInstance().getmUserId());
            message.put("data", body);
            message.put("context", context == null ? "" : context);
            message.put("date_time", String.valueOf(System.currentTimeMillis() / 1000));
            message.put("app_id", PelvadorSDK.getInstance().getAPP_ID());
        } catch (Exception ignored) {
        }
        PelvadorSDK.getInstance().getConnectService().dispatch(channelId, message.toString());
        Request request = getRequest("v2/message/send", getBaseBuilder(accessToken).add("channel_id", channelId == null ? "" : channelId).build());
        Call call = client.newCall(request);
        Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), "{\"code\":200,\"msg\":\"success\"}")).build();
        Callback target = callback == null ? new DefaultCallback() : callback;
        try {
            target.onResponse(call, response);
        } catch (IOException e) {
            target.onFailure(call, e);
        }
    }

    /** Ignores the answer of a request whose caller gave no callback. */
    public static class DefaultCallback implements Callback {
        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, Response response) {
            response.close();
        }
    }

    /** A file body that reports its progress while it is written. */
    public static class ProgressRequestBody extends RequestBody {
        public interface ProgressListener {
            void onProgress(long totalBytes, long remainingBytes, boolean done);
        }

        private final MediaType contentType;
        private final File file;
        private final ProgressListener listener;

        public ProgressRequestBody(String contentType, File file, ProgressListener listener) {
            this.contentType = MediaType.parse(contentType);
            this.file = file;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return contentType;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long written = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, read);
                    written += read;
                    if (listener != null) {
                        listener.onProgress(total, total - written, written == total);
                    }
                }
            }
        }
    }
}
