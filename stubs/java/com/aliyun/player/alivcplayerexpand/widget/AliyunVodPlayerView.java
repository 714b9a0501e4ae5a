// Stand-in for AliyunVodPlayerView of Aliyun's player demo module (no registry serves it; the layouts name it by this
// class name): a FrameLayout holding a plain SurfaceView for the stand-in player (com.aliyun.player.StandInPlayer,
// which decodes no video) and forwarding the screens' calls to it. A tap on the surface toggles play and pause. An
// error shows its message over the surface with Retry and Back buttons, which call the tips listeners. It draws no
// controls, title bar, danmaku or uploader overlay, so the calls that set those up only keep nothing.
package com.aliyun.player.alivcplayerexpand.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.listener.LockPortraitListener;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.view.more.SpeedValue;
import com.aliyun.player.alivcplayerexpand.view.trailers.TrailersView;
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayerbase.view.tipsview.OnTipsViewBackClickListener;
import com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;

import java.util.EnumMap;
import java.util.Map;

public class AliyunVodPlayerView extends FrameLayout {
    public interface OnScreenBrightnessListener { void onScreenBrightness(int brightness); }

    public interface OnPlayStateBtnClickListener { void onPlayBtnClick(int playerState); }

    public interface OnOrientationChangeListener { void orientationChange(boolean from, AliyunScreenMode currentMode); }

    private final AliPlayer player;
    private final LinearLayout tipsView;
    private final TextView tipsText;
    private final Map<TrackInfo.Type, TrackInfo> currentTracks = new EnumMap<>(TrackInfo.Type.class);
    private int playerState = IPlayer.idle;
    private long currentPosition;
    private int lastErrorCode;
    private int screenBrightness = -1;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private LockPortraitListener lockPortraitListener;
    private IPlayer.OnErrorListener onErrorListener;
    private IPlayer.OnInfoListener onInfoListener;
    private IPlayer.OnTrackChangedListener onTrackChangedListener;
    private OnStoppedListener onStoppedListener;
    private TipsView.OnTipClickListener onTipClickListener;
    private OnTipsViewBackClickListener onTipsViewBackClickListener;
    private OnPlayStateBtnClickListener onPlayStateBtnClickListener;
    private OnOrientationChangeListener orientationChangeListener;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = AliPlayerFactory.createAliPlayer(context);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override public void surfaceCreated(SurfaceHolder holder) { player.setDisplay(holder); }

            @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                player.surfaceChanged();
            }

            @Override public void surfaceDestroyed(SurfaceHolder holder) { player.setDisplay(null); }
        });
        surface.setOnClickListener(v -> {
            if (isPlaying()) pause(); else start();
            if (onPlayStateBtnClickListener != null) onPlayStateBtnClickListener.onPlayBtnClick(playerState);
        });
        setBackgroundColor(Color.BLACK);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tipsView = new LinearLayout(context);
        tipsView.setOrientation(LinearLayout.VERTICAL);
        tipsView.setGravity(Gravity.CENTER);
        tipsText = new TextView(context);
        tipsText.setTextColor(Color.WHITE);
        tipsView.addView(tipsText);
        Button retry = new Button(context);
        retry.setText("Retry");
        retry.setOnClickListener(v -> {
            tipsView.setVisibility(GONE);
            if (onTipClickListener != null) onTipClickListener.onRetryPlay(lastErrorCode);
        });
        tipsView.addView(retry);
        Button back = new Button(context);
        back.setText("Back");
        back.setOnClickListener(v -> {
            if (onTipsViewBackClickListener != null) onTipsViewBackClickListener.onBackClick();
        });
        tipsView.addView(back);
        tipsView.setVisibility(GONE);
        addView(tipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        player.setOnStateChangedListener(newState -> playerState = newState);
        player.setOnErrorListener(errorInfo -> {
            lastErrorCode = errorInfo.getCode().getValue();
            tipsText.setText(errorInfo.getMsg());
            tipsView.setVisibility(VISIBLE);
            if (onErrorListener != null) onErrorListener.onError(errorInfo);
        });
        player.setOnInfoListener(infoBean -> {
            if (infoBean.getCode() == InfoCode.CurrentPosition) currentPosition = infoBean.getExtraValue();
            if (onInfoListener != null) onInfoListener.onInfo(infoBean);
        });
    }

    private void play(Runnable setSource) {
        tipsView.setVisibility(GONE);
        currentPosition = 0;
        setSource.run();
        player.prepare();
    }

    public void setVidSts(VidSts vidSts) { play(() -> player.setDataSource(vidSts)); }

    public void setLocalSource(UrlSource urlSource) { play(() -> player.setDataSource(urlSource)); }

    public void setAutoPlay(boolean autoPlay) { player.setAutoPlay(autoPlay); }

    public void setCirclePlay(boolean circlePlay) { player.setLoop(circlePlay); }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) { player.setScaleMode(scaleMode); }

    public void start() { player.start(); }

    public void pause() { player.pause(); }

    public void seekTo(int position) { player.seekTo(position); }

    public void rePlay() { play(player::stop); }

    public void reTry() { play(() -> { }); }

    public void onResume() {
        if (playerState == IPlayer.paused) player.start();
    }

    public void onStop() {
        player.pause();
        if (onStoppedListener != null) onStoppedListener.onStop();
    }

    public void onDestroy() { player.release(); }

    public boolean isPlaying() { return playerState == IPlayer.started; }

    public int getPlayerState() { return playerState; }

    public int getCurrentPosition() { return (int) currentPosition; }

    public int getDuration() { return (int) player.getDuration(); }

    public MediaInfo getMediaInfo() { return player.getMediaInfo(); }

    public void changeSpeed(SpeedValue speedValue) { player.setSpeed(speedValue.getValue()); }

    public float getCurrentSpeed() { return player.getSpeed(); }

    public float getCurrentVolume() { return player.getVolume(); }

    public void setCurrentVolume(float volume) { player.setVolume(volume); }

    public int getScreenBrightness() {
        if (screenBrightness < 0) {
            int system = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
            screenBrightness = system * 100 / 255;
        }
        return screenBrightness;
    }

    public void setScreenBrightness(int brightness) {
        screenBrightness = Math.max(0, Math.min(100, brightness));
        if (getContext() instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
            lp.screenBrightness = screenBrightness / 100f;
            ((Activity) getContext()).getWindow().setAttributes(lp);
        }
    }

    public TrackInfo currentTrack(TrackInfo.Type type) { return currentTracks.get(type); }

    /**
     * In this stub, the track is only recorded here, and success is reported to the listener at
     * once. The player is never asked to switch streams. The library's view hands the choice to
     * its player, and the change is reported once the player has made it.
     */
    public void selectTrack(TrackInfo trackInfo) {
        currentTracks.put(trackInfo.getType(), trackInfo);
        if (onTrackChangedListener != null) onTrackChangedListener.onChangedSuccess(trackInfo);
    }

    /**
     * In this stub, this only forgets the recorded video track, so currentTrack gives null for
     * video afterwards. The player is not told anything. The library's view asks its player to
     * switch bitrate on its own.
     */
    public void selectAutoBitrateTrack() { currentTracks.remove(TrackInfo.Type.TYPE_VIDEO); }

    public AliyunScreenMode getScreenMode() { return screenMode; }

    public void changeScreenMode(AliyunScreenMode mode, boolean isReverse) {
        boolean fromPort = screenMode == AliyunScreenMode.Small;
        screenMode = mode;
        if (getContext() instanceof Activity && lockPortraitListener == null) {
            ((Activity) getContext()).setRequestedOrientation(mode == AliyunScreenMode.Small
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : isReverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (orientationChangeListener != null) orientationChangeListener.orientationChange(fromPort, mode);
    }

    public void setLockPortraitMode(LockPortraitListener listener) { lockPortraitListener = listener; }

    public LockPortraitListener getLockPortraitMode() { return lockPortraitListener; }

    public void enableNativeLog() { }

    public void hideDanmakuView() { }

    public void setTitleBarCanShow(boolean canShow) { }

    public void setUserViewHint(boolean show) { }

    public void setShowVideoUserInfo(boolean show) { }

    public void setLikeInfo(String likeCount, boolean isLike, View.OnClickListener listener) { }

    public void setCollectionInfo(int count, boolean isCollected, View.OnClickListener listener) { }

    public void setUserFocusInfo(boolean showFocus, boolean followed, String name, String avatar,
                                 View.OnClickListener avatarListener, View.OnClickListener focusListener) { }

    public void setOnShowMoreClickListener(ControlView.OnShowMoreClickListener listener) { }

    public void setOnTrackInfoClickListener(ControlView.OnTrackInfoClickListener listener) { }

    public void setOnTrailerViewClickListener(TrailersView.OnTrailerViewClickListener listener) { }

    /**
     * The listener is dropped in this stub, because the stub has no brightness gesture to report.
     * The library's view tells this listener of brightness changes made by swiping on the video.
     */
    public void setOnScreenBrightness(OnScreenBrightnessListener listener) { }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) { player.setOnPreparedListener(listener); }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) { player.setOnCompletionListener(listener); }

    public void setOnLoadingListener(IPlayer.OnLoadingStatusListener listener) { player.setOnLoadingStatusListener(listener); }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) { onErrorListener = listener; }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) { onInfoListener = listener; }

    public void setOnTrackChangedListener(IPlayer.OnTrackChangedListener listener) { onTrackChangedListener = listener; }

    public void setOnStoppedListener(OnStoppedListener listener) { onStoppedListener = listener; }

    public void setOnTipClickListener(TipsView.OnTipClickListener listener) { onTipClickListener = listener; }

    public void setOnTipsViewBackClickListener(OnTipsViewBackClickListener listener) { onTipsViewBackClickListener = listener; }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener listener) { onPlayStateBtnClickListener = listener; }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) { orientationChangeListener = listener; }
}
