/*
 * Provides the landscape overlay for a video player: a title bar, play and lock icons, a seek bar
 * with position and duration, like and collection counters, the owner's name, avatar and follow
 * button, and a speed picker dialog. The constructors inflate the layout, look up the views, wire
 * clicks and draw the empty state. setVideoInfo then loads the title, duration and speed list.
 * setVideoPosition and setVideoBufferPosition drive the seek bar, and refreshByType redraws one
 * social section. Most clicks are passed to listener fields set from outside; the owner row opens
 * a page itself. The isSeeking flag, shared with the nested handler, keeps player updates and the
 * five-second auto-hide from acting during a user drag.
 */
package com.dramerex.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.player.alivcplayerexpand.theme.ITheme;
import com.aliyun.player.alivcplayerexpand.theme.Theme;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.view.interfaces.ViewAction;
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.dramerex.data.platform.response.FocusInfoResponse;
import com.dramerex.data.video.response.VideoDetaislResponse;
import com.dramerex.data.video.response.VideoIntroduceResponse;
import com.dramerex.focus.ui.VideoDefinitionAdapter;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.bean.data.response.CollectionResultResponse;
import com.dramerex.lib_coremodel.bean.data.response.GiveLikeResponse;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.example.dramerex.R;

import app.dialog.SpeedDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Meets the ViewAction show and hide contract by toggling contentLayout; reset,
 * setScreenModeStatus and setTheme have empty bodies, so screen mode and theme do not change this
 * view.
 */
public class LandScapeControlView extends RelativeLayout implements ViewAction, ITheme {
    private View titleBat;
    private RelativeLayout contentLayout;
    private View controlBar;
    private TextView positionText;
    private TextView durationText;
    private LinearLayout userLayout;
    private LinearLayout goodLayout;
    private RelativeLayout collectionLayout;
    private ImageView goodIcon;
    private ImageView collectionIcon;
    private TextView userName;
    private TextView followButton;
    private VideoIntroduceResponse videoInfo;
    private SeekBar progressBar;
    private ImageView playStateIcon;
    private ImageView screenLockIcon;
    private ImageView largePlayStateIcon;
    private ImageView topBackIcon;
    private TextView titleText;
    private ImageView avatarImage;
    private LinearLayout trackLayout;
    private TextView collectionCount;
    private TextView goodCount;
    private SpeedDialog speedDialog;
    private VideoDefinitionAdapter speedAdapter;
    private ImageView moreIcon;
    private LinearLayout speedLayout;

    private ImageView speedIcon;

    private ImageView backButton;
    private TextView bitrateText;
    private TextView definitionText;
    private ImageView observerVipImage;
    private boolean autoHideEnabled = false;
    private boolean screenLocked = false;
    /**
     * True from onStartTrackingTouch to onStopTrackingTouch; while set, updateProgress skips
     * player positions and HideHandler does not hide the controls.
     */
    private boolean isSeeking = false;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private ControlView.PlayState playState = ControlView.PlayState.NotPlaying;
    /**
     * Last playback position from setVideoPosition, in the same units as the seek bar maximum,
     * which is the video duration.
     */
    private int videoPosition = 0;
    private int videoBufferPosition;
    private List<String> speedItems = new ArrayList<>();

    private VideoListPlayerView.OnSeekToPositionListener seekToPositionListener;
    private BackClickListener backClickListener;
    private PlayStateClickListener playStateClickListener;
    private ScreenLockClickListener screenLockClickListener;
    private View.OnClickListener focusClickListener;
    private View.OnClickListener collectionClickListener;
    private View.OnClickListener goodClickListener;
    private VideoListPlayerView.OnSpeedSelectListener moreInfoListener;
    /**
     * Label of the selected speed; it must equal one of speedItems so the adapter can mark it and
     * a repeated pick can be skipped.
     */
    private String currentSpeed = "1.0X";

    private VideoDefinitionAdapter qualityAdapter;
    private List<String> qualityItems = new ArrayList<>();
    /**
     * Quality label returned by getQuality.
     */
    private String currentQuality = "高清";

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the view.
     */
    private HideHandler hideHandler = new HideHandler(this);

    /**
     * All three constructors end in init, so the view is fully built whether it is created in code
     * or inflated from XML.
     */
    public LandScapeControlView(Context context) {
        super(context);
        init();
    }

    public LandScapeControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LandScapeControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Rebuilds the four speed labels and a new adapter on each call, dropping any earlier
     * selection, so after setVideoInfo the dialog opens on 1.0X.
     */
    private void setupSpeedList() {
        speedItems.clear();
        speedItems.add("0.5X");
        speedItems.add("1.0X");
        speedItems.add("1.5X");
        speedItems.add("2.0X");
        speedAdapter = new VideoDefinitionAdapter(this.getContext(), speedItems);
        currentSpeed = "1.0X";
        speedAdapter.setSelectedText(currentSpeed);
        speedAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The whole click is ignored if the dialog does not exist; otherwise the dialog
                // closes even when the same speed is picked again.
                if (speedDialog != null) {
                    String speed = speedItems.get(position);
                    // Picking the current speed again, such as 1.0X while on 1.0X, skips the
                    // listener, so no speed change is reported.
                    if (!speed.equals(currentSpeed)) {
                        currentSpeed = speed;
                        speedAdapter.setSelectedText(speed);
                        // A full refresh redraws both the old and the new highlighted rows.
                        speedAdapter.notifyDataSetChanged();
                        if (null != moreInfoListener) {
                            moreInfoListener.onSpeedSelect(currentSpeed);
                        }
                    }
                    speedDialog.dismiss();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

                // Returning false leaves long presses unconsumed.
                return false;
            }
        });


    }

    /**
     * Each lambda reads its listener field at click time, so listeners set after init still take
     * effect, and a null listener makes the click do nothing.
     */
    private void bindClickListeners() {
        // The title back button and the top back icon report to the same listener.
        backButton.setOnClickListener(v -> {
            if (backClickListener != null) {
                backClickListener.onClick();
            }
        });

        topBackIcon.setOnClickListener(v -> {
            if (backClickListener != null) {
                backClickListener.onClick();
            }
        });

        // Both play icons report the same click; the view does not change playState here, and the
        // icons change only through setPlayState.
        playStateIcon.setOnClickListener(v -> {
            if (playStateClickListener != null) {
                playStateClickListener.onPlayStateClick();
            }
        });

        largePlayStateIcon.setOnClickListener(v -> {
            if (playStateClickListener != null) {
                playStateClickListener.onPlayStateClick();
            }
        });

        // The lock icon only reports the click; lock state and bar visibility change only when
        // setScreenLockStatus is called.
        screenLockIcon.setOnClickListener(v -> {
            if (screenLockClickListener != null) {
                screenLockClickListener.onClick();
            }
        });
        goodLayout.setOnClickListener(v -> {
            if (goodClickListener != null) {
                goodClickListener.onClick(v);
            }
        });
        collectionLayout.setOnClickListener(v -> {
            if (collectionClickListener != null) {
                collectionClickListener.onClick(v);
            }
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from updateProgress set the text themselves, so only user
                // drags update it here, showing the time under the thumb while dragging.
                if (fromUser) {
                    positionText.setText(DateUtils.formatTime(progress));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Setting the flag first blocks updateProgress and the auto-hide while the finger
                // is down.
                isSeeking = true;
                if (seekToPositionListener != null) {
                    seekToPositionListener.onSeekingChanged(true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek target is the final thumb position, in the same units as the duration
                // used as the maximum.
                int progress = seekBar.getProgress();
                if (seekToPositionListener != null) {
                    seekToPositionListener.onSeekTo(progress);
                }
                // The flag is cleared only after onSeekTo returns, so a setVideoPosition made from
                // inside that call does not yet move the thumb.
                isSeeking = false;
            }
        });

        // speedAdapter exists only after setVideoInfo has run setupSpeedList, so before that this
        // click does nothing.
        bitrateText.setOnClickListener(v -> {
            if (speedDialog != null && speedAdapter != null) {
                speedDialog.show();
                speedDialog.setAdapter(speedAdapter, true);
            }
        });

        // Opens the same dialog, but with qualityAdapter and false as the second setAdapter
        // argument; without a quality adapter the click does nothing.
        definitionText.setOnClickListener(v -> {
            if (speedDialog != null && qualityAdapter != null) {
                speedDialog.show();
                speedDialog.setAdapter(qualityAdapter, false);
            }
        });
        // Opens a page for the video's owner. An orchard code comes first, and the observer key is
        // used only when there is no orchard. With neither of them, or no videoInfo, nothing
        // happens.
        userLayout.setOnClickListener(v -> {
            if (videoInfo != null) {
                VideoDetaislResponse.OrchardInfo guoyuan = videoInfo.getGuoyuan();
                if (guoyuan != null) {
                    // Routes by path through ARouter and passes a null filterBean as an explicit
                    // extra.
                    ARouter.getInstance().build("/orchar/detail")
                            .withString("orchardtagname", guoyuan.getCode())
                            .withSerializable("filterBean", null)
                            .navigation(getContext());
                } else {
                    VideoDetaislResponse.ObserverBean observer = videoInfo.getObserver();
                    if (observer != null) {
                        ARouter.getInstance().build("/observers/home")
                                .withString("observersKeyorGid",observer.getKey())
                                .withSerializable("filterBean", null)
                                .navigation(getContext());

                    }
                }
            }
        });

        // The follow label is not changed here; it updates only when refreshByType is called with
        // FOCUS.
        followButton.setOnClickListener(v -> {
            if (focusClickListener != null) {
                focusClickListener.onClick(v);
            }
        });
    }

    /**
     * Locking uses INVISIBLE rather than GONE, so the hidden bars keep their space and the layout
     * does not shift on unlock; the next two methods work the same way.
     */
    private void updateControlBarVisibility() {
        boolean shouldShow = !screenLocked;
        if (controlBar != null) {
            controlBar.setVisibility(shouldShow ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Shows or hides goodLayout, the like row, to match the lock state.
     */
    private void updateSpeedVisibility() {
        boolean shouldShow = !screenLocked;
        if (goodLayout != null) {
            goodLayout.setVisibility(shouldShow ? VISIBLE : INVISIBLE);
        }
    }

    private void updateTitleBarVisibility() {
        boolean shouldShow = !screenLocked;
        if (titleBat != null) {
            titleBat.setVisibility(shouldShow ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Draws the state known before any video info: an empty title, plus the lock icon and play
     * icon from the field defaults.
     */
    private void refreshAll() {
        updateTitleAndDuration();
        updateScreenLockIcon();
        updatePlayStateIcon();
    }

    @SuppressLint("SetTextI18n")
    private void updateCollection(boolean isShowVideo) {
        // Requires a non-null videoInfo. A count above zero is shown as a number, and zero or less
        // as blank, so count 3 shows 3 and count 0 shows nothing. A missing collection response
        // shows 0.
        CollectionResultResponse videoIntroduceResponse = videoInfo.getCollectionResultResponse();
        if (null != videoIntroduceResponse) {
            if (videoIntroduceResponse.getCount() > 0) {

                collectionCount.setText(videoIntroduceResponse.getCount() + "");
            } else {
                collectionCount.setText("");
            }
            // When the video is collected and isShowVideo is true, the background becomes an
            // animation that starts at once; the cast needs an animation-list drawable. Otherwise
            // a static collected or uncollected image is set.
            if (videoIntroduceResponse.isResult()) {
                if (isShowVideo) {
                    collectionIcon.setBackgroundResource(R.drawable.animation_video_collection_bg);
                    AnimationDrawable animationDrawable = (AnimationDrawable) collectionIcon.getBackground();
                    animationDrawable.start();
                } else {
                    collectionIcon.setBackgroundResource(R.mipmap.video_player_collection_pre);
                }
            } else {
                collectionIcon.setBackgroundResource(R.mipmap.videolist_player_collection);
            }
        } else {
            collectionCount.setText("0");
            collectionIcon.setBackgroundResource(R.mipmap.videolist_player_collection);
        }
    }

    /**
     * Requires a non-null videoInfo. The orchard owner comes before the observer. The VIP badge is
     * hidden for an orchard and shown otherwise, even when there is no observer; in that case the
     * name and avatar keep their old values.
     */
    private void updateFocus() {
        VideoDetaislResponse.OrchardInfo guoyuan = videoInfo.getGuoyuan();
        VideoDetaislResponse.ObserverBean observer = videoInfo.getObserver();
        // Defaults to not followed when the owner or its follow info is missing.
        boolean isFollow = false;
        if (guoyuan != null) {
            userName.setText(guoyuan.getName());
            observerVipImage.setVisibility(GONE);
            FocusInfoResponse focusInfoResponse = guoyuan.getFocusInfoResponse();
            if (focusInfoResponse != null) {
                isFollow = focusInfoResponse.isIsFollow();
            }
            // The same placeholder is shown while loading and on a failed load, and the image is
            // cropped to a circle.
            GlideManager.with(getContext()).load(guoyuan.getImgUrl()).circleCrop().placeholder(com.pelvador.uilibs.R.mipmap.icon_mine_head).error(com.pelvador.uilibs.R.mipmap.icon_mine_head).into(avatarImage);
        } else {
            if (observer != null) {
                userName.setText(observer.getName());
                FocusInfoResponse focusInfoResponse = observer.getFocusInfoResponse();
                if (focusInfoResponse != null) {
                    isFollow = focusInfoResponse.isIsFollow();
                }
                GlideManager.with(getContext()).load(observer.getAvatar()).circleCrop().placeholder(com.pelvador.uilibs.R.mipmap.icon_mine_head).error(com.pelvador.uilibs.R.mipmap.icon_mine_head).into(avatarImage);
            }
            observerVipImage.setVisibility(View.VISIBLE);
        }
        // Text and background drawable change together, so the button style always matches its
        // label.
        if (isFollow) {
            followButton.setText("已关注");
            followButton.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c6_cor20);
        } else {
            followButton.setText("+ 关注");
            followButton.setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner20_bg);
        }
    }

    /**
     * Requires a non-null videoInfo; unlike updateCollection, a missing like response leaves the
     * count and icon unchanged.
     */
    private void updateGood(boolean isShowVideo) {
        GiveLikeResponse giveLikeResponse = videoInfo.getGiveLikeResponse();
        if (null != giveLikeResponse) {
            // The like count is a string that must not be null; exactly "0" shows blank, and any
            // other text is shown as given.
            if (giveLikeResponse.getLikeCount().equals("0")) {
                goodCount.setText("");
            } else {
                goodCount.setText(giveLikeResponse.getLikeCount());
            }
            if (giveLikeResponse.isLike()) {
                // With isShowVideo, the animated drawable replaces the static liked image and is
                // started; without it, the static liked image stays.
                if (isShowVideo) {
                    goodIcon.setBackgroundResource(R.mipmap.video_player_good_pre);
                    goodIcon.setBackgroundResource(R.drawable.animation_video_good_bg);
                    AnimationDrawable animationDrawable = (AnimationDrawable) goodIcon.getBackground();
                    animationDrawable.start();
                } else {
                    goodIcon.setBackgroundResource(R.mipmap.video_player_good_pre);
                }
            } else {
                goodIcon.setBackgroundResource(R.mipmap.videolist_player_good_nor);
            }
        }
    }

    /**
     * Player updates are dropped during a drag; the thumb jumps to the stored position on the
     * first call after the drag ends.
     */
    private void updateProgress() {
        if (!isSeeking) {
            progressBar.setProgress(videoPosition);
            positionText.setText(DateUtils.formatTime(videoPosition));
        }
    }

    /**
     * Only NotPlaying and Playing change the icons; any other state keeps the icons shown before.
     */
    private void updatePlayStateIcon() {
        if (playState == ControlView.PlayState.NotPlaying) {
            playStateIcon.setImageResource(R.mipmap.icon_video_playing);
            largePlayStateIcon.setImageResource(R.drawable.alivc_playstate_play);
        } else if (playState == ControlView.PlayState.Playing) {
            playStateIcon.setImageResource(R.mipmap.ic_video_pause);
            largePlayStateIcon.setImageResource(R.drawable.alivc_playstate_pause);
        }
    }

    /**
     * Locking removes the small play icon with GONE, while the bars hidden in the visibility
     * methods use INVISIBLE.
     */
    private void updateScreenLockIcon() {
        if (screenLocked) {
            screenLockIcon.setImageResource(R.drawable.alivc_screen_lock);
            playStateIcon.setVisibility(View.GONE);
        } else {
            screenLockIcon.setImageResource(R.drawable.alivc_screen_unlock);
            playStateIcon.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateTitleAndDuration() {
        // Each call sets the seek bar maximum to the duration and resets the position to 00:00 and
        // progress to 0. A duration of 120 allows progress from 0 to 120, with 60 at the middle.
        // An empty title keeps the previous text. A null videoInfo clears the title but leaves
        // duration and progress as they were.
        if (videoInfo != null) {
            if (!TextUtils.isEmpty(videoInfo.getTitle())) {
                titleText.setText(videoInfo.getTitle());
            }
            durationText.setText(DateUtils.formatTime(videoInfo.getDuration()));
            progressBar.setMax(videoInfo.getDuration());
            positionText.setText("00:00");
            progressBar.setProgress(0);
        } else {
            titleText.setText("");
        }

    }


    /**
     * Must run after inflation, since findViewById searches the children just added; the ids come
     * from the R classes of several modules.
     */
    private void initViews() {
        titleBat = findViewById(com.pelvador.uilibs.R.id.titlebar);
        contentLayout = findViewById(R.id.rlContent);
        speedLayout = findViewById(R.id.lySpeedView);
        controlBar = findViewById(R.id.controlbar);
        trackLayout = findViewById(R.id.ll_track);
        playStateIcon = findViewById(R.id.alivc_img_playstatus);

        speedIcon = findViewById(R.id.imgSpeed);
        topBackIcon = findViewById(R.id.img_top_back);
        largePlayStateIcon = findViewById(R.id.alivc_player_state);
        bitrateText = findViewById(R.id.tv_bitrate);
        definitionText = findViewById(R.id.tv_definition);
        backButton = findViewById(R.id.alivc_title_back);
        titleText = findViewById(R.id.alivc_title_title);
        moreIcon = findViewById(R.id.alivc_title_more);
        screenLockIcon = findViewById(R.id.alivc_screen_lock);
        positionText = findViewById(R.id.alivc_info_large_position);
        durationText = findViewById(R.id.alivc_info_large_duration);
        progressBar = findViewById(R.id.alivc_info_large_seekbar);
        goodLayout = findViewById(R.id.lyLandGood);
        collectionLayout = findViewById(R.id.rlCollection);
        collectionCount = findViewById(R.id.tvCollection);
        goodCount = findViewById(R.id.tvGood);
        userLayout = findViewById(R.id.lyUser);
        avatarImage = findViewById(com.pelvador.uilibs.R.id.img_head);
        goodIcon = findViewById(com.pelvador.uilibs.R.id.img_good);
        collectionIcon = findViewById(R.id.image_collection);
        userName = findViewById(R.id.tvUserName);
        followButton = findViewById(R.id.tvUserFocus);
        observerVipImage = findViewById(com.dramerex.module_personal.R.id.img_observer_vip);
    }

    /**
     * Removing message 0 first keeps at most one pending hide, so each call restarts the
     * countdown: calls at 0 s and 3 s hide the controls at 8 s, not 5 s.
     */
    private void scheduleAutoHide() {
        hideHandler.removeMessages(0);
        hideHandler.sendEmptyMessageDelayed(0, 5000);
    }

    private void init() {
        // Attaches the layout directly to this view, so initViews can find its children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_landscapecontent, this, true);
        initViews();
        bindClickListeners();
        refreshAll();
        // The dialog is created last; the bitrate text cannot open it until setVideoInfo builds
        // speedAdapter.
        initSpeedDialog();
    }

    private void initSpeedDialog() {
        speedDialog = new SpeedDialog(this.getContext());
    }

    /**
     * Only starts the five-second auto-hide countdown.
     */
    public void startAutoHideCountdown() {
        if (hideHandler != null) {
            scheduleAutoHide();
        }
    }


    /**
     * Stores the info, then redraws the shared title, duration and progress before the one section
     * named by type: COLLECTION, FOCUS or GOOD. Any other type redraws only the shared parts. type
     * must be non-null, and the three section types need non-null info.
     */
    public void refreshByType(VideoIntroduceResponse videoInfo, String type, boolean isShowVideo) {
        this.videoInfo = videoInfo;
        // This runs on every call and resets the seek bar and position text to zero; the last
        // known position is then drawn again.
        updateTitleAndDuration();
        updateProgress();
        if (type.equals("COLLECTION")) {
            updateCollection(isShowVideo);
        } else if (type.equals("FOCUS")) {
            updateFocus();
        } else if (type.equals("GOOD")) {
            updateGood(isShowVideo);
        }
    }


    public int getVideoPosition() {
        return videoPosition;
    }

    /**
     * Hides only contentLayout and ignores hideType, so every hide request looks the same;
     * isControlsShowing reads the same view.
     */
    @Override
    public void hide(HideType hideType) {
        if (contentLayout != null) {
            contentLayout.setVisibility(GONE);
        }
    }

    /**
     * Cancels any pending auto-hide so the controls stay visible until the next scheduleAutoHide
     * call, via startAutoHideCountdown.
     */
    public void showWithAutoHide() {
        if (hideHandler != null) {
            hideHandler.removeMessages(0);
        }
        show();
    }


    @Override
    public void reset() {

    }

    public void setClickFocusListener(View.OnClickListener clickFocusListener) {
        this.focusClickListener = clickFocusListener;
    }

    public void setClickGoodListener(View.OnClickListener clickGoodListener) {
        this.goodClickListener = clickGoodListener;
    }

    public void setLandScapeMoreInfoListener(VideoListPlayerView.OnSpeedSelectListener landScapeMoreInfoListener) {
        moreInfoListener = landScapeMoreInfoListener;
    }

    public void setOnBackClickListener(BackClickListener listener) {
        backClickListener = listener;
    }

    public void setOnClickCollectionListener(View.OnClickListener listener) {
        this.collectionClickListener = listener;
    }

    public void setOnPlayStateClickListener(PlayStateClickListener listener) {
        playStateClickListener = listener;
    }

    public void setOnScreenLockClickListener(ScreenLockClickListener listener) {
        screenLockClickListener = listener;
    }

    public void setOnSeekToPositionListener(VideoListPlayerView.OnSeekToPositionListener listener) {
        seekToPositionListener = listener;
    }

    public void setPlayState(ControlView.PlayState state) {
        playState = state;
        updatePlayStateIcon();
    }

    /**
     * Applies the lock to the icon, title bar, control bar and like row in one call; each update
     * reads screenLocked, so their order does not matter.
     */
    public void setScreenLockStatus(boolean locked) {
        screenLocked = locked;
        updateScreenLockIcon();
        updateTitleBarVisibility();
        updateControlBarVisibility();
        updateSpeedVisibility();
    }

    @Override
    public void setScreenModeStatus(AliyunScreenMode screenMode) {

    }

    /**
     * Starts the background animation of speedIcon, which must be an AnimationDrawable or the cast
     * fails; nothing happens if either view is missing.
     */
    public void setSpeedViewShow(boolean isVisibility) {
        if (speedLayout != null && speedIcon != null) {
            if (isVisibility) {
                speedLayout.setVisibility(VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) speedIcon.getBackground();
                animationDrawable.start();
            } else {
                speedLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void setTheme(Theme theme) {

    }

    /**
     * Drawn as the seek bar's secondary progress, in the same units as the maximum.
     */
    public void setVideoBufferPosition(int position) {
        videoBufferPosition = position;
        progressBar.setSecondaryProgress(position);
    }

    /**
     * Setting new info resets progress to 00:00. It also rebuilds the speed list at 1.0X, the
     * speed the player sets again when it prepares the new video.
     */
    public void setVideoInfo(VideoIntroduceResponse info) {
        videoInfo = info;
        updateTitleAndDuration();
        setupSpeedList();
    }

    /**
     * Stored even during a drag, where getVideoPosition and refreshByType still see it, though the
     * thumb moves only when no drag is in progress.
     */
    public void setVideoPosition(int position) {
        videoPosition = position;
        updateProgress();
    }

    /**
     * Shows the controls without starting a countdown; startAutoHideCountdown hides them again
     * after five seconds.
     */
    @Override
    public void show() {
        if (contentLayout != null) {
            contentLayout.setVisibility(VISIBLE);

        }

    }

    /**
     * Shared by both back views and set through setOnBackClickListener.
     */
    public interface BackClickListener {
        void onClick();
    }

    public interface PlayStateClickListener {
        void onPlayStateClick();
    }

    public interface ScreenLockClickListener {
        void onClick();
    }

    // 内部Handler类
    private static class HideHandler extends Handler {
        /**
         * Holds the view weakly, so a pending delayed message does not keep a detached view alive.
         */
        private WeakReference<LandScapeControlView> viewRef;

        public HideHandler(LandScapeControlView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            LandScapeControlView view = viewRef.get();
            // A hide that comes due during a drag is skipped, not postponed, so the controls stay
            // until another countdown starts.
            if (view != null && !view.isSeeking) {
                view.hide(HideType.Normal);
            }
            super.handleMessage(msg);
        }
    }

    public String getQuality() {
        return currentQuality;
    }

    public void dismissSpeedDialog() {
        if (speedDialog != null) {
            speedDialog.dismiss();
        }
    }
    /**
     * True only when contentLayout exists and is VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    public boolean isControlsShowing() {
        return contentLayout != null && contentLayout.getVisibility() == VISIBLE;
    }
}
