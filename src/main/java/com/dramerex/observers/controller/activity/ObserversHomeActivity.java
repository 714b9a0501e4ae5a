/*
 * Shows one observer's home page. The header holds the avatar, counts, identity tags, medals and a
 * muted, looping background video. Below it sit either a service list or a card bag list, and a
 * ViewPager of tabs built from the server's navigation list. onCreate reads the intent extras and
 * binds the views and the player; then loadFocusAndData fetches the user's follow state (when
 * logged in) before initData fetches the home data and fills the page. Follow state lives in
 * focusInfo, which the follow, ask and card bag flows read and update after server calls.
 * Fragments call enqueueDownload to run file downloads one after another from a shared queue, and
 * progress goes out over RxBus.
 */
package com.dramerex.observers.controller.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.source.VidSts;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.arouter.JumpRouter;
import com.dramerex.data.observers.response.ObserversHomeResponse;
import com.dramerex.data.observers.response.ObserversInformationResponse;
import com.dramerex.data.orchard.response.OrchardServiceDetailsResponse;
import com.dramerex.data.platform.response.FocusInfoResponse;
import com.dramerex.data.yuke.response.VideoAuthResponse;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.decoration.DividerItemDecoration;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.topic.adapter.TabPagerAdapter;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.utils.StatusBarUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.widgets.FlowLayout;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.dramerex.lib_common.widgets.TagAdapter;
import com.dramerex.lib_common.widgets.TagFlowLayout;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.bean.AdvertScreenInfo;
import com.dramerex.lib_coremodel.bean.AdvertVoteProductBean;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.bean.SystemAdRequest;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.bean.data.AppErrorInfo;
import com.dramerex.lib_coremodel.bean.data.request.AdvertRequest;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.lib_coremodel.bean.data.response.VoteRecordBean;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog;
import com.dramerex.lib_coremodel.events.DownLoadListener;
import com.dramerex.lib_coremodel.events.FocusObserverSuccessListener;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.events.LuckyDrawShareListener;
import com.dramerex.lib_coremodel.events.RefreshObserverListListener;
import com.dramerex.lib_coremodel.appbar.AppBarStateListener;
import com.dramerex.lib_coremodel.share.MediaType;
import com.dramerex.lib_coremodel.share.ShareDialog;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.util.AdvertSelector;
import com.dramerex.lib_coremodel.util.AppLauncher;
import com.dramerex.lib_coremodel.util.ColorUtils;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.lib_coremodel.util.PushNotificationHelper;
import com.dramerex.module_personal.dialog.VoteRecommendDialog;
import com.dramerex.observers.adapter.CardBagAdapter;
import com.dramerex.observers.adapter.ObserverServiceAdapter;
import com.dramerex.observers.api.ObserverApi;
import com.dramerex.observers.fragment.ObserversMessageFragment;
import com.dramerex.observers.fragment.ObserversQuestionFragment;
import com.dramerex.observers.fragment.ObserversCardBagFragment;
import com.dramerex.observers.fragment.ObserverSheetFragment;
import com.dramerex.observers.fragment.ObserversInformationFragment;
import com.dramerex.observers.fragment.ObserverProductFragment;
import com.dramerex.observers.fragment.ObserversLiveFragment;
import com.dramerex.observers.fragment.ObserverMedalFragment;
import com.dramerex.observers.fragment.ObserverMessageFragment;
import com.dramerex.observers.fragment.ObserverVideoFragment;
import com.dramerex.observer.dialog.ObserverCodeDialog;
import com.dramerex.platform.api.PlatformApi;
import com.dramerex.rights.api.RightsApiClient;
import com.dramerex.yuke.api.YukeApi;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.OpinionDialog;

import okhttp3.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 观察员主页
 */
@Route(path = "/observers/home")
@SensorsDataIgnoreTrackAppViewScreen
public class ObserversHomeActivity extends BaseActivity implements LoginStateChangeListener, FocusObserverSuccessListener, OnRefreshListener {

    /**
     * Matched against each navigation key while initData builds the tabs. When it is absent or
     * matches no built tab, tabIndex stays 0 and the first built tab is selected.
     */
    private String tabKey;            //指定需要打开的tab ,空则打开排第一个的
    private SwipeToLoadLayout swipeLayout;
    /**
     * Set visible together with rightsLayout when the page lists card bags, and hidden when the
     * page lists services instead.
     */
    private View rightsBackground;

    /**
     * Stays null until a focus lookup for a logged-in user returns at least one record. The
     * follow, ask and card bag handlers each treat a null value in their own way:
     * changeFollowState does nothing, checkAskAllowed opens the chat, and a free card bag opens
     * its detail page.
     */
    public FocusInfoResponse focusInfo;  //关注该观察员的信息

    /**
     * Created once in initPlayer and stopped and released in onDestroy. Its display is attached
     * and detached by the SurfaceView callbacks, so it only draws while the surface exists.
     */
    private AliPlayer player;
    /**
     * Hint next to the video, made visible only after video credentials arrive and hidden when the
     * home data has no video.
     */
    private TextView pullToast;
    //是否已经授权播放视频
    private boolean videoAuthorized;
    /**
     * Credentials returned by getVideoAuth. openVideoPlayer does nothing while this is null, so
     * the full video page can only open after authorization has succeeded.
     */
    private VideoAuthResponse videoAuth;
    /**
     * Entry that jumps to the card bag tab. initData shows it for card bags and hides it for
     * services.
     */
    private RelativeLayout rightsLayout;
    private TextView rightsCountText;
    private RecyclerView recyclerView;
    private int type;//来源类型，为111时关闭页面会返回结果
    /**
     * ViewPager positions of the goods, card bag and medal tabs, recorded while tabs are built.
     * They stay 0 when the server sends no such tab, so the matching clicks then switch to the
     * first tab.
     */
    private int goodsTabIndex = 0;
    private int cardBagTabIndex = 0;
    private int medalTabIndex = 0;
    /**
     * Set by loadAdverts when the advert call answers with data, and read by the follow success
     * path. While it is null, showSubscribeDialog shows only a success toast instead of the vote
     * advert dialog.
     */
    public AdvertVoteProductBean voteAdvert;
    //投票记录是否已经匹配过
    boolean voteRecordLoaded = false;
    /**
     * Built on the first share tap and reused afterwards, see showShareDialog.
     */
    private  ShareDialog shareHelper;
    //观察员key或gid，由跳转参数传入
    private String observersKey;
    /**
     * Last successful home response. It is null until initData succeeds, and until then the QR
     * code, share and chat actions return without doing anything.
     */
    private ObserversHomeResponse homeData;
    //权益列表
    private final List<ObserversHomeResponse.CardBagBean> cardBagList = new ArrayList<>();
    //商品服务列表
    private final List<OrchardServiceDetailsResponse.DataList> serviceList = new ArrayList<>();
    //观察员名字
    private String observerName;
    //观察员key
    private String observerKey;
    /**
     * One-element arrays holding observerName and observerKey, built in initData because the share
     * and view-screen events take arrays. They stay null before home data loads, and their users
     * check for that.
     */
    private String[] observerNames;
    private String[] observerKeys;

    /**
     * Origin data passed along with navigations, follow calls and claims. readIntentExtras seeds
     * it with the key passed in the intent; initData later replaces the id and spm with the
     * response id.
     */
    public final JumpUrlBean trackJumpUrl = new JumpUrlBean();
    /**
     * May be null when the caller passed no bean. Its origin fields are copied into trackJumpUrl
     * at start and applied to the share and view-screen events.
     */
    private JumpUrlBean filterJumpUrl;  //用于保存跳转时带过来的跳转枢纽

    private boolean codeToastShown = false;//二维码提示是否正在显示

    /**
     * Kept in step with tabTitles: every fragment added in initData has exactly one title at the
     * same index, so a ViewPager position indexes both lists.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> tabTitles = new ArrayList<>();

    /**
     * Fan count text given to the QR code dialog. It stays "0" until a focus lookup returns a
     * record.
     */
    private String fansCountStr = "0";

    private TagFlowLayout tagFlowLayout;
    private LinearLayout tagLayout;

    private SurfaceView videoView;

    private ImageView backgroundImage;

    private ImageView medalImage1, medalImage2, medalImage3;
    private LinearLayout medalLayout, ly_rights;
    private TextView followButton, topFollowButton, titleText, serviceTitleText, moreServiceText, nameText, descriptionText, readCountText, fansCountText, articleCountText;
    /**
     * Records what started a follow: the follow buttons set the follow label and askAfterFollow
     * sets the ask label.
     */
    public String followAction = "关注";
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ImageView avatarImage;
    //资料下载用
    private final List<ObserversInformationResponse.DataBean> downloadQueue = new ArrayList<>();//待下载队列
    /**
     * True from the moment enqueueDownload starts the first item until a listener finds the queue
     * empty. enqueueDownload only starts a download itself while this is false and the queue is
     * empty.
     */
    private boolean downloading = false;
    //二维码弹窗
    private ObserverCodeDialog qrCodeDialog;
    private ImageView img_share_qrcode;
    private RelativeLayout tv_code_toast, rl_follow_guide;
    /**
     * Playback position last reported by the player's info listener, passed to the video page as
     * playTime when it opens.
     */
    private long playTime = 0;

    //权益包选中项
    private ObserversHomeResponse.CardBagBean selectedCardBag;

    //该变量用于记录是否因为权益包而关注，关注完直接领取权益
    private boolean rightsBackFlag;

    /**
     * Switches to the card bag tab. The index is 0 when the server sent no card bag tab.
     */
    @SensorsDataInstrumented
    private void onRightsClick(View v) {
        showCardBagTab();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Switches to the goods tab recorded while tabs were built; 0 when no goods tab exists.
     */
    @SensorsDataInstrumented
    private void onMoreServiceClick(View v) {
        viewPager.setCurrentItem(goodsTabIndex);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Unlike the medal icon clicks, this also collapses the app bar before switching. The bound
     * check keeps setCurrentItem from running when the medal index is not a built page, for
     * example when no tabs were built at all.
     */
    @SensorsDataInstrumented
    private void onMedalMoreClick(AppBarLayout appBarLayout, View v) {
        if (medalTabIndex < fragments.size()) {
            appBarLayout.setExpanded(false);
            viewPager.setCurrentItem(medalTabIndex);


        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same action as pulling down on the expanded header, see onRefresh.
     */
    @SensorsDataInstrumented
    private void onVideoClick(View v) {
        openVideoPlayer();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only a background that carries a link URL navigates. The filter route receives the URL and
     * trackJumpUrl for origin tracking.
     */
    @SensorsDataInstrumented
    private void onBackgroundClick(ObserversHomeResponse.BackGroundInfo backgroundInfo, View v) {
        if (!TextUtils.isEmpty(backgroundInfo.getUrl())) {
            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", backgroundInfo.getUrl()).withSerializable("filterbean", trackJumpUrl).navigation(this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The three medal icons all open the same medal tab. The bound check skips the switch when the
     * recorded index is not a built page.
     */
    @SensorsDataInstrumented
    private void onMedal1Click(View v) {
        if (medalTabIndex < fragments.size()) {
            viewPager.setCurrentItem(medalTabIndex);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onMedal2Click(View v) {
        if (medalTabIndex < fragments.size()) {
            viewPager.setCurrentItem(medalTabIndex);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onMedal3Click(View v) {
        if (medalTabIndex < fragments.size()) {
            viewPager.setCurrentItem(medalTabIndex);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Both follow buttons pass true, so a successful follow shows the success dialog rather than
     * claiming a card bag.
     */
    @SensorsDataInstrumented
    private void onFollowTopClick(View v) {
        followAction = "关注";
        changeFollowState(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onFollowClick(View v) {
        followAction = "关注";
        changeFollowState(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Both ask buttons go through checkAskAllowed with their own view, which later tells
     * followObserver to open the chat.
     */
    @SensorsDataInstrumented
    private void onAskClick(TextView ask, View v) {
        checkAskAllowed(ask);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAskTopClick(TextView askTop, View v) {
        checkAskAllowed(askTop);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onShareClick(View v) {
        showShareDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Closing here also delivers any result set in readIntentExtras for callers of type 111.
     */
    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The dialog is built on the first tap with the fan count and QR code of that moment, then
     * reused. Before home data with a QR code has loaded, the tap does nothing.
     */
    @SensorsDataInstrumented
    private void onQrCodeClick(View v) {
        if (homeData != null && !TextUtils.isEmpty(homeData.getQrCode())) {
            if (qrCodeDialog == null) {
                qrCodeDialog = new ObserverCodeDialog(homeData, fansCountStr, homeData.getQrCode(), this);
            }
            qrCodeDialog.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Binds the header views and listeners. It must run after setContentView and before initData
     * fills these views. The app bar listener switches the toolbar icon, status bar, share icon,
     * title and top follow and ask buttons between the expanded, collapsed and in-between looks.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        initStatusBar();
        // The page starts in the expanded look, with the same status bar call the EXPANDED branch
        // makes below.
        StatusBarUtils.setStatusBar(this, 0, 0.2F, false);
        AppBarLayout appBarLayout = findViewById(com.example.dramerex.R.id.appBarLayout);
        swipeLayout = findViewById(com.example.dramerex.R.id.swipe_container);
        // Load-more is never turned on here. Pull-to-refresh starts off and is turned on only when
        // a video is authorized while the app bar is expanded, where pulling opens the video page
        // (see onRefresh).
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setRefreshEnabled(false);
        swipeLayout.setOnRefreshListener(this);
        tv_code_toast = findViewById(com.example.dramerex.R.id.tv_code_toast);
        medalLayout = findViewById(com.example.dramerex.R.id.ly_medal);
        medalImage1 = findViewById(com.example.dramerex.R.id.img_medal1);
        medalImage2 = findViewById(com.example.dramerex.R.id.img_medal2);
        medalImage3 = findViewById(com.example.dramerex.R.id.img_medal3);
        ImageView medalImageMore = findViewById(com.example.dramerex.R.id.img_medal_more);
        // The listener needs the app bar so the more-medals click can collapse it.
        medalImageMore.setOnClickListener(v -> {
            onMedalMoreClick(appBarLayout, v);
        });
        img_share_qrcode = findViewById(com.example.dramerex.R.id.img_share_qrcode);
        backgroundImage = findViewById(com.example.dramerex.R.id.imageview);
        topFollowButton = findViewById(com.example.dramerex.R.id.tv_topfocus);
        TextView askTopButton = findViewById(com.example.dramerex.R.id.tv_topask);
        titleText = findViewById(com.pelvador.uilibs.R.id.titleview);
        serviceTitleText = findViewById(com.example.dramerex.R.id.tv_serviceget);
        avatarImage = findViewById(com.pelvador.uilibs.R.id.img_head);
        ImageView shareImage = findViewById(com.example.dramerex.R.id.img_share);
        TextView askButton = findViewById(com.dramerex.module_operationalbible.R.id.tv_ask);
        followButton = findViewById(com.example.dramerex.R.id.tv_focus);
        nameText = findViewById(io.dcloud.base.R.id.tv_name);
        descriptionText = findViewById(com.pelvador.uilibs.R.id.tv_description);
        readCountText = findViewById(com.example.dramerex.R.id.tv_readcount);
        fansCountText = findViewById(com.example.dramerex.R.id.tv_focuscount);
        articleCountText = findViewById(com.example.dramerex.R.id.tv_messagecount);
        rl_follow_guide = findViewById(com.example.dramerex.R.id.rl_follow_guide);
        tagLayout = findViewById(com.example.dramerex.R.id.ly_taglayout);
        tagFlowLayout = findViewById(com.example.dramerex.R.id.tagflylayout);

        topFollowButton.setOnClickListener(v -> {
            onFollowClick(v);
        });
        shareImage.setOnClickListener(v -> {
            onShareClick(v);
        });

        askButton.setOnClickListener(v -> {
            onAskClick(askButton, v);
        });
        askTopButton.setOnClickListener(v -> {
            onAskTopClick(askTopButton, v);
        });
        followButton.setOnClickListener(v -> {
            onFollowTopClick(v);
        });

        Toolbar toolbar = findViewById(com.pelvador.uilibs.R.id.toolbar);
        // Adds a top margin equal to the status bar height so the toolbar sits below the status
        // bar.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        params.topMargin = ScreenUtils.getStatusBarHeight();
        toolbar.setLayoutParams(params);
        toolbar.setNavigationIcon(com.example.dramerex.R.mipmap.ic_white_back);

        toolbar.setNavigationOnClickListener(v -> {
            onBackClick(v);
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int state) {
                super.onOffsetChanged(appBarLayout, state);

            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.e("STATE", state.name());//AppBar的状态
                // Expanded: white back and share icons over the header, no title, top follow and
                // ask hidden, and the QR code entry shown.
                if (state == State.EXPANDED) {
                    titleText.setText("");

                    toolbar.setNavigationIcon(com.example.dramerex.R.mipmap.ic_white_back);
                    StatusBarUtils.setStatusBar(ObserversHomeActivity.this, 0, 0.2F, false);
                    shareImage.setImageDrawable(ContextCompat.getDrawable(ObserversHomeActivity.this, com.example.dramerex.R.mipmap.ic_audio_share_white));
                    topFollowButton.setVisibility(View.GONE);
                    askTopButton.setVisibility(View.GONE);

                    //展开状态
                    if (videoAuthorized) {
                        // Refresh is turned back on only when a video was authorized, because
                        // pulling opens the video page.
                        swipeLayout.setRefreshEnabled(true);
                    }
                    img_share_qrcode.setVisibility(View.VISIBLE);

                } else if (state == State.COLLAPSED) {
                    Log.e("onScrollStateChanged", "-------------------折叠");

                    //折叠状态
                    toolbar.setNavigationIcon(com.example.dramerex.R.mipmap.ic_audio_back);
                    // Collapsed: dark back icon, the observer name as the title and the top follow
                    // and ask buttons shown, while refresh and the QR code entry are off.
                    topFollowButton.setVisibility(View.VISIBLE);
                    askTopButton.setVisibility(View.VISIBLE);
                    titleText.setText(observerName);
                    swipeLayout.setRefreshEnabled(false);

                    StatusBarUtils.setStatusBar(ObserversHomeActivity.this, 0, 0.2F, true);
                    img_share_qrcode.setVisibility(View.GONE);


                } else {
                    //中间状态
                    swipeLayout.setRefreshEnabled(false);

                    Log.e("onScrollStateChanged", "-------------------中间");
                    // Any state between expanded and collapsed clears the title and uses the dark
                    // icons. Refresh was turned off just above so a pull in the middle of a scroll
                    // does not open the video.
                    titleText.setText("");
                    StatusBarUtils.setStatusBar(ObserversHomeActivity.this, 0, 0.2F, true);
                    toolbar.setNavigationIcon(com.example.dramerex.R.mipmap.ic_audio_back);
                    shareImage.setImageDrawable(ContextCompat.getDrawable(ObserversHomeActivity.this, com.example.dramerex.R.mipmap.ic_audio_share));
                    img_share_qrcode.setVisibility(View.GONE);

                }
            }
        });

        // The listener returns false, so the hint view's own touch handling still runs after the
        // one-time QR hint is hidden.
        tv_code_toast.setOnTouchListener((view, motionEvent) -> onToastTouch(view, motionEvent));

        img_share_qrcode.setOnClickListener(v -> {
            onQrCodeClick(v);
        });
    }

    /**
     * Creates a looping, auto-playing player that fills its view. No source is set until
     * initBackground gets video credentials. Must run after initView and before initData, because
     * initBackground uses player, videoView and pullToast.
     */
    private void initPlayer() {
        player = AliPlayerFactory.createAliPlayer(getApplicationContext());
        player.setLoop(true);
        player.setAutoPlay(true);
        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);

        findViewById(com.example.dramerex.R.id.rl_video).setOnClickListener(v -> {
            onVideoClick(v);
        });


        pullToast = findViewById(com.example.dramerex.R.id.tv_pulltoast);
        videoView = findViewById(com.example.dramerex.R.id.surface);
        // The player draws only while the surface exists: it is attached on create, redrawn on a
        // size change and detached on destroy.
        videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                player.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.setDisplay(null);
            }
        });

        //准备完成后静音播放
        player.setOnPreparedListener(() -> {
            muteVideo();
        });
        // Info events feed playTime, see onPlayerInfo.
        player.setOnInfoListener(infoBean -> {
            onPlayerInfo(infoBean);
        });
    }

    private void muteVideo() {
        player.setMute(true);
    }

    /**
     * Hands playTime and the auth response to the video page with an upward enter animation.
     * Nothing happens before authorization succeeds.
     */
    private void openVideoPlayer() {
        //跳转到视频播放页面
        if (videoAuth != null) {
            ARouter.getInstance().build("/app/observer/videoplay").withLong("playTime", playTime).withSerializable("authresponse", videoAuth).withTransition(com.pelvador.uilibs.R.anim.exit_act_up_in, 0).navigation(this);
        }
    }

    /**
     * Builds an STS source from the temporary credentials in the auth response. An empty access
     * key id is treated as no video: a toast is shown and the player is left unprepared. With
     * auto-play on, prepare leads into playback, and the prepared listener mutes it.
     */
    private void prepareVideo(String videoId, VideoAuthResponse authResponse) {

        String securityToken = authResponse.getSecurityToken();
        String accessKeySecret = authResponse.getAccessKeySecret();
        String accessKeyId = authResponse.getAccessKeyId();
        if (TextUtils.isEmpty(accessKeyId)) {
            ToastUtils.show("视频不存在");
            return;
        }
        VidSts vidSts = new VidSts();
        vidSts.setVid(videoId);
        vidSts.setAccessKeyId(accessKeyId);
        vidSts.setAccessKeySecret(accessKeySecret);
        vidSts.setSecurityToken(securityToken);
        player.setDataSource(vidSts);
        player.prepare();
    }

    /**
     * Asks for observer_detail adverts matching this observer's tags and path, then picks one vote
     * advert through AdvertSelector. Tag keys are joined with commas, so keys a, b and c give
     * "a,b,c", and a null tag list leaves the request tag unset. Categories are kept only when
     * non-empty, so the category list can be shorter than the tag list.
     */
    private void loadAdverts(ObserversHomeResponse homeResponse) {
        List<ObserversHomeResponse.TagInfo> tagInfos = homeResponse.getTags();
        AdvertRequest advertRequest = new AdvertRequest();
        advertRequest.setKey("observer_detail");
        StringBuilder tag = new StringBuilder();
        List<String> tags = new ArrayList<>();
        List<String> categories = new ArrayList<>();
        if (tagInfos != null) {
            for (int i = 0; i < tagInfos.size(); i++) {
                ObserversHomeResponse.TagInfo tagInfo = tagInfos.get(i);
                tag.append(tagInfo.getKey());
                tags.add(tagInfo.getKey());
                if (!TextUtils.isEmpty(tagInfo.getCategory())) {
                    categories.add(tagInfo.getCategory());
                }
                if (i != tagInfos.size() - 1) {
                    tag.append(",");
                }
            }
            //用逗号分离的标签列表
            advertRequest.setTag(tag.toString());
        }
        // observerKey here is the key initData has just taken from the response, so initData must
        // set it before calling this method.
        advertRequest.setPath("/observer/" + observerKey);
        AdvertScreenInfo screenInfo = new AdvertScreenInfo();
        screenInfo.setPath("/observer/" + observerKey);
        screenInfo.setType(homeResponse.getObserverType());
        screenInfo.setTags(tags);
        screenInfo.setCategory(categories);

        CoreApi.getInstance().getAdvertIfValid(advertRequest, new HttpCallBack<AdvertisSystemResponse>() {
            @Override
            public void onResponse(AdvertisSystemResponse response, int index) {
                List<AdvertisSystemResponse.AdvertisData> advertories = response.getData();
                if (advertories != null) {
                    screenInfo.setFilterPath(response.getFilterPath());
                    // The comma-joined tag string built above is reused in the selector request
                    // together with the returned advert list.
                    SystemAdRequest requestbean = new SystemAdRequest("subscribe", tag.toString(), 1065.0, 150.0, advertories);
                    voteAdvert = AdvertSelector.select(requestbean, screenInfo);
                    // Voted adverts are filtered only for VOTE_LEADS adverts that have at least
                    // one entry, and only for a logged-in user.
                    if (voteAdvert.getAdList().size() > 0 && "VOTE_LEADS".equals(voteAdvert.getType())) {
                        //已登录时过滤已投票的广告
                        if (UserManager.getInstance().isLogin()) {
                            filterVotedAds(voteAdvert);
                        }
                    }
                }
            }
        });
    }

    /**
     * Renders each identity as a chip. Four known types get their own background, icon and text
     * colour: STOCKS and EXPERT show fixed labels, and CUSTOM1 and CUSTOM2 show the server title.
     * An unknown or empty type hides the chip, and a null bean returns the inflated view with its
     * default look.
     */
    private void initIdentityTags(List<ObserversHomeResponse.IdentitysBean> identitys) {
        tagFlowLayout.setAdapter(new TagAdapter<ObserversHomeResponse.IdentitysBean>(identitys) {
            @Override
            @SuppressLint("SetTextI18n")
            public View getView(FlowLayout parent, int position, ObserversHomeResponse.IdentitysBean bean) {
                View contentView = getLayoutInflater().inflate(com.example.dramerex.R.layout.item_observer_tagfly_content, parent, false);
                LinearLayout ly = contentView.findViewById(com.example.dramerex.R.id.ly_tag);
                ImageView icon = contentView.findViewById(com.example.dramerex.R.id.img_tagicon);
                TextView title = contentView.findViewById(com.example.dramerex.R.id.tv_title);
                if (bean != null) {
                    String type = bean.getType();
                    if (!TextUtils.isEmpty(type)) {
                        switch (type) {
                            case "STOCKS":
                                title.setText("VIP观察员");
                                ly.setBackground(ColorUtils.roundDrawable("#FFF0DF"));
                                icon.setImageDrawable(ContextCompat.getDrawable(ObserversHomeActivity.this, com.pelvador.uilibs.R.mipmap.observers_icon_vip));
                                title.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.c63color));
                                break;
                            case "CUSTOM1":
                                title.setText(bean.getTitle());
                                ly.setBackground(ContextCompat.getDrawable(ObserversHomeActivity.this, com.pelvador.uilibs.R.drawable.c32_conner20_bg));
                                icon.setImageDrawable(ContextCompat.getDrawable(ObserversHomeActivity.this, com.pelvador.uilibs.R.mipmap.observers_icon_potential));
                                title.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.c13color));
                                break;
                            case "CUSTOM2":
                                title.setText(bean.getTitle());
                                ly.setBackground(ContextCompat.getDrawable(ObserversHomeActivity.this, com.pelvador.uilibs.R.drawable.c33_conner20_bg));
                                icon.setImageDrawable(ContextCompat.getDrawable(ObserversHomeActivity.this, com.pelvador.uilibs.R.mipmap.observers_icon_like));
                                title.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.c17color));
                                break;
                            case "EXPERT":
                                title.setText("雨果营销达人");
                                ly.setBackground(ContextCompat.getDrawable(ObserversHomeActivity.this, com.pelvador.uilibs.R.drawable.c31_conner20_bg));
                                icon.setImageDrawable(ContextCompat.getDrawable(ObserversHomeActivity.this, com.example.dramerex.R.mipmap.observer_icon_expert));
                                title.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.c30color));
                                break;
                            default:
                                //隐藏
                                ly.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        //隐藏
                        ly.setVisibility(View.GONE);
                    }
                }
                return contentView;
            }
        });
    }

    /**
     * Shows cardBagList in the shared recyclerView. initData refills the list before calling this,
     * and the observer key is handed to the adapter.
     */
    private void initCardBagList() {
        CardBagAdapter adapter = new CardBagAdapter(this, cardBagList);
        adapter.setObserverKey(observerKey);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 2, 30, getResources().getColor(com.pelvador.uilibs.R.color.c9color)));

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int pos) {
                // pos indexes cardBagList, the list the adapter was built on, and the tapped bag
                // is kept so a later follow can claim it.
                selectedCardBag = cardBagList.get(pos);
                // A free card bag needs the user to be logged in and following; a paid one opens
                // its detail page directly. When focus info is unknown, the detail page opens directly.
                if (selectedCardBag.getSellPrice() == 0) {
                    //免费的权益包需登录并关注后领取
                    if (UserManager.getInstance().isLogin()) {
                        //免费的时候判断是否关注观察员
                        if (focusInfo != null && !focusInfo.isIsFollow()) {
                            //提示并关注
                            OpinionDialog opinionDialog = new OpinionDialog(ObserversHomeActivity.this, "现在关注观察员，即可免费领取该权益包哦~", "关注并领取");
                            opinionDialog.show();

                            //关注成功后再领取权益
                            opinionDialog.setConfirmListener(view -> onSubscribeConfirmClick(view));

                        } else {
                            openRights(selectedCardBag);
                        }
                    } else {
                        // Logged-out users go to login with trackJumpUrl. The tapped bag stays in
                        // selectedCardBag, but login alone does not claim it.
                        ARouter.getInstance().build("/user/login").withSerializable("fliterBean", trackJumpUrl).navigation(ObserversHomeActivity.this);
                    }
                } else {
                    //收费的直接打开权益详情
                    openRights(selectedCardBag);
                }
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int pos) {
                return false;
            }
        });
    }

    /**
     * Opens the rights detail page for the bag id with an origin of observers_ plus the observer
     * key, then reports a top event describing the opened bag for analytics.
     */
    private void openRights(ObserversHomeResponse.CardBagBean bean) {
        ARouter.getInstance().build("/app/rightsdetial").withInt("id", bean.getId()).withString("origin", "observers_" + observerKey).withSerializable("filterBean", trackJumpUrl).navigation(ObserversHomeActivity.this);
        //发送埋点事件
        TopEventsBean topEventsBean = new TopEventsBean();
        topEventsBean.setBusiness_module("雨果会员");
        topEventsBean.setItem_title(bean.getTitle());
        topEventsBean.setPage_type("详情页");
        topEventsBean.setItem_type("cardbag");
        topEventsBean.setItem_id(String.valueOf(bean.getId()));
        topEventsBean.setPage_terms(DramerexApplication.getInstance().moduleName + "-观察员主页");

        AnalyticsTracker.getInstance().reportTopEvent(topEventsBean);
    }

    /**
     * Puts the service list into the same recyclerView used for card bags, replacing any adapter
     * there. Each tap opens that service's URL through the filter route with trackJumpUrl.
     */
    private void initServiceList() {
        BaseRecyclerAdapter2<OrchardServiceDetailsResponse.DataList> adapter = new ObserverServiceAdapter(this, serviceList, com.example.dramerex.R
                .layout.item_observers_home_service, true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int pos) {
                OrchardServiceDetailsResponse.DataList dataList = serviceList.get(pos);
                ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean", trackJumpUrl).withString("linkUrl", dataList.getUrl()).navigation(ObserversHomeActivity.this);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int pos) {
                return false;
            }
        });
    }

    /**
     * Runs three seconds after the first focus lookup answers. The guide only appears if focusInfo
     * then says the user does not follow.
     */
    private void scheduleFollowGuide() {
        rl_follow_guide.postDelayed(() -> {
            showFollowGuide();
        }, 3000);
    }

    /**
     * flag marks the first load. When the user is logged in, the follow state is fetched first, so
     * the page is filled with focusInfo already set. If that lookup fails, the page still loads
     * but no follow guide is scheduled. Logged out, the first load goes straight to initData and a
     * later call does nothing.
     */
    private void loadFocusAndData(boolean flag) {
        if (UserManager.getInstance().isLogin()) {
            PlatformApi.getInstance().selectFocusInfo(observersKey, "observer", new HttpCallBack<List<FocusInfoResponse>>() {
                @Override
                public void onResponse(List<FocusInfoResponse> list, int index) {
                    if (list != null && list.size() > 0) {
                        // Only the first record is used; an empty list leaves focusInfo and the
                        // buttons unchanged.
                        focusInfo = list.get(0);
                        updateFollowButtons();
                        // The fan count comes from the focus record, not the home data, so it is
                        // only set for logged-in users.
                        fansCountText.setText(focusInfo.getFansCount());
                        fansCountStr = focusInfo.getFansCount();
                    }
                    // flag is true only for the first load from onCreate, which goes on to
                    // load the home data. A login change passes false and only tells observer
                    // lists to refresh. A null list still does one of these.
                    if (flag) {
                        initData();
                        scheduleFollowGuide();
                    } else {
                        RxBus.getDefault().post(new RefreshObserverListListener.RefreshObserverListEvent());
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Only the first load carries on after an error. A failed lookup after a login
                    // change leaves the earlier focusInfo in place.
                    super.onError(call, e, id);
                    if (flag) {
                        initData();
                    }
                }
            });
        } else {
            if (flag) {
                initData();
            }
        }
    }

    /**
     * Fetches the observer's home data and fills the header, the service or card bag list, the
     * tabs and the first-time QR hint, then reports a view-screen event. A null response leaves
     * the page as it is. An error whose message contains 404 sends the user to an error page and
     * closes this one.
     */
    private void initData() {
        ObserverApi.getInstance().getHome(observersKey, new HttpCallBack<ObserversHomeResponse>() {

            @Override
            public void onResponse(ObserversHomeResponse response, int index) {
                if (response != null) {
                    homeData = response;
                    // From here on, navigations carry the response id instead of the key or gid
                    // passed in the intent.
                    trackJumpUrl.setOrigin_id(response.getId() + "");
                    trackJumpUrl.setOrigin_spm(getSpmPrefix() + response.getId());

                    // observerKey is the response key, which need not equal observersKey, the key
                    // or gid the page was opened with. The home and focus lookups use
                    // observersKey, while follow, rights and advert paths use observerKey.
                    observerName = response.getName();
                    observerKey = response.getKey();
                    observerNames = new String[1];
                    observerKeys = new String[1];
                    observerNames[0] = observerName;
                    observerKeys[0] = observerKey;
                    // initBackground and loadAdverts start further network calls, and their
                    // results arrive after the rest of this method has run.
                    initBackground(response);
                    loadAdverts(response);
                    showMedals(response.getMedalList());
                    nameText.setText(observerName);
                    if (TextUtils.isEmpty(response.getDescription())) {
                        descriptionText.setVisibility(View.GONE);
                    } else {
                        descriptionText.setVisibility(View.VISIBLE);
                        descriptionText.setText(response.getDescription());
                    }
                    readCountText.setText(response.getReadCountStr());
                    String articleCount = response.getArticleCount() + "";
                    articleCountText.setText(articleCount);
                    //加载头像
                    if (!isFinishing()) {
                        GlideManager.with(ObserversHomeActivity.this).load(response.getAvatar()).circleCrop().into(avatarImage);
                    }
                    List<ObserversHomeResponse.IdentitysBean> identitys = response.getIdentitys();
                    // Hidden first so that a reload with no identities does not leave old tags
                    // showing. With tags, the loading view is dismissed after a 300 ms delay;
                    // without them, it is dismissed at once.
                    tagLayout.setVisibility(View.GONE);
                    if (identitys != null && identitys.size() > 0) {
                        tagLayout.setVisibility(View.VISIBLE);
                        initIdentityTags(identitys);
                        tagLayout.postDelayed(() -> {
                            dismissLoading();
                        }, 300);
                    } else {
                        dismissLoading();
                    }
                    //显示权益列表还是服务列表
                    List<OrchardServiceDetailsResponse.DataList> goods = response.getGoods();
                    // Goods take priority: when the response lists any goods, card bags are
                    // ignored and the list shows services. More than three goods shows the
                    // more-services link, so 4 goods show it and 3 do not.
                    if (goods != null && goods.size() > 0) {
                        //展示服务
                        serviceTitleText.setText("服务");
                        serviceList.clear();
                        serviceList.addAll(goods);
                        initServiceList();
                        rightsLayout.setVisibility(View.GONE);
                        rightsBackground.setVisibility(View.GONE);
                        if (goods.size() > 3) {
                            moreServiceText.setVisibility(View.VISIBLE);
                        } else {
                            moreServiceText.setVisibility(View.GONE);
                        }

                    } else {
                        //展示权益
                        List<ObserversHomeResponse.CardBagBean> cardBagBeans = response.getCardBag();
                        // Cleared and refilled in place; a null card bag list from the response
                        // leaves it empty.
                        cardBagList.clear();
                        if (cardBagBeans != null) {
                            cardBagList.addAll(cardBagBeans);
                        }
                        if (cardBagList.size() > 0) {
                            ly_rights.setVisibility(View.VISIBLE);
                            // For three bags the count line reads as all 3 card bags. With no
                            // bags, ly_rights is hidden while rightsLayout and rightsBackground
                            // are still set visible below.
                            String rightsTitle = "全部" + cardBagList.size() + "个权益包";
                            rightsCountText.setText(rightsTitle);
                        } else {
                            ly_rights.setVisibility(View.GONE);
                        }
                        initCardBagList();
                        rightsLayout.setVisibility(View.VISIBLE);
                        rightsBackground.setVisibility(View.VISIBLE);
                        moreServiceText.setVisibility(View.GONE);
                    }
                    // Passed only to the ask tab.
                    String range = response.getRange();
                    //初始化tab
                    List<ObserversHomeResponse.NavigationsBean> tabs = response.getNavigations();
                    if (tabs != null) {
                        // Both lists are cleared before rebuilding, so a second initData call
                        // replaces the tabs rather than adding to them.
                        fragments.clear();
                        tabTitles.clear();
                        int tabIndex = 0;
                        for (int i = 0; i < tabs.size(); i++) {
                            ObserversHomeResponse.NavigationsBean tab = tabs.get(i);
                            String tabValue = tab.getKey();
                            String tabTitle = tab.getName();
                            // Tabs with an empty key are skipped and get neither a title nor a
                            // fragment. tabIndex and the goods, cardbag and medal indexes are
                            // taken from the fragment count, so they are positions in the
                            // ViewPager.
                            if (TextUtils.isEmpty(tabValue)) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(tabKey) && tabKey.equals(tabValue)) {
                                tabIndex = fragments.size();
                            }
                            // Each title has the tab's size appended directly, so a name News with
                            // size 12 gives News12. An empty name falls back to a fixed label plus
                            // the size.
                            if (TextUtils.isEmpty(tabTitle)) {
                                tabTitles.add("精选" + tab.getSize());
                            } else {
                                tabTitles.add(tabTitle + tab.getSize());
                            }
                            switch (tabValue) {
                                case "video":
                                    //视频
                                    fragments.add(ObserverVideoFragment.newInstance(tabTitle, observersKey, observerName, homeData.getQuestionUrl()));
                                    break;
                                case "directory":
                                    //目录
                                    fragments.add(ObserverSheetFragment.newInstance(tabTitle, observersKey, observerName, homeData.getQuestionUrl()));
                                    break;
                                // Both article keys share one fragment type, which receives the
                                // key itself to tell them apart.
                                case "nicearticle":
                                case "article":
                                    //文章
                                    fragments.add(ObserversMessageFragment.newInstance(tabTitle, observersKey, observerKey, tabValue, homeData.getQuestionUrl(), trackJumpUrl));
                                    break;
                                case "goods":
                                    //商品
                                    goodsTabIndex = fragments.size();
                                    // Only the goods tab receives the navigation's value.
                                    fragments.add(ObserverProductFragment.newInstance(tabTitle, observersKey, observerName, homeData.getQuestionUrl(), tab.getValue()));
                                    break;
                                case "cardbag":
                                    //权益包
                                    cardBagTabIndex = fragments.size();
                                    fragments.add(ObserversCardBagFragment.newInstance(tabTitle, observersKey, observerKey, homeData.getQuestionUrl(), trackJumpUrl));
                                    break;
                                case "zhibo":
                                    //直播
                                    fragments.add(ObserversLiveFragment.newInstance(tabTitle, observersKey, observerKey, homeData.getQuestionUrl(), trackJumpUrl));
                                    break;
                                case "ask":
                                    //问答
                                    fragments.add(ObserversQuestionFragment.newInstance(tabTitle, observersKey, observerName, homeData.getQuestionUrl(), range));
                                    break;
                                case "service":
                                    //服务
                                    fragments.add(ObserverMessageFragment.newInstance(tabTitle, observersKey, observerName, homeData.getQuestionUrl()));
                                    break;
                                case "docs":
                                    //资料
                                    fragments.add(ObserversInformationFragment.newInstance(tabTitle, observersKey, observerName, homeData.getQuestionUrl()));
                                    break;
                                case "medal":
                                    //勋章
                                    medalTabIndex = fragments.size();
                                    fragments.add(ObserverMedalFragment.newInstance(tabTitle, observersKey, observerName));
                                    break;
                                default:
                                    // Unknown keys get no fragment, so the title added above for
                                    // this tab is removed again.
                                    tabTitles.remove(tabTitles.size() - 1);
                                    break;
                            }
                        }
                        // The adapter is built after the loop, when both lists have the same
                        // length.
                        TabPagerAdapter tabAdapter = new TabPagerAdapter(ObserversHomeActivity.this, fragments, tabTitles, getSupportFragmentManager());
                        viewPager.setAdapter(tabAdapter);
                        tabLayout.setViewPager(viewPager);
                        // Skips selection when fewer tabs were built than tabIndex needs, for
                        // example when none were built. The selected title is drawn fake-bold.
                        if (tabTitles.size() > tabIndex) {
                            tabLayout.getTitleView(tabIndex).getPaint().setFakeBoldText(true);
                            viewPager.setCurrentItem(tabIndex);
                        }
                    }
                    // Tracked after the tabs are built, because the screen title uses the first
                    // tab title.
                    trackHomeViewScreen(response);
                    // One-time hint: the preference is written as soon as the hint is shown, and
                    // its key does not depend on the observer, so the hint appears on the first
                    // successful load of any observer page only.
                    if (!UserManager.getInstance().getBoolean("observerCodeToast", false)) {
                        codeToastShown = true;
                        tv_code_toast.setVisibility(View.VISIBLE);
                        UserManager.getInstance().putBoolean("observerCodeToast", true);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Only an error message containing 404 is handled here; any other error leaves the
                // page as it is after the base callback.
                if (e != null && e.getMessage() != null) {
                    if (e.getMessage().contains("404")) {
                        AppErrorInfo errorInfo = new AppErrorInfo();
                        errorInfo.setTitle("详情");
                        errorInfo.setContent("该观察员不见了，请重新联系");
                        errorInfo.setImgResource(com.example.dramerex.R.mipmap.icon_theme_empty_bg);


                        ARouter.getInstance().build("/app/error").withSerializable("appErrorInfo", errorInfo).navigation(ObserversHomeActivity.this);
                        finish();
                        // Zero animations make this page close at once behind the error page.
                        overridePendingTransition(0, 0);
                    }
                }

            }
        });
    }

    /**
     * Rebuilds the vote advert list against the user's vote records. An advert matches a record
     * when its from id equals the record's vote id. While voteRecordLoaded is false, the first
     * matched advert is kept with its vote state and option copied over; later matched adverts are
     * left out, and unmatched ones are kept in order. For example, adverts A(1), B(2), C(9) with
     * records for 1 and 2 give A with vote state, then C. A null or empty record list leaves the
     * list untouched.
     */
    private void filterVotedAds(AdvertVoteProductBean advertVoteProductBean) {
        CoreApi.getInstance().getSignUpRecord("", new HttpCallBack<List<VoteRecordBean>>() {
            @Override
            public void onResponse(List<VoteRecordBean> voteRecords, int index) {
                if (voteRecords != null && voteRecords.size() > 0) {
                    List<AdvertisSystemResponse.AdvertisData.ContentsBean> rawList = advertVoteProductBean.getAdList();
                    List<AdvertisSystemResponse.AdvertisData.ContentsBean> esList = new ArrayList<>();
                    for (AdvertisSystemResponse.AdvertisData.ContentsBean bean : rawList) {
                        boolean isvoted = false;

                        for (VoteRecordBean voteRecordBean : voteRecords) {
                            if (!TextUtils.isEmpty(bean.getFromId()) && bean.getFromId().equals(voteRecordBean.getVoteId() + "")) {
                                isvoted = true;
                                if (!voteRecordLoaded) {
                                    bean.setHavesignUp(voteRecordBean.isVote());
                                    bean.setVoteOption(voteRecordBean.getVoteOption()); //增加投票项的保存
                                    esList.add(bean);
                                    voteRecordLoaded = true;
                                }
                                break;
                            }
                        }
                        if (!isvoted) {
                            esList.add(bean);
                        }
                    }
                    advertVoteProductBean.setAdList(esList);
                }
            }
        });
    }


    /**
     * Starts the item at once only when nothing is running and the queue is empty. The item is
     * queued either way, so the running item stays at index 0 until its listener removes it and
     * starts the new head. Each queued item is also recorded in the document database, and its
     * listener deletes that record when the item ends. A null item is ignored.
     */
    public void enqueueDownload(ObserversInformationResponse.DataBean downLoadItem) {
        if (downLoadItem != null) {
            if (!downloading && downloadQueue.size() == 0) {
                //队列空闲时直接开始下载
                downloading = true;
                startDownload(downLoadItem);
            }
            downloadQueue.add(downLoadItem);
            DocumentDbHelper.insertDocument(downLoadItem.getId(), downLoadItem.getAuthor(), downLoadItem.getName(), downLoadItem.getFileType(), downLoadItem.getCreateTime());
        }
    }

    /**
     * Saves to the first external media directory as name plus a dot plus file type. File.getName
     * keeps only the last path part, so a name a/b with type pdf is saved as b.pdf.
     */
    public void startDownload(ObserversInformationResponse.DataBean downLoadItem) {
        FileDownloadListener agent = createDownloadListener(downLoadItem);
        String fileType = downLoadItem.getFileType();
        String embedFileUrl = downLoadItem.getLinkUrl();
        String fileName = new File(downLoadItem.getName() + "." + fileType).getName();
        String filePath = new File(getExternalMediaDirs()[0].getAbsoluteFile(), fileName).getAbsolutePath();

        // The listener is bound to this item, so its end removes exactly this entry from the
        // queue.
        FileDownloader.getImpl().create(embedFileUrl).setPath(filePath).setListener(agent).start();
    }

    @NonNull
    private FileDownloadListener createDownloadListener(ObserversInformationResponse.DataBean downLoadItem) {
        return new FileDownloadListener() {

            // Next twentieth of the file to report; starts at 1 and goes up by one after each
            // report.
            int progressStep = 1;

            @Override
            protected void blockComplete(BaseDownloadTask task) {
                //下载块完成
                Log.e("blockComplete", "-------");

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                //下载完成
                Log.e("completed", "完成-------");
                // Removed by object, after which the next waiting item, now at index 0, is
                // started.
                downloadQueue.remove(downLoadItem);
                DocumentDbHelper.deleteDocument(downLoadItem.getId());
                if (downloadQueue.size() > 0) {
                    //继续下载下一个
                    ObserversInformationResponse.DataBean nextTask = downloadQueue.get(0);
                    startDownload(nextTask);
                } else {
                    downloading = false;
                }
                // DOWN is posted with progress 0 once the item has finished, after the next
                // download has been started.
                RxBus.getDefault().post(new DownLoadListener.DownLoadEvent(downLoadItem.getId(), 0, DownLoadListener.DownLoadState.DOWN));
            }

            @Override
            protected void connected(BaseDownloadTask baseDownloadTask, String status, boolean resuming, int soFarBytes, int totalBytes) {
                //连接成功
                Log.e("connected", "-----");

            }

            @Override
            protected void error(BaseDownloadTask baseDownloadTask, Throwable e) {
                //下载失败
                Log.e("error", "-----");
                // A failed download is dropped the same way as a finished one, so one failure does
                // not stall the queue, and the same DOWN event tells the download list.
                downloadQueue.remove(downLoadItem);
                DocumentDbHelper.deleteDocument(downLoadItem.getId());
                RxBus.getDefault().post(new DownLoadListener.DownLoadEvent(downLoadItem.getId(), 0, DownLoadListener.DownLoadState.DOWN));
                if (downloadQueue.size() > 0) {
                    //继续下载下一个
                    ObserversInformationResponse.DataBean nextTask = downloadQueue.get(0);
                    startDownload(nextTask);
                } else {
                    downloading = false;
                }
            }

            @Override
            protected void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                //暂停
                Log.e("paused", "-------");

            }

            @Override
            protected void pending(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                //等待
                Log.e("pending", "-----");

            }

            @Override
            protected void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                //下载中，每完成总量的1/20通知一次进度
                int productNum = totalBytes / 20;
                if (soFarBytes > progressStep * productNum) {
                    Log.e("downLoading", "progress---------" + productNum);
                    RxBus.getDefault().post(new DownLoadListener.DownLoadEvent(downLoadItem.getId(), progressStep, DownLoadListener.DownLoadState.DOWNLOADING));
                    progressStep++;
                }

            }

            @Override
            protected void retry(BaseDownloadTask baseDownloadTask, Throwable e, int soFarBytes, int totalBytes) {
                //重试
                Log.e("retry", "-------");

            }

            @Override
            protected void warn(BaseDownloadTask baseDownloadTask) {
                //警告
                Log.e("warn", "-----");
            }
        };
    }

    /**
     * Shows up to three medal logos from the front of the list; later medals are not shown here.
     * Images 2 and 3 are only ever made visible in this method, so when fewer medals arrive their
     * visibility is whatever the layout or an earlier call left.
     */
    private void showMedals(List<ObserversHomeResponse.MedalBean> medals) {
        if (medals != null && !medals.isEmpty()) {
            medalLayout.setVisibility(View.VISIBLE);
            ObserversHomeResponse.MedalBean medal1 = medals.get(0);
            // Each logo load is skipped once the activity is destroyed, because this runs from a
            // network callback that can arrive after that.
            if (!isDestroyed()) {
                GlideManager.with(this).load(medal1.getLogo()).fitCenter().into(medalImage1);
            }
            medalImage1.setOnClickListener(v -> {
                onMedal1Click(v);
            });
            if (medals.size() > 1) {
                ObserversHomeResponse.MedalBean medal2 = medals.get(1);
                medalImage2.setVisibility(View.VISIBLE);
                if (!isDestroyed()) {
                    GlideManager.with(this).load(medal2.getLogo()).fitCenter().into(medalImage2);
                }
                medalImage2.setOnClickListener(v -> {
                    onMedal2Click(v);
                });
                if (medals.size() > 2) {
                    ObserversHomeResponse.MedalBean medal3 = medals.get(2);
                    medalImage3.setVisibility(View.VISIBLE);
                    if (!isDestroyed()) {
                        GlideManager.with(this).load(medal3.getLogo()).fitCenter().into(medalImage3);
                    }
                    medalImage3.setOnClickListener(v -> {
                        onMedal3Click(v);
                    });
                }
            }
        } else {
            medalLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With a video, its id is exchanged for playback credentials. On success the video views
     * appear, pull-to-refresh is turned on and playback is prepared, while a null or failed auth
     * leaves the views as they are. The background image loads independently of the video, and a
     * tap on it follows its URL.
     */
    private void initBackground(ObserversHomeResponse response) {
        ObserversHomeResponse.VideoInfo videoInfo = response.getVideo();

        if (videoInfo != null) {
            //获取视频授权
            YukeApi.getInstance().getVideoAuth(videoInfo.getId(), new HttpCallBack<VideoAuthResponse>() {
                @Override
                public void onResponse(VideoAuthResponse authResponse, int index) {
                    if (authResponse != null) {
                        videoAuthorized = true;
                        videoAuth = authResponse;
                        videoView.setVisibility(View.VISIBLE);
                        pullToast.setVisibility(View.VISIBLE);
                        swipeLayout.setRefreshEnabled(true);
                        // The vid passed to the player comes from the auth response, not from the
                        // home data's video id.
                        prepareVideo(authResponse.getVid(), authResponse);
                    }
                }
            });

        } else {
            videoView.setVisibility(View.GONE);
            pullToast.setVisibility(View.GONE);
        }
        ObserversHomeResponse.BackGroundInfo backgroundInfo = response.getBackGround();
        if (backgroundInfo != null) {
            if (!TextUtils.isEmpty(backgroundInfo.getImgUrl())) {
                if (!isDestroyed() && backgroundImage != null) {
                    GlideManager.with(ObserversHomeActivity.this).load(backgroundInfo.getImgUrl()).centerCrop().into(backgroundImage);
                    backgroundImage.setOnClickListener(v -> {
                        onBackgroundClick(backgroundInfo, v);
                    });
                }
            }

        }
    }

    /**
     * Keeps the extra value of info events whose code value is 2 as playTime and ignores the
     * others.
     */
    private void onPlayerInfo(InfoBean infoBean) {
        if (infoBean != null && infoBean.getCode().getValue() == 2) {
            Log.i("setOnInfoListener", "-------" + infoBean.getExtraValue());
            playTime = infoBean.getExtraValue();

        }

    }

    /**
     * 确认关注并领取权益包
     */
    @SensorsDataInstrumented
    private void onSubscribeConfirmClick(View view) {
        // Set before following so that the follow success path claims selectedCardBag. Passing
        // false is needed because the success dialog branch comes first and would otherwise take
        // over.
        rightsBackFlag = true;
        changeFollowState(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 关注或取消关注观察员
     *
     * @param showTipFlag 关注成功后是否显示提示弹窗
     */
    public void changeFollowState(boolean showTipFlag) {
        if (UserManager.getInstance().isLogin()) {
            if (focusInfo == null) {
                return;
            }
            Boolean isFollow = focusInfo.isIsFollow();
            if (isFollow == null) {
                return;
            }
            if (isFollow) {
                //已关注，则取消关注
                String focusId = focusInfo.getKey();
                if (!TextUtils.isEmpty(focusId)) {
                    CancelFocusDialog cancelFocusDialog = new CancelFocusDialog(ObserversHomeActivity.this);
                    cancelFocusDialog.show();
                    cancelFocusDialog.setKnowListener(view -> {
                        unfollowObserver(focusId, view);
                    });
                }
            } else {
                //未关注才显示loading
                //观察员关注
                if (!TextUtils.isEmpty(observerKey)) {
                    showLoading();
                    followObserver(false, null, showTipFlag);

                }
            }
        } else {
            ARouter.getInstance().build("/user/login").withSerializable("fliterBean", trackJumpUrl).navigation(ObserversHomeActivity.this);
        }
    }


    /**
     * 取消关注
     */
    @SensorsDataInstrumented
    private void unfollowObserver(String focusId, View v) {
        // On a true result the local state flips to not followed with the id cleared, both buttons
        // take the follow look, and observer lists are told to refresh. The click is tracked right
        // away, before the call answers.
        PlatformApi.getInstance().deleteMostFocus("observer", focusId, trackJumpUrl, new HttpCallBack<Boolean>() {

            @Override
            public void onResponse(Boolean result, int index) {
                if (result != null && result) {
                    focusInfo.setIsFollow(false);
                    focusInfo.setId("");
                    followButton.setText("+ 关注");
                    topFollowButton.setText("+关注");
                    followButton.setBackground(ContextCompat.getDrawable(ObserversHomeActivity.this, com.pelvador.uilibs.R.drawable.c1_conner20_bg));
                    topFollowButton.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.c1color));
                    RxBus.getDefault().post(new RefreshObserverListListener.RefreshObserverListEvent());
                }
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 打开对话窗口
     */
    private void openChatConversation() {
        // Starts a chat with the observer's gid from the home data; nothing happens before home
        // data has loaded.
        if (homeData != null) {
            ARouter.getInstance().build("/chat/conversation").withString("toUserId", homeData.getGid()).withSerializable(JumpRouter.filterBeanKey, trackJumpUrl).navigation(this);
        }
    }

    /**
     * 打开关注成功弹窗中的表单
     */
    @SensorsDataInstrumented
    private void onFormClick(View v) {
        // Builds the form link from focusInfo's form id, see buildLinkUrl.
        String linkUrl = buildLinkUrl(focusInfo.getFormId());
        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", linkUrl).navigation(ObserversHomeActivity.this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 关注观察员
     */
    private void followObserver(boolean openChat, TextView askView, boolean showTipFlag) {
        PlatformApi.getInstance().subscribePlatform(observerKey, "observer", trackJumpUrl, new HttpCallBack<String>() {
            @Override
            public void onResponse(String result, int index) {
                if (!TextUtils.isEmpty(result)) {
                    RxBus.getDefault().post(new LuckyDrawShareListener.LuckyDrawShareEvent());

                    dismissLoading();
                    // Both callers only get here with focusInfo set: changeFollowState returns
                    // early on null, and askAfterFollow is reached only from a dialog shown for a
                    // non-null focusInfo.
                    focusInfo.setIsFollow(true);
                    focusInfo.setId(result);
                    followButton.setText("已关注");
                    topFollowButton.setText("已关注");
                    followButton.setBackground(ContextCompat.getDrawable(ObserversHomeActivity.this, com.pelvador.uilibs.R.drawable.shape_c6_cor20));
                    topFollowButton.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.c4color));
                    RxBus.getDefault().post(new RefreshObserverListListener.RefreshObserverListEvent());
                    if (openChat && askView != null) {
                        openChatConversation();
                    } else if (showTipFlag) {
                        boolean isEnabled = PushNotificationHelper.isNotificationEnabled(ObserversHomeActivity.this);
                        long lastSetTime = UserManager.getInstance().getLong("actionNotifyTime", 0L);
                        boolean open = UserManager.getInstance().getBoolean("OpenPushMessage", true);
                        View dialogView = null;
                        // The plain success dialog is used when notifications are on and the
                        // in-app push preference is on, or when the last prompt time is not past
                        // the helper's threshold; otherwise a dialog asking to turn on push is
                        // used. && binds tighter than ||, so the threshold check alone can pick
                        // the plain dialog.
                        if (isEnabled && open || !PushNotificationHelper.isPastThreshold(lastSetTime)) {
                            // With a form id the plain dialog links to the form and hides its
                            // cancel icon; without one it reuses the search subscribe layout with
                            // its other parts hidden and a success title.
                            if (focusInfo.getFormId() != null) {
                                dialogView = getLayoutInflater().inflate(com.example.dramerex.R.layout.dialog_platformsubscribe, null);
                                dialogView.findViewById(com.example.dramerex.R.id.tv_know).setOnClickListener(v -> onFormClick(v));
                                dialogView.findViewById(com.pelvador.uilibs.R.id.img_cancel).setVisibility(View.GONE);
                            } else {
                                dialogView = getLayoutInflater().inflate(com.example.dramerex.R.layout.dialog_search_subscribe_success, null);
                                TextView subscribTitle = dialogView.findViewById(com.example.dramerex.R.id.tv_success_title);
                                dialogView.findViewById(com.example.dramerex.R.id.ll_tmain).setVisibility(View.GONE);
                                dialogView.findViewById(com.example.dramerex.R.id.tv_creat).setVisibility(View.GONE);
                                dialogView.findViewById(com.example.dramerex.R.id.rcv_search_topic).setVisibility(View.GONE);
                                subscribTitle.setText("关注成功");
                            }
                        } else {
                            AppClickBean appClickBean = new AppClickBean();
                            appClickBean.setElement_origin("关注观察员");
                            appClickBean.setElement_module("观察员");
                            dialogView = getLayoutInflater().inflate(com.pelvador.uilibs.R.layout.dialog_openpush, null);
                            TextView contentView = dialogView.findViewById(com.lihang.R.id.content);
                            contentView.setText("关注成功，现在打开推送通知，精彩干货、资料、直播不再错过~");
                            dialogView.findViewById(com.pelvador.uilibs.R.id.setting_view).setOnClickListener(v -> {
                                // Reaching this dialog means either notifications are off or the
                                // in-app preference is off. When notifications are off, the button
                                // opens the system settings and turns the preference back on; when
                                // they are on, only the preference was off, so the account
                                // information page opens.
                                if (!isEnabled) {
                                    AppLauncher.openNotificationSettings(ObserversHomeActivity.this);
                                    UserManager.getInstance().putBoolean("OpenPushMessage", true);
                                } else {
                                    ARouter.getInstance().build("/account/information").navigation(ObserversHomeActivity.this);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            });
                        }
                        // With a vote advert the chosen view is embedded in the vote advert
                        // dialog; without one only a toast appears.
                        showSubscribeDialog(voteAdvert, dialogView);
                    } else if (rightsBackFlag) {
                        // Cleared before claiming so that a later follow does not claim the bag
                        // again.
                        rightsBackFlag = false;
                        //因权益包而关注的，关注成功后直接领取选中的权益包
                        showLoading();
                        if (selectedCardBag != null) {
                            // Claims the selected bag with an origin of observer_ plus the key;
                            // the toast and loading dismissal run on any response.
                            RightsApiClient.getInstance().getCard(selectedCardBag.getId(), "observer_" + observerKey, trackJumpUrl, new HttpCallBack<String>() {
                                @Override
                                public void onResponse(String response, int i) {
                                    ToastUtils.show("领取成功");
                                    dismissLoading();
                                }
                            });
                        }
                    }
                }
            }
        });
    }


    private void showShareDialog() {
        // The share dialog is built once and reused, so share content is fixed by homeData at the
        // first tap. The dialog is only built once homeData has loaded.
        if (homeData == null) {
            return;
        }
        if (shareHelper == null) {
            shareHelper = new ShareDialog(ObserversHomeActivity.this);
            if (homeData != null) {
                shareHelper.share(MediaType.PIC_TEXT, homeData.getObserverShareTitle(), homeData.getObserverShareDescription(), homeData.getObserverShareAvatar(), new String[]{homeData.getObserverShareUrl(), "", ""});
                ShareEventsBean shareEvent = new ShareEventsBean();
                shareEvent.setItem_id(homeData.getId() + "");
                shareEvent.setItem_title(homeData.getName());
                // Observer names are set as both the observer and tag values; the tag value is
                // replaced below when the home data has tags.
                if (observerNames != null) {
                    shareEvent.setItem_observer(observerNames);
                    shareEvent.setItem_tag(observerNames);
                }
                if (observerKeys != null) {
                    shareEvent.setItem_observer_key(observerKeys);
                    shareEvent.setItem_observer_key(observerKeys);
                }
                shareEvent.setBusiness_module("观察员");
                List<ObserversHomeResponse.TagInfo> tagInfos = homeData.getTags();
                if (tagInfos != null) {
                    String[] tagKeys = new String[tagInfos.size()];
                    String[] tagNames = new String[tagInfos.size()];
                    for (int i = 0; i < tagInfos.size(); i++) {
                        ObserversHomeResponse.TagInfo tagInfo = tagInfos.get(i);
                        // tagKeys holds titles and tagNames holds keys, so the keys go to
                        // item_tag_key and the titles to item_tag.
                        tagKeys[i] = tagInfo.getTitle();
                        tagNames[i] = tagInfo.getKey();
                    }
                    shareEvent.setItem_tag_key(tagNames);
                    shareEvent.setItem_tag(tagKeys);
                }
                shareEvent.setItem_type("observer");
                // Origin and utm from the opening intent are copied into the event only when
                // non-empty.
                if (filterJumpUrl != null) {
                    String origin = filterJumpUrl.getOrigin();
                    if (!TextUtils.isEmpty(origin)) {
                        shareEvent.setOrigin(origin);
                    }
                    String utm = filterJumpUrl.getUtm();
                    if (!TextUtils.isEmpty(utm)) {
                        shareEvent.setUtm(utm);
                    }
                }
                shareHelper.setShareEvent(shareEvent);
            }
        }

        shareHelper.show();
    }

    /**
     * Hides the hint on the first touch; returning false leaves the touch unconsumed.
     */
    private boolean onToastTouch(View v, MotionEvent event) {
        if (codeToastShown) {
            codeToastShown = false;
            tv_code_toast.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Public so that other classes can switch to the card bag tab. The index is 0 when no card bag
     * tab was built.
     */
    public void showCardBagTab() {
        viewPager.setCurrentItem(cardBagTabIndex);
        }

    /**
     * Appends a query with empty spm and origin, then the stored utm value right after utm=. For
     * form id 42 and utm abc this gives the form base URL, 42, then ?spm=&origin=&utm=abc.
     */
    private String buildLinkUrl(int formId) {
        String utm = UserManager.getInstance().getUtm();
        String other = "?spm=&origin=&utm=";
        String url = UrlConfig.formBaseUrl + formId;
        return url + other + utm;
    }

    /**
     * Shows the follow guide for three seconds, and only when the focus record says the user does
     * not follow. It is scheduled only after a logged-in focus lookup.
     */
    private void showFollowGuide() {
        if (focusInfo != null) {
            if (!focusInfo.isIsFollow()) {
                rl_follow_guide.setVisibility(View.VISIBLE);
                followButton.postDelayed(() -> {
                    hideFollowGuide();
                }, 3000);
            }
        }
    }

    private void hideFollowGuide() {
        rl_follow_guide.setVisibility(View.GONE);
    }

    /**
     * A follow event from elsewhere triggers a fresh focus lookup only when it names this page's
     * focus key. With focusInfo null the event is ignored.
     */
    @Subscribe
    @Override
    public void focusSuccess(FocusObserverSuccessListener.FocusObserverSuccessEvent event) {
        if (event != null) {
            if (focusInfo != null && event.getObserverId().equals(focusInfo.getKey())) {
                //刷新
                refreshFocusInfo();
            }
        }
    }

    /**
     * Reloads the focus record and updates the buttons and fan count text. If the current tab is
     * the ask tab, its adapter is refreshed. A null or empty result changes nothing.
     */
    private void refreshFocusInfo() {
        PlatformApi.getInstance().selectFocusInfo(observersKey, "observer", new HttpCallBack<List<FocusInfoResponse>>() {
            @Override
            public void onResponse(List<FocusInfoResponse> list, int index) {
                if (list != null) {
                    if (list.size() > 0) {
                        focusInfo = list.get(0);
                        updateFollowButtons();
                        fansCountText.setText(focusInfo.getFansCount());
                        //当前为问答页时刷新问答列表
                        int fragIndex = viewPager.getCurrentItem();
                        // When fragments holds no page at the current item, nothing is refreshed.
                        Fragment fragment = fragIndex < fragments.size() ? fragments.get(fragIndex) : null;
                        if (fragment instanceof ObserversQuestionFragment) {
                            ObserversQuestionFragment questionFrag = (ObserversQuestionFragment) fragment;
                            questionFrag.refreshAdapter();
                        }


                    }

                }
            }
        });
    }

    /**
     * Applies the same two looks that followObserver and unfollowObserver set. focusInfo must be
     * non-null, and both callers assign it just before.
     */
    private void updateFollowButtons() {
        if (focusInfo.isIsFollow()) {
            followButton.setText("已关注");
            topFollowButton.setText("已关注");
            followButton.setBackground(ContextCompat.getDrawable(this, com.pelvador.uilibs.R.drawable.shape_c6_cor20));
            topFollowButton.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.c4color));
        } else {
            followButton.setText("+ 关注");
            topFollowButton.setText("+关注");
            followButton.setBackground(ContextCompat.getDrawable(this, com.pelvador.uilibs.R.drawable.c1_conner20_bg));
            topFollowButton.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.c1color));
        }
    }


    /**
     * 检查是否允许提问
     */
    public void checkAskAllowed(TextView v) {
        if (UserManager.getInstance().isLogin()) {
            if (focusInfo != null) {
                if (focusInfo.isIsFollow()) {
                    openChatConversation();
                } else {
                    OpinionDialog opinionDialog = new OpinionDialog(ObserversHomeActivity.this, "现在关注观察员，即可向观察员提问~", "关注并提问");
                    opinionDialog.show();
                    opinionDialog.setConfirmListener(view -> {
                        askAfterFollow(v, view);
                    });
                }
            } else {
                openChatConversation();
            }
        } else {
            ARouter.getInstance().build("/user/login").withSerializable("fliterBean", trackJumpUrl).navigation(ObserversHomeActivity.this);
        }
    }

    @SensorsDataInstrumented
    private void askAfterFollow(TextView v, View view) {
        followAction = "提问";
        followObserver(true, v, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Shows the vote advert dialog when there is a vote advert with entries, otherwise a plain
     * success toast. The dialog gets fresh origin data whose spm joins a fixed prefix, the
     * observer key and the origin terms.
     */
    private void showSubscribeDialog(AdvertVoteProductBean voteAdvert, View view) {
        if (voteAdvert != null && voteAdvert.getAdList().size() > 0) {
            //如果有广告
            JumpUrlBean fliterBean = new JumpUrlBean();
            fliterBean.setOrigin("success_popup");
            fliterBean.setOrigin_module("b8");
            fliterBean.setOrigin_page("p2");
            fliterBean.setOrigin_id(observerKey);
            fliterBean.setOrigin_terms("关注观察员弹窗");
            fliterBean.setOrigin_spm("b8.p2.i" + observerKey + ".m" + fliterBean.getOrigin_terms());
            if (view != null) {
                VoteRecommendDialog dialog = new VoteRecommendDialog(this, fliterBean, voteAdvert, "/observer/" + observerKey, view);

                dialog.show();
            } else {
                VoteRecommendDialog dialog = new VoteRecommendDialog(this, fliterBean, voteAdvert, "/observer/" + observerKey);

                dialog.show();
            }
        } else {
            ToastUtils.show("关注成功");
        }

    }

    /**
     * Sends one view-screen event describing the observer, its tags and the caller's origin. Any
     * exception, including in JSON conversion, is printed and swallowed so that tracking errors do
     * not stop initData.
     */
    private void trackHomeViewScreen(ObserversHomeResponse response) {
        try {
            AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
            if (tabTitles.size() > 0) {
                // The screen title is the key plus the first tab title, so key abc with a first
                // tab News5 gives abc_News5; without tabs no title is set.
                appViewScreenBean.set$title(response.getKey() + "_" + tabTitles.get(0));
            }
            appViewScreenBean.setBusiness_module("观察员");
            appViewScreenBean.setPage_type("详情页");
            appViewScreenBean.setItem_title(response.getName());
            appViewScreenBean.setItem_type("observer");
            appViewScreenBean.setItem_id(response.getKey() + "");
            appViewScreenBean.setItem_img(response.getAvatar());
            appViewScreenBean.set$url("dramerexApp://observer/home/" + response.getKey());
            if (observerNames != null) {
                appViewScreenBean.setItem_observer(observerNames);
            }
            if (observerKeys != null) {
                appViewScreenBean.setItem_observer_key(observerKeys);
            }
            if (homeData != null) {

                List<ObserversHomeResponse.TagInfo> tagInfos = homeData.getTags();
                if (tagInfos != null) {
                    String[] tagKeys = new String[tagInfos.size()];
                    String[] tagNames = new String[tagInfos.size()];
                    for (int i = 0; i < tagInfos.size(); i++) {
                        ObserversHomeResponse.TagInfo tagInfo = tagInfos.get(i);
                        tagKeys[i] = tagInfo.getTitle();
                        tagNames[i] = tagInfo.getKey();
                    }
                    appViewScreenBean.setItem_tag_key(tagNames);
                    appViewScreenBean.setItem_tag(tagKeys);
                }
            }
            if (filterJumpUrl != null) {
                OriginTracker.applyOrigin(appViewScreenBean, filterJumpUrl);
            }
            appViewScreenBean.set$screen_name("com.dramerex.observers.controller.activity.ObserversHomeActivity");
            // The bean is serialized with fastjson, then parsed back into a JSONObject for the
            // analytics SDK.
            SensorsDataAPI.sharedInstance().trackViewScreen(null, new JSONObject(JSON.toJSONString(appViewScreenBean, true)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: readIntentExtras sets observersKey and trackJumpUrl, the init methods bind
     * the views that callbacks later use, and only then does loadFocusAndData start network calls.
     * Registering with RxBus here pairs with unregistering in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_observers_home_info);
        RxBus.getDefault().register(this);
        readIntentExtras();
        initView();
        initPlayer();
        initRightsView();
        initViewPager();
        loadFocusAndData(true);
    }

    /**
     * Reports a view-screen event each time a tab is selected, titled with the observer key and
     * that tab's title; any exception in building or sending it is printed and ignored.
     */
    private void initViewPager() {
        tabLayout = findViewById(com.example.dramerex.R.id.tablayoutobservers);
        viewPager = findViewById(com.example.dramerex.R.id.viewpagerobserver);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
                    if (homeData != null) {
                        appViewScreenBean.set$title(homeData.getKey() + "_" + tabTitles.get(position));
                        appViewScreenBean.setItem_title(homeData.getName());
                        List<ObserversHomeResponse.TagInfo> tagInfos = homeData.getTags();
                        if (tagInfos != null) {
                            String[] tagKeys = new String[tagInfos.size()];
                            String[] tagNames = new String[tagInfos.size()];
                            for (int i = 0; i < tagInfos.size(); i++) {
                                ObserversHomeResponse.TagInfo tagInfo = tagInfos.get(i);
                                tagKeys[i] = tagInfo.getTitle();
                                tagNames[i] = tagInfo.getKey();
                            }
                            appViewScreenBean.setItem_tag_key(tagNames);
                            appViewScreenBean.setItem_tag(tagKeys);
                        }
                    }
                    appViewScreenBean.setBusiness_module("观察员");
                    appViewScreenBean.setPage_type("详情页");
                    appViewScreenBean.setItem_type("observer");
                    appViewScreenBean.setItem_id(homeData.getKey() + "");

                    if (observerNames != null) {
                        appViewScreenBean.setItem_observer(observerNames);
                    }
                    if (observerKeys != null) {
                        appViewScreenBean.setItem_observer_key(observerKeys);
                    }
                    if (filterJumpUrl != null) {
                        OriginTracker.applyOrigin(appViewScreenBean, filterJumpUrl);
                    }
                    appViewScreenBean.set$screen_name("com.dramerex.observers.controller.activity.ObserversHomeActivity");
                    SensorsDataAPI.sharedInstance().trackViewScreen(null, new JSONObject(JSON.toJSONString(appViewScreenBean, true)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Binds the shared list that shows either card bags or services. The layout manager is set
     * once here, before initData attaches an adapter.
     */
    private void initRightsView() {
        ly_rights = findViewById(com.example.dramerex.R.id.ly_rights);
        recyclerView = findViewById(com.example.dramerex.R.id.recv_view);
        rightsBackground = findViewById(com.example.dramerex.R.id.viewrightsbg);
        moreServiceText = findViewById(com.example.dramerex.R.id.tv_moreservice);

        rightsLayout = findViewById(com.example.dramerex.R.id.rl_rights);
        rightsCountText = findViewById(com.example.dramerex.R.id.tv_rightscount);

        rightsLayout.setOnClickListener(v -> {
            onRightsClick(v);
        });
        moreServiceText.setOnClickListener(v -> {
            onMoreServiceClick(v);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Reads the observer key or gid, the requested tab, the source type and the origin bean.
     * observersKey is null if the caller did not pass it.
     */
    private void readIntentExtras() {
        observersKey = getIntent().getStringExtra("observersKeyorGid");
        tabKey = getIntent().getStringExtra("tabKey");
        type = getIntent().getIntExtra("type", 0);
        // A caller that opened this page with type 111 receives result code 2 with gotype set to
        // true; it is set here, so that finishing delivers it.
        if (type == 111) {
            Intent intent = new Intent();
            intent.putExtra("gotype", true);
            setResult(2, intent);
        }
        filterJumpUrl = (JumpUrlBean) getIntent().getSerializableExtra("filterBean");
        // The tracking bean starts with fixed module, page and item codes and the passed key;
        // copyOrigin then brings in the caller's origin fields.
        trackJumpUrl.setOrigin_module("b8");
        trackJumpUrl.setOrigin_page("p2");
        trackJumpUrl.setOrigin_item("t7");
        trackJumpUrl.setOrigin_id(observersKey);
        trackJumpUrl.setOrigin_spm(getSpmPrefix() + observersKey);
        OriginTracker.copyOrigin(filterJumpUrl, trackJumpUrl);
    }

    /**
     * Stops and releases the player after unregistering from RxBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if (player != null) {
            player.stop();
            player.release();
        }
    }


    /**
     * Pulling down on the expanded header does not reload data: it opens the video page and ends
     * the refresh spinner 100 ms later.
     */
    @Override
    public void onRefresh() {
        openVideoPlayer();
        new Handler().postDelayed(() -> {
            stopRefreshing();
        }, 100);
    }

    private void stopRefreshing() {
        swipeLayout.setRefreshing(false);
    }

    /**
     * Re-reads the follow state without reloading the page; for a logged-in user, observer lists
     * are then told to refresh.
     */
    @Subscribe
    @Override
    public void onLoginStateChange(LoginStateChangeListener.LoginState state) {
        loadFocusAndData(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Both tracking hooks return null; view screens are reported by trackHomeViewScreen and the
     * page change listener instead.
     */
    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    /**
     * Prefix joined with an id to form origin_spm values, for example the prefix followed by the
     * response id in initData.
     */
    public String getSpmPrefix() {
        return "b8.p2.t7.i";
    }


}
