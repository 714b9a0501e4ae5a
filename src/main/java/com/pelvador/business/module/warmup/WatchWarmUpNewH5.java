/*
 * Plays a recorded warm-up video through VHVodPlayer and keeps the room's IM connection open while
 * it does. setWebinarInfo is the entry point: the first room info carrying room data stores that
 * data, creates the player and enters the IM room. The IM listener feeds updated room info back
 * into setWebinarInfo. start then initialises the player with a record id and the room's access
 * token, and innerListener starts playback once the player reports initialisation, while also
 * forwarding events and tracking whether the video is playing. destroy releases the player and
 * leaves the room; the stored room data survives, so a later setWebinarInfo sets both up again.
 */
package com.pelvador.business.module.warmup;

import com.pelvador.business.H5MessageChange;
import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.R;
import com.pelvador.business.SpeakerSwitchDispatcher;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.vod.VodPlayerView;
import com.pelvador.vhss.data.WarmInfoData;
import com.pelvador.vhss.data.WebinarInfoData;
import com.pelvador.vod.VHVodPlayer;

public class WatchWarmUpNewH5 extends WarmUp {
    /**
     * Set from the first room info that carries data; with IM set up it blocks re-running
     * player and IM setup until destroy.
     */
    private WebinarInfoData roomInfo = null;

    private VHVodPlayer mPlayer;

    /**
     * 消息监听
     */
    private H5MessageChange iMessageListener;
    /**
     * 视频播放状态监听
     */
    private VHPlayerListener innerListener = new VHPlayerListener() {

        @Override
        public void onError(int code, int reCode, String msg) {
            if (listener != null) {
                listener.onError(code, reCode, msg);
            }
        }

        @Override
        public void onEvent(int eventCode, String msg) {
            // 播放器初始化成功
            if (eventCode == -256) {
                if (listener != null) {
                    // The listener receives two events here: first EVENT_INIT_PLAYER_SUCCESS with
                    // a localised message, then the original code below. This way start() leads to
                    // playback without the caller calling resume.
                    listener.onEvent(EVENT_INIT_PLAYER_SUCCESS, context.getString(R.string.event_init_play_success));
                }
                if (mPlayer != null) {
                    mPlayer.start();
                }
            }
            if (listener != null) {
                listener.onEvent(eventCode, msg);
            }
        }

        @Override
        public void onStateChanged(Constants.State state) {
            // Only START, STOP, END and PAUSE change the cached flag; any other state leaves it as
            // it was, and isPlaying() reads this flag instead of asking the player.
            switch (state) {
                case START://开始播放
                    isPlaying = true;
                    break;
                case STOP://停止播放
                case END://播放结束
                case PAUSE://暂停播放
                    isPlaying = false;
                    break;
                default:
                    break;
            }
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }
    };
    /**
     * Written only by innerListener; destroy does not reset it, but isPlaying() ignores it while
     * no player exists.
     */
    private boolean isPlaying=false;
    WatchWarmUpNewH5(WatchWarmUp.Builder builder) {
        this.context = builder.context;
        if (builder.vodPlayerView!=null) {
            this.vodPlayerView = builder.vodPlayerView;
        }
        this.listener = builder.listener;
        this.chatCallback = builder.chatCallback;
        this.messageCallback = builder.messageCallback;
        // Reports a fixed event code on each construction, which happens each time WatchWarmUp
        // receives room info with data.
        LogReportManager.doReport("115024");
    }

    private void initIM() {
        // Runs once per IM session: while a listener exists, repeated calls do nothing, which also
        // keeps dataChange from entering the room again.
        if (iMessageListener==null) {
            iMessageListener = new H5MessageChange(messageCallback, chatCallback, webinarInfo, new H5MessageChange.WebinarInfoChangeCallBack() {
                @Override
                public void dataChange(WebinarInfo webinarInfo) {
                    // Updated room info from IM reaches setWebinarInfo; because a listener already
                    // exists, that call only stores the new info.
                    WatchWarmUpNewH5.this.setWebinarInfo(webinarInfo);
                }

                @Override
                public void kickedOut() {
                    if (listener!=null) {
                        listener.onEvent(20023,PelvadorSDK.mContext.getString(R.string.error_login_more));
                    }
                }

                @Override
                public void onVRtcSpeakerSwitch(String s) {
                    SpeakerSwitchDispatcher.dispatch(this, s);
                }
            });
            // enterRoom reads roomInfo, so setWebinarInfo must assign it before calling this
            // method.
            NewH5ImManager.getInstance().enterRoom(roomInfo);
            NewH5ImManager.getInstance().setMessageListener(iMessageListener);
        }
    }

    private void initPlay() {
        mPlayer = new VHVodPlayer(context);
        if (vodPlayerView != null) {
            mPlayer.setDisplay(vodPlayerView);
        }
        if (mCurrentDpi != null) {
            mPlayer.setDPI(mCurrentDpi);
        }
        mPlayer.setDrawMode(scaleType);
        // The inner listener is always attached so autostart on init fires.
        mPlayer.setListener(innerListener);
    }

    @Override
    public void destroy() {
        if (mPlayer!=null) {
            mPlayer.release();
        }
        mPlayer=null;
        // The listener is removed and the room left even when no IM setup happened. Clearing
        // iMessageListener lets the next setWebinarInfo with room data run setup again.
        NewH5ImManager.getInstance().removeMessageListener(iMessageListener);
        NewH5ImManager.getInstance().leaveRoom();
        iMessageListener = null;
    }

    @Override
    public long getCurrentPosition() {
        if (mPlayer != null) {
            return mPlayer.getPosition();
        } else {
            return 0L;
        }
    }

    @Override
    public long getDuration() {
        if (mPlayer != null) {
            return mPlayer.getDuration();
        } else {
            return 0L;
        }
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
        if (mPlayer != null) {
            return isPlaying;
        }
        return false;
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void resume() {
        if (mPlayer != null) {
            mPlayer.resume();
        }
    }

    @Override
    public void seekTo(long position) {
        if (mPlayer != null) {
            mPlayer.seekto(position);
        }
    }

    @Override
    public void setDefinition(String dpi) {
        // Remembered even with no player; a later-created player gets it applied in initPlay.
        mCurrentDpi=dpi;
        if (mPlayer != null) {
            mPlayer.setDPI(dpi);
        }
    }

    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        if (mPlayer != null) {
            mPlayer.setDrawMode(scaleType);
        }
    }

    @Override
    public float setSpeed(float speed) {
        if (mPlayer != null) {
            return  mPlayer.setSpeed(speed);
        }
        return 1f;
    }

    @Override
    public void setWebinarInfo(WebinarInfo webinarInfo) {
        super.setWebinarInfo(webinarInfo);
        // Only the first room info with data, or the first after destroy, triggers setup; later
        // calls just update the stored info.
        if ((roomInfo == null || iMessageListener == null) && webinarInfo.getWebinarInfoData()!=null) {
            // roomInfo is replaced only when setup runs; webinarInfo must not be null here, since
            // its room data is read without a check.
            roomInfo = webinarInfo.getWebinarInfoData();
            if (mPlayer == null) {
                initPlay();
            }
            initIM();
        }
    }

    @Override
    public void start(WarmInfoData.RecordListBean recordListBean) {
        // Playback needs room data with an interact part, which holds the access token; otherwise
        // the listener gets error 20202 and nothing starts.
        if (roomInfo==null || roomInfo.interact == null){
            if (listener!=null) {
                listener.onError(20202,0,context.getString(R.string.error_video_msg_init));
            }
            return ;
        }
        // A player released by destroy is rebuilt here, but IM setup is not repeated until
        // setWebinarInfo runs again.
        if (mPlayer==null){
            initPlay();
        }
        // recordListBean must not be null. init only prepares the player; playback begins when
        // innerListener sees the init event.
        mPlayer.init(recordListBean.paas_record_id, roomInfo.interact.paas_access_token);
    }

    @Override
    public void stop() {
        if (mPlayer!=null){
            mPlayer.stop();
        }
    }
}
