/*
 * Plays back a recorded webinar through a VHVodPlayer and keeps an H5 document view (VHOPS) in
 * step with it. setWebinarInfo has to run first: once the room has been entered it reads the room
 * info, creates the document and the player, and installs the room message listener, and until
 * then start and startPlay only report an error. Player events pass through innerListener, which
 * forwards them, tracks isPlaying and runs a 150 ms timer whose ticks, delivered through
 * mDelivery, push the player position into the document. Document operate events become MsgInfo
 * objects for messageCallback and are also forwarded to docEventCallback, and they toggle document
 * use. Comments and chat history go through the Vss room and chat managers.
 */
package com.pelvador.business;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.impl.PelvadorNetApiFactory;
import com.pelvador.ops.VHOPS;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;
import com.pelvador.player.vod.VodPlayerView;
import com.pelvador.vod.VHVodPlayer;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.pelvador.vhss.CallBack;
import pelvador.com.vss2.data.ResponseChatInfo;
import pelvador.com.vss2.data.ResponseRoomInfo;
import pelvador.com.vss2.module.chat.VssChatManager;
import pelvador.com.vss2.module.room.VssRoomManager;

/**
 * Extends Playback, which supplies the inherited state read and written here: listener, context,
 * mDelivery, the views, the watermark, DPI and scale settings and mSavePlayerPoint.
 */
public class WatchPlaybackH5 extends Playback {
    private static final String TAG = "WatchPlaybackNew";
    /**
     * Stays null until setWebinarInfo runs after room entry, and start and startPlay refuse to
     * build a player while it is null. destroy does not clear it, so a later setWebinarInfo skips
     * the setup block.
     */
    private ResponseRoomInfo roomInfo = null;
    private VHVodPlayer mPlayer;
    /**
     * Created once in setWebinarInfo and then reused; it receives cue points on init, time ticks
     * while playing, and every seek.
     */
    VHOPS document;
    private Timer timer;
    /**
     * Follows the START and stop states reported to innerListener rather than asking the player,
     * and isPlaying() returns it only while a player exists.
     */
    private boolean isPlaying = false;
    /**
     * Set by start() only when it had to build a player. It is cleared when the init event
     * consumes it and by releasePlayer, so a pending start cannot fire on a player that startPlay
     * builds later.
     */
    private boolean startOnInit = false;
    private VHPlayerListener innerListener = new VHPlayerListener() {
        @Override
        public void onEvent(int What, String Content) {
            // On -256, the event for which the outer listener is also sent
            // event_init_play_success, the player's cue points are copied into the document first.
            // The listener then gets 20300 and, further down, the raw -256 event as well.
            if (What == -256) {
                if (document != null) {
                    if (mPlayer == null) {
                        return;
                    }
                    document.setCue_point(mPlayer.getCurePoint());
                }
                if (listener != null) {
                    listener.onEvent(20300, context.getString(R.string.event_init_play_success));
                }
                // A player built by start() plays once it is initialised.
                if (startOnInit && mPlayer != null) {
                    startOnInit = false;
                    mPlayer.start();
                }
            }
            // Every event is forwarded unchanged, including -256 after the 20300 notice.
            if (listener != null) {
                listener.onEvent(What, Content);
            }
        }


        @Override
        public void onError(int type, int code, String message) {
            if (listener != null) {
                listener.onError(type, code, message);
            }
        }

        @Override
        public void onStateChanged(Constants.State state) {
            // Only START and the three stopping states change local state. Any other state is
            // passed straight on to the listener.
            switch (state) {
                case START:
                    isPlaying = true;
                    // Each START makes a new Timer that posts message 0 every 150 ms, cancelling
                    // any earlier one, and PAUSE, END and STOP cancel it.
                    handlePosition();
                    break;
                case PAUSE:
                case END:
                case STOP:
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
     * The TimerTask runs on the timer's own thread and only posts message 0, so document.setTime
     * runs on mDelivery's thread. The earlier timer is cancelled so that two timers never double
     * the ticks. With a 150 ms delay and period, that gives about six or seven position updates
     * per second.
     */
    private void handlePosition() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mDelivery.sendEmptyMessage(0);
            }
        }, 150, 150);
    }

    private VHOPS.EventListener opsListener = new VHOPS.EventListener() {
        @Override
        public void onEvent(String key, String type, String data) {
            // For KEY_OPERATE, ACTIVE maps to event 65 with the active view, SWITCHOFF to event 64
            // with watchType 0, and SWITCHON to event 64 with watchType 1. Any other type leaves
            // msgInfo null, so messageCallback is not called.
            if (key.equals(VHOPS.KEY_OPERATE)) {
                MessageServer.MsgInfo msgInfo = null;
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
                    // setIsUseDoc is applied here whether or not docEventCallback is set.
                    setIsUseDoc(0);
                } else if (type.equals(VHOPS.TYPE_SWITCHON)) {
                    msgInfo = new MessageServer.MsgInfo();
                    msgInfo.event = 64;
                    msgInfo.watchType = 1;
                    setIsUseDoc(1);
                }
                if (msgInfo != null && messageCallback != null) {
                    messageCallback.onEvent(msgInfo);
                }
            }

            // Only KEY_OPERATE events reach docEventCallback, and other keys are dropped. ACTIVE
            // is sent only when a document exists, and unlisted types are passed on with null
            // data.
            if (docEventCallback != null) {

                if (key.equals(VHOPS.KEY_OPERATE)) {
                    if (type.equals(VHOPS.TYPE_ACTIVE)) {
                        if (document != null) {
                            docEventCallback.onEvent(key, type, document.getActiveView());
                        }
                    } else if (type.equals(VHOPS.TYPE_SWITCHOFF)) {
                        docEventCallback.onEvent(key, type, null);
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

        @Override
        public void onError(int type, int code, String message) {
            if (docEventCallback != null) {
                docEventCallback.onError(type, code, message);
            }
        }
    };

    /**
     * If both views are set, surfaceView wins and vodPlayerView is kept only when surfaceView is
     * null. The Handler(Callback) constructor binds mDelivery to the constructing thread's Looper,
     * so construction needs a thread that has one.
     */
    WatchPlaybackH5(Builder builder) {
        context = builder.context;
        if (builder.surfaceView != null) {
            surfaceView = builder.surfaceView;
        } else if (builder.vodPlayerView != null) {
            vodPlayerView = builder.vodPlayerView;
        }
        listener = builder.listener;
        docEventCallback = builder.docCallback;
        chatCallback = builder.chatCallback;
        messageCallback = builder.messageCallback;
        /**
         * 创建消息处理handle
         */
        mDelivery = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 0 comes from the position timer. The document time is pushed only while
                // the player reports playing and a document exists. Returning false lets the
                // Handler's own handleMessage run as well.
                switch (msg.what) {
                    case 0:
                        if (mPlayer != null && mPlayer.isPlaying() && document != null) {
                            document.setTime(mPlayer.getPosition());
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void initWH(int screenWidth, int screenHeight) {

    }

    /**
     * Cancelling the timer and removing queued message 0 keeps stale ticks from reaching the
     * document after the player is gone. roomInfo and document are kept.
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
        VssRoomManager.leaveRoom();
        flag = false;
    }

    @Override
    public long getCurrentPosition() {
        // Reports 0 when there is no player, both before setWebinarInfo and after release or
        // destroy.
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
        // Returns the player's URL only when cast_screen is 1 and a player exists; otherwise it
        // returns null.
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
    public boolean isPlaying() {
        // Returns the flag kept by onStateChanged, not a live query to the player.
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

    @Override
    public void releasePlayer() {
        // Clearing this stops a pending start() from auto-starting whatever player is built next.
        startOnInit = false;
        try {
            if (mPlayer != null) {
                // The position is saved before release so that startPlay can seek the new player
                // and the document back to it. Any exception is printed and not rethrown.
                mSavePlayerPoint = mPlayer.getPosition();
                mPlayer.release();
                mPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestCommentHistory(String entire, int page_size, int page_num, ChatServer.ChatRecordCallback callback) {
        // Page number and size are passed as strings, and chatHistoryOld converts the results into
        // the callback's record format. A null callback simply ignores the outcome.
        VssChatManager.getInstance().chatLists(String.valueOf(page_num), String.valueOf(page_size), "", new CallBack<List<ResponseChatInfo>>() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailed(errCode, msg);
                }
            }

            @Override
            public void onSuccess(List<ResponseChatInfo> chatInfos) {
                if (callback != null) {
                    callback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryOld(chatInfos));
                }
            }
        });

    }

    @Override
    public void seekTo(long time) {
        // Both are moved to the same time because the timer updates the document only while
        // playing, so a seek made while paused would otherwise leave the document behind.
        if (mPlayer != null) {
            mPlayer.seekto(time);
        }
        if (document != null) {
            document.seekTo(time);
        }
    }

    @Override
    public void sendComment(String msg, final RequestCallback callback) {
        // Sends through the room manager, and a null callback ignores the result.
        VssRoomManager.getInstance().sendMsg(msg, "", new CallBack() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onError(errCode, msg);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void setDefinition(String level) {
        // The level is stored so that any player built later gets it. With no player, start()
        // either reports the missing room info or builds a player that starts once initialised.
        mCurrentDpi = level;
        if (mPlayer == null) {
            start();
        } else {
            mPlayer.setDPI(mCurrentDpi);
        }
    }

    @Override
    public void setScaleType(int level) {
        // Besides the superclass handling, the level is applied to the current player as its draw
        // mode.
        super.setScaleType(level);
        if (mPlayer != null) {
            mPlayer.setDrawMode(level);
        }
    }

    @Override
    public float setSpeed(float speed) {
        if (mPlayer != null) {
            return mPlayer.setSpeed(speed);
        }
        return 0.0f;
    }

    @Override
    public boolean setVideoBackgroundColor(int color) {
        // Background colour, background image and screenshot are unsupported here: each reports
        // error 20000 and returns false.
        if (listener != null) {
            listener.onError(20000, 0, PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
        return false;
    }

    @Override
    public boolean setVideoBackgroundImage(Bitmap imageBit) {
        if (listener != null) {
            listener.onError(20000, 0, PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
        return false;
    }

    @Override
    public void setWebinarInfo(WebinarInfo webinarInfo) {
        // dataChange calls this method again with updated info. By then roomInfo is set, so that
        // call only refreshes qualities and the watermark.
        super.setWebinarInfo(webinarInfo);
        qualities = webinarInfo.qualities;//记录档清晰度列表；
        //初始化信息
        if (roomInfo == null) {
            // If the room has not been entered, 20202 is sent as an event rather than an error and
            // no player is built. A later call after entry can still build it.
            if (!VssRoomManager.enter) {
                if (listener != null) {
                    listener.onEvent(20202, PelvadorSDK.mContext.getString(R.string.error_video_msg_init));
                }
            } else {
                roomInfo = VssRoomManager.getInstance().getRoomInfo();
                if (document == null) {
                    // Built once from the room's access token, record id and channel id, so later
                    // calls reuse it.
                    document = new VHOPS(roomInfo.getPaas_access_token(), context, roomInfo.getRecord_id(), roomInfo.getChannel_id());
                    document.setListener(opsListener);
                }
                VssRoomManager.getInstance().setVssMessageListener(new H5MessageChange(messageCallback, chatCallback, webinarInfo, new H5MessageChange.WebinarInfoChangeCallBack() {
                    @Override
                    public void onVRtcSpeakerSwitch(String speakerId) {
                        SpeakerSwitchDispatcher.dispatch(this, speakerId);
                    }

                    @Override
                    public void dataChange(WebinarInfo webinarInfo) {
                        setWebinarInfo(webinarInfo);
                    }

                    @Override
                    public void kickedOut() {
                    }
                }));
                //初始化播放器
                mPlayer = new VHVodPlayer(context);
                mPlayer.init(roomInfo.getRecord_id(), roomInfo.getPaas_access_token());
                // If neither view is set, the player is still built without a display and 20202 is
                // reported.
                if (surfaceView != null) {
                    mPlayer.setDisplay(surfaceView);
                } else if (vodPlayerView != null) {
                    mPlayer.setDisplay(vodPlayerView);
                } else if (listener != null) {
                    listener.onEvent(20202, PelvadorSDK.mContext.getString(R.string.error_empty_play_view));
                }

                mPlayer.setListener(innerListener);
                mPlayer.setDPI(mCurrentDpi);
                mPlayer.setDrawMode(scaleType);
                // The watermark fields are written only after this block, so the player is given
                // them again once they are stored below.
                mPlayer.setWaterMark(waterMarkUrl, waterMarkGravity, waterMarkAlpha);

            }
        }
        //记录水印信息
        WebinarInfo.Watermark watermark = webinarInfo.watermark;
        // webinarInfo.watermark must not be null here, since its fields are read directly on every
        // call.
        waterMarkUrl = watermark.imgUrl;
        waterMarkGravity = watermark.imgPosition;
        waterMarkAlpha = watermark.imgAlpha;
        if (mPlayer != null) {
            mPlayer.setWaterMark(waterMarkUrl, waterMarkGravity, waterMarkAlpha);
        }
    }

    @Override
    public void start() {
        // Unlike setWebinarInfo, a missing room info is reported through onError with code 20202.
        if (roomInfo == null) {
            if (listener != null) {
                listener.onError(20202, 0, context.getString(R.string.error_video_msg_init));
            }
            return;
        }
        // Rebuilds a player after releasePlayer or destroy, with the same setup as setWebinarInfo,
        // and starts it once its init succeeds (-256).
        if (mPlayer == null) {
            mPlayer = new VHVodPlayer(context);
            mPlayer.init(roomInfo.getRecord_id(), roomInfo.getPaas_access_token());
            // Unlike setWebinarInfo, a missing view is not reported here.
            if (surfaceView != null) {
                mPlayer.setDisplay(surfaceView);
            } else if (vodPlayerView != null) {
                mPlayer.setDisplay(vodPlayerView);
            }
            mPlayer.setListener(innerListener);
            mPlayer.setDPI(mCurrentDpi);
            mPlayer.setDrawMode(scaleType);
            mPlayer.setWaterMark(waterMarkUrl, waterMarkGravity, waterMarkAlpha);
            startOnInit = true;
        } else {
            startOnInit = false;
            mPlayer.start();
        }
    }

    @Override
    public void startPlay(String url) {
        // Every call releases the current player first, saving its position, so a new player is
        // always built for the given URL.
        if (roomInfo == null) {
            if (listener != null) {
                listener.onError(20202, 0, context.getString(R.string.error_video_msg_init));
            }
            return;
        }
        releasePlayer();
        if (mPlayer == null) {
            mPlayer = new VHVodPlayer(context);
            mPlayer.init(roomInfo.getRecord_id(), roomInfo.getPaas_access_token());
            mPlayer.setListener(innerListener);
            mPlayer.setDPI(mCurrentDpi);
            mPlayer.setDrawMode(scaleType);
            if (surfaceView != null) {
                mPlayer.setDisplay(surfaceView);
            } else {
                mPlayer.setDisplay(vodPlayerView);
            }
        }
        // The watermark is applied after the player is rebuilt, so it carries the latest stored
        // values.
        mPlayer.setWaterMark(waterMarkUrl, waterMarkGravity, waterMarkAlpha);
        mPlayer.startPlay(url);
        // A saved position of 42000 makes both the new player and the document seek to 42000,
        // while a saved 0 skips seeking.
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

    @Override
    public boolean takeVideoScreenshot(VHVideoPlayerView.ScreenShotCallback swapScreenBitmap) {
        if (listener != null) {
            listener.onError(20000, 0, PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
        return false;
    }

    @Override
    public void unMute() {
        if (mPlayer != null) {
            mPlayer.unmute();
        }
    }

    @Override
    public void requestCommentHistory(String entire, int page_size, int page_num, String order, String stream_id, String start_time, ChatServer.ChatRecordCallback callback) {
        if (callback != null) {
            callback.onFailed(20000, PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
    }

}
