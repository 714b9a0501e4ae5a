/*
 * Abstract base for playback-style watching, built on Watch. It holds the state that concrete
 * players share: the VOD view, surface, save point, delivery handler, document and chat callbacks,
 * and watermark settings. Subclasses supply speed, seeking, duration, position, player state,
 * comment sending and history, and resume and pause handling. Whiteboard and document flags are
 * read from and written to the webinarInfo field that comes from Watch, and Builder picks the
 * concrete class from a skin type string.
 */
package com.pelvador.business;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.player.Constants;
import com.pelvador.player.vod.VodPlayerView;

import java.util.List;

abstract class Playback extends Watch {

    protected Context context;
    protected VodPlayerView vodPlayerView;
    protected SurfaceView surfaceView;
    protected boolean flag = false;
    protected long mSavePlayerPoint = 0;
    protected Handler mDelivery;
    protected WatchPlayback.DocumentEventCallback docEventCallback;
    protected ChatServer.Callback chatCallback;

    protected String mCurrentDpi = "same";
    protected String waterMarkUrl = "";
    protected int waterMarkGravity = 0;
    protected float waterMarkAlpha = 0f;

    protected List<String> qualities;

    public static final String SHOW_DOC_KEY = "showDoc";
    public static final String BOARD_KEY = "board";

    /**
     * 设置播放倍速<br>
     *
     * @param speed 倍速<br>
     * @return 最终设置的倍速
     */
    protected abstract float setSpeed(float speed);

    /**
     * 定位到视频指定位置<br>
     *
     * @param time 定位的时间
     */
    protected abstract void seekTo(final long time);

    /**
     * 获取视频时长<br>
     *
     * @return 视频时长
     */
    protected abstract long getDuration();

    /**
     * 获取播放的当前位置<br>
     *
     * @return 视频当前播放位置
     */
    protected abstract long getCurrentPosition();

    /**
     * 获取播放器状态<br>
     *
     * @return 播放器状态枚举
     */
    protected abstract Constants.State getPlayerState();

    /**
     * 发送消息<br>
     */
    protected abstract void sendComment(String content, RequestCallback cb);

    /**
     * 拉取互动历史信息<br>
     */
    protected abstract void requestCommentHistory(String type, int pos, int limit, ChatServer.ChatRecordCallback cb);

    /**
     * Same as the overload above, with added filters for keyword, sender id and role name.
     */
    protected abstract void requestCommentHistory(String type, int pos, int limit, String keyword, String send_id, String role_name, ChatServer.ChatRecordCallback cb);

    protected abstract void onResume();

    protected abstract void onPause();

    /**
     * Returns null until webinarInfo is set.
     */
    public List<String> getQualities() {
        if (webinarInfo == null) return null;
        return webinarInfo.qualities;
    }

    /**
     * Without webinarInfo the board is off; only the value 1 counts as on.
     */
    public boolean isUseBoard() {
        if (webinarInfo == null) return false;
        return webinarInfo.use_white_board == 1;
    }

    /**
     * Unlike the board flag, documents count as on while webinarInfo is missing.
     */
    public boolean isUseDoc() {
        if (webinarInfo == null) return true;
        return webinarInfo.use_doc == 1;
    }

    /**
     * Ignored while webinarInfo is missing, and the same holds for setIsUseDoc.
     */
    public void setIsUseBoard(int value) {
        if (webinarInfo != null)
            webinarInfo.use_white_board = value;
    }

    public void setIsUseDoc(int value) {
        if (webinarInfo != null)
            webinarInfo.use_doc = value;
    }

    static class Builder extends WatchPlayback.Builder {

        /**
         * "h5" gives WatchPlaybackH5 and "flash" gives WatchPlaybackFlash; any other value,
         * including null, gives WatchPlaybackH5New.
         */
        public Playback build(String skinType) {
            if ("h5".equals(skinType))
                return new WatchPlaybackH5(Builder.this);
            else if ("flash".equals(skinType))
                return new WatchPlaybackFlash(Builder.this);
            return new WatchPlaybackH5New(Builder.this);
        }
    }
}
