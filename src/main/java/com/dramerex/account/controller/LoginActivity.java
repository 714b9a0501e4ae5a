/*
 * Runs the login screen, which offers WeChat login and phone-plus-SMS-code login, and blocks both
 * until the user agrees to the user agreement and privacy policy. In the phone flow, a send-code
 * tap opens a captcha dialog; its result goes through postSendCode, checkAndSendCode and
 * requestPhoneCode, and a success starts a 60-second countdown. A login tap goes through
 * doPhoneLogin and phoneLogin to onLoginSuccess, which saves the user, routes onward, broadcasts a
 * close and posts LOGINED on RxBus. The agreed, codeSendable and loginEnabled flags gate repeat
 * taps. onCreate registers the RxBus subscription and the close receiver, and onDestroy
 * unregisters both.
 */
package com.dramerex.account.controller;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.DramerexApplication;
import com.dramerex.api.CommunityApi;
import com.dramerex.arouter.JumpRouter;
import com.dramerex.data.account.request.PhoneCodeRequest;
import com.dramerex.data.account.response.CountryItem;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.utils.EncryptUtil;
import com.dramerex.lib_common.utils.Md5Util;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.OriginData;
import com.dramerex.lib_coremodel.bean.PublicData;
import com.dramerex.lib_coremodel.bean.UniMpMenuBean;
import com.dramerex.lib_coremodel.bean.UserInfoResponse;
import com.dramerex.lib_coremodel.bean.data.request.GetPhoneCodeRequest;
import com.dramerex.lib_coremodel.dialog.AgreementLoginDialog;
import com.dramerex.lib_coremodel.dialog.CaptchaDialog;
import com.dramerex.lib_coremodel.events.IdentityVerifyListener;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.http.ShopifyHandleManager;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.lib_coremodel.util.PageStayTracker;
import com.dramerex.lib_coremodel.util.UserLoginHelper;
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher;
import com.dramerex.main.controller.Main2Activity;
import com.dramerex.mine.adapter.ClearTextWatcher;
import com.dramerex.mine.adapter.FocusClearListener;
import com.dramerex.utils.JumpUtils;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Call;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:登录页面
 */
@Route( path = "/user/login")
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginStateChangeListener {

    /**
     * Countdown length in seconds; take(TOTAL_COUNTDOWN_TIME + 1) emits 61 ticks, shown as 60 down
     * to 0.
     */
    private static final long TOTAL_COUNTDOWN_TIME = 60;
    /**
     * Shown instead of starting any login or code request while agreed is false; confirming it
     * sets agreed.
     */
    private AgreementLoginDialog privacyDialog;
    /**
     * The first layout holds the login choices and the second holds the phone form; tapping
     * rl_phone hides the first and shows the second.
     */
    private LinearLayout firstLoginLayout;
    private LinearLayout secondLoginLayout;
    private ImageView agreeCheckBox;
    private EditText phoneEdit;//手机号

    private TextView sendCodeView;//获取验证码
    private TextView countryCodeView;
    private EditText codeEdit;
    /**
     * Supplies the window token that hideSoftKeyboard uses; in the shown code only phoneEdit is
     * ever assigned here.
     */
    private EditText focusedEdit;

    /**
     * Created again on every accepted send-code tap; the requestPhoneCode callbacks show the error
     * in it or dismiss it.
     */
    private CaptchaDialog captchaDialog;
    /**
     * Set false by doPhoneLogin before the request is sent and set true again in both request
     * callbacks, so a second tap cannot start a parallel login.
     */
    boolean loginEnabled = true;

    /**
     * Held so that disposeCountDown can stop the timer when it finishes, fails or the activity is
     * destroyed.
     */
    Disposable countDownDisposable;
    private CloseReceiver closeReceiver;
    /**
     * installLogin and uniMpLogin pick the result code when the screen closes: 11 for
     * installLogin, 22 for uniMpLogin, with installLogin checked first.
     */
    private boolean installLogin;

    /**
     * Set in onResume and passed to PageStayTracker in onStop.
     */
    private long startTimeSeconds;
    /**
     * False from the moment a code request starts until it fails or the countdown reaches 0, so
     * extra send-code taps are ignored without a message.
     */
    private boolean codeSendable = true;
    /**
     * Attribution read from the intent; when originData is non-null it takes priority over
     * jumpUrlBean in both login requests.
     */
    private OriginData originData;
    private UniMpMenuBean.UniMpInfo uniMpInfo;

    private boolean uniMpLogin;
    private boolean agreed;

    /**
     * Comes from the country picker result; its code is added to both the code request and the
     * login request only when it is non-empty.
     */
    private CountryItem countryItem;
    private final JumpUrlBean defaultJumpUrl = new JumpUrlBean();
    private JumpUrlBean jumpUrlBean;
    //登录方式 1:微信 2:手机号
    private int loginType = 0;

    /**
     * Binds the views and sends taps on all listed ids to onClick. It also makes two clickable,
     * underlined, orange links in the agreement text, and sets phoneEdit as the field used for
     * hiding the keyboard.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        firstLoginLayout = findViewById(R.id.ly_firstlogin);
        secondLoginLayout = findViewById(R.id.ly_secendlogin);
        countryCodeView = findViewById(R.id.tv_country_code);
        findViewById(R.id.rl_wechat).setOnClickListener(this);
        findViewById(R.id.rl_phone).setOnClickListener(this);
        findViewById(R.id.imageView4).setOnClickListener(this);
        findViewById(R.id.wechatloginlayout).setOnClickListener(this);
        findViewById(R.id.loginview).setOnClickListener(this);
        findViewById(R.id.activity_login).setOnClickListener(this);
        countryCodeView.setOnClickListener(this);
        //同意协议
        agreeCheckBox = findViewById(R.id.ivAgree);
        agreeCheckBox.setOnClickListener(this::toggleAgree);
        //协议文本
        TextView privacyAgreementView =  findViewById(R.id.privacy_agreement_text);
        // The prefix has 7 chars, each link title has 4 and the joining word has 1, so the text
        // has 16 chars. The user-agreement link covers [7,11) and the privacy link covers [12,16).
        String agreementText = "我已阅读并同意" + "用户协议" + "和" + "隐私政策";
        // Returning true consumes long presses on the agreement text, so they go no further.
        privacyAgreementView.setOnLongClickListener(v -> true);

        // Any exception while building the spans is swallowed, and the view then keeps its layout
        // text without links.
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(agreementText);
            builder.setSpan(new UnderlineSpan(), 7, "我已阅读并同意".length() + "用户协议".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new UnderlineSpan(),"我已阅读并同意".length() + "用户协议".length() + "和".length(), agreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6D00")), 7, "我已阅读并同意".length() + "用户协议".length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6D00")), "我已阅读并同意".length() + "用户协议".length()+"和".length(),agreementText.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            builder.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View widget) {
                    ARouter.getInstance().build("/app/activity").withString("activityurl", UrlConfig.userAgreementUrl).navigation(LoginActivity.this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
            }, 7,  "我已阅读并同意".length()+"用户协议".length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View widget) {
                    ARouter.getInstance().build("/app/activity").withString("activityurl", UrlConfig.privacyPolicyUrl).navigation(LoginActivity.this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
            },"我已阅读并同意".length()+"用户协议".length()+"和".length(),agreementText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // ClickableSpan only gets taps when the TextView uses LinkMovementMethod.
            privacyAgreementView.setMovementMethod(LinkMovementMethod.getInstance());
            privacyAgreementView.setText(builder);
        } catch (Exception ignored) {
        }


        phoneEdit = findViewById(R.id.editText2);//手机号
        codeEdit = findViewById(R.id.code_editText);//验证码
        ImageView phoneClear = findViewById(R.id.edit_phonedelete);//删除按钮
        sendCodeView = findViewById(R.id.text_codeview);//发送验证码

        sendCodeView.setOnClickListener(this);
        focusedEdit = phoneEdit;

        // Returns false so that touches still go to the EditText for focus and cursor handling.
        phoneEdit.setOnTouchListener((v, event) -> {
            focusedEdit = phoneEdit;
            return false;
        });
        phoneClear.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new ClearTextWatcher(phoneEdit, phoneClear));
        phoneEdit.setOnFocusChangeListener(new FocusClearListener(phoneEdit, phoneClear));
    }

    private void initPrivacyDialog() {
        privacyDialog = new AgreementLoginDialog(this);
        privacyDialog.setClickListener(this::onPrivacyConfirm);
    }

    /**
     * Confirming only marks the box as checked; the action the user first tapped is not retried,
     * so the user must tap it again.
     */
    @SensorsDataInstrumented
    private void onPrivacyConfirm(View v) {
        agreed = true;
        updateAgreeCheckBox();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Keeps the checkbox image in step with agreed; it is called after every change to agreed.
     */
    private void updateAgreeCheckBox() {
        if (agreed) {
            agreeCheckBox.setImageResource(R.mipmap.btn_act_select_select);
        } else {
            agreeCheckBox.setImageResource(R.mipmap.btn_act_select_normal);
        }
    }

    /**
     * 点击同意
     *
     * @param v 同意按钮的view
     */
    @SensorsDataInstrumented
    private void toggleAgree(View v) {
        agreed = !agreed;
        updateAgreeCheckBox();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Dispatches on the view id. Every case ends in break, including the early break for an empty
     * phone number, so the click is always tracked once at the end.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_wechat:
            case R.id.wechatloginlayout:
                // loginType records the method used (1 WeChat, 2 phone), which CloseReceiver reads
                // later.
                if (agreed) {
                    loginType = 1;
                    trackLoginEvent("微信");
                    doWeChatLogin();
                } else {

                    privacyDialog.show();
                }
                break;
            case R.id.loginview:
                if (agreed) {
                    loginType = 2;
                    doPhoneLogin();
                } else {

                    privacyDialog.show();
                }
                break;
            case R.id.rl_phone:
                firstLoginLayout.setVisibility(View.GONE);
                secondLoginLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.imageView4:
                // With neither flag set, no result is set and the caller gets the default cancel
                // result.
                if (installLogin) {
                    setResult(11);
                } else if(uniMpLogin){
                    setResult(22);
                }
                finish();
                break;
            case R.id.edit_phonedelete:
                phoneEdit.setText("");
                break;
            case R.id.text_codeview:
                // Only emptiness is checked here; the trimmed phone number captured now is the one
                // sent after the captcha, even if the field changes while the captcha is open.
                if(agreed){
                    String phone = phoneEdit.getText().toString().trim();

                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.show("手机号不能为空");
                        break;
                    }
                    if (codeSendable) {
                        // The captcha page is loaded from apiBaseUrl with the login scene; its
                        // verify event carries the token that requestPhoneCode sends as nvc.
                        captchaDialog = new CaptchaDialog(this, com.dramerex.lib_coremodel.link.UrlConfig.apiBaseUrl + "/machine?scene=login");
                        captchaDialog.setOnVerifyListener(verifyEvent -> postSendCode(phone, verifyEvent));
                        captchaDialog.show();
                    }
                }else{

                    privacyDialog.show();
                }
                break;
            case R.id.tv_country_code:
                 String code = countryItem != null ? countryItem.getCode() : "";
                 // Opens the picker with request code 2022 and the current code; onActivityResult
                 // tests resultCode against 2022, not requestCode.
                 ARouter.getInstance().build("/user/login/country/code").withString("countryCode", code).withTransition(com.pelvador.uilibs.R.anim.act_boom_enter, 0).navigation(this, 2022);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Shows a toast when WeChat is missing, so callers only need to act on true.
     */
    private boolean isWeChatInstalled(IWXAPI iwxapi) {
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.show("您还未安装微信客户端");
            return false;
        }
        return true;
    }
    /**
     * Taps are ignored without a message while a login request is pending; otherwise the phone and
     * code must both be non-empty after trimming.
     */
    private void doPhoneLogin() {
        if (loginEnabled) {
            String phone = phoneEdit.getText().toString().trim();
            String code = codeEdit.getText().toString().trim();
            if (phone.isEmpty()) {
                ToastUtils.show("手机号不能为空");
            } else if (code.isEmpty()) {
                ToastUtils.show("验证码不能为空");
            } else {
                loginEnabled = false;
                phoneLogin(phone, code);
                trackLoginEvent("手机验证码");
            }
        }
    }


    /**
     * Builds attribution data for WeChat login. originData is used first, with its own spm or one
     * built by OriginTracker; otherwise jumpUrlBean, with the same spm fallback; if both are null,
     * only the anonymous id is sent.
     */
    private void doWeChatLogin() {
        IWXAPI iwxapi = WxMiniProgramLauncher.getApi();
        if (isWeChatInstalled(iwxapi)) {
            PublicData data = new PublicData();

            if (originData != null) {
                data.setOriginModule(originData.getOrigin_module());
                data.setOriginId(originData.getOrigin_id());
                data.setOriginPage(originData.getOrigin_page());
                data.setOrigin_terms(originData.getOrigin_terms());
                if (!TextUtils.isEmpty(originData.getOrigin_spm())) {
                    data.setSpm(originData.getOrigin_spm());
                } else {
                    data.setSpm(OriginTracker.buildSpm(originData));
                }
                data.setOrigin(originData.getOrigin());
            } else {
                if (jumpUrlBean != null) {
                    String originSpm = jumpUrlBean.getOrigin_spm();
                    if (TextUtils.isEmpty(originSpm)) {
                        originSpm = OriginTracker.buildSpmWithResource(jumpUrlBean);
                    }
                    data.setOriginModule(jumpUrlBean.getOrigin_module());
                    data.setOrigin_terms(jumpUrlBean.getOrigin_terms());
                    data.setOriginId(jumpUrlBean.getOrigin_id());
                    data.setSpm(originSpm);
                    data.setOrigin(jumpUrlBean.getOrigin());
                    data.setOriginPage(jumpUrlBean.getOrigin_page());
                }

            }

            // The analytics distinct id is set in every case, even when no origin source exists.
            data.setAnonymousId(SensorsDataAPI.sharedInstance().getDistinctId());

            WxMiniProgramLauncher.launchLogin(data);

        }
    }
    /**
     * Called from dispatchTouchEvent on the main thread, so the new Handler posts to the main
     * looper; the 100 ms delay lets the tap finish first.
     */
    private void delayHideKeyboard() {
        Handler handler = new Handler();
        handler.postDelayed(this::hideSoftKeyboard, 100);
    }

    private void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) focusedEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedEdit.getWindowToken(), 0);
        }
    }

    /**
     * interval(0, 1 s) emits 0,1,…,60 at once and then every second, and map turns them into
     * 60,59,…,0. The first value, 60, shows straight away. take ends the stream after the 0, and
     * onComplete then disposes it.
     */
    private void startCountDown() {
        Observable.interval(0L, 1L, TimeUnit.SECONDS).take(TOTAL_COUNTDOWN_TIME + 1).map(v -> TOTAL_COUNTDOWN_TIME - v)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        countDownDisposable = disposable;
                    }

                    @Override
                    public void onNext(@NonNull Long time) {
                        // At 0, the label and yellow color come back and codeSendable becomes
                        // true, so the next tap opens the captcha again.
                        if (time == 0) {
                            sendCodeView.setText("发送验证码");
                            sendCodeView.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.yellow));
                            codeSendable = true;
                        } else {
                            // Shows the seconds left through the resend_code format string, e.g.
                            // 59 one second after the start.
                            sendCodeView.setText(getResources().getString(R.string.resend_code, String.valueOf(time)));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposeCountDown();

                    }

                    @Override
                    public void onComplete() {
                        disposeCountDown();
                    }
                });
    }

    private void trackLoginEvent(String event) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("method", event);
            SensorsDataAPI.sharedInstance().track("user_enter_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送验证码入口
     */
    private void postSendCode(String telephone, IdentityVerifyListener.IdentityVerifyEvent eventResult) {
        // post() runs checkAndSendCode on the UI thread through phoneEdit's queue, whichever
        // thread the captcha listener calls from.
        phoneEdit.post(() -> checkAndSendCode(telephone, eventResult));
    }

    private void checkAndSendCode(String telephone, IdentityVerifyListener.IdentityVerifyEvent eventResult) {
        // A second verify event, or one arriving during a countdown, is dropped here.
        if (!codeSendable) {
            return;
        }
        // For this exact number only a toast is shown; no request is sent and codeSendable stays
        // true.
        if(telephone.equals("13000000000")){
            ToastUtils.show("当前验证码：1234");
            return;
        }

        // Cleared before the network call, so taps during the request are blocked;
        // requestPhoneCode's onError sets it back.
        codeSendable = false;
        trackSensorsResult("get_code_click", "");
        requestPhoneCode(telephone, eventResult);
        codeEdit.requestFocus();
    }

    /**
     * When reason is "sucess", is_success is true. An empty reason adds no success fields. Any
     * other reason sets is_success false and records it as fail_reason. The shown callers pass
     * only "" and "sucess".
     */
    private void trackSensorsResult(String name, String reason) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("service_type", "登录");
            if (reason.equals("sucess")) {
                properties.put("is_success", true);
            } else if (!reason.isEmpty()) {
                properties.put("is_success", false);
                properties.put("fail_reason", reason);
            }
            SensorsDataAPI.sharedInstance().track(name, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void saveUserInfo(UserInfoResponse userInfo) {

        UserLoginHelper.saveLoginInfo(userInfo, this);

    }

    /**
     * RxBus subscriber: any LOGINED post, including the one from onLoginSuccess, finishes the
     * screen, and the uniMp caller gets 22 with loginStatus true.
     */
    @Override
    @Subscribe
    public void onLoginStateChange(LoginState state) {
        if (state == LoginState.LOGINED) {
            if(uniMpLogin){
                Intent intent = new Intent();
                intent.putExtra("loginStatus", true);
                setResult(22, intent);
            }
            finish();
        }
    }

    /**
     * With the guide-login flag set, a customized user goes to Main2Activity marked as first
     * entry, and others go to customization with areFirst true. Without the flag, non-customized
     * users go to customization with areFirst false, customized users open any pending link, and a
     * com.yugou.login broadcast is sent. Every path then closes the screen.
     */
    private void onLoginSuccess(UserInfoResponse userInfo) {

        boolean isGuideLogin = DramerexApplication.getInstance().isGuideLogin;

        // User info is saved before any navigation, so the screens opened next can read the
        // logged-in state.
        saveUserInfo(userInfo);
        if (isGuideLogin) {
            if (userInfo.isCustomize()) {
                // Only the guide-login path with a customized user records the first login.
                UserManager.getInstance().setFirstLogin(true);//保存第一次登录成功
                Intent intent = new Intent(LoginActivity.this, Main2Activity.class);
                intent.putExtra(Main2Activity.IS_FIRST_ENTER_KEY, true);
                startActivity(intent);
            } else {
                ARouter.getInstance().build("/customization/professional").withBoolean("areFirst", true).withSerializable(JumpRouter.filterBeanKey, jumpUrlBean).navigation(LoginActivity.this);
            }
        } else {
            if (!userInfo.isCustomize()) {
                ARouter.getInstance().build("/customization/professional").withBoolean("areFirst", false).withSerializable(JumpRouter.filterBeanKey, jumpUrlBean).navigation(LoginActivity.this);

            } else {
                // The link must be pending and non-empty before it is routed through the filter
                // page.
                if (ShopifyHandleManager.getInstance().hasPendingLink() && !TextUtils.isEmpty(ShopifyHandleManager.getInstance().getPendingLink())) {
                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", ShopifyHandleManager.getInstance().getPendingLink()).navigation(LoginActivity.this);
                }
            }

            Intent intent = new Intent();
            intent.putExtra("status", 1);
            intent.setAction("com.yugou.login");
            sendBroadcast(intent);
        }

        ToastUtils.show("登录成功");
        // This activity's own CloseReceiver also gets "com.dramerex.close", so it may finish twice;
        // calling finish() again has no extra effect.
        Intent intent = new Intent();
        intent.putExtra("status", 1);
        intent.setAction("com.dramerex.close");
        sendBroadcast(intent);
        // The push token is uploaded after the user info was saved above.
        OriginTracker.uploadPushToken();
        RxBus.getDefault().post(LoginState.LOGINED);
        if(uniMpLogin){
            Intent intent_ = new Intent();
            intent_.putExtra("loginStatus", true);
            setResult(22, intent_);
        }
        finish();
    }

    /**
     * 获取验证码
     */
    private void requestPhoneCode(String telephone, IdentityVerifyListener.IdentityVerifyEvent eventResult) {
        // Builds a signed code request. The sign is MD5 over telephone + seconds + deviceId +
        // apiKey, then passed through EncryptUtil. Seconds are the first 10 digits of the 13-digit
        // millisecond clock, and the same value goes into setTime, so the time and sign agree.
        showLoading();
        GetPhoneCodeRequest request = new GetPhoneCodeRequest();
        request.setDeviceId(UserManager.getInstance().getDeviceId());
        request.setTelephone(telephone);
        request.setNvc(eventResult.getResult());
        if(countryItem != null && !TextUtils.isEmpty(countryItem.getCode())){
          request.setCountryCode(countryItem.getCode());
        }
        request.setAction("login");

        String deviceId= UserManager.getInstance().getDeviceId();
        String domain=telephone;
        String time= String.valueOf(System.currentTimeMillis()).substring(0,10);
        String binaryString= Md5Util.md5((domain+time+deviceId+UrlConfig.apiKey).getBytes());
        //加密后的签名
        String sign=null;
        try {
            sign= EncryptUtil.encrypt(binaryString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setTime(Long.parseLong(time));
        request.setSign(sign);
        CoreApi.getInstance().getPhoneCode(request, new HttpCallBack<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                LoginActivity.this.hideLoading();
                // A failure re-enables sending and shows the exception message inside the captcha
                // dialog, which stays open.
                codeSendable = true;
                if(captchaDialog!=null){
                    captchaDialog.showError(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LoginActivity.this.hideLoading();
                // The grey c6color shows while counting; startCountDown sets yellow again when the
                // count reaches 0.
                startCountDown();
                sendCodeView.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.c6color));
                trackSensorsResult("get_code_result", "sucess");
                if(captchaDialog!=null){
                    captchaDialog.dismiss();
                }
            }
        });
    }

    /**
     * 登录 请求
     */
    private void phoneLogin(String phone, String code) {
        // Shows a half-transparent loading layer and builds the login request. The attribution
        // priority matches the WeChat login, except that originData fields are copied only when
        // non-empty, while jumpUrlBean fields are copied as they are. In both branches,
        // setSpmContent is called only when an spm is present.
        showLoadingWithBackground(getResources().getColor(com.pelvador.uilibs.R.color.half_half_transparency));
        PhoneCodeRequest request = new PhoneCodeRequest();
        request.setCode(code);
        request.setPhone(phone);
        if(countryItem != null && !TextUtils.isEmpty(countryItem.getCode())){
            request.setCountryCode(countryItem.getCode());
        }

        if(originData !=null){
            String originModule = originData.getOrigin_module();
            if(!TextUtils.isEmpty(originModule))
                request.setOrigin_module(originModule);
            String page = originData.getOrigin_page();
            if(!TextUtils.isEmpty(page))
                request.setOrigin_page(page);
            String originId = originData.getOrigin_id();
            if(!TextUtils.isEmpty(originId))
                request.setOrigin_id(originId);

            String originTerms = originData.getOrigin_terms();
            if(!TextUtils.isEmpty(originTerms))
                request.setOrigin_terms(originTerms);

            String originSpm = originData.getOrigin_spm();
            if(!TextUtils.isEmpty(originSpm)) {
                request.setSpm(originSpm);
                JumpUtils.setSpmContent(null,originData);
            }

            String origin = originData.getOrigin();
            if (!TextUtils.isEmpty(origin)) {
                request.setOrigin(origin);
            }
        }else if(jumpUrlBean!=null){
            String originSpm = jumpUrlBean.getOrigin_spm();
            if(!TextUtils.isEmpty(originSpm))
            {
                request.setSpm(originSpm);
                JumpUtils.setSpmContent(jumpUrlBean,null);
            }
            request.setOrigin(jumpUrlBean.getOrigin());
            request.setOrigin_id(jumpUrlBean.getOrigin_id());
            request.setOrigin_terms(jumpUrlBean.getOrigin_terms());
            request.setOrigin_page(jumpUrlBean.getOrigin_page());
            request.setOrigin_module(jumpUrlBean.getOrigin_module());
        }

        // The stored utm is attached in every case, whether or not origin data exists.
        request.setUtm(UserManager.getInstance().getUtm());
        CommunityApi.getInstance().sendPhoneCode(request, new HttpCallBack<UserInfoResponse>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                LoginActivity.this.hideLoading();
                loginEnabled = true;
            }

            @Override
            public void onResponse(UserInfoResponse userInfo, int id) {
                // The loading view is hidden and loginEnabled reset even for a null body, so later
                // login taps still work.
                LoginActivity.this.hideLoading();
                loginEnabled = true;
                // A null body leaves the user on the screen with no message.
                if (userInfo != null) {
                    // The typed phone number is put on the response before it is saved in
                    // onLoginSuccess.
                    userInfo.setTelephone(phone);
                    onLoginSuccess(userInfo);
                }
            }
        });

    }
    /**
     * Intent extras are read before the views are built; "fliterBean" is the key this screen reads
     * for jumpUrlBean.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        RxBus.getDefault().register(this);
        installLogin = getIntent().getBooleanExtra("installLogin", false);
        uniMpLogin = getIntent().getBooleanExtra("uniMpLogin", false);
        originData = (OriginData) getIntent().getSerializableExtra("OriginData");
        jumpUrlBean = (JumpUrlBean) getIntent().getSerializableExtra("fliterBean");
        uniMpInfo = (UniMpMenuBean.UniMpInfo) getIntent().getSerializableExtra("uniMpInfo");
        // Copies the origin fields from jumpUrlBean into defaultJumpUrl.
        OriginTracker.copyOrigin(defaultJumpUrl, jumpUrlBean);
        registerCloseReceiver();
        initViews();
        initPrivacyDialog();
    }

    /**
     * From Android 13 (TIRAMISU) on, a receiver registered at runtime needs an export flag;
     * RECEIVER_NOT_EXPORTED keeps outside apps' broadcasts out.
     */
    private void registerCloseReceiver() {
        closeReceiver = new CloseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dramerex.close");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, intentFilter);
        }
    }

    /**
     * Safe to call more than once; a disposable that is already disposed ignores dispose().
     */
    public void disposeCountDown() {
        if (this.countDownDisposable != null) {
            this.countDownDisposable.dispose();
        }
    }

    /**
     * Undoes every registration made in onCreate and stops the timer, so no callback reaches this
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposeCountDown();
        unregisterReceiver(closeReceiver);
        RxBus.getDefault().unregister(this);
        if(captchaDialog!=null){
            captchaDialog.dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press outside the focused EditText's enlarged area hides the keyboard after a short
        // delay; the event still goes through the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutsideEditText(getCurrentFocus(), ev)) {
                delayHideKeyboard();
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // Activity.dispatchTouchEvent calls onUserInteraction only for ACTION_DOWN, so for
            // other actions this matches the default path.
            return this.getWindow().superDispatchTouchEvent(ev) || this.onTouchEvent(ev);
        }
    }

    /**
     * Returns true when the focus is in an EditText and the touch falls outside its box widened by
     * 50 px left and top, 70 px right and 250 px bottom. Example: a 400×80 field at (100,200)
     * gives the box x 50–570, y 150–430, so a touch at (300,400) counts as inside. Any other
     * focused view returns false.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = new int[]{0, 0};
            v.getLocationInWindow(l);
            int left = l[0] - 50;
            int top = l[1] - 50;
            int bottom = top + v.getHeight() + 300;
            int right = left + v.getWidth() + 120;
            return !(event.getX() > (float) left) || !(event.getX() < (float) right) || !(event.getY() > (float) top) || !(event.getY() < (float) bottom);
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first key-down of a back press; super is still called afterwards.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (installLogin) {
                setResult(11);
            } else if(uniMpLogin){
                setResult(22);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes the screen when a com.dramerex.close broadcast with status 1 arrives, such as the one
     * onLoginSuccess sends. For a uniMp caller it sets result 22, and after a WeChat login
     * (loginType 1) with uniMpInfo present it opens that mini program by appId first, logging any
     * failure.
     */
    class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String intentAction = intent.getAction();
            if (null != intentAction && intentAction.equals("com.dramerex.close")) {
                int status = intent.getIntExtra("status", 0);
                if (1 == status) {
                    //登录成功时关闭页面
                    if(uniMpLogin){
                        Intent intent_ = new Intent();
                        intent_.putExtra("loginStatus", true);
                        LoginActivity.this.setResult(22, intent_);
                        if(null != uniMpInfo && loginType == 1){
                            try {
                                io.dcloud.feature.sdk.DCUniMPSDK.getInstance().openUniMP(LoginActivity.this,uniMpInfo.getAppId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    LoginActivity.this.finish();
                }
            }
        }
    }


    /**
     * Reports the time on the page since the last onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        PageStayTracker.report(DramerexApplication.getInstance().moduleName, "login", startTimeSeconds, 0, "");
    }

    @Override
    public String getScreenUrl() {
        return getLocalClassName();
    }

    /**
     * Fills the page-view bean, adds origin fields from jumpUrlBean, serializes it with fastjson
     * and parses that JSON back into an org.json object.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean mViewScreenBean = new AppViewScreenBean();
        mViewScreenBean.set$title("登录页");
        mViewScreenBean.setPage_type("登录页");
        mViewScreenBean.setBusiness_module("passport");

        OriginTracker.fillViewScreenOrigin(mViewScreenBean, jumpUrlBean);

        return new JSONObject(JSON.toJSONString(mViewScreenBean, true));
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTimeSeconds = System.currentTimeMillis() / 1000;
    }


    /**
     * A picker result with name "ABCD" and code "+12" shows "A...+12"; names of two chars or fewer
     * are shown whole. Results without data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data == null){
           return;
        }
        if(resultCode == 2022){
            countryItem = (CountryItem) data.getSerializableExtra("countryCode");
            if(countryItem != null){
                String name = countryItem.getName();
                String code = countryItem.getCode();
                String countryLabel;
                if (!TextUtils.isEmpty(name) && name.length() > 2) {
                    countryLabel = name.charAt(0) + "...";
                } else {
                    countryLabel = name;
                }
                countryLabel += code;
                countryCodeView.setText(countryLabel);
            }
        }

    }
}
