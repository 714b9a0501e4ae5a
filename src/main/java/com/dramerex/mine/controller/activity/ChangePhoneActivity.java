/*
 * Lets the user replace the bound phone number in two steps: request a verification code for the
 * new number, then submit the number with that code. A successful code request greys the send
 * button and runs a 60-second countdown that re-enables it. A successful bind saves the number to
 * the user preferences, then either opens a dialog to choose among the returned users or
 * broadcasts the result, posts a bus event and closes. Page stay time is recorded between onResume
 * and onStop, and the countdown subscription is disposed in onDestroy.
 */
package com.dramerex.mine.controller.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.utils.EncryptUtil;
import com.dramerex.lib_common.utils.Md5Util;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.UserInfoBean;
import com.dramerex.lib_coremodel.dialog.ChangeUserDialog;
import com.dramerex.lib_coremodel.events.BindPhoneSuccessListener;
import com.dramerex.lib_coremodel.http.account.response.BindPhoneResponse;
import com.dramerex.lib_coremodel.http.account.response.YzmResponse;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.mine.adapter.ClearTextWatcher;
import com.dramerex.mine.adapter.FocusClearListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Call;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonHelper;

@Route(path = "/app/changephone")
public class ChangePhoneActivity extends BaseBarActivity implements View.OnClickListener {

    EditText phoneEdit;
    EditText codeEdit;
    TextView sendCodeView;  // 发送验证码
    TextView currentPhoneView ;  // 当前手机号
    ImageView clearPhoneButton;   // 清除手机号
    ImageView clearCodeButton;   // 清除验证码  button
    /**
     * Resume time in seconds since the epoch, set in onResume and passed to the page-stay record
     * in onStop.
     */
    private long resumeTime;
    /**
     * Holds the running countdown so disposeCountdown can stop it; it stays null until the first
     * successful code request.
     */
    Disposable countdownDisposable;  // 倒计时订阅

    private void startCountdown() {   // 获取验证码后开启 60S 倒计时
        // interval starts at 0 and take(61) keeps ticks 0 to 60, which the map turns into 60, 59,
        // ..., 0. The first label therefore shows 60 immediately, and the button returns after 60
        // seconds.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)//限制次数
                .map(aLong -> 60 - aLong)//一秒减一
                .subscribeOn(Schedulers.io()) //在 io 线程计时
                .observeOn(AndroidSchedulers.mainThread()) //监听流在主线程
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(@NonNull final Disposable d) {
                        // Keeps the handle as soon as the subscription starts, so onDestroy can
                        // stop a countdown that is still mid-run.
                        countdownDisposable = d;
                    }


                    @Override
                    public void onNext(@NonNull final Long aLong) {
                        // The last mapped value, 0, restores the original label, the colour and
                        // the enabled state that requestVerifyCode and onVerifyCodeSent changed.
                        if (aLong ==0) {
                            sendCodeView.setText("发送验证码");
                            sendCodeView.setTextColor(getResources().getColor(R.color.yellow));
                            sendCodeView.setEnabled(true);
                        } else {
                            sendCodeView.setText(getResources().getString(com.example.dramerex.R.string.resend_code, String.valueOf(aLong)));

                        }
                    }


                    @Override
                    public void onError(@NonNull final Throwable e) {
                        // Both terminal events release the handle; disposing an already-finished
                        // subscription has no further effect.
                        disposeCountdown();
                    }

                    @Override
                    public void onComplete() {
                        disposeCountdown();
                    }
                });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        setBarTitle("更换手机号码");
        SimpleDraweeView iv_photo = (SimpleDraweeView) findViewById(R.id.iv_photo);
        findViewById(com.example.dramerex.R.id.bt_ok).setOnClickListener(ChangePhoneActivity.this);
        phoneEdit = (EditText) findViewById(com.example.dramerex.R.id.editText2);
        codeEdit = (EditText) findViewById(com.example.dramerex.R.id.editText3);
        sendCodeView = (TextView) findViewById(com.example.dramerex.R.id.codeview);  // 发送验证码
        currentPhoneView = (TextView) findViewById(com.example.dramerex.R.id.cutphoneview);  // 当前手机号

        clearPhoneButton = (ImageView) findViewById(com.example.dramerex.R.id.edit_phonedelete);  // 删除号码
        clearCodeButton = (ImageView) findViewById(com.example.dramerex.R.id.edit_codedelete);

        sendCodeView.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
        clearCodeButton.setOnClickListener(this);

        // These touch listeners return false, so every touch still reaches the field's normal
        // handling.
        phoneEdit.setOnTouchListener((v, event) -> false);
        codeEdit.setOnTouchListener((v, event) -> false);
        phoneEdit.addTextChangedListener(new ClearTextWatcher(phoneEdit,clearPhoneButton));
        codeEdit.addTextChangedListener(new ClearTextWatcher(codeEdit,clearCodeButton));
        // 监听手机号输入框焦点，控制删除手机号按钮
        phoneEdit.setOnFocusChangeListener(new FocusClearListener(phoneEdit, clearPhoneButton));
        // 监听验证码输入框焦点，控制删除验证码按钮
        codeEdit.setOnFocusChangeListener(new FocusClearListener(codeEdit, clearCodeButton));
        // The avatar and the current number come from the user preferences; if the keys are
        // missing, both fall back to an empty string.
        SharedPreferences userPref = UserManager.getInstance().getPreferences();
        String url = userPref.getString("headimgurl", "");
        String bindTelephone = userPref.getString("bindTelephone", "");
        iv_photo.setImageURI(Uri.parse(url));
        currentPhoneView.setText(String.format("当前手机号：%s",bindTelephone));
    }

    // 提交 绑定手机
    private void submitBindPhone() {
        // Validation here runs on trimmed text. A whitespace-only number passes the untrimmed
        // check in onClick but is rejected at this point.
        final String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (isPhoneEmpty(phone)) return;
        if (code.isEmpty()) {
            ToastUtils.showToast("验证码不能为空");
            return;
        }
        showLoading();
        // Each callback path calls hideLoading, so the spinner started just above is always
        // dismissed.
        CoreApi.getInstance().bindPhone(phone, code,  new HttpCallBack<BindPhoneResponse>() {
                    @Override
                    public void onResponse(final BindPhoneResponse response, final int i) {
                        hideLoading();
                        if (response.isSuccess()) {
                            onBindSuccess(response, phone);
                        } else {
                            // A failure reply gets the same failure report as a network error,
                            // plus a toast with the server message.
                            JsonHelper.postFaild(ChangePhoneActivity.this,null,null,null);
                            ToastUtils.showToast(response.getMessage());
                        }
                    }


                    @Override
                    public void onError(final Call call, final Exception e, final int i) {
                        super.onError(call, e, i);
                        hideLoading();
                        JsonHelper.postFaild(ChangePhoneActivity.this,null,null,null);
                    }
                }
        );
    }

    private boolean isPhoneEmpty(String phone) {
        if (phone.isEmpty()) {
            ToastUtils.showToast("手机号不能为空");
            return true;
        }
        return false;

    }

    private void onBindSuccess(BindPhoneResponse response,String phone) {
        // A non-empty list means the number maps to several users, and the dialog takes over. Only
        // an empty list broadcasts the status, posts BindPhoneSuccessEvent and finishes this
        // activity.
        List<UserInfoBean> userInfos = response.getChooseHeaders();
        ToastUtils.showToast(response.getMessage());
        // The new number is stored before either branch runs, so initView will show it the next
        // time the page opens.
        UserManager.getInstance().saveString("bindTelephone",phone);
        if (userInfos.size() > 0) {
            // 弹出选择用户
            new ChangeUserDialog().showChangeUserDialog(this, userInfos);
        } else {
            // The broadcast carries status 77 on the action com.yugou.login for any receiver
            // registered for that action.
            Intent status = new Intent();
            status.putExtra("status", 77);
            status.setAction("com.yugou.login");
            sendBroadcast(status);
            RxBus.getDefault().post(new BindPhoneSuccessListener.BindPhoneSuccessEvent());
            finish();
        }
    }

    private void requestVerifyCode(String phone) {
        // The raw string joins the phone, the first 10 digits of the millisecond clock (epoch
        // seconds for current dates) and the user id; the API key is then appended, and the result
        // is MD5-hashed and encrypted.
        String raw = phone + String.valueOf(System.currentTimeMillis()).substring(0, 10) + UserManager.getInstance().getUserId();
        String signBefore = raw + UrlConfig.apiKey;
        String sign = Md5Util.getMd5(signBefore.getBytes());
        Log.e("MD5加密", "-------" + sign);

        String signword = null;
        try {
            signword = EncryptUtil.encrypt(sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("加密signword", "-------" + signword);
        // The send button is disabled before the request, so repeated taps cannot send twice. The
        // response and error handlers re-enable it on failure, and the countdown re-enables it on
        // success.
        sendCodeView.setEnabled(false);
        showLoading();
        CoreApi.getInstance().getVerificationCode(phone, new HttpCallBack<YzmResponse>() {
            @Override
            public void onResponse(YzmResponse response, int id) {
                hideLoading();
                if (response.isSuccess()) {
                    onVerifyCodeSent();
                } else {
                    sendCodeView.setEnabled(true);
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                sendCodeView.setEnabled(true);

                hideLoading();
                super.onError(call, e, id);
            }
        });
    }

    /**
     * Greys the button and starts the countdown; the button stays disabled, as requestVerifyCode
     * left it.
     */
    private void onVerifyCodeSent() {
        sendCodeView.setTextColor(getResources().getColor(R.color.toast_gray));
        startCountdown();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("更换手机号码");
        appViewScreenBean.setPage_type("其他");
        appViewScreenBean.setBusiness_module("用户中心");
        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.example.dramerex.R.id.bt_ok:
                // Every early return reports the click to analytics before leaving, the same as
                // the shared call at the end. Each path therefore records the click exactly once.
                if (isPhoneEmpty(phoneEdit.getText().toString())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (codeEdit.getText().toString().isEmpty()) {
                    ToastUtils.showToast("验证码不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                submitBindPhone();
                break;
            case com.example.dramerex.R.id.codeview:
                // Unlike the submit branch, this branch trims the number before the empty check,
                // so a whitespace-only entry is rejected here.
                String phone = phoneEdit.getText().toString().trim();
                if (isPhoneEmpty(phone)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                requestVerifyCode(phone);
                break;
            case com.example.dramerex.R.id.edit_codedelete:
                codeEdit.setText("");
                break;
            case com.example.dramerex.R.id.edit_phonedelete:
                phoneEdit.setText("");
                break;
        }
        // Reached by the submit, send-code and both clear branches after their work, and also by
        // any id the switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.changephoneactivity);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending countdown so its callbacks do not update views after the activity is
        // destroyed.
        disposeCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime=System.currentTimeMillis()/1000;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records the stay under the key "changeTelephone", starting from the time set in the
        // latest onResume.
        DocumentDbHelper.recordPageStay(DramerexApplication.getInstance().moduleName,"changeTelephone",resumeTime,0,"");
    }

    /**
     * 资源释放。
     */
    public void disposeCountdown() {   // 倒计时 结束
        // The null check covers the case where no code was ever requested, so the handle was never
        // set.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }

    }

    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/mine/changephone?id=9000063";
    }
}
