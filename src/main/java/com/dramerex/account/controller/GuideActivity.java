/*
 * Shows the welcome screen: a swipeable pager of four images with a dot indicator, plus entry
 * buttons whose visibility depends on whether a user is logged in. Taps go to the main screen, to
 * the customize path, to account login, or to a WeChat mini-program login that first needs the
 * agreement box ticked. onCreate must run initView before initData and the tourist request,
 * because both use the views and the list that initView creates. A loading dialog, shown when
 * WeChat login starts, is closed by a "com.dramerex.close" broadcast, by an RxBus customization
 * event with id 2, on resume, or on destroy; the first two can also finish the screen.
 */
package com.dramerex.account.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.DramerexApplication;
import com.dramerex.ui.pager.ViewListPagerAdapter;
import com.dramerex.api.CommunityApi;
import com.dramerex.data.common.response.TouristResponse;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.OriginData;
import com.dramerex.lib_coremodel.bean.PublicData;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.dialog.AgreementLoginDialog;
import com.dramerex.lib_coremodel.events.CustomizationSuccessListener;
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher;
import com.dramerex.main.controller.Main2Activity;
import com.example.dramerex.R;
import com.navigator.ScaleCircleNavigator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.dialog.LoadingDialog;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, CustomizationSuccessListener {

    /*内容引导*/
    private ArrayList<View> pageViews;
    private ViewListPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * One pager page is built per id, and the indicator's circle count is taken from this array's
     * length, so adding an id here adds both a page and a dot.
     */
    private static final int[] welcomeImageIds = new int[]{R.mipmap.ic_welcome1, R.mipmap.ic_welcome2, R.mipmap.ic_welcome3, R.mipmap.ic_welcome4};
    private MagicIndicator magicIndicator;
    /**
     * Created and registered in onCreate and unregistered in onDestroy; the null check there
     * covers a destroy that happens before registration.
     */
    private CloseReceiver closeReceiver;

    /**
     * When WeChat is missing, this shows a toast and returns false so the caller stops. Otherwise
     * it opens the loading dialog and returns true; that dialog stays up until the close
     * broadcast, the customization event, onResume or onDestroy dismisses it.
     */
    private boolean checkWeChatAndConnect(IWXAPI api) {
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("您还未安装微信客户端");

            return false;
        } else {

            LoadingDialog.showLoading(this, "努力连接中...");

            return true;
        }
    }


    /**
     * Hidden or shown only by the tourist-status response; until that arrives it keeps the
     * visibility set in the layout.
     */
    private TextView diyParent;

    private void loadTouristStatus() {
        CommunityApi.getInstance().touristLogin(new HttpCallBack<TouristResponse>() {
            @Override
            public void onResponse(TouristResponse response, int id) {
                // Only a non-null response with code 200 changes the visibility: guests see the
                // customize entry and others do not. Any other response leaves it unchanged. The
                // view is found in initView, which onCreate runs before this request.
                if (response != null && response.getCode() == 200) {
                    if (response.isGuest()) {
                        diyParent.setVisibility(View.VISIBLE);
                    } else {
                        diyParent.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        DramerexApplication dramerexApplication = DramerexApplication.getInstance();
        switch (v.getId()) {
            // Logged-in users see only this button, and it goes straight to the main screen as a
            // first entry, closing the guide.
            case R.id.signloginview:
                Intent intent = new Intent(this, Main2Activity.class);
                intent.putExtra(Main2Activity.IS_FIRST_ENTER_KEY, true);
                startActivity(intent);
                finish();
                break;
            // Saves the "customize" flag before routing, so the main screen can read it on its
            // first entry.
            case R.id.diyparent:
                UserManager.getInstance().putBoolean("customize", true);
                ARouter.getInstance().build("/app/main").withBoolean(Main2Activity.IS_FIRST_ENTER_KEY, true).navigation(this);
                finish();
                break;
            case R.id.weichatloginpar://微信登录
                if (agreeChecked) {
                    dramerexApplication.setValue(true);
                    trackFirstLogin();
                    // The click event is recorded even when trackFirstLogin returned early because
                    // WeChat is not installed.
                    trackLoginMethod("微信");
                } else {
                    //未同意协议时弹出同意协议提示对话框
                    AgreementLoginDialog agreementLoginDialog = new AgreementLoginDialog(this);
                    agreementLoginDialog.setAgreementType(111);
                    // Confirming in the dialog only ticks the box through selectAgreement; it does
                    // not start the login, so the user must tap WeChat login again.
                    agreementLoginDialog.setClickListener(this::selectAgreement);
                    agreementLoginDialog.show();
                }
                break;
            // Unlike the other branches, this one does not finish the guide, so it stays under the
            // login screen.
            case R.id.loginparent://账号登录
                dramerexApplication.setValue(true);
                OriginData originData = new OriginData();

                originData.setOrigin_module("b29");

                originData.setOrigin_page("p1");
                originData.setOrigin("first_login");

                originData.setOrigin_terms("初始登录");
                originData.setSpm("m初始登录");

                ARouter.getInstance().build("/user/login")
                        .withSerializable("OriginData", originData)
                        .navigation(this);
                break;
            default:
                break;
        }

        // Runs after the switch for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Runs the WeChat login itself: it stops at the install check, or else fills the origin data
     * and hands it to the mini-program launcher.
     */
    private void trackFirstLogin() {
        if (!checkWeChatAndConnect(WxMiniProgramLauncher.getApi())) {
            return;
        }
        PublicData publicData = new PublicData();

        publicData.setOriginModule("b29");
        publicData.setOriginId("");
        publicData.setOriginPage("p1");

        publicData.setOrigin_terms("初始登录");

        publicData.setOrigin("first_login");

        publicData.setSpm("m初始登录");

        // Passes the analytics SDK's distinct id as the anonymous id.
        publicData.setAnonymousId(SensorsDataAPI.sharedInstance().getDistinctId());

        WxMiniProgramLauncher.launchLogin(publicData);
    }

    /**
     * If put throws JSONException, the event is not sent and the trace is only printed.
     */
    private void trackLoginMethod(String method) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("method", method);
            SensorsDataAPI.sharedInstance().track("user_enter_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加容器
     */
    private void initData() {
        // Every page fills the pager; FIT_CENTER keeps each image's aspect ratio inside that area.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

        for (int welcomeImageId : welcomeImageIds) {
            ImageView pageIv = new ImageView(this);
            pageIv.setLayoutParams(mParams);
            pageIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            pageIv.setImageResource(welcomeImageId);
            pageViews.add(pageIv);
        }
        // The list given to the adapter in initView is filled just above, before the adapter is
        // attached.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(this);
        scaleCircleNavigator.setNormalCircleColor(getResources().getColor(R.color.c7color));
        scaleCircleNavigator.setSelectedCircleColor(getResources().getColor(R.color.c1color));
        scaleCircleNavigator.setMinRadius(10);
        scaleCircleNavigator.setMaxRadius(11);

        scaleCircleNavigator.setCircleCount(welcomeImageIds.length);
        // Tapping a dot jumps the pager to that dot's index.
        scaleCircleNavigator.setCircleClickListener(viewPager::setCurrentItem);

        magicIndicator.setNavigator(scaleCircleNavigator);
        // Binding keeps the selected dot in step with swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    /**
     * 初始化控件
     */
    private void initView() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        TextView singlinview = ((TextView) findViewById(R.id.signloginview));
        singlinview.setOnClickListener(this);
        LinearLayout loginanddiylayout = (LinearLayout) findViewById(R.id.loginanddiylayout);//登录或定制的布局
        findViewById(R.id.weichatloginpar).setOnClickListener(this);//微信登录和注册

        findViewById(R.id.loginparent).setOnClickListener(this);

        diyParent = (TextView) findViewById(R.id.diyparent);
        diyParent.setOnClickListener(this);

        /*引导内容*/
        pageViews = new ArrayList<View>();
        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new ViewListPagerAdapter(pageViews);
        // Logged-out users get the login and customize layout; logged-in users get only the single
        // button that enters the main screen.
        if (!UserManager.getInstance().isLogin()) {
            loginanddiylayout.setVisibility(View.VISIBLE);
            singlinview.setVisibility(View.GONE);
        } else {
            loginanddiylayout.setVisibility(View.GONE);
            singlinview.setVisibility(View.VISIBLE);
        }
        initAgreement();
    }

    private ImageView agreeImage;

    /**
     * Starts false on each creation; only toggleAgreement and selectAgreement change it, and the
     * WeChat branch of onClick reads it.
     */
    private boolean agreeChecked;

    private void initAgreement() {
        agreeImage = findViewById(R.id.iv_agree);

        agreeImage.setOnClickListener(this::toggleAgreement);

        TextView agreementTextView = findViewById(R.id.tv_agree_policy);

        // The pieces are 7, 4, 1 and 4 characters long, so the full text has 16 characters; the
        // user agreement covers [7, 11) and the privacy policy covers [12, 16).
        String agreementStr = "我已阅读并同意" + "用户协议" + "和" + "隐私政策";

        // Returning true consumes the long press, so the text gets no selection or copy menu.
        agreementTextView.setOnLongClickListener(v -> true);

        try {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreementStr);
            // Each range is rebuilt from the piece lengths, so changing a piece's wording keeps
            // the underline, colour and click spans lined up.
            spannableStringBuilder.setSpan(new UnderlineSpan(), "我已阅读并同意".length(), "我已阅读并同意".length() + "用户协议".length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.setSpan(new UnderlineSpan(), "我已阅读并同意".length() + "用户协议".length() + "和".length(), agreementStr.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6D00")), "我已阅读并同意".length(), "我已阅读并同意".length() + "用户协议".length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6D00")), "我已阅读并同意".length() + "用户协议".length() + "和".length(), agreementStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.setSpan(new ClickableSpan() {
                @SensorsDataInstrumented
                @Override
                public void onClick(@NonNull View v) {
                    openUrl(UrlConfig.USER_AGREEMENT_URL);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }, "我已阅读并同意".length(), "我已阅读并同意".length() + "用户协议".length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.setSpan(new ClickableSpan() {
                @SensorsDataInstrumented
                @Override
                public void onClick(@NonNull View v) {
                    openUrl(UrlConfig.PRIVACY_POLICY_URL);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }, "我已阅读并同意".length() + "用户协议".length() + "和".length(), agreementStr.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
            agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());

            agreementTextView.setText(spannableStringBuilder);

        } catch (Exception ignore) {

        }

    }

    @SensorsDataInstrumented
    private void toggleAgreement(View view) {
        // Flips the box, then redraws the check image from the new value.
        agreeChecked = !agreeChecked;

        updateAgreeImage();

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void selectAgreement(View view) {
        // Sets the box to ticked rather than flipping it, so confirming in the dialog never
        // unticks an already ticked box.
        agreeChecked = true;

        updateAgreeImage();

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    //打开链接
    private void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");

        // NEW_TASK starts the viewer in its own task rather than stacking it on the guide.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    private void updateAgreeImage() {
        if (agreeChecked) {
            agreeImage.setImageResource(R.mipmap.btn_act_select_select);
        } else {
            agreeImage.setImageResource(R.mipmap.btn_act_select_normal);
        }
    }

    /**
     * Finishes the guide when a "com.dramerex.close" broadcast carries status 1; any other status,
     * or a missing one read as 0, only closes the loading dialog.
     */
    class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();

            // Only the close action is handled; other broadcasts are ignored.
            if (action != null && action.equals("com.dramerex.close")) {

                // Once the activity is destroyed, a late broadcast neither touches the dialog nor
                // finishes again.
                if (isDestroyed()) {
                    return;
                }

                // 关闭loading
                LoadingDialog.dismissLoading();

                int status = intent.getIntExtra("status", 0);

                if (status == 1) {
                    GuideActivity.this.finish();
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        // Registered so that actionSuccess receives customization events; onDestroy unregisters
        // it.
        RxBus.getDefault().register(this);
        registerCloseReceiver();
        initView();
        initData();

        loadTouristStatus();

    }

    private void registerCloseReceiver() {
        closeReceiver = new CloseReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dramerex.close");
        // From API 33 on, a runtime receiver must be registered with an export flag;
        // RECEIVER_NOT_EXPORTED keeps other apps from sending it this action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, filter);
        }
    }

    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/account/gudie?id=9000092";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the login screen or from WeChat closes any loading dialog that was left
        // open.
        LoadingDialog.dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
        RxBus.getDefault().unregister(this);
        LoadingDialog.dismissLoading();


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    @Subscribe
    public void actionSuccess(CustomizationSuccessListener.CustomizationSuccessEvent event) {

        // Only customization id 2 closes the loading dialog and finishes the guide; other ids are
        // ignored, as are events that arrive after destruction.
        if (event.getCustomizationId() == 2) {
            if (isDestroyed()) return;
            LoadingDialog.dismissLoading();
            finish();
        }

    }


    /*******************************
     * 神策相关埋点
     ****************************/
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean bean = new AppViewScreenBean();
        bean.set$title("引导页");


        bean.setPage_type("其他");
        bean.setBusiness_module("其他");

        // The bean is serialized with fastjson and parsed back into an org.json object, the type
        // the analytics interface returns.
        String jsonString = JSON.toJSONString(bean, true);

        return new JSONObject(jsonString);
    }


    @Override
    public void onStart() {
        super.onStart();
    }
}
