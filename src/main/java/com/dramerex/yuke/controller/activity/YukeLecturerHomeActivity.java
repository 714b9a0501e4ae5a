/*
 * Builds a lecturer home page: onCreate reads the lecturer id, a `type` flag and jump data from
 * the Intent. It then sets up a collapsing header and a one-tab pager holding YukeLectureFragment,
 * and asks PlatformApi for the follow state of `teacherIdKey`. Whether that call succeeds or
 * fails, `initData` then fetches the lecturer through YukeApi. On success, `bindLecturer` fills
 * the header, blurs the avatar into the cover on a worker thread, hands the courses to the
 * fragment and reports the page view. The follow button runs `toggleFollow`, and both subscribe
 * and cancel keep `focusInfo` and `tv_focus` in step.
 */
package com.dramerex.yuke.controller.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.data.platform.response.FocusInfoResponse;
import com.dramerex.data.yuke.response.YukeLectureResponseBean;
import com.dramerex.yuke.fragment.YukeLectureFragment;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.utils.StatusBarUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.widgets.SystemBarUtils;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.appbar.AppBarStateListener;
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog;
import com.dramerex.lib_coremodel.dialog.OpenPushDialog;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.lib_coremodel.util.PushNotificationHelper;
import com.dramerex.lib_coremodel.image.BlurBitmapUtils;
import com.dramerex.platform.api.PlatformApi;
import com.dramerex.yuke.api.YukeApi;
import com.dramerex.topic.adapter.TabPagerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import app.dialog.PlatformSubscribeDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Automatic page-view tracking is switched off here; `trackPageView` reports the view by hand once
 * the lecturer request has been answered. ARouter opens this screen by the route path below.
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/yuke/teacher")
public class YukeLecturerHomeActivity extends BaseActivity {


    @BindView(com.example.dramerex.R.id.imgcover)
    ImageView imgcover;
    @BindView(R.id.iv_photo)
    SimpleDraweeView ivPhoto;
    @BindView(com.example.dramerex.R.id.lecturernameview)
    TextView lecturernameview;
    @BindView(com.example.dramerex.R.id.lecturerdescrptionview)
    TextView lecturerdescrptionview;
    @BindView(com.example.dramerex.R.id.layoutcover)
    RelativeLayout layoutcover;
    @BindView(R.id.titleview)
    TextView tvTitleView;
    @BindView(com.example.dramerex.R.id.tv_focus)
    TextView tv_focus;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Created in `initViewPager` before any request starts, so it already exists when
     * `bindLecturer` passes the course list to it.
     */
    private YukeLectureFragment courseFragment;

    @BindView(com.example.dramerex.R.id.applayout)
    AppBarLayout applayout;

    @BindView(com.example.dramerex.R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(com.taobao.weex.R.id.viewpager)
    ViewPager viewpager;

    /**
     * Read from the "teacherId" extra, and 0 when that extra is missing; it is sent to YukeApi and
     * written into the page-view bean.
     */
    private long teacherId;
    /**
     * Decimal text of `teacherId`, for example 42 becomes "42". The follow APIs take it, and it is
     * matched against `FocusInfoResponse.getKey()`.
     */
    private String teacherIdKey;
    /**
     * Only compared with 111 on exit, where it decides whether a result Intent carrying "gotype"
     * is set.
     */
    private int type;

    /**
     * Set only when the lecturer request reports success, and may still be null; `trackPageView`
     * adds name and image only when it is non-null.
     */
    private YukeLectureResponseBean.LectureData lectureData;
    private JumpUrlBean jumpUrl;
    /**
     * Stays null until `loadFocusInfo` finds the entry whose key equals `teacherIdKey`; while it
     * is null, a logged-in tap on the follow button does nothing.
     */
    private FocusInfoResponse focusInfo;

    @Override
    public String getScreenUrl() {
        // Fixed value that is also passed as the URL argument of `trackViewScreen`.
        return "cifnewsdata://page/yuke/lecturerhome?id=90000564";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // No extra tracking properties are supplied.
        return null;
    }

    //region 上报行为轨迹逻辑
    private void trackPageView() {
        // Any failure while building or serialising the bean is caught and printed, so tracking
        // can never break the page.
        try {
            AppViewScreenBean pageViewBean = new AppViewScreenBean();
            pageViewBean.set$title("讲师主页");
            pageViewBean.setPage_type("详情页");
            pageViewBean.setBusiness_module("雨课");
            pageViewBean.setItem_type("teacher");
            // Item id and `$url` both end with the lecturer id, for example "42".
            pageViewBean.setItem_id(String.valueOf(teacherId));
            pageViewBean.set$url("dramerexApp://yuke/lecturer/" + teacherId);
            if (lectureData != null) {
                pageViewBean.setItem_title(lectureData.getName());
                pageViewBean.setItem_img(lectureData.getHeadimgurl());
            }
            OriginTracker.fillViewScreenOrigin(pageViewBean, jumpUrl);
            pageViewBean.set$screen_name("com.dramerex.yuke.controller.activity.YukeLecturerHomeActivity");
            // The bean is turned into JSON text with fastjson and re-parsed into an org.json
            // JSONObject, because that is the type the SDK call takes.
            SensorsDataAPI.sharedInstance().trackViewScreen(getScreenUrl(), new JSONObject(JSON.toJSONString(pageViewBean, true)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toggleFollow() {
        // A logged-out user is routed to login instead, and the follow state is left untouched.
        if (UserManager.getInstance().isLogin()) {
            if (focusInfo == null) {
                return;
            }
            boolean isFollow = focusInfo.isIsFollow();
            // Already followed: unfollowing needs a confirmation dialog and a non-empty key; with
            // an empty key the tap has no effect.
            if (isFollow) {
                String key = focusInfo.getKey();
                if (!TextUtils.isEmpty(key)) {
                    final CancelFocusDialog cancelFocusDialog = new CancelFocusDialog(YukeLecturerHomeActivity.this);
                    cancelFocusDialog.show();
                    // Confirming passes the key and the tapped view to `cancelFollow`, which does
                    // the request and the click tracking.
                    cancelFocusDialog.setKnowListener(v -> {
                        cancelFollow(key, v);
                    });
                }

            } else {

                // The loading dialog is dismissed in both `onResponse` and `onError` of the
                // subscribe request.
                showLoadingDialog();
                // Uses the same "teacher_yuKe" type string as `selectFocusInfo` and
                // `deleteMostFocus`, so all three calls refer to one kind of follow.
                PlatformApi.getInstance().subscribePlatform(teacherIdKey, "teacher_yuKe", jumpUrl, new HttpCallBack<String>() {


                    @Override
                    public void onResponse(String data, int id) {
                        // An empty response counts as failure: the loading dialog is dismissed
                        // and the follow state stays as it was.
                        dismissLoadingDialog();
                        if (!TextUtils.isEmpty(data)) {
                            ToastUtils.show("关注成功");
                            focusInfo.setIsFollow(true);
                            // The returned text is kept as the follow id; `cancelFollow` later
                            // clears it back to "".
                            focusInfo.setId(data);


                            // Restyles the button the same way `loadFocusInfo` styles a followed
                            // lecturer.
                            if (tv_focus != null) {
                                tv_focus.setText("已关注");
                                tv_focus.setBackground(ContextCompat.getDrawable(YukeLecturerHomeActivity.this, R.drawable.c11_conner15_white_bg));
                                tv_focus.setTextColor(getResources().getColor(R.color.c4color));
                            }

                            // Defaults apply when nothing is stored: 0 for the last reminder time,
                            // and true for the in-app push setting.
                            final long lastNotifyTime = UserManager.getInstance().getLong("actionNotifyTime", 0);
                            boolean areNotificationsEnabled = PushNotificationHelper.isNotificationEnabled(YukeLecturerHomeActivity.this);
                            boolean subscription = UserManager.getInstance().getBoolean("OpenPushMessage", true);
                            // The push prompt appears only when system notifications or the in-app
                            // push setting are off, and isPastThreshold decides from the last reminder
                            // time.
                            if (!areNotificationsEnabled || !subscription) {
                                if (PushNotificationHelper.isPastThreshold(lastNotifyTime)) {
                                    AppClickBean appClickBean = new AppClickBean();
                                    appClickBean.setElement_module("雨课");
                                    appClickBean.setElement_origin("关注雨课讲师");
                                    // The last argument lets the dialog know whether system
                                    // notifications are on.
                                    OpenPushDialog openPushDialog = new OpenPushDialog(YukeLecturerHomeActivity.this, "关注成功！立即开启通知，及时接收TA最新的课程干货~", appClickBean, areNotificationsEnabled);
                                    openPushDialog.show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        super.onError(call, e, id);
                    }

                });

                // This runs right after the subscribe request is sent, without waiting for its
                // answer; it opens an extra dialog on the top activity when the follow record
                // carries a form id.
                if (focusInfo.getFormId() != null) {
                    PlatformSubscribeDialog platformDialog = new PlatformSubscribeDialog(ActivityStackManager.getInstance().getTopActivity(), focusInfo);
                    platformDialog.show();
                }
            }
        } else {

            ARouter.getInstance().build("/user/login").navigation(YukeLecturerHomeActivity.this);

        }
    }


    /** The views are bound already: BaseActivity.setContentView runs YukeLecturerHomeActivity_ViewBinding. */
    private void bindViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Call order matters: the pager must exist before `loadFocusInfo`, because that call leads
        // on to `initData` and then `bindLecturer`, which fills the fragment.
        setContentView(com.example.dramerex.R.layout.activity_yuke_lecturer_home);
        bindViews();
        readIntentData();
        initView();
        initViewPager();
        loadFocusInfo();
    }

    private void readIntentData() {
        // Missing extras fall back to 0, and `jumpUrl` may then be null; it is passed unchanged to
        // the follow APIs and to origin tracking.
        type = getIntent().getIntExtra("type", 0);
        teacherId = getIntent().getLongExtra("teacherId", 0);
        jumpUrl = (JumpUrlBean) getIntent().getSerializableExtra("jumpurldata");
        // With no "teacherId" extra this becomes "0".
        teacherIdKey = teacherId + "";
    }

    private void loadFocusInfo() {
        // The lecturer request (`initData`) is started from inside this callback, so the follow
        // state and the lecturer details load one after the other and never in parallel.
        PlatformApi.getInstance().selectFocusInfo(teacherIdKey, "teacher_yuKe", new HttpCallBack<List<FocusInfoResponse>>() {


            @Override
            public void onResponse(List<FocusInfoResponse> data, int id) {
                // A null or empty list still reaches initData, so the lecturer details load in
                // every case.
                if (data != null) {

                    if (data.size() > 0) {
                        // The first entry whose key equals `teacherIdKey` wins; entries with an
                        // empty key are skipped.
                        for (int i = 0; i < data.size(); i++) {
                            FocusInfoResponse response = data.get(i);
                            String key = response.getKey();
                            if (!TextUtils.isEmpty(key)) {
                                if (key.equals(teacherIdKey)) {
                                    focusInfo = response;
                                    break;
                                }
                            }
                        }

                        // If nothing matched, `focusInfo` stays null and the button keeps the look
                        // it has in the layout.
                        if (focusInfo != null) {

                            boolean isFollow = focusInfo.isIsFollow();
                            if (tv_focus != null) {
                                // Followed shows "已关注" on the white style; not followed shows "+
                                // 关注" on the c1 style. `toggleFollow` and `cancelFollow` use the
                                // same pairs.
                                if (isFollow) {
                                    tv_focus.setText("已关注");
                                    tv_focus.setBackground(getResources().getDrawable(R.drawable.c11_conner15_white_bg));
                                    tv_focus.setTextColor(getResources().getColor(R.color.c4color));
                                } else {
                                    tv_focus.setText("+ 关注");
                                    tv_focus.setBackground(getResources().getDrawable(R.drawable.c1_conner20_bg));
                                    tv_focus.setTextColor(getResources().getColor(R.color.c9color));
                                }
                            }
                        }
                    }
                }
                initData();
            }


            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed follow lookup still loads the lecturer, so the page does not stay
                // empty.
                initData();
            }
        });

    }

    private void initViewPager() {
        List<String> titleList = new ArrayList<>();


        List<Fragment> fragmentList = new ArrayList<>();

        // Exactly one tab, titled "雨课", backed by the one course fragment.
        titleList.add("雨课");
        courseFragment = new YukeLectureFragment();
        fragmentList.add(courseFragment);
        TabPagerAdapter adapters = new TabPagerAdapter(this, fragmentList, titleList, getSupportFragmentManager());
        viewpager.setAdapter(adapters);
        // The pager gets its adapter first, so the tab strip can read the titles when it is
        // attached.
        tablayout.setViewPager(viewpager);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: if `type` is 111, result code 2 with "gotype" = true is set before finishing;
        // other keys go straight to the superclass. The toolbar path in `backWithResult` uses code
        // 1.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == 111) {
                Intent mIntent = new Intent();
                mIntent.putExtra("gotype", true);
                setResult(2, mIntent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @SensorsDataInstrumented
    private void cancelFollow(String key, View v) {
        // Only a non-null true answer clears the follow id to "" and restyles the button as "+
        // 关注"; false, null or an error leaves the follow state unchanged.
        PlatformApi.getInstance().deleteMostFocus("teacher_yuKe", key, jumpUrl, new HttpCallBack<Boolean>() {
            @Override


            public void onResponse(Boolean data, int id) {
                if (data != null) {
                    if (data) {


                        focusInfo.setIsFollow(false);
                        focusInfo.setId("");

                        if (tv_focus != null) {
                            tv_focus.setText("+ 关注");
                            tv_focus.setBackground(ContextCompat.getDrawable(YukeLecturerHomeActivity.this, R.drawable.c1_conner20_bg));
                            tv_focus.setTextColor(getResources().getColor(R.color.c9color));
                        }


                    }
                }
            }
        });
        // The click is recorded as soon as the request is sent, not when it answers.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void initView() {
        // The field is looked up again by id, and the margin code below needs this view.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The top margin is set to the status-bar height, so the toolbar starts below the
            // status bar.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            lp.topMargin = SystemBarUtils.getStatusBarHeight();
            toolbar.setLayoutParams(lp);
        }
        toolbar.setNavigationIcon(com.example.dramerex.R.mipmap.ic_white_back);//设置导航栏图标
        toolbar.setNavigationOnClickListener(v -> onBackClick(v));//设置导航栏点击事件

        applayout = (AppBarLayout) findViewById(com.example.dramerex.R.id.applayout);


        // `hintShown` records whether the cover fade-out has played since the bar last fully
        // expanded, so the fade plays once per collapse and not on every state change.
        applayout.addOnOffsetChangedListener(new AppBarStateListener() {
            private boolean hintShown;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int state) {
                super.onOffsetChanged(appBarLayout, state);
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.e("STATE", state.name());
                // Fully expanded: the flag is reset, the cover fades back in, the title is hidden
                // and the white back icon returns.
                if (state == State.EXPANDED) {
                    //全部展开
                    hintShown = false;
                    if (layoutcover != null) {
                        Animation anim = AnimationUtils.loadAnimation(YukeLecturerHomeActivity.this, R.anim.alpha_show);
                        anim.setFillAfter(true);
                        layoutcover.startAnimation(anim);
                    }
                    if (tvTitleView != null) {
                        tvTitleView.setVisibility(View.GONE);
                    }
                    if (toolbar != null) {
                        toolbar.setNavigationIcon(com.example.dramerex.R.mipmap.ic_white_back);//设置导航栏图标
                    }

                    StatusBarUtils.setStatusBar(YukeLecturerHomeActivity.this, 0, 0.2f, false);

                } else if (state == State.COLLAPSED) {
                    //全部不展开

                    Log.e("onScrollStateChanged", "-------------------折叠");
                    // The fade-out plays only if no earlier state change has played it yet.
                    if (!hintShown) {
                        if (layoutcover != null) {
                            Animation anim = AnimationUtils.loadAnimation(YukeLecturerHomeActivity.this, R.anim.alpha_hint);
                            anim.setFillAfter(true);
                            layoutcover.startAnimation(anim);
                        }

                    }

                    if (tvTitleView != null) {
                        tvTitleView.setVisibility(View.VISIBLE);
                    }
                    // Set even when `layoutcover` is null, unlike the intermediate branch below.
                    hintShown = true;
                    if (toolbar != null) {
                        toolbar.setNavigationIcon(com.example.dramerex.R.mipmap.ic_audio_back);//设置导航栏图标
                    }
                    StatusBarUtils.setStatusBar(YukeLecturerHomeActivity.this, 0, 0.2f, true);
                } else {
                    //中间状态
                    Log.e("onScrollStateChanged", "-------------------中间");
                    // In between, only the cover fades and the status bar style changes; the title
                    // and back icon keep their last state.
                    if (!hintShown) {
                        if (layoutcover != null) {
                            Animation anim = AnimationUtils.loadAnimation(YukeLecturerHomeActivity.this, R.anim.alpha_hint);
                            anim.setFillAfter(true);
                            layoutcover.startAnimation(anim);
                            hintShown = true;
                        }

                    }


                    StatusBarUtils.setStatusBar(YukeLecturerHomeActivity.this, 0, 0.2f, true);
                }
            }
        });

        // `tv_focus` is bound before `initView` runs, so the listener can be set directly.
        tv_focus.setOnClickListener(v -> onFocusClick(v));
    }

    /**
     * 返回
     *
     * @param v View
     */
    @SensorsDataInstrumented
    private void onBackClick(View v) {
        // Same as the back key, except that the result code here is 1.
        backWithResult();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 关注
     *
     * @param v View
     */
    @SensorsDataInstrumented
    private void onFocusClick(View v) {
        toggleFollow();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Runs on the UI thread after the worker-thread blur. It returns early if the blur gave no
     * bitmap, if the view has been unbound, or if the activity is already destroyed.
     */
    private void setCoverBitmap(Bitmap bitmap) {

        if (bitmap == null) {
            return;
        }
        if (imgcover == null) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        imgcover.setImageBitmap(bitmap);


    }

    private void initData() {
        // Any answer dismisses the loading dialog. A result flagged true stores the data and binds
        // it; otherwise the server message is toasted, and on a request error the exception
        // message is toasted.
        YukeApi.getInstance().getYukeLecture(teacherId, new HttpCallBack<YukeLectureResponseBean>() {


            @Override
            public void onResponse(YukeLectureResponseBean data, int id) {
                dismissLoadingDialog();
                if (data.isResult()) {
                    lectureData = data.getData();
                    bindLecturer(data);
                } else {
                    ToastUtils.show(data.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                super.onError(call, e, id);
                ToastUtils.show(e.getMessage());
            }

        });

    }

    /**
     * Runs on the worker thread started in `bindLecturer`, because the blur loads the image from
     * its URL; only the finished bitmap is handed to the UI thread.
     */
    private void loadBlurCover(YukeLectureResponseBean.LectureData lecturer) {
        Bitmap bitmap = BlurBitmapUtils.blurFromUrl(lecturer.getHeadimgurl(), 5);
        runOnUiThread(() -> {
            setCoverBitmap(bitmap);
        });

    }


    /**
     * With a null lecturer no views change, but the page view is still reported. Each view is
     * null-checked in case the bindings have been cleared.
     */
    public void bindLecturer(YukeLectureResponseBean data) {
        YukeLectureResponseBean.LectureData lecturer = data.getData();
        if (lecturer != null) {
            if (tvTitleView != null) {
                tvTitleView.setText(lecturer.getName());
            }
            if (lecturernameview != null) {
                lecturernameview.setText(lecturer.getName());
            }
            if (lecturerdescrptionview != null) {
                lecturerdescrptionview.setText(lecturer.getJob());
                lecturerdescrptionview.setSelected(true);
            }

            if (ivPhoto != null) {
                ivPhoto.setImageURI(Uri.parse(lecturer.getHeadimgurl()));
            }
            // Blurring happens off the UI thread; `setCoverBitmap` checks again, because the
            // activity may be destroyed before the blur finishes.
            if (imgcover != null && !isDestroyed()) {

                try {
                    new Thread(() -> loadBlurCover(lecturer)).start();
                } catch (Exception e) {

                }
            }

            if (courseFragment != null) {
                // The course list goes to the single tab's fragment.
                courseFragment.setLectures(lecturer.getCourses());
            }
        }
        trackPageView();
    }

    private void backWithResult() {
        // Same "gotype" extra as the back-key path, but with result code 1.
        if (type == 111) {
            Intent mIntent = new Intent();
            mIntent.putExtra("gotype", true);
            setResult(1, mIntent);
        }

        finish();

    }
}
