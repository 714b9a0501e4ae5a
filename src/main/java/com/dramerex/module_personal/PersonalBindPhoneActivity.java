/*
 * Binds a phone number to the signed-in account in two steps: getYzm requests a verification code
 * for the entered number, and confirm submits the number together with the code. When the code is
 * sent, getYzm disables the code button and starts countdownRunnable, which reposts itself on that
 * button once a second until the countdown ends. When binding succeeds, confirm stores the number
 * in UserManager, sends two broadcasts with status 701, posts a BindPhoneSuccessEvent on RxBus and
 * closes the screen. Each request shows the loading dialog first and dismisses it in both its
 * response and error callbacks.
 */
package com.dramerex.module_personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.events.BindPhoneSuccessListener;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.http.account.response.BindPhoneResponse;
import com.dramerex.lib_coremodel.http.account.response.YzmResponse;
import com.dramerex.module_personal.databinding.ActivityAccountPhoneBinding;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心绑定手机
 *
 */
@Route(path = "/account/bindphone")
public class PersonalBindPhoneActivity extends BaseBarActivity {

    private ActivityAccountPhoneBinding binding;
    /**
     * Seconds left before another code may be requested; getYzm sets it to 60 and
     * countdownRunnable counts it down.
     */
    private int countdown;

    /**
     * Each run either ends the countdown or shows the remaining seconds, decrements, and reposts
     * itself one second later on the code button. Starting from 60, the label reads 60s, 59s and
     * so on down to 1s, and the 61st run finds 0 and restores the button.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {

            if (Looper.myLooper() == null) {
                Looper.prepare();
            }

            // Reaching 0 is the only way the chain stops reposting, so the button stays disabled
            // until then.
            if (countdown == 0) {
                binding.accountPhoneTvYzm.setTextColor(ContextCompat.getColor(PersonalBindPhoneActivity.this, R.color.c1color));
                binding.accountPhoneTvYzm.setText("重新获取");
                binding.accountPhoneTvYzm.setEnabled(true);
            } else {
                binding.accountPhoneTvYzm.setText(String.format("重新获取(%ds)", countdown));
                countdown--;
                binding.accountPhoneTvYzm.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Returns true when the number is invalid, after showing a toast, so callers return early on
     * true. Only emptiness and a length of exactly 11 characters are checked, so any 11-character
     * string passes.
     */
    private boolean validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("号码不能为空");
            return true;
        } else if (phone.length() != 11) {
            ToastUtils.show("号码格式不正确");
            return true;
        }

        return false;
    }

    public void confirm(View view) {

        final String phone = binding.accountPhoneEtPhone.getText().toString();
        if (validatePhone(phone)) {
            return;
        }

        // The code is only checked for emptiness before it is sent.
        String yzm = binding.accountPhoneEtYzm.getText().toString();
        if (TextUtils.isEmpty(yzm)) {
            ToastUtils.show("验证码不能为空");
            return;
        }

        // Every path after this point must dismiss the dialog, so both callbacks below call
        // dismissLoadingDialog.
        showLoadingDialog();

        CoreApi.getInstance().bindPhone(phone, yzm, new HttpCallBack<BindPhoneResponse>() {
            @Override
            public void onResponse(BindPhoneResponse bindPhoneResponse, int id) {

                dismissLoadingDialog();

                if (bindPhoneResponse.isSuccess()) {
                    bindPhoneResponse.getChooseHeaders();
                    UserManager.getInstance().putString("bindTelephone",phone);
                    UserManager.getInstance().putString("bindTelephone",phone);
                    // Two broadcasts with the same status extra of 701 but different actions are
                    // sent, and an RxBus event follows, so each kind of listener learns about the
                    // new binding.
                    Intent intent = new Intent();
                    intent.putExtra("status", 701);
                    intent.setAction("com.yugou.login");
                    sendBroadcast(intent);

                    Intent joinCircleIntent = new Intent();
                    joinCircleIntent.putExtra("status", 701);
                    joinCircleIntent.setAction("com.yugou.joincircle");
                    sendBroadcast(joinCircleIntent);
                    RxBus.getInstance().post(new BindPhoneSuccessListener.BindPhoneSuccessEvent());
                    finish();
                } else {
                    // On failure the server message is shown and the screen stays open so the user
                    // can retry.
                    ToastUtils.show(bindPhoneResponse.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Beyond the superclass handling, an error only closes the dialog and leaves the
                // inputs as they were.
                super.onError(call, e, id);

                dismissLoadingDialog();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityAccountPhoneBinding) setBindingContentView(R.layout.activity_account_phone);
        setTitleText("绑定手机");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("绑定手机");
        appViewScreenBean.setPage_type("其他");
        appViewScreenBean.setBusiness_module("用户中心");

        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));
    }

    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/live/personalbindphone?id=9000035";
    }

    public void getYzm(View view) {
        final String phone = binding.accountPhoneEtPhone.getText().toString();
        if (validatePhone(phone)) {
            return;
        }

        showLoadingDialog();

        CoreApi.getInstance().getVerificationCode(phone, new HttpCallBack<YzmResponse>() {
            @Override
            public void onResponse(YzmResponse yzmResponse, int id) {

                dismissLoadingDialog();

                if (yzmResponse.isSuccess()) {
                    // Disabling the button before the countdown starts means a second code cannot
                    // be requested while one is pending.
                    binding.accountPhoneTvYzm.setEnabled(false);
                    binding.accountPhoneTvYzm.setTextColor(ContextCompat.getColor(PersonalBindPhoneActivity.this, R.color.c5color));
                    countdown = 60;
                    // post rather than postDelayed, so the first label ("60s") appears immediately
                    // instead of after one second.
                    binding.accountPhoneTvYzm.post(countdownRunnable);
                } else {
                    ToastUtils.show(yzmResponse.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

                dismissLoadingDialog();
            }
        });

    }
}
