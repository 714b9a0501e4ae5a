/*
 * Drives playback of a recorded web-scene webinar. Once setWebinarInfo supplies room data, it
 * creates the document view (VHOPS), joins the IM room and builds a VHVodPlayer. innerListener
 * passes player events on to the caller. On the init event (-256) it also gives the player's cue
 * points to the document and starts playback if start() asked for it. While the player is in
 * START, a Timer posts message 0 every 150 ms to mDelivery, whose handler pushes the player
 * position to the document so the slides follow the video. releasePlayer keeps the last position
 * in mSavePlayerPoint for startPlay to seek back to.
 */
package com.pelvador.business;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.impl.PelvadorNetApiFactory;
import com.pelvador.business.utils.DocWatermarkHelper;
import com.pelvador.ops.VHOPS;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;
import com.pelvador.player.vod.VodPlayerView;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.ChatListData;
import com.pelvador.vhss.data.WebinarInfoData;
import com.pelvador.vhss.network.ChatNetworkRequest;
import com.pelvador.vod.VHVodPlayer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Web场景回放业务逻辑处理类
 */
public class WatchPlaybackH5New extends Playback {
    private final static String TAG = "WatchPlaybackNew";
    /**
     * Created once by initDoc and never replaced; it stays null until room data arrives, so every
     * use checks for null.
     */
    VHOPS document;
    private WebinarInfoData roomInfo = null;
    /**
     * 播放器对象
     */
    private VHVodPlayer mPlayer;
    /**
     * A cancelled java.util.Timer cannot schedule again, so handlePosition builds a new one on
     * each START; PAUSE, STOP, END and destroy cancel it.
     */
    private Timer timer;
    /**
     * Tracks the last state callback rather than asking the player; isPlaying() reports it only
     * while mPlayer exists.
     */
    private boolean isPlaying = false;
    /**
     * Set by start() when it has to build a player, and read once by the -256 init event;
     * releasePlayer clears it so a later player does not start on its own.
     */
    private boolean startOnInit = false;
    private H5MessageChange iMessageListener;

    /**
     * If both views are given, only surfaceView is kept, so initPlay draws there and vodPlayerView
     * stays null.
     */
    WatchPlaybackH5New(Playback.Builder builder) {
        this.context = builder.context;
        if (builder.surfaceView != null) {
            this.surfaceView = builder.surfaceView;
        } else if (builder.vodPlayerView != null) {
            this.vodPlayerView = builder.vodPlayerView;
        }
        this.listener = builder.listener;
        this.docEventCallback = builder.docCallback;
        this.chatCallback = builder.chatCallback;
        this.messageCallback = builder.messageCallback;
        // Handler(Callback) binds to the constructing thread's Looper, so the object must be built
        // on a Looper thread; timer ticks from the Timer thread are handed over here so the
        // document is updated on that thread.
        this.mDelivery = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Ticks that arrive while the player is paused or buffering are dropped,
                        // so the document is not moved.
                        if (mPlayer != null && mPlayer.isPlaying()) {
                            if (document != null) {
                                document.setTime(mPlayer.getPosition());
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 定时将回放进度同步给文档。
     */
    private void handlePosition() {
        // Each START builds a fresh Timer, cancelling the previous one, so two timers never post
        // ticks.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // First tick after 150 ms, then every 150 ms; three seconds of playback gives about 20
        // position updates to the document.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mDelivery.sendEmptyMessage(0);
            }
        }, 150, 150);
    }

    private VHPlayerListener innerListener = new VHPlayerListener() {
        @Override
        public void onError(int errorCode, int innerCode, String msg) {
            if (listener != null) {
                listener.onError(errorCode, innerCode, msg);
            }
        }

        @Override
        public void onEvent(int event, String msg) {
            // -256 counts as init success. If a document exists but the player is already gone,
            // the method returns before forwarding anything, including the raw event.
            if (event == -256) {
                if (document != null) {
                    if (mPlayer == null) {
                        return;
                    }
                    document.setCue_point(mPlayer.getCurePoint());
                }
                if (listener != null) {
                    // The listener gets 20300 first and then, further down, the raw -256 event as
                    // well.
                    listener.onEvent(20300, context.getString(R.string.event_init_play_success));
                }
                // A player built by start() plays once it is initialised.
                if (startOnInit && mPlayer != null) {
                    startOnInit = false;
                    mPlayer.start();
                }
            }
            if (listener != null) {
                listener.onEvent(event, msg);
            }
        }

        @Override
        public void onStateChanged(Constants.State state) {
            switch (state) {
                // START replaces any running timer, so repeated START events never leave two
                // timers posting ticks.
                case START:
                    isPlaying = true;
                    handlePosition();
                    break;
                case PAUSE:
                case STOP:
                case END:
                    isPlaying = false;
                    if (timer != null) {
                        timer.cancel();
                    }
                    break;
            }
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }
    };

    /**
     * Needs roomInfo and webinarInfo to be set already; setWebinarInfo assigns both before calling
     * this.
     */
    private void initDoc() {
        if (document == null) {
            document = new VHOPS(roomInfo.interact.paas_access_token, context, roomInfo.paas_record_id, roomInfo.interact.channel_id);
            if (DocWatermarkHelper.isDocWatermarkEnable(webinarInfo)) {
                document.setWatermark(DocWatermarkHelper.makeWatermarkOption(webinarInfo.watermark));
            }
            document.setListener(opsListener);
        }
    }

    /**
     * The listener is created only once, but enterRoom runs on every call. Info changes arriving
     * over IM go back through setWebinarInfo, which re-initialises nothing once roomInfo is set.
     */
    private void initIM() {
        /**
         * im消息监听
         */
        if (iMessageListener == null) {
            iMessageListener = new H5MessageChange(messageCallback, chatCallback, webinarInfo, new H5MessageChange.WebinarInfoChangeCallBack() {
                @Override
                public void dataChange(WebinarInfo webinarInfo) {
                    setWebinarInfo(webinarInfo);
                }

                @Override
                public void kickedOut() {
                    if (listener != null) {
                        listener.onEvent(20023, PelvadorSDK.mContext.getString(R.string.error_login_more));
                    }
                }

                @Override
                public void onVRtcSpeakerSwitch(String s) {
                    H5MessageChange.WebinarInfoChangeCallBack.super.onVRtcSpeakerSwitch(s);
                }
            });
        }

        // 进入房间，IM相关服务可以正常使用
        NewH5ImManager.getInstance().enterRoom(roomInfo);
        NewH5ImManager.getInstance().setMessageListener(iMessageListener);

    }

    /**
     * When no view exists it reports 20202 but still configures the player, which then has nothing
     * to draw on. Dpi, scale type and watermark come from fields that callers may have set
     * earlier.
     */
    private void initPlay() {
        mPlayer = new VHVodPlayer(context);
        mPlayer.init(roomInfo.paas_record_id, roomInfo.interact.paas_access_token);
        if (surfaceView != null) {
            mPlayer.setDisplay(surfaceView);
        } else if (vodPlayerView != null) {
            mPlayer.setDisplay(vodPlayerView);
        } else {
            if (listener != null) {
                listener.onEvent(20202, PelvadorSDK.mContext.getString(R.string.error_empty_play_view));
            }
        }
        mPlayer.setListener(innerListener);
        mPlayer.setDPI(mCurrentDpi);
        mPlayer.setDrawMode(scaleType);
        mPlayer.setWaterMark(waterMarkUrl, waterMarkGravity, waterMarkAlpha);
    }

    /**
     * Nulls mPlayer so later calls become no-ops, and removes queued message 0 so a late tick
     * cannot reach the document; the document itself is left as it is.
     */
    @Override
    public void destroy() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = null;
        if (timer != null) {
            timer.cancel();
        }
        mDelivery.removeMessages(0);
        flag = false;
        NewH5ImManager.getInstance().removeMessageListener(iMessageListener);
        NewH5ImManager.getInstance().leaveRoom();
    }

    @Override
    public long getCurrentPosition() {
        if (mPlayer != null) {
            return mPlayer.getPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (mPlayer != null) {
            return mPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public String getOriginalUrl() {
        // The original URL is exposed only when cast_screen is 1; otherwise, or with no player,
        // the result is null.
        if (webinarInfo.getCast_screen() == 1) {
            if (mPlayer != null) {
                return mPlayer.getOriginalUrl();
            }
        }
        return null;
    }

    @Override
    public Constants.State getPlayerState() {
        if (mPlayer != null) {
            return mPlayer.getState();
        }
        return Constants.State.NONE;
    }

    @Override
    public void initWH(int w, int h) {

    }

    @Override
    public boolean isPlaying() {
        if (mPlayer != null) {
            return isPlaying;
        }
        return false;
    }

    @Override
    public void mute() {
        if (mPlayer != null) {
            mPlayer.mute();
        }
    }

    @Override
    public void onPause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        if (mPlayer != null) {
            mPlayer.resume();
        }
    }

    /**
     * Saves the position before release so startPlay can resume from it; exceptions from the
     * player are printed and not passed on.
     */
    @Override
    public void releasePlayer() {
        startOnInit = false;
        try {
            if (mPlayer != null) {
                mSavePlayerPoint = mPlayer.getPosition();
                mPlayer.release();
                mPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestCommentHistory(String keys, int pageSize, int pageNum, ChatServer.ChatRecordCallback callback) {
        // keys is not used, and pageSize goes to the server unclamped, unlike in the overload
        // below.
        ChatNetworkRequest.chatGetList(roomInfo.interact.room_id, pageNum, pageSize, new CallBack<ChatListData>() {
            @Override
            public void onSuccess(ChatListData result) {
                if (callback != null) {
                    callback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryNew(result));
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (callback != null) {
                    callback.onFailed(errorCode, msg);
                }
            }
        });
    }

    @Override
    public void requestCommentHistory(String keys, int pageSize, int pageNum, String startTime, String endTime, String content, ChatServer.ChatRecordCallback callback) {
        // Keeps pageSize in 1..100: 250 becomes 100 and 0 becomes 1; pageNum is not checked.
        if (pageSize > 100) {
            pageSize = 100;
        }
        if (pageSize < 1) {
            pageSize = 1;
        }
        ChatNetworkRequest.chatGetList(roomInfo.interact.room_id, pageNum, pageSize, startTime, endTime, content, new CallBack<ChatListData>() {

            @Override
            public void onSuccess(ChatListData result) {
                if (callback != null) {
                    callback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryNew(result));
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (callback != null) {
                    callback.onFailed(errorCode, msg);
                }
            }
        });
    }

    /**
     * Seeks the document as well, so the slides match the new video position even before the next
     * timer tick.
     */
    @Override
    public void seekTo(long progress) {
        if (mPlayer != null) {
            mPlayer.seekto(progress);
        }
        if (document != null) {
            document.seekTo(progress);
        }
    }

    @Override
    public void sendComment(String msg, RequestCallback dataCallBack) {
        // Sends the text with an empty second argument; dataCallBack may be null.
        NewH5ImManager.getInstance().sendMsg(msg, "", new CallBack() {
            @Override
            public void onSuccess(Object result) {
                if (dataCallBack != null) {
                    dataCallBack.onSuccess();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (dataCallBack != null) {
                    dataCallBack.onError(errorCode, msg);
                }
            }
        });
    }

    /**
     * With no player, start() builds one through initPlay, which reads the updated mCurrentDpi,
     * and then plays once init succeeds.
     */
    @Override
    public void setDefinition(String dpi) {
        mCurrentDpi = dpi;
        if (mPlayer == null) {
            start();
        } else {
            mPlayer.setDPI(dpi);
        }
    }

    @Override
    public void setScaleType(int type) {
        super.setScaleType(type);
        if (mPlayer != null) {
            mPlayer.setDrawMode(type);
        }
    }

    /**
     * Returns 0 when there is no player; otherwise it returns whatever the player reports.
     */
    @Override
    public float setSpeed(float speed) {
        if (mPlayer != null) {
            return mPlayer.setSpeed(speed);
        }
        return 0;
    }

    /**
     * Background colour and image are not supported in this scene; both report 20000 and return
     * false.
     */
    @Override
    public boolean setVideoBackgroundColor(int colorid) {
        if (listener != null) {
            listener.onError(20000, 0, PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
        return false;
    }

    @Override
    public boolean setVideoBackgroundImage(Bitmap bg) {
        if (listener != null) {
            listener.onError(20000, 0, PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
        return false;
    }

    /**
     * qualities is refreshed on every call, but setup runs only the first time room data is
     * present. Watermark fields are set before initPlay reads them, and initDoc runs before
     * initPlay so the document exists when -256 hands it the cue points.
     */
    @Override
    public void setWebinarInfo(WebinarInfo webinarInfo) {
        super.setWebinarInfo(webinarInfo);
        this.qualities = webinarInfo.qualities;
        if (roomInfo == null) {
            if (webinarInfo.getWebinarInfoData() != null) {
                roomInfo = webinarInfo.getWebinarInfoData();
                waterMarkUrl = webinarInfo.watermark.imgUrl;
                waterMarkGravity = webinarInfo.watermark.imgPosition;
                waterMarkAlpha = webinarInfo.watermark.imgAlpha;
                initDoc();
                initIM();
                initPlay();
            }
        }
    }

    /**
     * Fails with 20202 until setWebinarInfo has supplied room data.
     */
    @Override
    public void start() {
        if (roomInfo == null) {
            if (listener != null) {
                listener.onError(20202, 0, context.getString(R.string.error_video_msg_init));
            }
            return;
        }
        // The first start after releasePlayer builds a new player through initPlay, which starts
        // once its init succeeds (-256).
        if (mPlayer == null) {
            startOnInit = true;
            initPlay();
        } else {
            startOnInit = false;
            mPlayer.start();
        }
    }

    /**
     * Replaces the current player with one that plays path. releasePlayer saves the old position
     * first, so a player released at 42000 makes the new one and the document seek to 42000; a
     * saved 0 means no seek.
     */
    @Override
    public void startPlay(String path) {
        if (roomInfo == null) {
            if (listener != null) {
                listener.onError(20202, 0, context.getString(R.string.error_video_msg_init));
            }
            return;
        }
        releasePlayer();
        if (mPlayer == null) {
            mPlayer = new VHVodPlayer(context);
            mPlayer.init(roomInfo.paas_record_id, roomInfo.interact.paas_access_token);
            if (surfaceView != null) {
                mPlayer.setDisplay(surfaceView);
            } else {
                // Unlike initPlay, no error is raised when there is no view; vodPlayerView is
                // passed even if it is null.
                mPlayer.setDisplay(vodPlayerView);
            }
            mPlayer.setListener(innerListener);
            mPlayer.setDPI(mCurrentDpi);
            mPlayer.setDrawMode(scaleType);
        }
        mPlayer.setWaterMark(waterMarkUrl, waterMarkGravity, waterMarkAlpha);
        mPlayer.startPlay(path);
        if (mSavePlayerPoint != 0) {
            mPlayer.seekto(mSavePlayerPoint);
            if (document != null) {
                document.seekTo(mSavePlayerPoint);
            }
        }
    }

    @Override
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    /**
     * A screenshot works only when vodPlayerView is a VodPlayerView. The method returns true there
     * even with a null callback, in which case nothing is captured.
     */
    @Override
    public boolean takeVideoScreenshot(final VHVideoPlayerView.ScreenShotCallback shotCallback) {
        if (vodPlayerView != null) {
            if (vodPlayerView instanceof VodPlayerView) {
                if (shotCallback != null) {
                    Bitmap bitmap = vodPlayerView.takeVideoScreenshot();
                    shotCallback.screenBack(bitmap);
                }
            } else {
                if (listener != null) {
                    listener.onError(20001, 0, PelvadorSDK.mContext.getString(R.string.error_video_view));
                }
                return false;
            }
        } else {

            if (listener != null) {
                listener.onError(20001, 0, PelvadorSDK.mContext.getString(R.string.error_video_view));
            }
            return false;
        }
        return true;
    }

    @Override
    public void unMute() {
        if (mPlayer != null) {
            mPlayer.unmute();
        }
    }


    /**
     * Only KEY_OPERATE events are handled. Active maps to event 65 with the active view, and
     * switch-off or switch-on map to 64 with watchType 0 or 1. docEventCallback gets the same
     * events, with other operate types passed on unchanged.
     */
    private VHOPS.EventListener opsListener = new VHOPS.EventListener() {
        @Override
        public void onEvent(String key, String type, String msg) {
            MessageServer.MsgInfo msgInfo = null;
            if (key.equals(VHOPS.KEY_OPERATE)) {
                if (type.equals(VHOPS.TYPE_ACTIVE)) {
                    msgInfo = new MessageServer.MsgInfo();
                    msgInfo.event = 65;
                    if (document != null) {
                        msgInfo.h5DocView = document.getActiveView();
                    }
                } else if (type.equals(VHOPS.TYPE_SWITCHOFF)) {
                    msgInfo = new MessageServer.MsgInfo();
                    msgInfo.event = 64;
                    msgInfo.watchType = 0;
                    setIsUseDoc(0);
                } else if (type.equals(VHOPS.TYPE_SWITCHON)) {
                    msgInfo = new MessageServer.MsgInfo();
                    msgInfo.event = 64;
                    msgInfo.watchType = 1;
                    setIsUseDoc(1);
                }
                if (msgInfo != null) {
                    if (messageCallback != null) {
                        messageCallback.onEvent(msgInfo);
                    }
                }
            }

            if (docEventCallback != null) {
                if (key.equals(VHOPS.KEY_OPERATE)) {
                    if (type.equals(VHOPS.TYPE_ACTIVE)) {
                        // Without a document, an active event is not sent to docEventCallback.
                        if (document != null) {
                            docEventCallback.onEvent(key, type, document.getActiveView());
                        }
                    } else if (type.equals(VHOPS.TYPE_SWITCHOFF)) {
                        docEventCallback.onEvent(key, type, null);
                        // Repeats the setIsUseDoc call from the block above with the same value,
                        // so the result does not depend on which callbacks are set.
                        setIsUseDoc(0);
                    } else if (type.equals(VHOPS.TYPE_SWITCHON)) {
                        docEventCallback.onEvent(key, type, null);
                        setIsUseDoc(1);
                    } else {
                        docEventCallback.onEvent(key, type, null);
                    }
                }
            }
        }

        // Document errors go only to docEventCallback; the player listener does not see them.
        @Override
        public void onError(int code, int extraCode, String msg) {
            if (docEventCallback != null) {
                docEventCallback.onError(code, extraCode, msg);
            }
        }
    };
}
