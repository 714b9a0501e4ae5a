package com.pelvador.business.data.source.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvador.business.HttpDataSource;
import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.source.UserInfoDataSource;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/** Stand-in for the live-video SDK's remote viewer requests (vendor code, not in the tree): questions and comments posted through HttpDataSource, the answer's code on the main thread. */
public class UserInfoRemoteDataSource implements UserInfoDataSource {
    private static final UserInfoRemoteDataSource INSTANCE = new UserInfoRemoteDataSource();
    private static final Handler mDelivery = new Handler(Looper.getMainLooper());

    public static UserInfoRemoteDataSource getInstance() {
        return INSTANCE;
    }

    @Override
    public void sendQuestion(String userId, String webinarId, String content, RequestCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("webinar_id", webinarId);
        map.put("content", content);
        HttpDataSource.post("question/ask", "ask", map, answer(callback));
    }

    @Override
    public void sendComment(String webinarId, String content, String userId, RequestCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", webinarId);
        map.put("content", content);
        map.put("user_id", userId);
        HttpDataSource.post("webinar/comment", "comment", map, answer(callback));
    }

    @Override
    public String getAppkey(Context context) {
        return PelvadorSDK.APP_KEY;
    }

    private static Callback answer(final RequestCallback callback) {
        return new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        PelvadorCallback.ErrorCallback(callback, 20002, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body() == null ? "" : response.body().string();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        int code;
                        String msg;
                        try {
                            JSONObject json = new JSONObject(body);
                            code = json.optInt("code");
                            msg = json.optString("msg");
                        } catch (Exception e) {
                            code = 20002;
                            msg = e.getMessage();
                        }
                        if (code == 200) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            PelvadorCallback.ErrorCallback(callback, code, msg);
                        }
                    }
                });
            }
        };
    }
}
