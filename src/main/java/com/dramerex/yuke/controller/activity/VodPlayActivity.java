/*
 * Plays one course lesson in a video player above a two-tab pager (lesson directory and Q&A), and
 * keeps the current lesson, watch-time records and analytics in step with playback. onCreate reads
 * the course, the group and lesson positions and the vid from the intent, then builds the player
 * and the tabs. Playback credentials arrive later as a PlayAuthEvent on the event bus, which
 * starts a play-auth request whose STS fields become the player's source. SetPlayPositionEvents
 * update groupPosition and childPosition, which saveWatchRecord and playNextLesson use to pick the
 * lesson to record and the one to open next. Leaving the page mostly goes through saveWatchRecord,
 * which finishes the activity once the server answers.
 */
package com.dramerex.yuke.controller.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import beans.CourseDetialBean;
import beans.YuKeTeacherBean;
import beans.YukeGroupBean;
import beans.YukeLessonBean;

import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.view.more.AliyunShowMoreValue;
import com.aliyun.player.alivcplayerexpand.view.more.SpeedValue;
import com.aliyun.player.alivcplayerexpand.view.more.TrackInfoView;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.aliyunplayerbase.bean.AliyunSts;
import com.aliyun.player.aliyunplayerbase.net.GetAuthInformation;
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayerbase.view.tipsview.OnTipsViewBackClickListener;
import com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidSts;
import com.aliyun.svideo.common.utils.FastClickUtil;
import com.dramerex.DramerexApplication;
import com.dramerex.yuke.api.YukeApi;
import com.dramerex.yuke.fragment.CourseDirectoryFragment;
import com.dramerex.yuke.fragment.CourseQuestionFragment;
import com.dramerex.data.yuke.response.PlayAuthResponse;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.ui.adapter.TitlePagerAdapter;
import com.dramerex.lib_common.utils.AutoPlayUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_coremodel.bean.MediaPlayEventsBean;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.events.PlayAuthListener;
import com.dramerex.lib_coremodel.events.RecordPlayListener;
import com.dramerex.lib_coremodel.events.SetPlayPositionListener;
import com.dramerex.lib_coremodel.events.YuKeBrowseListener;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.lib_coremodel.share.ShareDialog;
import com.dramerex.lib_coremodel.share.MediaType;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.utils.PageStayUtils;
import com.dramerex.live.model.ShowMoreView;
import com.example.dramerex.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import com.dramerex.module_servicemarket.dialog.ConsultDialog;
import app.dialog.PlayerDialog;

import session.SessionInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opts this page out of automatic screen-view tracking; time on the page is recorded by hand
 * instead, in onStop, from startTime set in onResume.
 */
@SensorsDataIgnoreTrackAppViewScreen
public class VodPlayActivity extends BaseActivity implements View.OnClickListener, RecordPlayListener, SetPlayPositionListener, PlayAuthListener {
    private AliyunVodPlayerView playerView = null;
    LinearLayout titleLayout;
    /**
     * Read from the "courseid" extra, defaulting to 0; used for analytics and the tab fragments,
     * and passed on to the next-lesson intent.
     */
    int courseId;
    /**
     * Deserialized from the "courseGroup" extra; reportPlayEvent and initData dereference it
     * without a check, so the starting intent must supply it.
     */
    CourseDetialBean courseDetail;
    /**
     * Pixel sizes from dp dimensions; onConfigurationChanged restores the player and tab heights
     * to these on return to portrait.
     */
    int playerHeight, tabLayoutHeight;
    /**
     * Holds the course's groups; a lesson is found by
     * groups.get(groupPosition).getLessons().get(childPosition).
     */
    List<YukeGroupBean> groups = new ArrayList<>();
    private ShareDialog shareDialog;
    /**
     * Positions of the lesson now playing; set from the intent and overwritten by each
     * SetPlayPositionEvent.
     */
    private int groupPosition;
    private int childPosition;
    // 默认的播放视频的vid
    private String videoId;
    private SessionInfo sessionInfo;
    /**
     * Total video length in milliseconds, taken once from the player at the first loading start or
     * at prepare, whichever comes first while it is still 0; playNextLesson records it as the
     * watched position when a video completes.
     */
    int videoDuration = 0;
    /**
     * True after a landscape configuration change, false after portrait; the back key needs it and
     * the player's Full mode together before rotating back.
     */
    private boolean isFullScreen = false;
    //本界面的埋点字段
    private long startTime;
    /**
     * Tab布局
     */
    private SlidingTabLayout tabLayout;
    /**
     * ViewPager布局
     */
    private ViewPager viewPager;

    private RelativeLayout tabParentLayout;
    //tabLayout需要的数据 标题和内容
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Kept so the Q&A tab can load its data only when it is selected, and can be told which lesson
     * is current.
     */
    private CourseQuestionFragment questionFragment;
    private ConsultDialog  consultDialog;
    /**
     * The track dialog shown most recently; each show*Dialog call replaces it, and the
     * track-change callbacks dismiss it.
     */
    private PlayerDialog trackInfoDialog = null;
    /**
     * Last vid received in a PlayAuthEvent; retryPlay asks for play auth on it again after
     * refreshing STS credentials.
     */
    private String currentVid;//获取当前的播放凭证和sts用
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_play);
        // Registration here is paired with unregister in onDestroy; from this point the @Subscribe
        // methods can receive events.
        RxBus.getDefault().register(this);
        sessionInfo = HttpClientManager.getInstance().getSessionInfo();
        courseId = getIntent().getIntExtra("courseid", 0);
        groupPosition = getIntent().getIntExtra("groupPosition", 0);
        childPosition = getIntent().getIntExtra("childPosition", 0);
        videoId = getIntent().getStringExtra("videoId");
        courseDetail = (CourseDetialBean) getIntent().getSerializableExtra("courseGroup");
        reportPlayEvent();
        initView();
        initData();
    }

    /**
     * Copies the course's groups into the shared list and builds the tabs; initTabs appends to
     * titles and fragments, so this is only run from onCreate.
     */
    private void initData() {

        groups.clear();
        groups.addAll(courseDetail.getGroups());
        initTabs();
    }

    /**
     * Listener for the player's error-tip buttons; only retry and exit do anything, and the other
     * callbacks are left empty.
     */
    private class MyTipClickListener implements TipsView.OnTipClickListener {

        private WeakReference<VodPlayActivity> weakReference;

        public MyTipClickListener(VodPlayActivity activity1) {
            this.weakReference = new WeakReference<>(activity1);
        }

        @Override
        public void onStopPlay() {
        }

        @Override
        public void onContinuePlay() {
        }

        @Override
        public void onWait() {

        }

        @Override
        public void onRefreshSts() {
        }

        @Override
        public void onReplay() {
        }

        /**
         * A loading timeout reloads through the player's own reTry; every other error code goes
         * through retryPlay(false), which in STS mode fetches new credentials and then asks for
         * play auth on currentVid again.
         */
        @Override
        public void onRetryPlay(int errorCode) {
            VodPlayActivity activity = this.weakReference.get();
            if (activity != null && playerView != null) {
                // 判断错误码
                if (errorCode == ErrorCode.ERROR_LOADING_TIMEOUT.getValue()) {
                    // 针对加载超时的错误码，调用重新加载接口
                    playerView.reTry();

                } else {
                    //正常的重试
                    activity.retryPlay(false);
                }
            }
        }

        @Override
        public void onExit() {
            VodPlayActivity activity = this.weakReference.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Records how far the current lesson was watched and reports a media-play analytics event;
     * currentPosition is in milliseconds and is sent as whole seconds, so 125400 becomes 125. A
     * browse event is posted before the request and again on success. The page closes from the
     * request callback: on success unless isPlayNext is true, and on failure in either case. The
     * analytics bean is built right after the request is sent, without waiting for the answer.
     */
    private void saveWatchRecord(int currentPosition, boolean isPlayNext) {
        // A zero position has nothing to record, so the server call and analytics are skipped;
        // when leaving rather than moving to the next lesson, the page closes at once.
        if (currentPosition == 0) {
            if (!isPlayNext) {
                finish();
            }
            return;
        }
        //记录观看时间
        int msecond = currentPosition / 1000;
        RxBus.getDefault().post(new YuKeBrowseListener.YuKeBrowseEvent());
        // Throws IndexOutOfBoundsException if groupPosition or childPosition falls outside the
        // loaded groups or lessons.
        YukeLessonBean yukew = groups.get(groupPosition).getLessons().get(childPosition);

        int id = yukew.getId();
        // While this request is pending the page stays open; it only closes in the callback below.
        YukeApi.getInstance().recordTime(id, msecond, new HttpCallBack<PlayAuthResponse>() {
            @Override
            public void onResponse(PlayAuthResponse response, int requestId) {
                if (response.isResult()) {
                    RxBus.getDefault().post(new YuKeBrowseListener.YuKeBrowseEvent());
                    if (!isPlayNext) {
                        finish();
                    }
                } else {
                    finish();
                }

            }
        });
        if (courseDetail != null) {
            // Player duration in milliseconds; it is cut to whole seconds below before the finish
            // test.
            int totalTime = (int) playerView.getDuration();

            int playSeconds = msecond;
            MediaPlayEventsBean bean = new MediaPlayEventsBean();
            bean.setBusiness_module("雨课");
            bean.setItem_title(courseDetail.getName());
            bean.setItem_type("yuke");
            bean.setPage_type("播放页");
            bean.setItem_id(String.valueOf(courseId));
            bean.setChild_id(String.valueOf(id));
            bean.setChild_title(yukew.getName());
            bean.setChild_type("yuke");
            bean.setIs_auto(true);
            bean.setDuration(playSeconds);
            List<YuKeTeacherBean> teachers = courseDetail.getTeachers();
            // One provider name per teacher in list order; getTeachers() must not return null.
            String[] providers = new String[teachers.size()];
            for (int k1 = 0; k1 < teachers.size(); k1++) {
                YuKeTeacherBean teacherBean = teachers.get(k1);
                String name = teacherBean.getName();
                providers[k1] = name;
            }
            bean.setItem_provider(providers);
            // The lesson counts as finished when watched seconds exceed 90% of its whole-second
            // length: a 600000 ms video gives 600 * 0.9 = 540.0, so 541 seconds is finished and
            // 540 is not.
            if ((totalTime / 1000) * 0.9 < playSeconds) {
                bean.setIs_finish(true);
            } else {
                bean.setIs_finish(false);
            }

            List<CourseDetialBean.Tags> tagsList = courseDetail.getTags();
            // Tag titles and keys are filled at matching indexes and are only set when the course
            // has at least one tag.
            if (tagsList != null && tagsList.size() > 0) {
                String[] tagNameStrings = new String[tagsList.size()];
                String[] tagKeyStrings = new String[tagsList.size()];
                for (int k2 = 0; k2 < tagsList.size(); k2++) {
                    CourseDetialBean.Tags tags = tagsList.get(k2);
                    tagNameStrings[k2] = tags.getGlobalTagTitle();
                    tagKeyStrings[k2] = tags.getGlobalTagKey();
                }
                bean.setItem_tag(tagNameStrings);
                bean.setItem_tag_key(tagKeyStrings);
            }
            bean.setItem_create_time(courseDetail.getItem_create_time());
            AnalyticsTracker.getInstance().trackMediaPlay(bean);
        }
    }

    /**
     * Closes the page directly, without recording the watch position as the back key and the
     * image_diy icon do.
     */
    private void exitPlay() {
        this.finish();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // getDimension converts the dp resources into pixels for this screen, and the cast drops
        // the fraction.
        playerHeight = (int) getResources().getDimension(com.pelvador.uilibs.R.dimen.dp180);
        tabLayoutHeight = (int) getResources().getDimension(com.pelvador.uilibs.R.dimen.dp50);
        tabParentLayout = (RelativeLayout) findViewById(com.dramerex.module_personal.R.id.parenttablayout);
        titleLayout = (LinearLayout) findViewById(com.pelvador.uilibs.R.id.titlelayout);
        // All three header icons are routed to onClick, which tells them apart by view id.
        findViewById(com.pelvador.uilibs.R.id.image_diy).setOnClickListener(this);
        findViewById(com.pelvador.uilibs.R.id.image_talk).setOnClickListener(this);
        findViewById(com.pelvador.uilibs.R.id.image_serarch).setOnClickListener(this);
        //底部分栏
        tabLayout = findViewById(R.id.custom_yuke_tl);
        viewPager = findViewById(com.taobao.weex.R.id.viewpager);
        // The player is set up last, after the layout views it sits beside have been found.
        initPlayerView();

    }

    /**
     * Builds the two tabs; titles and fragments are appended in the same order, so index 0 is the
     * directory and index 1 is Q&A, which is the index onPageSelected checks. The directory
     * fragment gets the starting vid and the course detail.
     */
    private void initTabs() {
        titles.add("目录");
        titles.add("答疑");
        fragments.add(CourseDirectoryFragment.newInstance(courseId, videoId, null, courseDetail));
        questionFragment = CourseQuestionFragment.newInstance(courseId
        );
        fragments.add(questionFragment);
        TitlePagerAdapter StudyDetailPagerAdapter = new TitlePagerAdapter(this, fragments, titles, getSupportFragmentManager());
        viewPager.setAdapter(StudyDetailPagerAdapter);
        tabLayout.setViewPager(viewPager);
        //设置第一个Tab选中状态的字体粗细
        TextView mTextView = tabLayout.getTitleView(0);
        // Only the first tab's title is made bold; selecting other tabs does not change this.
        mTextView.getPaint().setFakeBoldText(true);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The Q&A data is loaded on demand, and again each time that page is selected, not
                // when the tab is created.
                if (position == 1 && questionFragment != null) {
                    //答疑界面配置加入 获取课件问答的数据
                    //在显示到这个界面的时候获取数据
                    questionFragment.loadData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 上报播放事件
     */
    private void reportPlayEvent() {
        // Runs from onCreate before any view exists, using the intent's courseId and the course's
        // share title; courseDetail must already be set here.
        AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("play", "yuke", String.valueOf(courseId), courseDetail.getShareTitle(),
                "app_android", DramerexApplication.getInstance().moduleName + "-"+"课程播放"));
    }

    /**
     * 初始化播放布局
     */
    private void initPlayerView() {
        // Wires the player: keeps the screen on, autoplays, enables native logging and hides the
        // danmaku layer, then registers the callbacks that drive the rest of this activity.
        playerView = (AliyunVodPlayerView) findViewById(com.pelvador.uilibs.R.id.video_view);
        // 保持屏幕敞亮
        playerView.setKeepScreenOn(true);
        //设置开始就直接播放
        playerView.setAutoPlay(true);
        // 开启Native侧日志
        playerView.enableNativeLog();
        playerView.hideDanmakuView();
        // 设置更多按钮点击事件
        playerView.setOnShowMoreClickListener(new MyShowMoreClickListener(this));
        //手动选择流的切换成功失败回调
        playerView.setOnTrackChangedListener(new MyTrackChangedListener(VodPlayActivity.this));

        // Preparing the video starts playback when allowed and captures the duration.
        playerView.setOnPreparedListener(() -> onVideoPrepared());

        playerView.setOnLoadingListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                // A fallback for capturing the duration if loading starts before onVideoPrepared
                // has stored it; once non-zero it is never overwritten here.
                if (videoDuration == 0) {
                    videoDuration = (int) playerView.getDuration();
                }
            }

            @Override
            public void onLoadingProgress(int percent, float netSpeed) {

            }

            @Override
            public void onLoadingEnd() {
            }
        });
        // 设置播放结束时的事件监听
        playerView.setOnCompletionListener(() -> playNextLesson());

        // 设置显示码率点击事件回调
        playerView.setOnTrackInfoClickListener(new MyTrackInfoClickListener(this));


        // 重试点击事件和重新试用sts点击事件
        playerView.setOnTipClickListener(new MyTipClickListener(this));

        // 视频错误提示框非全屏的返回按钮点击事件
        playerView.setOnTipsViewBackClickListener(new MyTipsViewBackClickListener(this));
    }

    /**
     * Static listener holding the activity only weakly, so the player's reference does not keep a
     * finished activity alive; the back button on the error tip leaves without recording the
     * position.
     */
    private static class MyTipsViewBackClickListener implements OnTipsViewBackClickListener {

        private final WeakReference<VodPlayActivity> weakReference;

        public MyTipsViewBackClickListener(VodPlayActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onBackClick() {
            VodPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.exitPlay();

            }
        }
    }

    /**
     * Each control-bar button opens the dialog for its track type with the list the player passes
     * in; nothing happens once the activity has been collected.
     */
    private static class MyTrackInfoClickListener implements ControlView.OnTrackInfoClickListener {

        private WeakReference<VodPlayActivity> weakReference = null;

        public MyTrackInfoClickListener(VodPlayActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onAudioClick(List<TrackInfo> trackInfoLists) {
            VodPlayActivity activity = this.weakReference.get();
            if (activity != null) {
                activity.showAudioTrackDialog(trackInfoLists);
            }
        }

        @Override
        public void onBitrateClick(List<TrackInfo> trackInfoLists) {
            VodPlayActivity activity = this.weakReference.get();
            if (activity != null) {
                activity.showBitrateDialog(trackInfoLists);
            }
        }

        @Override
        public void onDefinitionClick(List<TrackInfo> trackInfoLists) {
            VodPlayActivity activity = this.weakReference.get();
            if (activity != null) {
                activity.showDefinitionDialog(trackInfoLists);
            }
        }

        @Override
        public void onSubtitleClick(List<TrackInfo> trackInfoLists) {
            VodPlayActivity activity = this.weakReference.get();
            if (activity != null) {
                activity.showSubtitleDialog(trackInfoLists);
            }
        }
    }

    /**
     * Forwards the outcome of a manual track switch to the activity, which closes the open track
     * dialog and shows a toast.
     */
    private static class MyTrackChangedListener implements IPlayer.OnTrackChangedListener {
        private WeakReference<VodPlayActivity> weakReference;

        public MyTrackChangedListener(VodPlayActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onChangedSuccess(TrackInfo trackInfo) {
            VodPlayActivity activity = this.weakReference.get();
            if (activity != null) {
                activity.onTrackChangeSucceeded(trackInfo);
            }
        }

        @Override
        public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
            VodPlayActivity activity = this.weakReference.get();
            if (activity != null) {
                activity.onTrackChangeFailed(trackInfo, errorInfo);
            }
        }
    }

    /**
     * Closes the open track dialog; the error toast, formatted with the error code and message,
     * only appears when both the track and the error are present.
     */
    private void onTrackChangeFailed(TrackInfo trackInfo, ErrorInfo errorInfo) {
        if (trackInfoDialog != null && trackInfoDialog.isShowing()) {
            trackInfoDialog.dismiss();
        }
        if (trackInfo != null && errorInfo != null) {
            ToastUtils.showWithDuration(getString(R.string.alivc_player_track_change_error, errorInfo.getCode(), errorInfo.getMsg()), Toast.LENGTH_SHORT);
        }
    }

    /**
     * A null track returns early and leaves the dialog open. Otherwise the toast text depends on
     * the track type: video tracks show the bitrate number, VOD tracks the definition name, and
     * other types the track description.
     */
    private void onTrackChangeSucceeded(TrackInfo trackInfo) {
        if (trackInfo == null) {
            return;
        }
        if (trackInfoDialog != null && trackInfoDialog.isShowing()) {
            trackInfoDialog.dismiss();
        }

        if (trackInfo.getType() == TrackInfo.Type.TYPE_VIDEO) {
            ToastUtils.show(getString(R.string.alivc_player_track_bitrate_change_success, trackInfo.getVideoBitrate() + ""));
        } else if (trackInfo.getType() == TrackInfo.Type.TYPE_VOD) {
            ToastUtils.show(getString(R.string.alivc_player_track_definition_change_success, trackInfo.getVodDefinition()));
        } else {
            ToastUtils.show(getString(R.string.alivc_player_track_change_success, trackInfo.getDescription()));
        }

    }

    private static class MyShowMoreClickListener implements ControlView.OnShowMoreClickListener {
        WeakReference<VodPlayActivity> weakReference;

        MyShowMoreClickListener(VodPlayActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void showMore() {
            VodPlayActivity activity = this.weakReference.get();
            if (activity != null) {
                // Repeated taps in quick succession are dropped, so a double tap does not stack
                // two dialogs.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                activity.showMoreDialog(activity);
            }
        }
    }

    /**
     * Builds a fresh dialog on each call, filled in with the player's current speed, volume and
     * brightness, and wires its speed radio group and its volume and brightness sliders straight
     * to the player.
     */
    private void showMoreDialog(VodPlayActivity activity) {
        PlayerDialog moreDialog = new PlayerDialog(activity);
        AliyunShowMoreValue showMoreValue = new AliyunShowMoreValue();
        showMoreValue.setSpeed(playerView.getCurrentSpeed());
        showMoreValue.setVolume((int) playerView.getCurrentVolume());
        showMoreValue.setScreenBrightness(playerView.getScreenBrightness());
        ShowMoreView showMoreView = new ShowMoreView(activity, showMoreValue);
        moreDialog.setContentView(showMoreView);
        moreDialog.show();
        // 设置点击事件
        showMoreView.setOnSpeedCheckedChangedListener((group, checkedId) -> VodPlayActivity.this.onSpeedChecked(group, checkedId));
        if (playerView != null) {
            showMoreView.setVoiceVolume(playerView.getCurrentVolume());
            showMoreView.setBrightness((int) playerView.getScreenBrightness());
        }
        showMoreView.setOnVoiceSeekChangeListener(new ShowMoreView.OnVoiceSeekChangeListener() {
            @Override
            public void onStart(SeekBar seekBar) {

            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                // The slider's 0–100 range maps to a 0.0–1.0 volume, so progress 50 sets 0.5.
                playerView.setCurrentVolume(progress / 100f);
            }

            @Override
            public void onStop(SeekBar seekBar) {

            }
        });
        showMoreView.setOnLightSeekChangeListener(new ShowMoreView.OnLightSeekChangeListener() {
            @Override
            public void onStart(SeekBar seekBar) {

            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                // Brightness is applied both to this window and to the player's own brightness
                // setting, so the dialog shows the same value next time it opens.
                setWindowBrightness(progress);
                if (playerView != null) {
                    playerView.setScreenBrightness(progress);
                }
            }

            @Override
            public void onStop(SeekBar seekBar) {

            }
        });
    }

    /**
     * Overrides brightness for this window only; the 0–100 progress becomes 0.0–1.0, so 80 gives
     * 0.8.
     */
    private void setWindowBrightness(int progress) {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        float f = progress / 100.0f;
        lp.screenBrightness = f;
        window.setAttributes(lp);
    }

    /**
     * Maps each of the four speed radio ids to a player speed; any other id leaves the speed
     * unchanged.
     */
    private void onSpeedChecked(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_speed_normal) {
            playerView.changeSpeed(SpeedValue.One);
        } else if (checkedId == R.id.rb_speed_onequartern) {
            playerView.changeSpeed(SpeedValue.OneQuartern);
        } else if (checkedId == R.id.rb_speed_onehalf) {
            playerView.changeSpeed(SpeedValue.OneHalf);
        } else if (checkedId == R.id.rb_speed_twice) {
            playerView.changeSpeed(SpeedValue.Twice);
        }
    }

    /**
     * Each track dialog follows the same pattern: a new PlayerDialog replaces trackInfoDialog, the
     * player's current track of the matching type is preselected, and the change listener is
     * attached after show. Audio selection does not close the dialog; the track-change callback
     * does that.
     */
    private void showAudioTrackDialog(List<TrackInfo> trackInfos) {
        trackInfoDialog = new PlayerDialog(this);
        TrackInfoView trackInfoView = new TrackInfoView(this);
        trackInfoView.setTrackInfoLists(trackInfos);
        trackInfoView.setCurrentTrackInfo(playerView.currentTrack(TrackInfo.Type.TYPE_AUDIO));
        trackInfoDialog.setContentView(trackInfoView);
        trackInfoDialog.show();
        // 设置点击事件
        trackInfoView.setOnAudioChangedListener(new TrackInfoView.OnAudioChangedListener() {
            @Override
            public void onAudioChanged(TrackInfo trackInfo) {
                VodPlayActivity.this.selectAudioTrack(trackInfo);
            }
        });
    }

    private void showBitrateDialog(List<TrackInfo> trackInfos) {
        trackInfoDialog = new PlayerDialog(this);
        TrackInfoView trackInfoView = new TrackInfoView(this);
        trackInfoView.setTrackInfoLists(trackInfos);
        trackInfoView.setCurrentTrackInfo(playerView.currentTrack(TrackInfo.Type.TYPE_VIDEO));
        trackInfoDialog.setContentView(trackInfoView);
        trackInfoDialog.show();
        trackInfoView.setOnBitrateChangedListener(new TrackInfoView.OnBitrateChangedListener() {
            @Override
            public void onBitrateChanged(TrackInfo trackInfo, int checkId) {
                if (playerView != null) {
                    // The auto_bitrate option switches the player to adaptive bitrate rather than
                    // to the single track passed in.
                    if (checkId == R.id.auto_bitrate) {
                        playerView.selectAutoBitrateTrack();
                    } else {
                        playerView.selectTrack(trackInfo);
                    }
                }
            }
        });
    }

    private void showDefinitionDialog(List<TrackInfo> trackInfos) {
        trackInfoDialog = new PlayerDialog(this);
        TrackInfoView trackInfoView = new TrackInfoView(this);
        trackInfoView.setTrackInfoLists(trackInfos);
        trackInfoView.setCurrentTrackInfo(playerView.currentTrack(TrackInfo.Type.TYPE_VOD));
        trackInfoDialog.setContentView(trackInfoView);
        trackInfoDialog.show();
        trackInfoView.setOnDefinitionChangedListener(new TrackInfoView.OnDefinitionChangedListener() {
            @Override
            public void onDefinitionChanged(TrackInfo trackInfo) {
                VodPlayActivity.this.selectDefinitionTrack(trackInfo);

            }
        });

    }

    private void showSubtitleDialog(List<TrackInfo> trackInfos) {
        trackInfoDialog = new PlayerDialog(this);
        TrackInfoView trackInfoView = new TrackInfoView(this);
        trackInfoView.setTrackInfoLists(trackInfos);
        trackInfoView.setCurrentTrackInfo(playerView.currentTrack(TrackInfo.Type.TYPE_SUBTITLE));
        trackInfoDialog.setContentView(trackInfoView);
        trackInfoDialog.show();
        trackInfoView.setOnSubtitleChangedListener(new TrackInfoView.OnSubtitleChangedListener() {
            @Override
            public void onSubtitleChanged(TrackInfo trackInfo) {
                // Choosing a subtitle selects it without closing the dialog; cancelling only shows
                // a toast and leaves the current subtitle track as it is.
                playerView.selectTrack(trackInfo);
            }

            @Override
            public void onSubtitleCancel() {
                ToastUtils.showRes(R.string.alivc_player_cancel_subtitle);
            }
        });
    }

    private void selectAudioTrack(TrackInfo trackInfo) {
        if (playerView != null) {
            playerView.selectTrack(trackInfo);
        }
    }

    /**
     * Unlike the other track types, a definition choice closes the dialog at once, as well as
     * through the track-change callback.
     */
    private void selectDefinitionTrack(TrackInfo trackInfo) {
        if (playerView != null) {
            playerView.selectTrack(trackInfo);
            trackInfoDialog.dismiss();
        }
    }

    /**
     * Finds the lesson after the current one: the next lesson in the same group, otherwise the
     * first lesson of the next group. With group sizes [3, 2], group 0 lesson 2 moves to group 1
     * lesson 0, while group 1 lesson 1 is the last lesson. The next group must have at least one
     * lesson. A found lesson with a non-empty vid is opened as a new instance of this activity
     * carrying the same course detail.
     */
    private void playNextLesson() {
        List<YukeLessonBean> lessonList = groups.get(groupPosition).getLessons();
        String previousVid;
        int previousGroupPosition;
        int previousChildPosition;
        int lastGroupPosition = groupPosition;
        int lastChildPosition = childPosition;
        if (lessonList.size() > lastChildPosition + 1) {
            previousChildPosition = lastChildPosition + 1;
            previousGroupPosition = lastGroupPosition;
            previousVid = lessonList.get(previousChildPosition).getVideoId();
        } else {
            int size = groups.size();
            if (size > lastGroupPosition + 1) {
                previousGroupPosition = lastGroupPosition + 1;
                previousVid = groups.get(previousGroupPosition).getLessons().get(0).getVideoId();
                previousChildPosition = 0;
            } else {
                // After the last lesson, the full duration is recorded with isPlayNext true, so
                // the page stays open, and the playfinish event is not reported.
                saveWatchRecord(videoDuration, true);
                return;
            }
        }
        // Passing false means the record callback can also close this page, as well as the finish
        // call below.
        saveWatchRecord(videoDuration, false);
        // With a null or empty vid no new page opens, but the record callback above can still
        // close this one.
        if (previousVid != null && !previousVid.isEmpty()) {
            Intent intent = new Intent(this, VodPlayActivity.class);
            intent.putExtra("courseid", courseId);
            intent.putExtra("groupPosition", previousGroupPosition);
            intent.putExtra("childPosition", previousChildPosition);
            intent.putExtra("videoId", previousVid);
            Bundle bundle = new Bundle();
            bundle.putSerializable("courseGroup", courseDetail);
            intent.putExtras(bundle);
            startActivity(intent);
            // Zero enter and exit animations make the swap to the new instance look like an
            // in-place lesson change.
            overridePendingTransition(0, 0);
            finish();
        }
        AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("playfinish", "yuke", String.valueOf(courseId), courseDetail.getShareTitle(),
                "app_android", DramerexApplication.getInstance().moduleName + "-"+"课程播放"));

    }

    private void onVideoPrepared() {
        // Playback starts here only when AutoPlayUtils allows it for this context, in addition to
        // the autoplay flag set in initPlayerView.
        if (AutoPlayUtils.canAutoPlay(this)) {
            playerView.start();
        }
        if (videoDuration == 0){
            videoDuration = (int) playerView.getDuration();
        }
        Log.e("视频准备结束监听", "---------" + videoDuration);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // image_diy records the current position and leaves; image_talk opens the consult dialog;
        // image_serarch opens sharing. Every path, including the early return, calls
        // trackViewOnClick so the click is counted once.
        int vId = v.getId();
        if (vId == com.pelvador.uilibs.R.id.image_diy) {
            saveWatchRecord(playerView.getCurrentPosition(), false);
        } else if (vId == com.pelvador.uilibs.R.id.image_talk) {
            // The consult dialog is created on first use and reused; it is only shown when the
            // course has both a phone number and a QR code.
            if (consultDialog == null) {
                consultDialog = new ConsultDialog(this);
            }
            if (courseDetail == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            String tel = courseDetail.getPhone();
            String qrCodeUrl = courseDetail.getQrCode();
            if (tel != null && qrCodeUrl != null) {
                consultDialog.showConsult(VodPlayActivity.this, tel, qrCodeUrl, false);
            }
        } else if (vId == com.pelvador.uilibs.R.id.image_serarch) {
            if (courseDetail != null) {
                // The share dialog is likewise created once and reused; a share-event bean with
                // the course id, name and teachers is attached after it is shown.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this);
                }
                shareDialog.show();
                shareDialog.share(MediaType.PIC_TEXT, courseDetail.getShareTitle(), courseDetail.getShareContent(), courseDetail.getImgUrl(), courseDetail.getShareUrl(), courseDetail.getShareMiniAppUrl(), "");
                ShareEventsBean bean = new ShareEventsBean();
                bean.setItem_id(String.valueOf(courseDetail.getId()));
                bean.setItem_title(courseDetail.getName());
                bean.setItem_type("yuke");
                List<YuKeTeacherBean> teachers = courseDetail.getTeachers();
                String[] providers = new String[teachers.size()];
                for (int k1 = 0; k1 < teachers.size(); k1++) {
                    YuKeTeacherBean teacherBean = teachers.get(k1);
                    String name = teacherBean.getName();
                    providers[k1] = name;
                }
                // The provider list is only attached when the course has at least one teacher.
                if (providers.length > 0) {
                    bean.setItem_provider(providers);
                }
                shareDialog.setShareEvent(bean);
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (playerView != null) {
            int orientation = this.getResources().getConfiguration().orientation;
            ViewGroup.LayoutParams rlp = null;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                rlp = playerView.getLayoutParams();
                rlp.height = playerHeight;
                rlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                titleLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams tabParams = (RelativeLayout.LayoutParams) tabParentLayout.getLayoutParams();
                tabParams.height = tabLayoutHeight;
                tabParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                tabParentLayout.setLayoutParams(tabParams);
                isFullScreen = false;

            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // When isStrangePhone() is true, the full-screen window flag and the immersive
                // system UI are skipped, but the player is still stretched and isFullScreen is
                // still set.
                if (isStrangePhone()) {
                } else {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                rlp = playerView.getLayoutParams();
                rlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                rlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                isFullScreen = true;
                titleLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (playerView != null) {
            playerView.onStop();
        }
        PageStayUtils.record(DramerexApplication.getInstance().moduleName,"yukePlay", startTime, courseId,"");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerView != null) {
            playerView.onDestroy();
        }
        RxBus.getDefault().unregister(this);
    }

    /**
     * 监听返回键、处理全屏状态下的关闭和退出页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen, Back first asks for portrait orientation. Otherwise Back
        // records the position and closes the page. In both cases the key is consumed while a
        // player exists.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (playerView != null) {
                // Both the player's Full mode and the activity's own flag must be set; otherwise
                // back saves the position and leaves.
                if (playerView.getScreenMode() == AliyunScreenMode.Full && isFullScreen) {
                    //切换到竖屏
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    // 退出播放器
                    saveWatchRecord(playerView.getCurrentPosition(), false);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerView != null) {
            playerView.onResume();
        }
        MobclickAgent.onResume(this);
        startTime = System.currentTimeMillis()/1000;

    }

    @Override
    @Subscribe
    public void recordCourse(RecordPlayListener.RecordPlayEvent event) {
        if (event != null) {
            boolean isPlayNext = event.getPlaying();
            int videoPostion = playerView != null ? (int) playerView.getCurrentPosition() : videoDuration;
            saveWatchRecord(videoPostion, isPlayNext);
        }
    }

    @Override
    @Subscribe
    public void getAuthPlay(PlayAuthListener.PlayAuthEvent event) {
        if (event != null) {
            String vid = event.getPlayUrl();
            currentVid = vid;
            requestPlayAuth(vid);
        }
    }


    /**
     * Asynchronous; a successful response sets the player's STS source, and a failed one shows the
     * server's message as a toast.
     */
    private void requestPlayAuth(String vid) {
        YukeApi.getInstance().getPlayAuth(vid,
                new HttpCallBack<PlayAuthResponse>() {
                    @Override
                    public void onResponse(PlayAuthResponse response, int i) {
                        if (response.isResult()) {
                            applyPlayAuth(vid, response);
                        } else {
                            ToastUtils.show(response.getMessage());
                        }
                    }

                });

    }

    @Override
    @Subscribe
    public void setPlayInfo(SetPlayPositionListener.SetPlayPositionEvent event) {
        if (event != null) {
            groupPosition = event.getPosition();
            childPosition = event.getDuration();
            if (groups.size() > 0) {
                List<YukeLessonBean> lessons = groups.get(groupPosition).getLessons();
                if (lessons.size() > 0) {
                    YukeLessonBean yukew = lessons.get(childPosition);
                    if (questionFragment != null && yukew != null) {
                        questionFragment.setSelectedLesson(yukew.getId(), yukew.getName());
                    }
                }
            }
        }

    }

    /**
     * 用接口返回的STS凭证设置播放源
     */
    private void applyPlayAuth(String vid, PlayAuthResponse response) {
        PlayAuthResponse.Auth data = response.getData();
        String securityToken = data.getSecurityToken();
        String accessKeySecret = data.getAccessKeySecret();
        String accessKeyId = data.getAccessKeyId();
        // A missing or empty access key id is taken to mean the video does not exist, so the
        // player's source is left unchanged.
        if (accessKeyId == null || accessKeyId.isEmpty()) {
            ToastUtils.show("视频不存在");
        } else {
            VidSts vidSts = new VidSts();
            vidSts.setVid(vid);
            vidSts.setAccessKeyId(accessKeyId);
            vidSts.setAccessKeySecret(accessKeySecret);
            vidSts.setSecurityToken(securityToken);
            // Replacing the source starts a new prepare, which leads to onVideoPrepared.
            playerView.setVidSts(vidSts);
        }
    }

    /**
     * Retry depends on the global play type: STS fetches new credentials into the static
     * GlobalPlayerConfig fields and, when refresh is false, asks for play auth on currentVid
     * again; AUTH and MPS do nothing; any other type calls the player's reTry.
     */
    private void retryPlay(final boolean refresh) {

        if (GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.STS) {
            // 从自己的服务端获取播放的AccessKey相关
            new GetAuthInformation().getVideoPlayStsInfo(new GetAuthInformation.OnGetStsInfoListener() {
                @Override
                public void onGetStsError(String msg) {
                    ToastUtils.show(msg);
                }

                @Override
                public void onGetStsSuccess(AliyunSts.StsBean response) {
                    if (response != null) {
                        GlobalPlayerConfig.mStsAccessKeyId = response.getAccessKeyId();
                        GlobalPlayerConfig.mStsSecurityToken = response.getSecurityToken();
                        GlobalPlayerConfig.mStsAccessKeySecret = response.getAccessKeySecret();
                        if (!refresh) {
                            // A null or empty currentVid means no PlayAuthEvent has arrived yet,
                            // so only the stored credentials are updated.
                            if (TextUtils.isEmpty(currentVid) == false) {
                                requestPlayAuth(currentVid);
                            }
                        }
                    }
                }
            });
        } else if (GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.AUTH || GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.MPS) {

        } else {
            // 不是STS类型的就直接重试
            if (playerView != null) {
                playerView.reTry();
            }
        }
    }
}
