/*
 * Plays a vertically paged list of videos with one shared AliListPlayer that is handed from item
 * to item. When a page is selected, the player's surface is attached to that item's TextureView
 * and moveTo is called with the id that correlationTable holds for the position. Items arrive
 * through setData, appendData and addUrl, and more are requested from refreshListener when the
 * user nears the end. Portrait touches go through a GestureDetector owned by the adapter, while
 * full screen adds VideoGestureView and LandScapeControlView into the current holder.
 * OrientationWatchDog callbacks switch between Small and Full modes.
 */
package com.dramerex.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.listener.LockPortraitListener;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.view.gesture.GestureDialogManager;
import com.aliyun.player.alivcplayerexpand.view.interfaces.ViewAction;
import com.aliyun.player.aliyunlistplayer.view.AliyunListPlayerView;
import com.aliyun.player.aliyunlistplayer.view.RecyclerViewEmptySupport;
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayerbase.util.OrientationWatchDog;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.customview.video.VideoGestureView;
import com.dramerex.customview.video.VideoPagerLayoutManager;
import com.dramerex.customview.video.listener.VideoPageListener;
import com.dramerex.data.platform.response.FocusInfoResponse;
import com.dramerex.data.video.response.VideoDetaislResponse;
import com.dramerex.data.video.response.VideoIntroduceResponse;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.data.response.CollectionResultResponse;
import com.dramerex.lib_coremodel.bean.data.response.GiveLikeResponse;
import com.dramerex.lib_coremodel.bean.data.response.SubjectCommentResponse;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.platform.api.PlatformApi;
import com.dramerex.subject.api.SubjectApi;
import com.dramerex.focus.ui.VideoListAdapter;
import com.dramerex.video.controller.activity.VideoListPlayerActivity;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.CommentActions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoListPlayerView extends FrameLayout {

    private RecyclerViewEmptySupport recyclerView;
    private VideoListAdapter adapter;
    private SwipeToLoadLayout swipeLayout;
    /**
     * The single player instance for the whole list. Items are not given players of their own;
     * switchToPosition moves this one with setSurface and moveTo, and releaseSurface stops it when
     * the current page leaves.
     */
    private AliListPlayer listPlayer;
    private LandScapeControlView landScapeControl;
    private VideoPagerLayoutManager layoutManager;
    private OrientationWatchDog orientationWatchDog;

    private List<VideoIntroduceResponse> videoList;
    /**
     * Maps an adapter position to the id given to listPlayer.moveTo. It stays null until
     * setCorrelationTable is called, and switchToPosition reads it for every page, so it must be
     * set before the first page is selected.
     */
    private SparseArray<String> correlationTable;
    private AliyunListPlayerView.OnRefreshDataListener refreshListener;

    /**
     * One inflated time and seek bar view that is moved into whichever holder is current.
     * switchToPosition empties its old parent before adding it again, because a view cannot have
     * two parents.
     */
    private View timePositionView;
    private TextView positionText;
    private TextView timeText;
    private AppCompatSeekBar seekBar;
    private LinearLayout loadingView;

    /**
     * Index in videoList of the page the player is bound to. Every action on the current video
     * (like, follow, comments, long press) looks up its holder with this value.
     */
    private int currentPosition;
    /**
     * Position of the current page when it was last released, or -1. onPageSelected uses it so
     * that a page that was released can be selected again even though currentPosition already
     * equals it.
     */
    private int lastPosition = -1;
    /**
     * loadingMore and noMoreData together gate loadMoreData. setData clears both, and appendData
     * clears loadingMore only when a full batch arrives.
     */
    private boolean loadingMore;
    private boolean noMoreData;

    private GestureDetector gestureDetector;
    private Disposable disposable;

    /**
     * Last playback position in milliseconds reported by InfoCode.CurrentPosition. The horizontal
     * seek gesture computes its target from this value.
     */
    private long playerPosition = 0;
    /**
     * Set by the portrait long press and cleared when the adapter reports ACTION_UP, which is when
     * the 2x speed is dropped back to the chosen speed.
     */
    private boolean longPressing;
    /**
     * Debounce flag that lets onDoubleTapEvent call likeVideo once per double tap, since that
     * callback fires for every event of the second tap.
     */
    private boolean doubleTapping;

    /**
     * Rate chosen in the landscape speed menu. The temporary 2x of a long press is undone by
     * setting the player back to this value.
     */
    private float speed = 1.0f;
    /**
     * True while playback is paused by the user or by going to the background; togglePlayPause
     * chooses pause or resume from it.
     */
    private boolean paused;
    // 播放位置切换
    private boolean seeking = false;
    // 手势加进度
    private boolean seekPending;
    // 手势开关
    private boolean gestureDisabled = false;
    private LinearLayout scrollGuideView;
    /**
     * Lets only the first onPrepared callback consider showing the scroll guide; later ones just
     * hide it.
     */
    private boolean showGuide = true;

    private CommentActions commentDialog;
    private JumpUrlBean jumpUrlBean;
    /**
     * Debounce for the horizontal swipe that opens the author page. It is cleared for one second
     * after each swipe.
     */
    private boolean scrollReady = true;
    /**
     * While true, switchToPosition still attaches the surface but does not call moveTo.
     */
    private boolean inBackground;
    private GestureDialogManager gestureDialogManager;
    private VideoGestureView gestureView;
    /**
     * Screen lock from the landscape lock button. It blocks long press speed-up and leaving full
     * screen, and switchScreenMode forces Full while it is set.
     */
    private boolean screenLocked = false;
    private OnScreenBrightnessListener brightnessListener = null;
    /**
     * Last brightness value returned by the gesture dialog. Each new drag starts from it.
     */
    private int brightness;

    private AliyunScreenMode screenMode = AliyunScreenMode.Small;

    private LockPortraitListener lockPortraitListener = null;
    /**
     * When true, every orientation handler returns at once, so rotation neither enters nor leaves
     * full screen.
     */
    public boolean fullScreenLocked = false;

    /**
     * All three constructors run initViews, so a view built from code and one inflated from XML
     * are set up the same way.
     */
    public VideoListPlayerView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public VideoListPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VideoListPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * Implemented here and passed to the adapter. onItemAction mirrors like or collect changes
     * into the landscape controls, and onOtherEvent receives the string events handled in
     * initRecyclerView.
     */
    public interface OnItemActionListener {
        void onItemAction(String actionName, boolean like);
        void onOtherEvent(String event);
    }

    /**
     * Lets the landscape controls report a seek bar drag. onSeekingChanged marks the drag, and
     * onSeekTo gives the target in seconds.
     */
    public interface OnSeekToPositionListener {
        void onSeekingChanged(boolean seeking);

        void onSeekTo(int to);
    }

    /**
     * Receives the chosen speed as text with an "X" suffix. For example, "1.5X" is parsed to 1.5
     * in initLandScapeControls.
     */
    public interface OnSpeedSelectListener {
        void onSpeedSelect(String speedText);
    }

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    /**
     * The order matters. initPlayerGestures must run before initRecyclerView, because the adapter
     * is handed the gestureDetector field, and it also inflates the seek bar that bindVideoInfo
     * writes to. initPageManager must run first as well, so that setLayoutManager gets a non-null
     * manager.
     */
    private void initViews() {
        initPlayer();
        initPlayerGestures();
        initPageManager();
        initRecyclerView();
        initLandScapeControls();
        initGestureView();
        initGestureDialog();
        initOrientationWatchDog();
        initCommentDialog();
    }

    /**
     * The brightness and volume dialogs need an Activity. With any other context the manager stays
     * null, and the gesture callbacks that check it do nothing.
     */
    private void initGestureDialog() {
        Context context = getContext();
        if (context instanceof Activity) {
            gestureDialogManager = new GestureDialogManager((Activity) context);
        }
    }

    /**
     * Builds the full screen gesture layer. It is added to the current holder's container only by
     * enterFullScreen and handleLandReverseScape, and removed again in handlePortrait.
     */
    private void initGestureView() {
        gestureView = new VideoGestureView(getContext());
        gestureView.setOnGestureListener(new VideoGestureView.OnGestureListener() {

            @Override
            public void onSingleTap() {
                if (landScapeControl != null) {
                    if (!landScapeControl.isControlsShowing()) {
                        landScapeControl.show();
                    } else {
                        landScapeControl.hide(ViewAction.HideType.Normal);
                    }
                }
            }

            @Override
            public void onDoubleTap() {
                likeVideo(true);
            }

            // Speed-up from a full screen long press. It is ignored while the screen is locked,
            // resumes a paused video first, and is undone in onGestureEnd.
            @Override
            public void onLongPress() {
                if (landScapeControl != null) {
                    if (screenLocked) {
                        return;
                    }
                    landScapeControl.setSpeedViewShow(true);
                    // This resumes a paused video before boosting to 2x.
                    if (paused) {
                        resumePlayback();
                    }
                    listPlayer.setSpeed(2.0f);
                }
            }

            @Override
            public void onLeftVerticalDistance(float startY, float endY) {
                // Converts the drag into a percentage of the view height. Dragging from y=800 to
                // y=400 on a 1000 px tall view gives (400-800)*100/1000 = -40, and that signed
                // value is passed to the brightness dialog.
                int distance = (int) ((endY - startY) * 100 / getHeight());
                if (gestureDialogManager != null) {
                    gestureDialogManager.showBrightnessDialog(VideoListPlayerView.this, brightness);
                    int b = gestureDialogManager.updateBrightnessDialog(distance);
                    if (brightnessListener != null) {
                        brightnessListener.onScreenBrightness(b);
                    }
                    // Kept so the next brightness drag starts from the value the dialog last
                    // returned. The listener is told the value as well, so the window brightness
                    // can follow.
                    brightness = b;
                }
            }

            @Override
            public void onRightVerticalDistance(float startY, float endY) {
                // The player volume is multiplied by 100 for the dialog, and the dialog's result
                // is divided by 100 before being set back on the player.
                float volume = listPlayer.getVolume();
                int distance = (int) ((endY - startY) * 100 / getHeight());
                if (gestureDialogManager != null) {
                    gestureDialogManager.showVolumeDialog(VideoListPlayerView.this, volume * 100);
                    float newValue = gestureDialogManager.updateVolumeDialog(distance);
                    listPlayer.setVolume(newValue / 100);
                }
            }

            @Override
            public void onGestureEnd() {
                if (gestureDialogManager != null) {
                    // The controls hold the previewed position in seconds; here it becomes
                    // milliseconds. For a 60000 ms video previewed at 60 s, to = 60000 is clamped
                    // to 59000.
                    int to = landScapeControl.getVideoPosition() * 1000;
                    // 最后一秒不进行操作
                    if (to >= listPlayer.getDuration()) {
                        to = (int) (listPlayer.getDuration() - 1000);
                    }
                    if (to <= 0) {
                        to = 0;
                    }
                    // Only horizontal drags set seekPending, so a brightness or volume drag ends
                    // without seeking.
                    if (seekPending) {
                        listPlayer.seekTo(to);
                        seekPending = false;
                    }
                    if (landScapeControl != null) {
                        landScapeControl.startAutoHideCountdown();
                        landScapeControl.setSpeedViewShow(false);
                        // Drops a long press 2x back to the chosen speed; this runs at the end of
                        // every gesture.
                        listPlayer.setSpeed(speed);
                    }

                    gestureDialogManager.dismissBrightnessDialog();
                    gestureDialogManager.dismissVolumeDialog();

                }
            }

            @Override
            public void onHorizontalDistance(float startX, float endX) {
                if (gestureDisabled) {
                    return;
                }
                long duration = listPlayer.getDuration();
                long position = playerPosition;
                // Maps the drag to milliseconds across the whole video. On a 1000 px wide view, a
                // 250 px drag over a 120000 ms video gives 30000 ms, and calcSeekPosition then
                // scales it down for long videos.
                long distance = (long) (endX - startX) * duration / getWidth();
                int to = calcSeekPosition(duration, position, distance);
                if (landScapeControl != null) {
                    seekPending = true;
                    landScapeControl.setVideoPosition(to / 1000);
                    landScapeControl.showWithAutoHide();
                }
            }
        });
    }

    /**
     * The watchdog holds its listener through the static handler below, which keeps only a weak
     * reference to this view.
     */
    private void initOrientationWatchDog() {
        Context context = getContext();
        orientationWatchDog = new OrientationWatchDog(context);
        orientationWatchDog.setOnOrientationListener(new OrientationChangeHandler(VideoListPlayerView.this));
    }

    /**
     * Forwards orientation callbacks only while the view is still reachable. Each full flag is
     * passed on, and the handle methods ignore calls whose flag is false.
     */
    private static class OrientationChangeHandler implements OrientationWatchDog.OnOrientationListener {

        private final WeakReference<VideoListPlayerView> viewRef;

        public OrientationChangeHandler(VideoListPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void changedToLandForwardScape(boolean full) {
            VideoListPlayerView view = viewRef.get();
            if (view != null) {
                view.handleLandForwardScape(full);
            }
        }

        @Override
        public void changedToLandReverseScape(boolean full) {
            VideoListPlayerView view = viewRef.get();
            if (view != null) {
                view.handleLandReverseScape(full);
            }
        }

        @Override
        public void changedToPortrait(boolean full) {
            VideoListPlayerView view = viewRef.get();
            if (view != null) {
                view.handlePortrait(full);
            }
        }
    }


    /**
     * Inflates the shared time and seek bar and builds the portrait GestureDetector that the
     * adapter feeds with touches on the video items.
     */
    private void initPlayerGestures() {
        timePositionView = View.inflate(getContext(), R.layout.videolist_player_timeposition, null);

        positionText = timePositionView.findViewById(R.id.tvCurPosition);
        timeText = timePositionView.findViewById(R.id.tvTime);
        seekBar = timePositionView.findViewById(R.id.seekbar);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only the elapsed-time text follows the thumb; the player seeks
                // once, when the drag ends.
                if (fromUser) {
                    positionText.setText(DateUtils.formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Setting seeking stops onInfo from moving the thumb and text while the user is
                // dragging.
                seeking = true;
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek bar counts seconds (its max is the item duration set in bindVideoInfo,
                // and onInfo feeds it seconds), so progress is turned into milliseconds for an
                // accurate seek.
                int progress = seekBar.getProgress();
                listPlayer.seekTo(progress * 1000L, IPlayer.SeekMode.Accurate);
                seeking = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector go on to report taps, long presses
                // and scrolls for this touch.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onSingleTapConfirmed fires only once a double tap is ruled out, so a double tap
                // likes without also toggling playback.
                togglePlayPause();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                longPressing = true;
                Log.e("GestureDetector", "=====onLongPress");
                VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
                if (holder != null) {
                    holder.getSpeedView().setVisibility(View.VISIBLE);
                    ((AnimationDrawable) (holder.getSpeedButton().getBackground())).start();
                    if (paused) {
                        resumePlayback();
                    }
                    listPlayer.setSpeed(2.0f);
                }
            }
            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // The double tap callback repeats for the down, move and up events of the second
                // tap. The flag and its reset after one second make likeVideo(true) run once.
                if (!doubleTapping) {
                    Log.e("GestureDetector", "=====onDoubleTapEvent");
                    doubleTapping = true;
                    likeVideo(true);
                    seekBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleTapping = false;
                        }
                    }, 1000L);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Log.e("GestureDetector", "onScroll=====distanceX=" + distanceX);
                if (scrollReady) {
                    if (distanceX > 3) {
                        if (videoList != null) {
                            // scrollReady is cleared even when the video has neither an orchard
                            // nor an observer; it comes back one second later either way.
                            scrollReady = false;
                            VideoIntroduceResponse videoIntroduceResponse = videoList.get(currentPosition);
                            VideoDetaislResponse.ObserverBean observer = videoIntroduceResponse.getObserver();
                            VideoDetaislResponse.OrchardInfo orchardInfo = videoIntroduceResponse.getGuoyuan();
                            if (orchardInfo != null) {
                                ARouter.getInstance()
                                        .build("/orchar/detail")
                                        .withString("orchardtagname",orchardInfo.getCode())
                                        .withSerializable("filterBean", jumpUrlBean)
                                        .navigation(getContext());
                            } else if (observer != null) {
                                ARouter.getInstance()
                                        .build("/observers/home")
                                        .withString("observersKeyorGid", observer.getKey())
                                        .withSerializable("filterBean", jumpUrlBean)
                                        .navigation(getContext());
                            }
                            seekBar.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scrollReady = true;
                                }
                            }, 1000L);
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * The layout manager is created once, and the listener is installed only if none is set, so a
     * second call replaces nothing.
     */
    private void initPageManager() {
        if (layoutManager == null) {
            layoutManager = new VideoPagerLayoutManager(getContext());
            layoutManager.setItemPrefetchEnabled(true);
        }
        if (!layoutManager.viewPagerListenerIsNull()) {
            return;
        }
        layoutManager.setOnViewPagerListener(new VideoPageListener() {
            @Override
            public void onScrollStateChanged(int position) {
                Log.e("onPageHideHalf", "--------------position= " + position + "  mCurrentPosition= " + currentPosition);
            }

            @Override
            public void onInitComplete() {
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position != -1) {
                    currentPosition = position;
                }
                int itemCount = adapter.getItemCount();
                // This local shadows the field, so the field is reset below through
                // VideoListPlayerView.this.
                int lastPosition = position;
                //滑动到最后，加载更多
                if (itemCount - lastPosition < 4) {
                    if (!loadingMore && !noMoreData) {
                        loadingMore = true;
                        loadMoreData();
                    }
                }

                // Playback starts 500 ms later. switchToPosition can attach a surface only if the
                // holder at currentPosition is laid out by then; otherwise it just calls moveTo.
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchToPosition(currentPosition);
                    }
                }, 500);
                VideoListPlayerView.this.lastPosition = -1;

            }

            @Override
            public void onPageRelease(boolean isNext, int position, View itemView) {
                if (currentPosition == position) {
                    VideoListPlayerView.this.lastPosition = position;
                    releaseSurface();
                    VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                    if (holder != null) {
                        holder.getSeekBarPosition().removeAllViews();
                    }

                }
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onPageSelected(int position, boolean bottom, View itemView) {
                // Ignores selecting the page that is already current, unless that page was just
                // released. For example, after position 3 is released (lastPosition = 3),
                // selecting 3 again goes through.
                if (currentPosition == position && lastPosition != position) {
                    return;
                }
                currentPosition = position;

                int itemCount = adapter.getItemCount();
                if (itemCount == position + 1) {
                    boolean lastPage = noMoreData;
                }
                //滑动到最后，加载更多
                if (itemCount - position < 4) {
                    if (!loadingMore && !noMoreData) {
                        loadingMore = true;
                        loadMoreData();
                    }
                }
                switchToPosition(position);

                // The player is switched before the info is bound, and the info is bound only if
                // videoList holds the position.
                if (videoList.size() > position) {
                    bindVideoInfo(position);
                }
                //开始播放，隐藏滑动提示
                if (position > 0) {
                    scrollGuideView.setVisibility(View.GONE);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void bindVideoInfo(int position) {
        VideoIntroduceResponse videoIntroduce = videoList.get(position);
        timeText.setText(DateUtils.formatTime(videoIntroduce.getDuration()));
        seekBar.setMax(videoIntroduce.getDuration());
        positionText.setText("00:00");
        seekBar.setProgress(0);
        landScapeControl.setVideoInfo(videoIntroduce);
        SubjectCommentResponse commentResponse = videoIntroduce.getCommentResponse();
        if (commentResponse != null) {
            showComments();
        }
        //绑定点赞,收藏,关注
        VideoListAdapter.VideoViewHolder holderForLayoutPosition = (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (holderForLayoutPosition != null && adapter != null) {
            GiveLikeResponse giveLikeResponse = videoIntroduce.getGiveLikeResponse();
            if (giveLikeResponse != null) {
                adapter.loadLikeState(videoIntroduce, holderForLayoutPosition.getGoodText(), holderForLayoutPosition.getGoodButton());
            }
            CollectionResultResponse collectionResultResponse = videoIntroduce.getCollectionResultResponse();
            if (collectionResultResponse != null) {
                adapter.loadCollectionState(videoIntroduce, holderForLayoutPosition.getCollectionText(), holderForLayoutPosition.getCollectionButton());
            }

            VideoDetaislResponse.OrchardInfo orchardInfo = videoIntroduce.getGuoyuan();
            VideoDetaislResponse.ObserverBean observerBean = videoIntroduce.getObserver();

            if (orchardInfo != null) {
                adapter.bindOrchard(orchardInfo, holderForLayoutPosition.getFocusButton(),
                        holderForLayoutPosition.getInfoLayout(), holderForLayoutPosition.getUserName(), holderForLayoutPosition.getHeadImage());
            } else if (observerBean != null) {
                adapter.bindObserver(observerBean, holderForLayoutPosition.getFocusButton(),
                        holderForLayoutPosition.getInfoLayout(), holderForLayoutPosition.getUserName(), holderForLayoutPosition.getHeadImage());
            }
        }
    }

    @SuppressLint("MissingInflatedId")
    private void initRecyclerView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.videolist_player_recyclerview, VideoListPlayerView.this, true);
        scrollGuideView = root.findViewById(R.id.lyScrollGuide);
        ImageView imgScrollGuide = root.findViewById(R.id.imgScrollGuide);
        GlideManager.with(getContext()).load(Integer.valueOf(R.drawable.videolist_player_guide_bg)).into(imgScrollGuide);
        swipeLayout = root.findViewById(R.id.swipeLayout);
        recyclerView = root.findViewById(com.pelvador.uilibs.R.id.swipe_target);
        loadingView = root.findViewById(R.id.lyLoadingView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new VideoListAdapter(getContext(), jumpUrlBean);
        adapter.setGestureDetector(gestureDetector);
        adapter.setPlayerListener(new OnItemActionListener() {
                                      @Override
                                      public void onItemAction(String actionName, boolean like) {
                                          // Mirrors a like or collect change made in portrait into
                                          // the full screen controls, for the current item only.
                                          if (videoList.size() > currentPosition) {
                                              VideoIntroduceResponse videoIntroduceResponse = videoList.get(currentPosition);
                                              if (landScapeControl != null) {
                                                  landScapeControl.refreshByType(videoIntroduceResponse, actionName, like);
                                              }
                                          }
                                      }

                                      @Override
                                      public void onOtherEvent(String event) {
                                          // End of a portrait touch. If it ended a long press, the
                                          // speed badge is hidden and the chosen speed restored,
                                          // and longPressing is cleared in every case.
                                          if ("ACTION_UP".equals(event)) {
                                              VideoListAdapter.VideoViewHolder holder =
                                                      (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
                                              if (holder != null) {
                                                  if (longPressing) {
                                                      holder.getSpeedView().setVisibility(View.GONE);
                                                      listPlayer.setSpeed(speed);
                                                  }
                                              }
                                              longPressing = false;

                                          } else if ("FULL_PALY".equals(event)) {
                                              handleLandForwardScape(true);
                                          } else if ("COMMENT_CLICK".equals(event)) {
                                              if (commentDialog != null) {
                                                  // Shrinks the video with updateCoverLayout(1) before
                                                  // opening the comment dialog; the dialog's dismiss
                                                  // listener restores it with updateCoverLayout(2).
                                                  updateCoverLayout(1);
                                                  commentDialog.show();
                                              }
                                          } else if ("COMMENT_REFRESH".equals(event)) {
                                              showComments();
                                          }
                                      }
                                  }
        );
        recyclerView.setAdapter(adapter);
        // The pull-to-load gesture only hides its indicator after 300 ms; paging is started from
        // onPageSelected and onInitComplete.
        swipeLayout.setOnLoadMoreListener(new com.aspsine.swipetoloadlayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setLoadingMore(false);
                    }
                }, 300);
            }
        });

    }

    /**
     * Connects the full screen controls to the same actions as portrait. Back leaves full screen,
     * lock toggles screenLocked, play toggles pause, seeks arrive in seconds, and the speed menu
     * sets the speed field.
     */
    private void initLandScapeControls() {
        landScapeControl = new LandScapeControlView(getContext());
        landScapeControl.setOnBackClickListener(new LandScapeControlView.BackClickListener() {
            @Override
            public void onClick() {
                handlePortrait(true);
            }
        });

        landScapeControl.setClickGoodListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The landscape like button passes false, which likeVideo always forwards to the
                // adapter as false.
                likeVideo(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        landScapeControl.setOnClickCollectionListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Collecting needs a signed-in user; otherwise the login page opens with the
                // current jumpUrlBean.
                if (UserManager.getInstance().isLogin()) {
                    collectVideo();
                } else {
                    ARouter.getInstance()
                            .build("/user/login")
                            .withSerializable("fliterBean", jumpUrlBean)
                            .navigation(getContext());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        landScapeControl.setClickFocusListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                followAuthor();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        landScapeControl.setOnScreenLockClickListener(new LandScapeControlView.ScreenLockClickListener() {
            @Override
            public void onClick() {
                setScreenLocked(!screenLocked);
            }
        });
        landScapeControl.setOnPlayStateClickListener(new LandScapeControlView.PlayStateClickListener() {

            @Override
            public void onPlayStateClick() {
                togglePlayPause();
            }
        });

        landScapeControl.setOnSeekToPositionListener(new OnSeekToPositionListener() {
            @Override
            public void onSeekTo(int to) {
                listPlayer.seekTo(to * 1000L, IPlayer.SeekMode.Accurate);
                seeking = false;
            }

            @Override
            public void onSeekingChanged(boolean seeking) {
                VideoListPlayerView.this.seeking = seeking;
            }
        });

        landScapeControl.setLandScapeMoreInfoListener(new OnSpeedSelectListener() {
            @Override
            public void onSpeedSelect(String speedText) {
                // Strips the "X" suffix before parsing: "2.0X" becomes 2.0, which is stored and
                // applied.
                speedText = speedText.replace("X", "");
                speed = Float.parseFloat(speedText);
                listPlayer.setSpeed(speed);
                ToastUtils.showToast("已切换" + speed + "倍数播放");
            }
        });
    }
    /**
     * Needs correlationTable to be set. It clears paused, binds the player to the holder's
     * surface, moves the shared time view into that holder, and then switches the player's source
     * unless the app is in the background.
     */
    private void switchToPosition(int position) {
        if (position < 0 || position > videoList.size()) {
            return;
        }
        paused = false;
        VideoListAdapter.VideoViewHolder holderForLayoutPosition = (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (holderForLayoutPosition != null) {
            holderForLayoutPosition.getPlayIcon().setVisibility(View.GONE);
            Surface surface = holderForLayoutPosition.getSurface();
            listPlayer.setSurface(surface);
            // The cast assumes the time view's parent is a LinearLayout, and removeAllViews
            // empties that whole old container, not just the time view.
            LinearLayout parent = (LinearLayout) timePositionView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            holderForLayoutPosition.getSeekBarPosition().addView(timePositionView);
        }
        if (!inBackground) {
            // The id passed to moveTo must be one registered through addUrl. Because autoplay is
            // on, moving to it starts playback.
            listPlayer.moveTo(correlationTable.get(position));
        }
    }

    private void loadMoreData() {
        // Only asks the listener; the new items come back through appendData.
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    /**
     * Stops before detaching the surface. With mClearFrameWhenStop set in initPlayer, the stopped
     * frame is cleared as well.
     */
    private void releaseSurface() {
        listPlayer.stop();
        listPlayer.setSurface(null);
    }

    private void pausePlayback() {
        // Sets paused first so togglePlayPause sees the new state. It shows the animated play icon
        // on the current holder and marks the controls as not playing.
        paused = true;
        VideoListAdapter.VideoViewHolder holderForLayoutPosition = (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        if (holderForLayoutPosition != null) {
            holderForLayoutPosition.getPlayIcon().setVisibility(View.VISIBLE);
            holderForLayoutPosition.getPlayIcon().setBackgroundResource(R.drawable.animation_video_playstatus);
            ((AnimationDrawable) holderForLayoutPosition.getPlayIcon().getBackground()).start();
        }
        listPlayer.pause();
        landScapeControl.setPlayState(ControlView.PlayState.NotPlaying);
    }

    private void resumePlayback() {
        // Hides the play icon of the current holder, if it is laid out, before restarting the
        // player and the controls' play state.
        paused = false;
        VideoListAdapter.VideoViewHolder holderForLayoutPosition = (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        if (holderForLayoutPosition != null) {
            holderForLayoutPosition.getPlayIcon().setVisibility(View.GONE);
        }

        listPlayer.start();
        landScapeControl.setPlayState(ControlView.PlayState.Playing);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The player is built with the application context, loops each video, autoplays on moveTo,
     * asks for the "SD" definition and preloads three items. Its config is read, changed and
     * written back to turn on frame clearing on stop and the local cache.
     */
    private void initPlayer() {
        listPlayer = AliPlayerFactory.createAliListPlayer(AppContext.getContext());
        listPlayer.setLoop(true);
        listPlayer.setAutoPlay(true);
        listPlayer.setDefinition("SD");
        listPlayer.setPreloadCount(3);
        PlayerConfig playerConfig = listPlayer.getConfig();
        playerConfig.mClearFrameWhenStop = true;
        playerConfig.mEnableLocalCache = true;
        listPlayer.setConfig(playerConfig);

        listPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Each prepared item starts at 1.0x; the speed field is not changed here.
                listPlayer.setSpeed(1.0f);
                if (showGuide) {
                    showGuide = false;
                    // The stored "videoScrollGuide" flag limits the guide to one showing. It
                    // appears two seconds after the first prepare, stays for three seconds, and
                    // the flag is saved as false.
                    if (UserManager.getInstance().getBoolean("videoScrollGuide", true)) {
                        scrollGuideView.postDelayed(new Runnable() {
                            private void hideGuide() {
                                scrollGuideView.setVisibility(View.GONE);
                            }

                            @Override
                            public void run() {
                                scrollGuideView.setVisibility(View.VISIBLE);
                                scrollGuideView.postDelayed(() -> hideGuide(), 3000L);
                                UserManager.getInstance().putBoolean("videoScrollGuide", false);
                            }
                        }, 2000L);
                    } else {
                        scrollGuideView.setVisibility(View.GONE);
                    }
                } else {
                    scrollGuideView.setVisibility(View.GONE);
                }
                hideLoading();
            }
        });

        listPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {

            }
        });

        listPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    // Positions arrive in milliseconds and are shown in seconds. The text and seek
                    // bar stay put during a seek bar drag, and the controls keep a gesture preview
                    // until it is applied.
                    playerPosition = infoBean.getExtraValue();
                    int currentSec = (int) (playerPosition / 1000);
                    if (!seeking) {
                        positionText.setText(DateUtils.formatTime(currentSec));
                        seekBar.setProgress(currentSec);
                        if (landScapeControl != null && !seekPending) {
                            landScapeControl.setVideoPosition(currentSec);
                        }
                    }
                } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
                    // The buffered value arrives in milliseconds and is converted to seconds like
                    // the current position.
                    int bufferedSec = (int) (infoBean.getExtraValue() / 1000);
                    if (landScapeControl != null) {
                        landScapeControl.setVideoBufferPosition(bufferedSec);
                    }
                }
            }
        });

        // Shows the player's error code and message and hides the loading indicator, so a failed
        // item is not left showing the spinner.
        listPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {

                ToastUtils.showToast(errorInfo.getCode() + " --- " + errorInfo.getMsg());
                hideLoading();
            }
        });

        // Shows the loading view while the player buffers and hides it when buffering ends.
        listPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                showLoading();
            }

            @Override
            public void onLoadingProgress(int i, float v) {

            }

            @Override
            public void onLoadingEnd() {
                hideLoading();
            }
        });

        listPlayer.setOnStreamSwitchedListener(new IPlayer.OnStreamSwitchedListener() {
            @Override
            public void onSwitchedSuccess(String videoId) {
                if (landScapeControl != null) {
                    ToastUtils.showToast(landScapeControl.getQuality() + "画质切换成功");
                }
            }

            @Override
            public void onSwitchedFail(String videoId, ErrorInfo code) {
                ToastUtils.showToast("清晰度切换失败：" + code.getMsg());
            }
        });
    }

    /**
     * Shrinks the texture in ten steps, 20 ms apart, after a 100 ms delay, and onNext runs on the
     * main thread. If d is 1105 px on a 2400 px screen, f is 110 and the steps end at 2400-1100 =
     * 1300. onComplete then sets the exact 2400-1105 = 1295 that integer division left out.
     */
    private void adjustTextureHeight(TextureView textureView) {
        resizeStep = 1;
        final int d = (int) getContext().getResources().getDimension(com.pelvador.uilibs.R.dimen.dp550);
        int f = d / 10;
        int height = ScreenUtils.getScreenHeight();
        Observable.interval(100L, 20L, TimeUnit.MILLISECONDS).take(10L).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                textureView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height - f * resizeStep));
                resizeStep++;
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (disposable != null) {
                    disposable.dispose();
                    disposable = null;
                }
            }

            @Override
            public void onComplete() {
                textureView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height - d));

                if (disposable != null) {
                    disposable.dispose();
                    disposable = null;
                }
            }
        });
    }

    /**
     * Step counter for adjustTextureHeight, reset to 1 at the start of each animation.
     */
    int resizeStep = 1;

    /**
     * Vertical videos never enter full screen. Otherwise the gesture layer and controls are added
     * to the holder's container, the portrait overlay is hidden and the bottom margin is zeroed
     * before landscape is requested. If videoList does not cover currentPosition, only the mode
     * and window changes run.
     */
    private void enterFullScreen() {
        if (videoList.size() > currentPosition) {
            VideoIntroduceResponse videoIntroduceResponse = videoList.get(currentPosition);
            boolean vertical = videoIntroduceResponse.isVertical();
            if (vertical) {
                return;
            }
            VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
            if (holder != null) {
                //横屏
                if (gestureView != null) {
                    RelativeLayout.LayoutParams gestureParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    holder.getContainerView().addView(gestureView, gestureParams);

                }
                if (landScapeControl != null) {
                    RelativeLayout.LayoutParams controlParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    holder.getContainerView().addView(landScapeControl, controlParams);
                    landScapeControl.startAutoHideCountdown();
                }
                holder.getVideoContent().setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.getTextureView().getLayoutParams();
                layoutParams.bottomMargin = 0;
            }
        }
        switchScreenMode(AliyunScreenMode.Full,false);
        if (getContext() instanceof VideoListPlayerActivity) {
            VideoListPlayerActivity activity = (VideoListPlayerActivity) getContext();
            activity.setBackButtonVisible(false);
            // On the devices listed in isSpecialDevice, the fullscreen window flag and the
            // immersive system UI flags are skipped.
            if (!isSpecialDevice()) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }


        }

        // 全屏时不支持上下滑动
        if (layoutManager != null) {
            // Paging and pull-to-load stay off until handlePortrait turns them back on.
            layoutManager.setScrollEnabled(false);
        }

        if (swipeLayout != null) {
            swipeLayout.setLoadMoreEnabled(false);
        }

        if (commentDialog != null) {
            if (commentDialog.isShowing()) {
                commentDialog.dismiss();
            }
        }

    }

    /**
     * Type 1 starts the shrinking animation used while comments are open. Type 2 restores full
     * size with the dp80 bottom margin that portrait also uses. Any other value does nothing.
     */
    private void updateCoverLayout(int type) {
        VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        if (holder != null) {
            if (type == 1) {
                adjustTextureHeight(holder.getTextureView());
            } else if (type == 2) {
                FrameLayout.LayoutParams textureParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                textureParams.bottomMargin = (int) getResources().getDimension(com.pelvador.uilibs.R.dimen.dp80);
                holder.getTextureView().setLayoutParams(textureParams);
            }
        }
    }

    /**
     * Handles forward landscape. It is ignored when not full, already in Full mode or locked. It
     * closes the comment input, comment dialog and share dialog, and delays entry by 500 ms when
     * comments were open, so the dialog's dismiss listener (updateCoverLayout(2)) has run before
     * the margin is zeroed.
     */
    private void handleLandForwardScape(boolean full) {
        if (!full) {
            return;
        }
        if (screenMode == AliyunScreenMode.Full || fullScreenLocked) {
            return;
        }
        boolean commentVisible = false;
        if (commentDialog != null) {
            commentDialog.hideInput();
            if (commentDialog.isShowing()) {
                commentVisible = true;
                commentDialog.dismiss();
            }
        }
        if (adapter != null) {
            adapter.dismissShareDialog();
        }
        if (commentVisible) {
            swipeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterFullScreen();
                }
            }, 500);
        } else {
            enterFullScreen();
        }

    }

    /**
     * Handles reverse landscape. Unlike the forward handler it does not check screenMode, so it
     * also runs when already in Full. The overlays are removed before being added again, because
     * addView throws for a child that still has a parent. It then requests reverse landscape.
     */
    private void handleLandReverseScape(boolean full) {
        if (!full) {
            return;
        }
        if (fullScreenLocked) {
            return;
        }
        if (videoList.size() > currentPosition) {
            VideoIntroduceResponse videoIntroduceResponse = videoList.get(currentPosition);
            boolean vertical = videoIntroduceResponse.isVertical();
            if (vertical) {
                return;
            }
            VideoListAdapter.VideoViewHolder
                    holder = (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
            if (holder != null) {
                //横屏
                if (gestureView != null) {
                    holder.getContainerView().removeView(gestureView);
                    RelativeLayout.LayoutParams gestureParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    holder.getContainerView().addView(gestureView, gestureParams);

                }
                if (landScapeControl != null) {
                    holder.getContainerView().removeView(landScapeControl);
                    RelativeLayout.LayoutParams controlParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    holder.getContainerView().addView(landScapeControl, controlParams);
                    landScapeControl.startAutoHideCountdown();
                }
                holder.getVideoContent().setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.getTextureView().getLayoutParams();
                layoutParams.bottomMargin = 0;
            }
        }
        switchScreenMode(AliyunScreenMode.Full, true);
        if (getContext() instanceof VideoListPlayerActivity) {
            VideoListPlayerActivity activity = (VideoListPlayerActivity) getContext();
            activity.setBackButtonVisible(false);
            if (!isSpecialDevice()) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }


        }

        // 全屏时不支持上下滑动
        if (layoutManager != null) {
            layoutManager.setScrollEnabled(false);
        }

        if (swipeLayout != null) {
            swipeLayout.setLoadMoreEnabled(false);
        }
    }

    /**
     * Leaves full screen unless the screen lock, fullScreenLocked or a lock-portrait listener
     * keeps it. It removes the overlays, shows the portrait overlay, restores the dp80 margin and
     * window flags, and turns paging and load-more back on.
     */
    private void handlePortrait(boolean full) {
        if (!full) {
            return;
        }

        if (screenLocked) {
            return;
        }
        if (fullScreenLocked) {
            return;
        }
        if (screenMode == AliyunScreenMode.Full) {
            LockPortraitListener portraitListener = getLockPortraitMode();
            if (portraitListener != null) {
                return;
            }
            switchScreenMode(AliyunScreenMode.Small, false);

            VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
            if (holder != null) {
                if (landScapeControl != null) {
                    holder.getContainerView().removeView(landScapeControl);
                }
                if (gestureView != null) {
                    holder.getContainerView().removeView(gestureView);
                }
                holder.getVideoContent().setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams textureParams = (FrameLayout.LayoutParams) holder.getTextureView().getLayoutParams();
                textureParams.bottomMargin = (int) getContext().getResources().getDimension(com.pelvador.uilibs.R.dimen.dp80);
            }
            if (getContext() instanceof VideoListPlayerActivity) {
                final VideoListPlayerActivity activity = (VideoListPlayerActivity) getContext();
                activity.setBackButtonVisible(true);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }

            // 开启上下滑动
            if (layoutManager != null) {
                layoutManager.setScrollEnabled(true);
            }

            if (swipeLayout != null) {
                swipeLayout.setLoadMoreEnabled(true);
            }
            if (landScapeControl != null) {
                landScapeControl.dismissSpeedDialog();
            }

        } else {
            if (screenMode == AliyunScreenMode.Small) {

            }
        }
    }

    /**
     * Works only after loadCollectionStatus has stored a collection state on the current item; the
     * adapter sends the request and updates the views.
     */
    private void collectVideo() {
        VideoListAdapter.VideoViewHolder holder =
                (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        if (holder != null && adapter != null) {
            if (videoList.size() > currentPosition) {
                VideoIntroduceResponse videoIntroduceResponse = videoList.get(currentPosition);
                CollectionResultResponse collectionResultResponse = videoIntroduceResponse.getCollectionResultResponse();
                if (collectionResultResponse != null) {
                    adapter.requestCollection(videoIntroduceResponse, holder.getCollectionText(), holder.getCollectionButton());
                }
            }
        }
    }

    /**
     * A signed-out user is sent to login instead; otherwise the adapter sends the follow request
     * for the current item's author.
     */
    private void followAuthor() {
        if (!UserManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", jumpUrlBean)
                    .navigation(getContext());
            return;
        }
        if (videoList.size() > currentPosition) {
            if (recyclerView != null) {
                VideoIntroduceResponse videoIntroduceResponse = videoList.get(currentPosition);
                VideoListAdapter.VideoViewHolder holder =
                        (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
                if (holder != null && adapter != null) {
                    adapter.requestFollow(videoIntroduceResponse, holder.getFocusButton());
                }
            }
        }

    }

    private void likeVideo(boolean like) {
        VideoListAdapter.VideoViewHolder holder =
                (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        if (holder != null && adapter != null) {
            if (videoList.size() > currentPosition) {
                VideoIntroduceResponse videoIntroduceResponse = videoList.get(currentPosition);
                GiveLikeResponse giveLikeResponse = videoIntroduceResponse.getGiveLikeResponse();
                if (giveLikeResponse != null) {
                    // The flag forwarded to the adapter depends on the caller. A double tap (true)
                    // forwards the current isLike, so a liked video gives true and an unliked one
                    // false. The landscape button (false) always forwards false. Nothing is sent
                    // until a like state is loaded.
                    if (like) {
                        if (giveLikeResponse.isLike()) {
                            like = true;
                        } else {
                            like = false;
                        }
                    } else {
                        like = false;
                    }
                    adapter.requestLike(videoIntroduceResponse, holder.getGoodText(), holder.getGoodButton(), like);
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void setCollectionView(CollectionResultResponse response) {
        VideoListAdapter.VideoViewHolder holder =
                (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        if (holder != null) {
            if (response.getCount() > 0) {
                holder.getCollectionText().setText(response.getCount() + "");
            } else {
                holder.getCollectionText().setText("");
            }

            if (response.isResult()) {
                GlideManager.with(getContext())
                        .load(Integer.valueOf(R.mipmap.video_player_collection_pre))
                        .into(holder.getCollectionButton());
            } else {
                GlideManager.with(getContext())
                        .load(Integer.valueOf(R.mipmap.videolist_player_collection))
                        .into(holder.getCollectionButton());
            }
        }
    }

    /**
     * Skipped when signed out or when the id is empty. Integer.parseInt throws for an id that is
     * not numeric. The response is stored on the item, and the views are updated for whatever page
     * is current when it arrives.
     */
    private void loadCollectionStatus(VideoIntroduceResponse videoIntroduceResponse) {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        if (TextUtils.isEmpty(videoIntroduceResponse.getId())) {
            return;
        }
        int videoContentId = Integer.parseInt(videoIntroduceResponse.getId());
        CoreApi.getInstance().isCollection(videoContentId, "VIDEO",
                new HttpCallBack<CollectionResultResponse>() {
                    @Override
                    public void onResponse(CollectionResultResponse response, int code) {
                        if (response != null) {
                            response.setContentId(videoContentId);
                            videoIntroduceResponse.setCollectionResultResponse(response);
                            setCollectionView(response);
                        }
                    }
                });
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<VideoIntroduceResponse> list, JumpUrlBean jumpUrlBean) {
        noMoreData = false;
        loadingMore = false;
        this.jumpUrlBean = jumpUrlBean;
        if (adapter != null) {
            this.videoList = list;
            adapter.setData(list);
            adapter.notifyDataSetChanged();
            if (list.size() > 0) {
                bindVideoInfo(0);
            }
        }
    }

    private void initCommentDialog() {
        Context context = getContext();
        if (context != null) {
            commentDialog = new CommentActions(context, jumpUrlBean);
            // Closing the comment dialog always restores the video to full height.
            commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    updateCoverLayout(2);
                }
            });
        }
    }

    /**
     * Compares Build.DEVICE with a fixed list. Because && binds tighter than ||, the manufacturer
     * check applies only to the last entry.
     */
    protected boolean isSpecialDevice() {
        if (android.os.Build.DEVICE.equalsIgnoreCase("mx5")
                || android.os.Build.DEVICE.equalsIgnoreCase("Redmi Note2")
                || android.os.Build.DEVICE.equalsIgnoreCase("Z00A_1")
                || android.os.Build.DEVICE.equalsIgnoreCase("hwH60-L02")
                || android.os.Build.DEVICE.equalsIgnoreCase("hermes")
                || android.os.Build.DEVICE.equalsIgnoreCase("V4") && android.os.Build.MANUFACTURER.equalsIgnoreCase("Meitu")) {
            return true;
        }

        return false;
    }

    /**
     * Passes the lock to the controls and the gesture layer. While it is set, long press speed-up
     * is ignored, handlePortrait returns and switchScreenMode stays in Full.
     */
    public void setScreenLocked(boolean locked) {
        this.screenLocked = locked;
        if (landScapeControl != null) {
            landScapeControl.setScreenLockStatus(locked);
        }
        if (gestureView != null) {
            gestureView.setScreenLockStatus(this.screenLocked);
        }


    }

    /**
     * Binds the author's name, avatar and follow state for the current item, preferring an orchard
     * over an observer, and then loads its collection state.
     */
    public void loadAuthorInfo() {
        if (videoList.size() > currentPosition) {
            if (adapter != null) {
                VideoIntroduceResponse videoIntroduceResponse = videoList.get(currentPosition);
                VideoDetaislResponse.OrchardInfo orchardInfo = videoIntroduceResponse.getGuoyuan();
                VideoDetaislResponse.ObserverBean observerBean = videoIntroduceResponse.getObserver();

                if (orchardInfo != null) {
                    bindOrchardInfo(orchardInfo);
                } else if (observerBean != null) {
                    bindObserverInfo(observerBean);
                }
                loadCollectionStatus(videoIntroduceResponse);
            }
        }
    }

    public void togglePlayPause() {
        if (paused) {
            resumePlayback();
        } else {
            pausePlayback();
        }
    }

    /**
     * Avatars load only while the Activity is alive. Follow state is queried with type "platform"
     * for a signed-in user; only the first result is used, and it is applied to the holder taken
     * at call time.
     */
    private void bindOrchardInfo(VideoDetaislResponse.OrchardInfo orchard) {
        VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        if (holder != null) {
            holder.getUserName().setText(orchard.getName());
            if (getContext() != null && getContext() instanceof Activity) {
                if (!((Activity) getContext()).isDestroyed()) {
                    GlideManager.with(getContext())
                            .load(orchard.getImgUrl())
                            .circleCrop()
                            .placeholder(com.pelvador.uilibs.R.mipmap.icon_mine_head)
                            .error(com.pelvador.uilibs.R.mipmap.icon_mine_head)
                            .into(holder.getHeadImage());
                }
            }
            //已登录进行关注接口查询
            if (UserManager.getInstance().isLogin()) {
                PlatformApi.getInstance().selectFocusInfo(orchard.getCode(), "platform", new HttpCallBack<List<FocusInfoResponse>>() {
                    @Override
                    public void onResponse(List<FocusInfoResponse> focusInfoResponses, int code) {
                        if (focusInfoResponses != null && !focusInfoResponses.isEmpty()) {
                            FocusInfoResponse focusInfoResponse = focusInfoResponses.get(0);
                            orchard.setFocusInfoResponse(focusInfoResponse);
                            if (focusInfoResponse.isIsFollow()) {
                                holder.getFocusButton().setImageResource(R.mipmap.icon_video_yes);

                                holder.getFocusButton().setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c9_cor20);
                            } else {
                                holder.getFocusButton().setImageResource(R.mipmap.icon_video_plus);

                                holder.getFocusButton().setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner20_bg);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Same as bindOrchardInfo, but the follow query uses the observer key with type "observer".
     */
    private void bindObserverInfo(VideoDetaislResponse.ObserverBean observer) {
        VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        if (holder != null) {
            holder.getUserName().setText(observer.getName());
            if (getContext() != null && getContext() instanceof Activity) {
                if (!((Activity) getContext()).isDestroyed()) {
                    GlideManager.with(getContext())
                            .load(observer.getAvatar())
                            .circleCrop()
                            .placeholder(com.pelvador.uilibs.R.mipmap.icon_mine_head)
                            .error(com.pelvador.uilibs.R.mipmap.icon_mine_head)
                            .into(holder.getHeadImage());
                }
            }
            //已登录进行关注接口查询
            if (UserManager.getInstance().isLogin()) {
                PlatformApi.getInstance().selectFocusInfo(observer.getKey(),
                        "observer", new HttpCallBack<List<FocusInfoResponse>>() {
                            @Override
                            public void onResponse(List<FocusInfoResponse> focusInfoResponses, int code) {
                                if (focusInfoResponses != null && !focusInfoResponses.isEmpty()) {
                                    FocusInfoResponse focusInfoResponse = focusInfoResponses.get(0);
                                    observer.setFocusInfoResponse(focusInfoResponse);
                                    if (focusInfoResponse.isIsFollow()) {
                                        holder.getFocusButton().setImageResource(R.mipmap.icon_video_yes);
                                        holder.getFocusButton().setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c9_cor20);
                                    } else {
                                        holder.getFocusButton().setImageResource(R.mipmap.icon_video_plus);
                                        holder.getFocusButton().setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner20_bg);
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * With the screen locked, the mode is set again from the current configuration. The
     * orientation watchdog then starts listening again.
     */
    public void resumeOrientation() {

        if (screenLocked) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                switchScreenMode(AliyunScreenMode.Small, false);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                switchScreenMode(AliyunScreenMode.Full, false);

            }
        }
        if (orientationWatchDog != null) {
            orientationWatchDog.startWatch();
        }
    }

    public void showComments() {
        // Runs 500 ms later and reads currentPosition then, so the dialog shows the comments of
        // the page that is current at that moment.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoList.size() > currentPosition) {
                    VideoIntroduceResponse videoIntroduceResponse = videoList.get(currentPosition);
                    SubjectCommentResponse commentResponse = videoIntroduceResponse.getCommentResponse();
                    if (commentDialog != null) {
                        commentDialog.setCommentData(commentResponse,videoIntroduceResponse.getId(),  videoIntroduceResponse.getAuthorName());
                    }
                }
            }
        }, 500);
    }

    public SparseArray<String> getCorrelationTable() {
        return correlationTable;
    }

    public int getCurPosition() {
        return currentPosition;
    }

    public LockPortraitListener getLockPortraitMode() {
        return lockPortraitListener;
    }

    /**
     * Loads the first comment page and puts a synthetic author entry, built from the title and the
     * description if there is one, at its head. For example, 5 comments with count 5 become 6 with
     * count 6. The entry is added only when the item has an orchard or an observer and the data
     * list is not null.
     */
    public void getCommentData() {
        if (videoList.size() > currentPosition) {
            VideoIntroduceResponse videoIntroduceResponse = videoList.get(currentPosition);
            SubjectApi.getInstance().getNewComments("VIDEO", videoIntroduceResponse.getId(),
                    1, new HttpCallBack<SubjectCommentResponse>() {
                        @Override
                        public void onResponse(SubjectCommentResponse response, int code) {
                            if (response != null) {
                                //增加了作者回复

                                List<SubjectCommentResponse.DataBean> data = response.getData();

                                SubjectCommentResponse.DataBean commentBean = new SubjectCommentResponse.DataBean();
                                VideoDetaislResponse.ObserverBean observer = videoIntroduceResponse.getObserver();
                                VideoDetaislResponse.OrchardInfo orchardInfo = videoIntroduceResponse.getGuoyuan();
                                String description = videoIntroduceResponse.getDescription();
                                if (!TextUtils.isEmpty(description)) {
                                    commentBean.setContent(videoIntroduceResponse.getTitle() + "\n" + description);
                                } else {
                                    commentBean.setContent(videoIntroduceResponse.getTitle());
                                }
                                if (orchardInfo != null) {
                                    commentBean.setName(orchardInfo.getName());
                                    commentBean.setImgUrl(orchardInfo.getImgUrl());
                                    commentBean.setIdentity("author");
                                    commentBean.setCreateTime(videoIntroduceResponse.getPublishTime() + "");
                                    if (data != null) {
                                        data.add(0, commentBean);
                                        response.setCount(response.getCount() + 1);
                                    }
                                } else if (observer != null) {
                                    commentBean.setName(observer.getName());
                                    commentBean.setImgUrl(observer.getAvatar());
                                    commentBean.setCreateTime(videoIntroduceResponse.getPublishTime() + "");
                                    commentBean.setIdentity("author");
                                    if (data != null) {
                                        data.add(0, commentBean);
                                        response.setCount(response.getCount() + 1);
                                    }
                                }

                                videoIntroduceResponse.setCommentResponse(response);
                                VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
                                if (holder != null && adapter != null) {
                                    adapter.loadCommentCount(videoIntroduceResponse, holder.getCommentText());
                                }
                            }
                        }

                        @Override
                        public void onError(okhttp3.Call httpCall, Exception e, int code) {
                            super.onError(httpCall, e, code);
                            SubjectCommentResponse response = new SubjectCommentResponse();
                            SubjectCommentResponse.DataBean commentBean = new SubjectCommentResponse.DataBean();
                            VideoDetaislResponse.ObserverBean observer = videoIntroduceResponse.getObserver();
                            VideoDetaislResponse.OrchardInfo orchardInfo = videoIntroduceResponse.getGuoyuan();
                            ArrayList<SubjectCommentResponse.DataBean> list = new ArrayList<>();

                            String description = videoIntroduceResponse.getDescription();
                            if (!TextUtils.isEmpty(description)) {
                                commentBean.setContent(videoIntroduceResponse.getTitle() + "\n" + description);
                            } else {
                                commentBean.setContent(videoIntroduceResponse.getTitle());
                            }
                            if (orchardInfo != null) {
                                commentBean.setName(orchardInfo.getName());
                                commentBean.setImgUrl(orchardInfo.getImgUrl());
                                commentBean.setIdentity("author");
                                commentBean.setCreateTime(videoIntroduceResponse.getPublishTime() + "");
                                list.add(commentBean);
                                response.setCount(1);
                                response.setData(list);
                                videoIntroduceResponse.setCommentResponse(response);
                                VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
                                if (holder != null && adapter != null) {
                                    adapter.loadCommentCount(videoIntroduceResponse, holder.getCommentText());
                                }
                            } else if (observer != null) {
                                commentBean.setName(observer.getName());
                                commentBean.setImgUrl(observer.getAvatar());
                                commentBean.setIdentity("author");
                                commentBean.setCreateTime(videoIntroduceResponse.getPublishTime() + "");
                                list.add(commentBean);
                                response.setCount(1);
                                response.setData(list);
                                videoIntroduceResponse.setCommentResponse(response);
                                VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
                                if (holder != null && adapter != null) {
                                    adapter.loadCommentCount(videoIntroduceResponse, holder.getCommentText());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * A batch of fewer than 10 items, or null, marks the end. For example, 7 items set noMoreData,
     * and loadingMore is left as it was, so no further loads start. A full batch of 10 or more
     * clears both flags.
     */
    public void appendData(List<VideoIntroduceResponse> moreList) {
        if (moreList == null || moreList.size() < 10) {
            noMoreData = true;
        } else {
            noMoreData = false;
            loadingMore = false;
        }
        if (moreList != null && adapter != null) {
            adapter.addMoreData(moreList);
        }
    }

    /**
     * moveTo is given ids from correlationTable, so those ids are the ones to register here with
     * their urls.
     */
    public void addUrl(String url, String id) {
        if (listPlayer != null) {
            listPlayer.addUrl(url, id);
        }
    }


    public void setCorrelationTable(SparseArray<String> correlationTable) {
        this.correlationTable = correlationTable;
    }

    public void setLockPortraitMode(LockPortraitListener listener) {
        this.lockPortraitListener = listener;
    }

    /**
     * Pauses or resumes through the normal helpers, so the play icon and controls follow. Coming
     * back does not call moveTo; it resumes the current source.
     */
    public void setOnBackground(boolean onBackground) {
        this.inBackground = onBackground;
        if (inBackground) {
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    public void setOnRefreshDataListener(AliyunListPlayerView.OnRefreshDataListener listener) {
        refreshListener = listener;
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {
        this.brightnessListener = listener;
    }

    /**
     * Stops and releases the player, closes the speed dialog and stops the watchdog. The
     * listPlayer field is left set after release.
     */
    public void releasePlayer() {
        if (listPlayer != null) {
            listPlayer.stop();
            listPlayer.release();
        }
        if (landScapeControl != null) {
            landScapeControl.dismissSpeedDialog();
        }
        if (orientationWatchDog != null) {
            orientationWatchDog.stopWatch();
        }
    }

    public void switchScreenMode(AliyunScreenMode mode,boolean landSpace) {
        // The screen lock forces Full. screenMode is written only when the requested mode differs
        // from the stored one. For example, locked with Small requested while in Full: target is
        // Full, mode differs, and screenMode is set to Full again.
        AliyunScreenMode targetMode;
        if (screenLocked) {
            targetMode = AliyunScreenMode.Full;
        } else {
            targetMode = mode;
        }
        if (mode != screenMode) {
            screenMode = targetMode;
        }
        if (gestureDialogManager != null) {
            gestureDialogManager.setCurrentScreenMode(screenMode);
        }
        if (landScapeControl != null) {
            landScapeControl.setScreenModeStatus(targetMode);
        }

        Context context = getContext();
        if (context instanceof Activity) {
            // In Full without a lock-portrait listener, landSpace picks reverse or normal
            // landscape. With a listener, the orientation is kept and this view's layout params
            // are set to match parent.
            if (targetMode == AliyunScreenMode.Full) {
                LockPortraitListener portraitListener = getLockPortraitMode();
                if (portraitListener == null) {
                    if (landSpace) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                } else {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            } else if (targetMode == AliyunScreenMode.Small) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * 计算seek的position位置. 超过1小时,1/10; 超过30分钟,1/5; 超过10分钟,1/3; 超过3分钟,1/2; 其余不缩放. 结果限制在0到duration之间.
     */
    public int calcSeekPosition(long duration, long currentPosition, long deltaPosition) {
        // Only whole minutes count, and minutes is the remainder after hours. For a 45-minute
        // video, hours is 0 and minutes 45, so a 50000 ms drag moves 10000 ms. A 2-minute video
        // moves by the full drag.
        long totalMinutes = duration / 1000 / 60;
        int hours = (int) (totalMinutes / 60);
        int minutes = (int) (totalMinutes % 60);
        long targetPosition;
        if (hours >= 1) {
            targetPosition = currentPosition + deltaPosition / 10;
        } else if (minutes > 30) {
            targetPosition = currentPosition + deltaPosition / 5;
        } else if (minutes > 10) {
            targetPosition = currentPosition + deltaPosition / 3;
        } else if (minutes > 3) {
            targetPosition = currentPosition + deltaPosition / 2;
        } else {
            targetPosition = currentPosition + deltaPosition;
        }
        // Clamps to 0 and duration before narrowing to int, so the result stays inside the video.
        if (targetPosition < 0) {
            targetPosition = 0;
        }
        if (targetPosition > duration) {
            targetPosition = duration;
        }
        return (int) targetPosition;
    }
}
