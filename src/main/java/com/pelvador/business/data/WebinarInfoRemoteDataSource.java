package com.pelvador.business.data;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvador.business.ChatServer;
import com.pelvador.business.HttpDataSource;
import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.source.InteractiveDataSource;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.business.utils.LogManager;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.logmanager.VLog;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动信息远程数据源
 */
public class WebinarInfoRemoteDataSource implements WebinarInfoDataSource {
    /**
     * Log tag holding the class's fully qualified name.
     */
    private static final String TAG = WebinarInfoRemoteDataSource.class.getName();
    /**
     * Single shared instance, null until the first getInstance call creates it.
     */
    private static WebinarInfoRemoteDataSource INSTANCE;

    private WebinarInfoRemoteDataSource() {
    }

    /**
     * Handler bound to the main looper that every request in this class posts its outcome through.
     * It is assigned only in getInstance, together with INSTANCE. Because the constructor is
     * private, any instance that exists was created there, and so mDelivery is already set when a
     * request method runs.
     */
    static Handler mDelivery;

    /**
     * The first call creates both the instance and the main-thread Handler. Every later call
     * returns that same object without touching mDelivery again.
     */
    public static WebinarInfoRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WebinarInfoRemoteDataSource();
            mDelivery = new Handler(Looper.getMainLooper());
        }
        return INSTANCE;
    }

    /**
     * 获取当前可用活动信息
     */
    @Override
    public void getWatchWebinarInfo(String id, String name, String email, final String pass, final String pelvadorId, String recordId, final LoadWebinarInfoCallback callback) {
        // Optional fields that are null are sent as empty strings. The webinar id is put in
        // unchanged, so a null id goes into the map as null.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name == null ? "" : name);
        map.put("email", email == null ? "" : email);
        map.put("record_id", recordId == null ? "" : recordId);
        map.put("pass", pass == null ? "" : pass);
        map.put("user_id", pelvadorId == null ? "" : pelvadorId);
        // The reply is handled in two stages: the OkHttp callback reads the body, and the posted
        // Runnable makes the success or failure decision on the main thread.
        HttpDataSource.post("webinar/watch", "watch", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure records the collection event with a false flag and then
                // reports error 20002 with the exception's message.
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        LogReporter.getInstance().onCollection("2004",false,new JSONObject());
                        PelvadorCallback.ErrorCallback(callback, 20002, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read into a String exactly once, here. The posted Runnable then
                // works only with that String and with the status fields of the captured Response.
                final String resultStr = response.body().string();
                // 响应中含有令牌，只记录长度
                VLog.e(TAG,"getWatchWebinarInfo: " + resultStr.length() + " chars");
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // HTTP 200 only means the server answered. dealWatchRespone still checks
                        // the JSON "code", so a 200 reply whose JSON code is not 200 ends in
                        // ErrorCallback with that code, yet the collection event below is still
                        // recorded as a success.
                        if (response.code() == 200) {
                            // On the viewer path, pelvadorId becomes WebinarInfo.user_id and the
                            // broadcast token stays empty. getBroadcastWebinarInfo passes the
                            // opposite pair into the same parser.
                            dealWatchRespone(pelvadorId, "", resultStr, callback);
                            LogReporter.getInstance().onCollection("2004",true,new JSONObject());
                        } else {
                            PelvadorCallback.ErrorCallback(callback, response.code(), response.message());
                            LogReporter.getInstance().onCollection("2004",false,new JSONObject());
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取发起端活动信息
     */
    @Override
    public void getBroadcastWebinarInfo(String id, final String access_token, final String pelvadorId, final LoadWebinarInfoCallback callback) {
        // Unlike user_id, access_token gets no null substitution and is sent exactly as given.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("access_token", access_token);
        map.put("user_id", pelvadorId == null ? "" : pelvadorId);
        HttpDataSource.post("webinar/start", "start", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // The error message is stored on the reporter before the failed collection
                        // event is recorded, and only then is the caller told about error 20002.
                        LogReporter.getInstance().setErr(e.getMessage());
                        LogReporter.getInstance().onCollection("2003",false,null);
                        PelvadorCallback.ErrorCallback(callback, 20002, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String resultStr = response.body().string();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.code() == 200) {
                            // For the host, the access token is kept on the parsed WebinarInfo as
                            // broadcastToken and the user id is empty.
                            dealWatchRespone("", access_token, resultStr, callback);
                            // Success uses the two-argument onCollection form, while both failure
                            // branches use the three-argument form with false and null.
                            LogReporter.getInstance().onCollection("2003", null);
                        } else {
                            LogReporter.getInstance().onCollection("2003",false,null);
                            PelvadorCallback.ErrorCallback(callback, response.code(), response.message());
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取发起端活动推流地址
     */
    @Override
    public void getPublishURL(String url, final LoadWebinarInfoCallback callback) {
        // The url argument is a complete address handed to HttpDataSource.get, not an endpoint
        // path like those the post calls use.
        HttpDataSource.get(url, new Callback() {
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
            public void onResponse(Call call, Response response) throws IOException {
                final String resultStr = response.body().string();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.code() == 200) {
                            // The raw body is returned with a null WebinarInfo and no JSON "code"
                            // check, so any HTTP 200 body counts as success and the caller must
                            // parse it.
                            callback.onWebinarInfoLoaded(resultStr, null);
                        } else {
                            PelvadorCallback.ErrorCallback(callback, response.code(), response.message());
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取发起端推流令牌
     */
    @Override
    public void getPublishToken(String url, final LoadWebinarInfoCallback callback) {
        // This has the same contract as getPublishURL: a GET on a full address, a raw body on HTTP
        // 200, and a status code and message otherwise.
        HttpDataSource.get(url, new Callback() {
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
            public void onResponse(Call call, Response response) throws IOException {
                final String resultStr = response.body().string();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.code() == 200) {
                            // The raw body is passed back unparsed with a null WebinarInfo,
                            // exactly as in getPublishURL.
                            callback.onWebinarInfoLoaded(resultStr, null);
                        } else {
                            PelvadorCallback.ErrorCallback(callback, response.code(), response.message());
                        }
                    }
                });
            }
        });
    }

    /**
     * 活动签到
     */
    @Override
    public void performSignIn(final String webinar_id, final String join_id, final String name, final String field_id, final RequestCallback callback) {
        // join_id is sent under the key "user_id" and field_id under "sign_id". Only name is
        // replaced by an empty string when it is null.
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", webinar_id);
        map.put("user_id", join_id);
        map.put("name", name == null ? "" : name);
        map.put("sign_id", field_id);

        HttpDataSource.post("webinar/sign-record", "sign-record", map, new Callback() {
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
            public void onResponse(Call call, Response response) throws IOException {
                // With no callback there is nobody to notify. The response is closed without
                // reading the body, which frees the connection, and nothing is posted.
                if (callback == null) {
                    response.close();
                    return;
                }
                final String resultStr = response.body().string();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.code() == 200) {
                            // The final outcome comes from the JSON "code" inside dealSignInData,
                            // not from the HTTP status alone.
                            dealSignInData(resultStr, callback);
                        } else {
                            PelvadorCallback.ErrorCallback(callback, response.code(), response.message());
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取问答列表
     */
    @Override
    public void getAnswerList(final String user_id, final String webinar_id, final ChatServer.ChatRecordCallback callback) {
        // A null or empty user_id is rejected at once, on the caller's thread, with 20002 and
        // "userId error", before any request is sent.
        if (TextUtils.isEmpty(user_id)) {
            callback.onFailed(20002, "userId error");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("webinar_id", webinar_id);
        HttpDataSource.post("question/lists", "lists", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // This path checks for a null callback, so a failure with no listener is
                        // dropped silently.
                        if (callback != null)
                            callback.onFailed(20002, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback == null) {
                    response.close();
                    return;
                }
                final String resultStr = response.body().string();
                // The whole body is logged through LogManager.innerLog before it is handed to the
                // main thread.
                LogManager.innerLog(TAG, resultStr);
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.code() == 200) {
                            // parseJson builds the question list and makes the final call to
                            // onDataLoaded or onFailed.
                            parseJson(resultStr, callback);
                        } else {
                            callback.onFailed(response.code(), response.message());
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取评论历史
     */
    @Override
    public void getCommentHistory(final String join_id, final String webinar_id, final String limit, final String pos, final ChatServer.ChatRecordCallback callback) {
        // All four values go into the request unchanged, including nulls. limit and pos are passed
        // through as strings without checks.
        HashMap<String, String> map = new HashMap<>();
        map.put("join_id", join_id);
        map.put("webinar_id", webinar_id);
        map.put("limit", limit);
        map.put("pos", pos);
        // The request name "commenthistory" differs from the last segment of the path.
        HttpDataSource.post("webinar/comment-history", "commenthistory", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(20002, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String resultStr = response.body().string();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.code() == 200) {
                            // dealCommentData decides the outcome from the JSON "code" and
                            // converts each entry into a ChatInfo.
                            dealCommentData(resultStr, callback);
                        } else {
                            callback.onFailed(response.code(), response.message());
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取互动信息
     */
    @Override
    public void getInteractiveInfo(String watch_id, String watch_name, String watch_email, String watch_pass, String watch_join_id, InteractiveDataSource.InteractiveCallback callback) {
        // This sends no HTTP request of its own. It calls getWatchWebinarInfo on
        // WebinarInfoRemote, turning a null pass or join id into "" and filling the remaining
        // slots with "", "" and null. The reply goes to a WebinarInfoLoadCallback built from this
        // instance, the InteractiveCallback and the original arguments.
        WebinarInfoRemote.getInstance().getWatchWebinarInfo(watch_id, watch_name, watch_email, watch_pass == null ? "" : watch_pass, watch_join_id == null ? "" : watch_join_id, "", "", null,
                new WebinarInfoLoadCallback(this, callback, watch_id, watch_name, watch_email, watch_pass, watch_join_id));
    }

    /**
     * 获取活动聊天历史
     */
    @Override
    public void getChatHistory(final String join_id, final String webinar_id, final boolean show_all, final ChatServer.ChatRecordCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("join_id", join_id);
        map.put("webinar_id", webinar_id);
        // The boolean is sent as "1" for true and "0" for false.
        map.put("show_all", show_all ? "1" : "0");

        HttpDataSource.post("webinar/chat-history", "chathistory", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(20002, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Here the body is read before the null check on the callback, unlike
                // performSignIn, which closes the response unread when there is no callback.
                final String resultStr = response.body().string();
                if (callback != null) {
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            if (response.code() == 200) {
                                // dealChatHistoryResult converts the data array and gives the
                                // final answer to onDataLoaded or onFailed.
                                dealChatHistoryResult(resultStr, callback);
                            } else {
                                callback.onFailed(response.code(), response.message());
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * 停止直播
     */
    @Override
    public void stopBroadcast(String webinar_id, String access_token, final RequestCallback callback) {
        // Both values are sent as given, with no null substitution.
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        map.put("id", webinar_id);
        HttpDataSource.post("webinar/stop", "stop", map, new Callback() {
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
            public void onResponse(Call call, Response response) throws IOException {
                if (callback == null) {
                    response.close();
                    return;
                }
                final String resultStr = response.body().string();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // No HTTP status check is made here: the outcome rests only on the JSON
                        // "code". A non-200 reply with a JSON body reports that body's code and
                        // msg, and a non-JSON body lands in the catch and reports 20002.
                        try {
                            JSONObject obj = new JSONObject(resultStr);
                            String msg = obj.optString("msg");
                            int code = obj.optInt("code");
                            if (code == 200) {
                                callback.onSuccess();
                            } else {
                                PelvadorCallback.ErrorCallback(callback, code, msg);
                            }
                        } catch (Exception e) {
                            PelvadorCallback.ErrorCallback(callback, 20002, e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * 举手、取消状态
     */
    @Override
    public void onHand(String join_id, String webinar_id, final int type, final RequestCallback callback) {
        // The join id is sent under "join_uid", and the integer type is sent as text, for example
        // 1 becomes "1".
        HashMap<String, String> map = new HashMap<>();
        map.put("join_uid", join_id);
        map.put("webinar_id", webinar_id);
        map.put("type", String.valueOf(type));
        HttpDataSource.post("interact/handsup", "handsup", map, new Callback() {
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
            public void onResponse(Call call, Response response) throws IOException {
                if (callback == null) {
                    response.close();
                    return;
                }
                final String resultStr = response.body().string();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.code() == 200) {
                            // parseJsonForBase calls onError on the callback directly instead of
                            // going through PelvadorCallback.ErrorCallback.
                            parseJsonForBase(resultStr, callback);
                        } else {
                            PelvadorCallback.ErrorCallback(callback, response.code(), response.message());
                        }
                    }
                });
            }
        });
    }

    /**
     * 同意拒绝观众上麦邀请
     */
    @Override
    public void replyInvitation(String join_id, String webinar_id, final int type, final RequestCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("join_uid", join_id);
        map.put("webinar_id", webinar_id);
        map.put("type", String.valueOf(type));
        // The api name is also sent as a form field, in addition to being given as the request
        // name of the post call.
        map.put("api_name", "reply-invite");
        HttpDataSource.post("interact/reply-invite", "reply-invite", map, new Callback() {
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
            public void onResponse(Call call, Response response) throws IOException {
                if (callback == null) {
                    response.close();
                    return;
                }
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

    /**
     * 提交中奖信息
     */
    @Override
    public void submitLotteryInfo(String join_id, String lottery_id, String name, String phone_num, final RequestCallback callback) {
        // name and phone are replaced by empty strings when null, while join_id and lottery_id are
        // sent as given.
        HashMap<String, String> map = new HashMap<>();
        map.put("join_id", join_id);
        map.put("lottery_id", lottery_id);
        map.put("name", name == null ? "" : name);
        map.put("phone", phone_num == null ? "" : phone_num);
        HttpDataSource.post("webinar/setlotteryinfo", "setlotteryinfo", map, new Callback() {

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
            public void onResponse(Call call, Response response) throws IOException {
                if (callback == null) {
                    response.close();
                    return;
                }
                final String resultStr = response.body().string();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // This uses the same envelope handling as stopBroadcast: there is no HTTP
                        // status check, and JSON code 200 means success.
                        try {
                            JSONObject obj = new JSONObject(resultStr);
                            String msg = obj.optString("msg");
                            int code = obj.optInt("code");
                            if (code == 200) {
                                callback.onSuccess();
                            } else {
                                PelvadorCallback.ErrorCallback(callback, code, msg);
                            }
                        } catch (Exception e) {
                            PelvadorCallback.ErrorCallback(callback, 20002, e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Turns a watch or start reply into a WebinarInfo. Shared by the viewer and host paths, which
     * differ only in the user_id and broadcastToken they pass in. JSON code 200 with a full parse
     * ends in onWebinarInfoLoaded with the raw text and the object. Any other code passes the
     * server's code and msg to ErrorCallback. Any exception from either try block becomes error
     * 20002.
     */
    private void dealWatchRespone(final String user_id, final String broadcastToken, final String resultStr, final LoadWebinarInfoCallback callback) {
        try {
            JSONObject obj = new JSONObject(resultStr);
            String msg = obj.optString("msg");
            int code = obj.optInt("code");
            if (code == 200) {
                // When "data" is missing, optJSONObject returns null. The first optInt on it then
                // throws a NullPointerException, which reaches the outer catch and is reported as
                // 20002.
                final JSONObject dataObj = obj.optJSONObject("data");
                WebinarInfo webinarInfo = new WebinarInfo();
                int user_forbidchat = dataObj.optInt("user_forbidchat");
                int all_forbidchat = dataObj.optInt("all_forbidchat");

                // Chat counts as forbidden when either the per-user flag or the room-wide flag
                // equals 1. For example, user 0 and all 1 gives true, both 0 gives false, and a
                // value such as 2 is treated as not forbidden.
                webinarInfo.chatforbid = (user_forbidchat == 1 || all_forbidchat == 1);
                webinarInfo.media_srv = dataObj.optString("media_srv");
                webinarInfo.streamtoken = dataObj.optString("streamtoken");
                webinarInfo.dispatch_host = dataObj.optString("dispatch_host");
                webinarInfo.webinar_id = dataObj.optString("webinar_id");
                webinarInfo.msg_token = dataObj.optString("msg_token");

                webinarInfo.host = dataObj.optString("host");
                webinarInfo.layout = dataObj.optInt("layout");
                webinarInfo.buffer = dataObj.optInt("buffer");
                webinarInfo.video = dataObj.optString("video");
                webinarInfo.rtmp_video = dataObj.optString("rtmp_video");
                webinarInfo.docurl = dataObj.optString("docurl");
                webinarInfo.status = dataObj.optInt("status");
                webinarInfo.page = dataObj.optInt("page");
                webinarInfo.doc = dataObj.optString("doc");
                webinarInfo.join_id = dataObj.optString("join_id");
                // The reporter's user id is the SDK user id unless that id is the empty string, in
                // which case the join_id from the reply is used. That is why this line comes after
                // join_id is set on the line above.
                LogReporter.getInstance().setUserid("".equals(PelvadorSDK.getUserId()) ? webinarInfo.join_id: PelvadorSDK.getUserId());
                webinarInfo.msg_server = dataObj.optString("msg_server");
                webinarInfo.chat_server = dataObj.optString("chat_server");
                webinarInfo.chat_token = dataObj.optString("chat_token");
                webinarInfo.publish_server = dataObj.optString("publish_server");
                webinarInfo.session_id = dataObj.optString("session_id");
                // These two values come from the caller's arguments, not from the reply.
                webinarInfo.user_id = user_id;
                webinarInfo.broadcastToken = broadcastToken;
                webinarInfo.use_white_board = dataObj.optInt("use_white_board");
                webinarInfo.use_doc = dataObj.optInt("use_doc");
                webinarInfo.is_publish_vr = dataObj.optInt("is_publish_vr");
                webinarInfo.against_url = dataObj.optString("against_url");
                webinarInfo.against_token = dataObj.optString("against_token");
                webinarInfo.video_path = dataObj.optString("video_path");
                webinarInfo.is_interact = dataObj.optString("is_interact");

                webinarInfo.hands_up = dataObj.optString("hands_up");
                webinarInfo.enterToken = dataObj.optString("room_token");

                webinarInfo.vss_room_id = dataObj.optString("vss_room_id");
                webinarInfo.vss_token = dataObj.optString("vss_token");
                webinarInfo.mainId = dataObj.optString("mainId");
                // A non-empty vss_token sets is_new_version to 1. Otherwise the field keeps
                // whatever default WebinarInfo gives it.
                if (!TextUtils.isEmpty(webinarInfo.vss_token)) {
                    webinarInfo.is_new_version = 1;
                }


                // optString returns "" for a missing key, so an absent hands_up value becomes "0"
                // here.
                if (TextUtils.isEmpty(webinarInfo.hands_up)) {
                    webinarInfo.hands_up = "0";
                }

                webinarInfo.online = dataObj.optInt("online");
                webinarInfo.question_status = dataObj.optInt("question_status");
                // cast_screen is stored through its setter rather than by direct field assignment,
                // unlike the values around it.
                webinarInfo.setCast_screen(dataObj.optInt("cast_screen"));

                // A Notice is always attached, even when "notice" is missing. duration is assigned
                // only when the key exists, so an absent duration keeps the Notice default instead
                // of becoming 0.
                WebinarInfo.Notice notice = new WebinarInfo.Notice();
                JSONObject noticeobj = dataObj.optJSONObject("notice");
                if (noticeobj != null) {
                    notice.content = noticeobj.optString("content");
                    notice.publish_release_time = noticeobj.optString("publish_release_time");
                    if (noticeobj.has("duration")) {
                        notice.duration = noticeobj.optInt("duration");
                    }
                }
                webinarInfo.cheat_num = dataObj.optDouble("cheat_num");
                webinarInfo.notice = notice;

                WebinarInfo.Watermark mark = new WebinarInfo.Watermark();
                JSONObject markObj = dataObj.optJSONObject("watermark");
                if (markObj != null) {
                    mark.imgUrl = markObj.optString("img_url");
                    // The check looks for "http" anywhere in the address, so only addresses
                    // without it get the "https:" prefix, which suits a protocol-relative address
                    // starting with //.
                    if (!mark.imgUrl.contains("http")) // 地址缺少协议时补上 https
                    {
                        mark.imgUrl = "https:" + mark.imgUrl;
                    }
                    // img_alpha is a percentage that is scaled to a fraction, so "80" becomes 0.8.
                    // A missing value makes optString return "", Float.valueOf throws a
                    // NumberFormatException, and the outer catch reports 20002.
                    float fAlpha = Float.valueOf(markObj.optString("img_alpha"));
                    mark.imgAlpha = fAlpha / 100;
                    String position = markObj.optString("img_position");
                    // An empty position becomes 0. Otherwise the text is parsed as an integer, so
                    // "3" becomes 3, and text that is not a number throws into the outer catch.
                    if (TextUtils.isEmpty(position)) {
                        mark.imgPosition = 0;
                    } else {
                        mark.imgPosition = Integer.parseInt(position);
                    }
                }

                // A Watermark object is always attached, with default fields when "watermark" is
                // absent.
                webinarInfo.watermark = mark;

                // Failures from here on are caught by this inner block. It reports the same 20002
                // as the outer one, so callers see no difference between the two.
                try {
                    // Stream lists and definitions are read only when status is 1. For any other
                    // status, those WebinarInfo fields keep their defaults.
                    if (webinarInfo.status == 1) {
                        JSONObject hlsobj = dataObj.optJSONObject("hls");
                        if (hlsobj != null) {
                            JSONArray datas = hlsobj.optJSONArray("streams");
                            if (datas != null && datas.length() > 0) {
                                for (int i = 0; i < datas.length(); i++) {
                                    // Each element is cast to JSONObject. An element of another
                                    // type throws a ClassCastException, which the inner catch
                                    // reports as 20002.
                                    JSONObject data = (JSONObject) datas.opt(i);
                                    // Stream is an inner class and needs an enclosing WebinarInfo
                                    // to be created. The short-lived info supplies that instance,
                                    // while the finished stream goes into webinarInfo's list.
                                    WebinarInfo info = new WebinarInfo();
                                    WebinarInfo.Stream stream = info.new Stream();
                                    stream.name = data.optString("name");
                                    stream.src = data.optString("src");
                                    webinarInfo.hlsStreams.add(stream);
                                }
                            }

                            // Each of the A, SD, HD and UHD keys is copied on its own. A missing
                            // key leaves the matching HLS_* holder unchanged.
                            JSONObject defs = hlsobj.optJSONObject("definitions");
                            if (defs != null) {
                                JSONObject defsA = defs.optJSONObject("A");
                                if (defsA != null) {
                                    webinarInfo.HLS_A.value = defsA.optString("value");
                                    webinarInfo.HLS_A.valid = defsA.optInt("valid");
                                }
                                JSONObject defsSD = defs.optJSONObject("SD");
                                if (defsSD != null) {
                                    webinarInfo.HLS_SD.value = defsSD.optString("value");
                                    webinarInfo.HLS_SD.valid = defsSD.optInt("valid");
                                }
                                JSONObject defsHD = defs.optJSONObject("HD");
                                if (defsHD != null) {
                                    webinarInfo.HLS_HD.value = defsHD.optString("value");
                                    webinarInfo.HLS_HD.valid = defsHD.optInt("valid");
                                }
                                JSONObject defsUHD = defs.optJSONObject("UHD");
                                if (defsUHD != null) {
                                    webinarInfo.HLS_UHD.value = defsUHD.optString("value");
                                    webinarInfo.HLS_UHD.valid = defsUHD.optInt("valid");
                                }
                            }
                        }

                        // The RTMP block has the same shape as the HLS block. It fills streams and
                        // the A, SD, HD and UHD holders instead of hlsStreams and the HLS_*
                        // holders.
                        JSONObject rtmpobj = dataObj.optJSONObject("rtmp");
                        if (rtmpobj != null) {
                            JSONArray arr = rtmpobj.optJSONArray("streams");
                            if (arr != null && arr.length() > 0) {
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject data = (JSONObject) arr.opt(i);
                                    WebinarInfo info = new WebinarInfo();
                                    WebinarInfo.Stream stream = info.new Stream();
                                    stream.name = data.optString("name");
                                    stream.src = data.optString("src");
                                    webinarInfo.streams.add(stream);
                                }
                            }

                            JSONObject defs = rtmpobj.optJSONObject("definitions");
                            if (defs != null) {
                                JSONObject defsA = defs.optJSONObject("A");
                                if (defsA != null) {
                                    webinarInfo.A.value = defsA.optString("value");
                                    webinarInfo.A.valid = defsA.optInt("valid");
                                }
                                JSONObject defsSD = defs.optJSONObject("SD");
                                if (defsSD != null) {
                                    webinarInfo.SD.value = defsSD.optString("value");
                                    webinarInfo.SD.valid = defsSD.optInt("valid");
                                }
                                JSONObject defsHD = defs.optJSONObject("HD");
                                if (defsHD != null) {
                                    webinarInfo.HD.value = defsHD.optString("value");
                                    webinarInfo.HD.valid = defsHD.optInt("valid");
                                }
                                JSONObject defsUHD = defs.optJSONObject("UHD");
                                if (defsUHD != null) {
                                    webinarInfo.UHD.value = defsUHD.optString("value");
                                    webinarInfo.UHD.valid = defsUHD.optInt("valid");
                                }
                            }
                        }
                    }

                    // A Report object is always attached, with its fields left at their defaults
                    // when "data_report" is absent.
                    WebinarInfo.Report dataReport = new WebinarInfo.Report();
                    JSONObject reportObj = dataObj.optJSONObject("data_report");
                    if (reportObj != null) {
                        dataReport.guid = reportObj.optString("guid");
                        dataReport.vid = reportObj.optString("vid");
                        dataReport.vfid = reportObj.optString("vfid");
                        dataReport.vtype = reportObj.optString("vtype");
                        dataReport.topic = reportObj.optString("topic");
                        dataReport.host = reportObj.optString("host");
                    }
                    webinarInfo.data_report = dataReport;
                    webinarInfo.report_extra = dataObj.optString("report_extra");
                    // Each filter is cast to String, so an element that is not a string fails the
                    // whole load with 20002. When the array is absent, filters is left as it was.
                    JSONArray filteredsArray = dataObj.optJSONArray("filters");
                    if (filteredsArray != null) {
                        List<String> filters = new ArrayList<>();
                        for (int i = 0; i < filteredsArray.length(); i++) {
                            String filter = (String) filteredsArray.get(i);
                            filters.add(filter);
                        }
                        webinarInfo.filters = filters;
                    }
                    //清晰度
                    JSONArray qualitiesArray = dataObj.optJSONArray("quality");
                    // qualitiesjson is always set, either to the raw array text or to "[]", so
                    // consumers can always parse it. The qualities list is created only when the
                    // array is present.
                    if (qualitiesArray != null) {
                        webinarInfo.qualitiesjson = qualitiesArray.toString();
                        webinarInfo.qualities = new ArrayList<>();
                        for (int i = 0; i < qualitiesArray.length(); i++) {
                            String filter = (String) qualitiesArray.get(i);
                            webinarInfo.qualities.add(filter);
                        }
                    } else {
                        webinarInfo.qualitiesjson = "[]";
                    }

                    // This is reached only after every part has been parsed, so the caller gets a
                    // fully built object along with the raw reply text.
                    callback.onWebinarInfoLoaded(resultStr, webinarInfo);

                } catch (Exception e) {
                    PelvadorCallback.ErrorCallback(callback, 20002, e.getMessage());
                    e.printStackTrace();
                }
            } else {
                // A JSON code other than 200 passes the server's own code and msg through
                // unchanged.
                PelvadorCallback.ErrorCallback(callback, code, msg);
            }

        } catch (Exception e) {
            PelvadorCallback.ErrorCallback(callback, 20002, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * JSON code 200 calls onSuccess, any other code goes to ErrorCallback with that code and msg,
     * and a body that is not JSON goes to ErrorCallback with 20002.
     */
    private void dealSignInData(final String resultStr, final RequestCallback callback) {
        try {
            JSONObject obj = new JSONObject(resultStr);
            String msg = obj.optString("msg");
            int code = obj.optInt("code");
            if (code == 200) {
                callback.onSuccess();
            } else {
                PelvadorCallback.ErrorCallback(callback, code, msg);
            }
        } catch (Exception e) {
            PelvadorCallback.ErrorCallback(callback, 20002, e.getMessage());
        }

    }

    /**
     * Each element of "data" is converted by ChatServer.getMessageInfo with false, and null
     * results are dropped, so 5 entries with one null result deliver 4. An empty array delivers an
     * empty list. A missing "data" throws a NullPointerException that is reported as 20002.
     */
    private void dealChatHistoryResult(final String resultStr, final ChatServer.ChatRecordCallback callback) {
        final List<ChatServer.ChatInfo> chatInfos = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(resultStr);
            String msg = obj.optString("msg");
            int code = obj.optInt("code");
            if (code == 200) {
                JSONArray jsonArray = obj.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.optJSONObject(i);
                    ChatServer.ChatInfo chatInfo = ChatServer.getMessageInfo(jsonObj,false);
                    if (chatInfo != null) {
                        chatInfos.add(chatInfo);
                    }
                }
                callback.onDataLoaded(chatInfos);
            } else {
                callback.onFailed(code, msg);
            }

        } catch (Exception e) {
            callback.onFailed(20002, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Converts comment-history entries into ChatInfo objects one by one. A failure on any single
     * entry fails the whole batch with 20002, and no partial list is delivered.
     */
    private void dealCommentData(String resultStr, ChatServer.ChatRecordCallback callback) {
        final List<ChatServer.ChatInfo> commentDataList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(resultStr);
            String msg = obj.optString("msg");
            int code = obj.optInt("code");
            if (code == 200) {
                JSONArray jsonArray = obj.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    ChatServer.ChatInfo chatData = new ChatServer.ChatInfo();
                    chatData.account_id = item.optString("account_id");
                    chatData.id = item.optString("id");
                    chatData.user_name = item.optString("user_name");
                    chatData.avatar = item.optString("avatar");
                    chatData.room = item.optString("room");
                    chatData.time = item.optString("time");
                    chatData.role = item.optString("role_name");
                    chatData.roleName = ChatServer.changeRoleToRoleName(chatData.role);
                    // Every comment is tagged with the event "msg", whatever the reply contains.
                    chatData.event = "msg";

                    JSONObject dataItem = item.optJSONObject("data");
                    // atList is optional. When it is absent, chatData.atList is an empty list
                    // rather than null.
                    JSONArray atList = item.optJSONArray("atList");
                    List<ChatServer.ChatInfo.AtListBean> atListBeanList = new ArrayList<>();
                    if (atList != null) {
                        for (int j = 0; j < atList.length(); j++) {
                            JSONObject atobj = atList.optJSONObject(j);
                            ChatServer.ChatInfo.AtListBean atListBean = new ChatServer.ChatInfo.AtListBean();
                            atListBean.nickName = atobj.optString("nickName");
                            atListBean.accountId = atobj.optString("accountId");
                            atListBean.index = atobj.optInt("index");
                            atListBeanList.add(atListBean);
                        }
                    }
                    chatData.atList = atListBeanList;
                    ChatServer.ChatInfo.ChatData commentDataData = new ChatServer.ChatInfo.ChatData();
                    // Each entry must carry a "data" object. Without it, dataItem is null and this
                    // line throws, which fails the whole batch.
                    String text = dataItem.optString("text");
                    // Each placeholder of three asterisks followed by a nickname becomes "@" plus
                    // that nickname. For example, with nickName "n1", the text "hi ***n1" becomes
                    // "hi @n1".
                    for (ChatServer.ChatInfo.AtListBean atListBean : atListBeanList) {
                        String original = "***" + atListBean.nickName;
                        text = text.replace(original, "@" + atListBean.nickName);
                    }
                    commentDataData.text = text;
                    chatData.msgData = commentDataData;


                    ChatServer.ChatInfo.ReplyMsg replyMsg = new ChatServer.ChatInfo.ReplyMsg();
                    // The reply fields come from differently named keys: sendId fills account_id,
                    // nickName fills user_name, roleName fills role and sendTime fills time.
                    JSONObject replyobj = item.optJSONObject("replyMsg");
                    if (replyobj != null) {
                        replyMsg.type = replyobj.optString("type");
                        replyMsg.avatar = replyobj.optString("avatar");
                        replyMsg.account_id = replyobj.optString("sendId");
                        replyMsg.user_name = replyobj.optString("nickName");
                        replyMsg.role = replyobj.optString("roleName");
                        replyMsg.roleName = ChatServer.changeRoleToRoleName(replyMsg.role);

                        ChatServer.ChatInfo.ReplyMsg.Content content = new ChatServer.ChatInfo.ReplyMsg.Content();
                        JSONObject contentObj = replyobj.optJSONObject("content");
                        // When replyMsg is present, its "content" object must also be present. If
                        // it is missing, this line throws and the batch fails with 20002.
                        content.type = contentObj.optString("type");
                        content.textContent = contentObj.optString("text_content");
                        replyMsg.content = content;

                        replyMsg.time = replyobj.optString("sendTime");
                        chatData.replyMsg = replyMsg;
                    } else {
                        // Comments that are not replies carry an explicit null replyMsg.
                        chatData.replyMsg = null;
                    }
                    commentDataList.add(chatData);
                }
                callback.onDataLoaded(commentDataList);
            } else {
                callback.onFailed(code, msg);
            }

        } catch (Exception e) {
            callback.onFailed(20002, e.getMessage());
        }
    }

    /**
     * Builds one ChatInfo per question, each holding a QuestionData. Only the question reads
     * "type", and only the nested answer reads "is_open".
     */
    private void parseJson(String jsonStr, ChatServer.ChatRecordCallback callback) {
        List<ChatServer.ChatInfo> question_datas = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(jsonStr);
            String msg = obj.optString("msg");
            int code = obj.optInt("code");
            if (code == 200) {
                JSONArray goodsJson = obj.optJSONArray("data");
                // A missing "data" array makes length() throw a NullPointerException, which the
                // catch reports as 20002.
                for (int i = 0; i < goodsJson.length(); i++) {
                    ChatServer.ChatInfo chatInfo = new ChatServer.ChatInfo();
                    JSONObject Obj = goodsJson.optJSONObject(i);
                    ChatServer.ChatInfo.QuestionData questionData = new ChatServer.ChatInfo.QuestionData();
                    questionData.id = Obj.optString("id");
                    questionData.nick_name = Obj.optString("nick_name");
                    questionData.content = Obj.optString("content");
                    questionData.join_id = Obj.optString("join_id");
                    questionData.created_at = Obj.optString("created_at");
                    questionData.role_name = Obj.optString("role_name");
                    questionData.avatar = Obj.optString("avatar");
                    questionData.type = Obj.optString("type");

                    // The answer is attached only when the "answer" object exists. Otherwise
                    // questionData.answer keeps its default.
                    JSONObject itemobj = Obj.optJSONObject("answer");
                    if (itemobj != null) {
                        ChatServer.ChatInfo.QuestionData answer = new ChatServer.ChatInfo.QuestionData();
                        answer.id = itemobj.optString("id");
                        answer.avatar = itemobj.optString("avatar");
                        answer.nick_name = itemobj.optString("nick_name");
                        answer.content = itemobj.optString("content");
                        answer.join_id = itemobj.optString("join_id");
                        answer.created_at = itemobj.optString("created_at");
                        answer.role_name = itemobj.optString("role_name");
                        answer.is_open = itemobj.optInt("is_open");
                        questionData.answer = answer;
                    }
                    chatInfo.questionData = questionData;
                    question_datas.add(chatInfo);
                }
                callback.onDataLoaded(question_datas);
            } else {
                callback.onFailed(code, msg);
            }

        } catch (Exception e) {
            callback.onFailed(20002, e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Success and failure follow the JSON "code" only. A body that is not JSON is reported
     * through onError with 20002.
     */
    private void parseJsonForBase(final String jsonStr, final RequestCallback callback) {
        // Both callers reach this only after their own null check on the callback.
        try {
            JSONObject obj = new JSONObject(jsonStr);
            String msg = obj.optString("msg");
            int code = obj.optInt("code");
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

    /**
     * Parses a join reply into a reduced WebinarInfo that carries room, message and vss tokens,
     * the user's role and nick name, and report fields. The reply's "join_uid" fills join_id. Any
     * JSONException, including a missing "data", ends in onError with 20002.
     */
    final   void parseJsonForInfo(String jsonStr, InteractiveDataSource.InteractiveCallback callback) {
        try {
            JSONObject obj = new JSONObject(jsonStr);
            String msg = obj.optString("msg");
            int code = obj.optInt("code");
            if (code == 200) {
                // getJSONObject is used, so a missing "data" throws JSONException. That is caught
                // below and reported through onError.
                JSONObject jsonObject = obj.getJSONObject("data");

                WebinarInfo webinarInfo = new WebinarInfo();
                webinarInfo.enterToken = jsonObject.optString("room_token");
                webinarInfo.msg_server = jsonObject.optString("msg_server");
                webinarInfo.msg_token = jsonObject.optString("msg_token");
                webinarInfo.join_id = jsonObject.optString("join_uid");
                webinarInfo.vss_room_id = jsonObject.optString("vss_room_id");
                webinarInfo.vss_token = jsonObject.optString("vss_token");
                if (!TextUtils.isEmpty(webinarInfo.vss_token)) {
                    webinarInfo.is_new_version = 1;
                }

                // webinar_id is read as an integer and then turned into text. For example, 123
                // becomes "123", and a missing or non-numeric value becomes "0".
                webinarInfo.webinar_id = String.valueOf(jsonObject.optInt("webinar_id"));

                webinarInfo.role_name = String.valueOf(jsonObject.optString("role_name"));
                webinarInfo.nick_name = String.valueOf(jsonObject.optString("nick_name"));
                // This makes sure a Report object exists before any of its fields are written
                // below.
                if (webinarInfo.data_report == null) {
                    webinarInfo.data_report = new WebinarInfo.Report();
                }

                // The report fields are copied only when the reply contains "data_report".
                // Otherwise the Report keeps empty defaults.
                if (jsonObject.has("data_report")) {
                    JSONObject reportObj = jsonObject.optJSONObject("data_report");
                    if (reportObj == null) {
                        return;
                    }
                    webinarInfo.data_report.topic = reportObj.optString("topic");
                    webinarInfo.data_report.vtype = reportObj.optString("vtype");
                    webinarInfo.data_report.guid = reportObj.optString("guid");

                    webinarInfo.data_report.vfid = reportObj.optString("vfid");
                    webinarInfo.data_report.vid = reportObj.optString("vid");
                    webinarInfo.data_report.host = reportObj.optString("host");
                }

                // The success callback receives only the parsed object, not the raw reply text.
                callback.onSuccess(webinarInfo);
            } else {
                // A JSON code other than 200 passes the server's code and msg straight to onError.
                callback.onError(code, msg);
            }

        } catch (JSONException e) {
            callback.onError(20002, e.getMessage());
            e.printStackTrace();
        }
    }

}
