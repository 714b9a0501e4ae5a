/*
 * Sends two interaction requests, taking a user off the mic and switching a user's device, as HTTP
 * posts with form parameters, and hands each outcome back to a RequestCallback on the Android main
 * thread. getInstance must be called before any request, because it creates both the single
 * instance and the main-looper Handler that every reply is posted through. Each request has the
 * same reply path. A transport failure is reported with 20002, and a non-200 HTTP status is
 * reported with that status and its message. A 200 status has its body judged by parseJsonForBase,
 * where the body's own "code" picks onSuccess or onError.
 */
package com.pelvador.business.data.source.remote;

import android.os.Handler;
import android.os.Looper;

import com.pelvador.business.HttpDataSource;
import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.source.InteractiveDataSource;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractiveRemoteDataSource implements InteractiveDataSource {

    private static final String TAG = InteractiveRemoteDataSource.class.getName();
    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static InteractiveRemoteDataSource INSTANCE;
    /**
     * Bound to the main looper, so each posted Runnable, and therefore each callback, runs on the
     * UI thread; it is assigned only together with INSTANCE.
     */
    private static Handler mDelivery;//返回主线程回调

    private InteractiveRemoteDataSource() {

    }

    public static InteractiveRemoteDataSource getInstance() {
        // Only the first call builds the instance and the Handler; later calls return the same
        // object without touching mDelivery.
        if (INSTANCE == null) {
            INSTANCE = new InteractiveRemoteDataSource();
            mDelivery = new Handler(Looper.getMainLooper());
        }
        return INSTANCE;
    }

    /**
     * Reads the common reply envelope. Only a body "code" of 200 counts as success, and any other
     * code goes to onError with the body's "msg". A body that is not JSON is reported through
     * onError with 20002.
     */
    private void parseJsonForBase(String jsonStr, RequestCallback callback) {
        try {
            JSONObject jsonobj = new JSONObject(jsonStr);
            String msg = jsonobj.optString("msg");
            int code = jsonobj.optInt("code");
            if (code == 200) {
                callback.onSuccess();
            } else {
                callback.onError(code, msg);
            }
        } catch (JSONException e) {
            callback.onError(20002, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onDownMic(String joinId, String webinarId, String userId, final RequestCallback callback) {
        HashMap<String, String> param = new HashMap<>();
        param.put("join_uid", joinId);
        param.put("webinar_id", webinarId);
        param.put("receive_uid", userId);
        // Parameter values go in as given, so a null id is put into the map as a null value.
        HttpDataSource.post("interact/not-speak", "not-speak", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        PelvadorCallback.ErrorCallback(callback, 20002, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // With no callback there is nothing to deliver, so the response is closed to
                // release its connection and the body is never read.
                if (callback == null) { response.close(); return; }
                // The body is read on the OkHttp callback thread because string() does blocking
                // I/O and consumes the body; only the resulting String is carried to the main
                // thread.
                final String resultStr = response.body().string();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // Two levels of status: an HTTP 500 reaches ErrorCallback as (500, status
                        // text), while an HTTP 200 whose body has code 401 reaches onError(401,
                        // msg) through parseJsonForBase.
                        if (response.code() == 200) {
                            parseJsonForBase(resultStr, callback);
                        } else {
                            PelvadorCallback.ErrorCallback(callback, response.code(), response.message());
                        }
                    }

                });
            }
        });
    }

    @Override
    public void onSwitchDevice(String joinId, String webinarId, int num, int report, String userId, final RequestCallback callback) {
        HashMap<String, String> param = new HashMap<>();
        param.put("join_uid", joinId);
        param.put("webinar_id", webinarId);
        // The ints are sent as decimal strings, for example num 1 becomes "1".
        param.put("device", String.valueOf(num));
        param.put("type", String.valueOf(report));
        param.put("receive_uid", userId);
        // Replies are handled exactly as in onDownMic: failure gives 20002, a non-200 status is
        // passed on, and a 200 body is parsed.
        HttpDataSource.post("interact/switch-device", "switch-device", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        PelvadorCallback.ErrorCallback(callback, 20002, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (callback == null) { response.close(); return; }
                final String resultStr = response.body().string();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.code() == 200) {
                            parseJsonForBase(resultStr, callback);
                        } else {
                            PelvadorCallback.ErrorCallback(callback, response.code(), response.message());
                        }
                    }

                });
            }
        });
    }
}
