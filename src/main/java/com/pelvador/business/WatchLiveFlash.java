/*
 * Plays a live stream in flash mode and links chat and message services to it. The constructor
 * copies the builder's settings and wires one MPlayer, a MessageServer that is given that player,
 * and a ChatServer, each with the caller's callbacks. setWebinarInfo must run before start or the
 * connect methods: it passes the info to both servers and copies the VR and watermark settings.
 * start checks state, sets a JSON log parameter, starts playback and fetches the watermark on a
 * background thread, posting it to the view through mDelivery. Features flash cannot do report
 * error 20000 and otherwise do nothing.
 */
package com.pelvador.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.WebinarInfoRemoteDataSource;
import com.pelvador.business.data.source.WebinarInfoRepository;
import com.pelvador.player.MPlayer;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.IVHVideoPlayer;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 观看直播的flash播放相应处理类
 */
class WatchLiveFlash extends Live {
    /**
     * Created in the constructor and never reassigned in this class.
     */
    private MPlayer mPlayer;//直播流播放器
    private MessageServer messageServer; //处理MessageServer
    private ChatServer chatServer; //处理ChatServer

    public WatchLiveFlash(WatchLive.Builder builder) {
        this.context = builder.context;
        this.videoContainer = builder.videoContainer;
        this.listener = builder.listener;
        this.videoView = builder.videoView;
        this.buffSeconds = builder.buffSeconds;
        this.connectTimeout = builder.connectTimeout;
        this.messageCallback = builder.messageCallback;
        this.chatCallback = builder.chatCallback;

        // The player gets the same listener, buffer length and connect timeout that the builder
        // carries.
        mPlayer = new MPlayer(context, 1);
        mPlayer.setListener(listener);
        mPlayer.setmBufferSeconds(builder.buffSeconds);
        mPlayer.setmConnectTimeout(builder.connectTimeout);
        messageServer = new MessageServer();
        messageServer.setCallback(messageCallback);
        // The message server holds this player so that it can act on playback.
        messageServer.setmPlayLive(mPlayer);   //设置播放器
        chatServer = new ChatServer();
        chatServer.setCallback(chatCallback);
    }

    /**
     * 释放掉布局
     */
    private void destoryPlayview() {
        // Removes the player view only when both the view and its container exist; the cast
        // requires videoView to be an Android View.
        if (videoView != null && videoContainer != null)
            videoContainer.removeView((View) videoView);
    }

    /**
     * Builds the log parameter string for the player from session, webinar and data_report fields
     * plus SDK constants. It returns an empty string when info or data_report is missing or when
     * JSON building fails. The device id is added only when a context is present.
     */
    private String getDataCollectionStr() {
        if (webinarInfo != null && webinarInfo.data_report != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("s", webinarInfo.session_id);
                json.put("topic", webinarInfo.data_report.topic);
                json.put("bu", PelvadorSDK.BU);
                json.put("vfid", webinarInfo.data_report.vfid);
                json.put("vid", webinarInfo.data_report.vid);
                json.put("vtype", webinarInfo.data_report.vtype);
                json.put("aid", webinarInfo.webinar_id);
                json.put("uid", webinarInfo.join_id);
                json.put("guid", webinarInfo.data_report.guid);
                json.put("pf", 5);
                json.put("app_id", PelvadorSDK.APP_KEY);
                json.put("host", webinarInfo.data_report.host);
                if (context != null) {
                    json.put("ndi", PelvadorSDK.getmIMEI());//设备标识码
                }
                return json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 设置水印
     */
    private void setWaterMark() {
        // The download runs on a new thread because Android forbids network access on the main
        // thread; only the view update is posted back through mDelivery.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final URL url = new URL(waterMarkUrl);
                    final HttpURLConnection connection;
                    // The HTTPS cast depends on the URL's protocol.
                    if ("https".equalsIgnoreCase(url.getProtocol()))
                        connection = (HttpsURLConnection) url.openConnection();
                    else
                        connection = (HttpURLConnection) url.openConnection();
                    // Connect and read each time out after 5000 ms.
                    connection.setConnectTimeout(5 * 1000);
                    connection.setReadTimeout(5 * 1000);
                    final Bitmap bitmap;
                    // The nested finally blocks close the stream first and then disconnect, even
                    // when decoding throws.
                    try {
                        InputStream in = connection.getInputStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                    final Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            // The watermark is set only if the view has none yet, so repeated
                            // start calls fetch again but never replace an existing watermark.
                            if (videoView != null && ((VHVideoPlayerView) videoView).getWaterMark()==null) {
                                ((VHVideoPlayerView) videoView).setWaterMark(drawable);
                                // Position 1 maps to Gravity.LEFT, 2 to RIGHT, 3 to BOTTOM|RIGHT
                                // and 4 to BOTTOM|LEFT. Any other value keeps the watermark but
                                // leaves the view's gravity unchanged.
                                switch (waterMarkGravity) {
                                    case 1://左上角
                                        ((VHVideoPlayerView) videoView).setWaterMarkGravity(Gravity.LEFT);
                                        break;
                                    case 2://右上角
                                        ((VHVideoPlayerView) videoView).setWaterMarkGravity(Gravity.RIGHT);
                                        break;
                                    case 3://右下角
                                        ((VHVideoPlayerView) videoView).setWaterMarkGravity(Gravity.BOTTOM | Gravity.RIGHT);
                                        break;
                                    case 4://左下角
                                        ((VHVideoPlayerView) videoView).setWaterMarkGravity(Gravity.BOTTOM | Gravity.LEFT);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    });
                } catch (MalformedURLException e) {
                    // Failures are only printed, so no watermark appears and playback goes on.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void acquireChatRecord(boolean isBulletin, ChatServer.ChatRecordCallback callback) {
        chatServer.acquireChatRecord(isBulletin, callback);
    }

    /**
     * The type is ignored; history is always requested with true.
     */
    @Override
    public void acquireChatRecord(int type, ChatServer.ChatRecordCallback callback) {
        //flash不区分类型，直接获取
        chatServer.acquireChatRecord(true, callback);
    }

    /**
     * Paged history is not available in flash mode: a non-null callback gets onFailed with 20000,
     * and a null callback means nothing happens.
     */
    @Override
    public void acquireChatRecord(int type, int pos, String pagesize, String key_time, String direction, ChatServer.ChatRecordCallback callback) {
        //flash不需要接口
        if (callback != null)
            callback.onFailed(20000, PelvadorSDK.mContext.getString(R.string.error_no_support));
    }

    @Override
    public void connectChatServer() {
        if (chatServer == null)
            return;
        // Connecting is silently skipped until setWebinarInfo has supplied the info.
        if (!isAvaliable()) {
            return;
        }
        chatServer.connect();
    }

    @Override
    public void connectMsgServer() {
        if (messageServer == null)
            return;
        if (!isAvaliable()) {
            return;
        }
        messageServer.connect();
    }

    @Override
    public void destroy() {
        if (this.mPlayer != null) {
            mPlayer.release();
        }
        destoryPlayview();
        // Unlike the disconnect methods, destroy disconnects both servers without an availability
        // check.
        messageServer.disconnect();
        chatServer.disconnect();
    }

    @Override
    public void disconnectChatServer() {
        if (chatServer == null)
            return;
        if (!isAvaliable()) {
            return;
        }
        chatServer.disconnect();
    }

    @Override
    public void disconnectMsgServer() {
        if (messageServer == null)
            return;
        if (!isAvaliable()) {
            return;
        }
        messageServer.disconnect();
    }

    @Override
    public String getDefinition() {
        // Returns the dispatcher's current resolution, or an empty string when there is no player.
        return mPlayer != null ? mPlayer.mDispatcher.mCurrentDPI : "";
    }

    @Override
    public String getOriginalUrl() {
        // Reads webinarInfo before anything else, so setWebinarInfo must have run. It returns the
        // player's original URL only when cast_screen is 1, and null otherwise.
        if (webinarInfo.getCast_screen() == 1 && mPlayer != null)
            return mPlayer.getOriginalUrl();
        return null;
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    @Override
    public void mute() {
        if (mPlayer != null)
            mPlayer.mute();
    }

    @Override
    public void onRaiseHand(String webinarId, int type, final RequestCallback rc) {
        // Checks run in order: not logged in gives 20004, then missing info or join_id gives
        // 20003, and only then does the repository request go out. rc must be non-null.
        if (!PelvadorSDK.isLogin()) {
            rc.onError(20004, ErrorCode.ERROR_MSG_ISLOGIN);
            return;
        }
        if (webinarInfo == null || TextUtils.isEmpty(webinarInfo.join_id)) {
            rc.onError(20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }

        // join_id identifies the viewer, and the caller's webinarId names the target.
        WebinarInfoRepository.getInstance(WebinarInfoRemoteDataSource.getInstance()).onHand(webinarInfo.join_id, webinarId, type, rc);
    }

    @Override
    public void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    @Override
    public void replyInvitation(String webinarId, int type, final RequestCallback rc) {
        if (!PelvadorSDK.isLogin()) {
            rc.onError(20004, ErrorCode.ERROR_MSG_ISLOGIN);
            return;
        }
        // Uses the same login and join_id checks and codes as onRaiseHand before the reply goes to
        // the repository.
        if (webinarInfo == null || TextUtils.isEmpty(webinarInfo.join_id)) {
            rc.onError(20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }

        WebinarInfoRepository.getInstance(WebinarInfoRemoteDataSource.getInstance()).replyInvitation(webinarInfo.join_id, webinarId, type, rc);
    }

    @Override
    public void sendChat(String content, RequestCallback callback) {
        chatServer.sendChat(content, callback);
    }

    @Override
    public void sendCustom(JSONObject array, RequestCallback callback) {
        chatServer.sendCustom(array, callback);
    }

    @Override
    public void sendQuestion(String questionString, RequestCallback callback) {
        if (!PelvadorSDK.isLogin()) {
            // When the user is not logged in the question is dropped and 20004 is reported.
            if (callback != null)
                callback.onError(20004, ErrorCode.ERROR_MSG_ISLOGIN);
            return;
        }
        // The question is sent under the logged-in user's id.
        chatServer.sendQuestion(PelvadorSDK.user.user_id, questionString, callback);
    }

    @Override
    public void setDefinition(String definition) {
        if (mPlayer != null)
            mPlayer.setDefinition(definition);
    }

    @Override
    public void setPCSwitchDefinition() {
        if (mPlayer != null)
            mPlayer.pushMsgInfo();//回调显示画质按钮
    }

    @Override
    public boolean setVideoBackgroundColor(int color) {
        // Background colour is not available in flash mode: the listener gets 20000 and the method
        // returns false.
        if (listener != null)
            listener.onError(20000, 0, PelvadorSDK.mContext.getString(R.string.error_no_support));
        return false;
    }

    @Override
    public boolean setVideoBackgroundImage(Bitmap backgroundImage) {
        if (listener != null)
            listener.onError(20000, 0, PelvadorSDK.mContext.getString(R.string.error_no_support));
        return false;
    }

    @Override
    public void setWebinarInfo(WebinarInfo webinarInfo) {
        // super stores the info, which is what makes isAvaliable true.
        super.setWebinarInfo(webinarInfo);
        messageServer.setWebinarInfo(webinarInfo);   //初始化活动数据对象
        chatServer.setWebinarInfo(webinarInfo);   //初始化活动数据对象
        // VR is on only when is_publish_vr equals 1. The watermark fields are read without a null
        // check, so the info must carry a watermark object.
        this.VR = webinarInfo.is_publish_vr == 1;
        this.waterMarkUrl = webinarInfo.watermark.imgUrl;
        this.waterMarkGravity = webinarInfo.watermark.imgPosition;
        this.waterMarkAlpha = webinarInfo.watermark.imgAlpha;
    }

    @Override
    public void start() {
        // Returns silently if the player is already playing, so a second start does not restart
        // playback.
        if (this.mPlayer == null || this.mPlayer.isPlaying())
            return;
        if (!isAvaliable()) {
            if (listener != null)
                listener.onError(20202, 0, PelvadorSDK.mContext.getString(R.string.error_video_msg_init));
            return;
        }
        // Status must be exactly 1; any other value reports 20209 with the status text filled into
        // the message.
        if (webinarInfo.status != 1) {//只有直播中才能播放
            if (listener != null)
                listener.onError(20209, 0, String.format(context.getString(R.string.playing_status), webinarInfo.getStatusStr()));
            return;
        }
        // The log parameter is set before playback starts; it may be an empty string.
        this.mPlayer.setLogParam(getDataCollectionStr());
        if (this.videoContainer != null)
            initWH(this.videoContainer.getWidth(), this.videoContainer.getHeight());
        this.mPlayer.setVideoPlayer(videoView);
        // Playback starts with the refresh and default URLs produced by the base class helpers.
        this.mPlayer.startPlay(setRefreshURL(), setDefaultURL());
        // The watermark fetch starts after playback starts and runs again on every successful
        // start.
        setWaterMark();
    }

    /**
     * 开始播放
     *
     * @param url 播放地址
     */
    @Override
    public void startPlay(String url) {
        // Unlike start, this skips the info and status checks and plays the given URL directly.
        if (this.mPlayer != null) {
            this.mPlayer.startPlay(url);
        }
    }

    @Override
    public void stop() {
        // stop only stops playback; releasePlayer and destroy release the player.
        if (this.mPlayer != null)
            this.mPlayer.stop();
    }

    @Override
    public boolean takeVideoScreenshot(VHVideoPlayerView.ScreenShotCallback screenShotCallback) {
        // Screenshots are not available in flash mode: the listener gets 20000 and the method
        // returns false.
        if (listener != null)
            listener.onError(20000, 0, PelvadorSDK.mContext.getString(R.string.error_no_support));
        return false;
    }

    @Override
    public void unMute() {
        if (mPlayer != null)
            mPlayer.unmute();
    }
}
