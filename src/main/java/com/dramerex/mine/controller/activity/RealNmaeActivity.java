/*
 * Activity that binds a phone number to the current account: the user types an 11-character
 * number, requests an SMS code, then submits the number with that code. The open id, login token
 * and device id are read once in onCreate and sent with both requests. The code request is signed
 * and retried on failure, and a successful reply starts a 60-second countdown that gates the
 * resend button. A successful bind reply stores the number and leaves through exitAfterLogin.
 * Replies are moved to the main thread before touching views, and flags block duplicate requests
 * while one is in flight.
 */
package com.dramerex.mine.controller.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.utils.Md5Util;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.utils.EncryptUtil;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.main.controller.Main2Activity;
import com.dramerex.mine.adapter.ClearTextWatcher;
import com.dramerex.mine.adapter.FocusClearListener;
import com.pelvador.uilibs.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import https.HttpHelper;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.FormBody;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonHelper;
import utils.MyToast;

/**
 * ARouter registers this screen under this path, so other screens can open it by path rather than
 * by class.
 */
@Route(path = "/app/realname")
public class RealNmaeActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/mine/realname?id=9000075";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("绑定手机");
        appViewScreenBean.setPage_type("其他");
        appViewScreenBean.setBusiness_module("用户中心");
        // fastjson serializes the bean (the true argument asks for pretty formatting), and the
        // text is reparsed because the override must return an org.json object.
        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));
    }

    /**
     * Bound in initView, so these stay null until onCreate has run.
     */
    EditText phoneInput;
    EditText codeInput;
    TextView codeButton;
    ImageView clearPhoneButton;


    /**
     * Copied from UserManager in onCreate and sent unchanged with both requests, so later changes
     * in UserManager are not seen by this screen.
     */
    String openId;

    String loginToken;

    private String deviceId;

    OkHttpClient httpClient;

    DramerexApplication application;
    /**
     * Read from the "isVideo" extra with default 0. Values 0, 112 and 113 choose different exit
     * paths, and any other value just finishes.
     */
    int fromType;


    /**
     * Kept so cancelCountdown and onDestroy can stop a running countdown.
     */
    Disposable countdownDisposable;

    //倒计时结束后才可重新发送验证码
    private boolean canResend = true;
    //避免重复请求验证码
    private boolean codeRequestPending = true;
    //避免重复提交
    boolean canSubmit = true;

    //是否从引导页登录
    boolean isGuideLogin;

    /**
     * Retries used by the current code request. Each requestSmsCode call resets it, so every tap
     * gets its own three retries.
     */
    private int retryCount;
    /**
     * Seconds, not milliseconds. It is set in onResume and reported as the start time in onStop.
     */
    private long lastResumeTime;//进入页面的时间戳



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_real_nmae);
        fromType = getIntent().getIntExtra("isVideo", 0);
        httpClient = HttpClientManager.getInstance().getClient();
        application = DramerexApplication.getInstance();
        // Read once, so later changes to the application flag do not affect the exit path.
        isGuideLogin = application.isGuideLogin;
        openId = UserManager.getInstance().getOpenId();
        loginToken = UserManager.getInstance().getLoginToken();
        deviceId = UserManager.getInstance().getDeviceId();

        // Must follow setContentView, because findViewById searches the layout inflated there.
        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        findViewById(com.example.dramerex.R.id.iamgeback).setOnClickListener(this);
        findViewById(com.example.dramerex.R.id.bt_ok).setOnClickListener(this);
        phoneInput = findViewById(com.example.dramerex.R.id.editText2);
        codeInput = findViewById(com.example.dramerex.R.id.editText3);
        codeButton = findViewById(com.example.dramerex.R.id.codeview);
        clearPhoneButton = findViewById(com.example.dramerex.R.id.edit_phonedelete);

        codeButton.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);

        // 允许输入框聚焦可编辑
        phoneInput.setOnTouchListener((view, motionEvent) -> false);
        // Returning false leaves the touch unconsumed, so each EditText's own handling still
        // focuses it and places the cursor.
        codeInput.setOnTouchListener((view, motionEvent) -> false);

        // 复用类监听手机号输入和清空按钮
        phoneInput.addTextChangedListener(new ClearTextWatcher(phoneInput, clearPhoneButton));
        phoneInput.setOnFocusChangeListener(new FocusClearListener(phoneInput, clearPhoneButton));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The top-left back button runs the same exit logic as the hardware back key in
            // onKeyDown, so a change here usually belongs there too.
            case com.example.dramerex.R.id.iamgeback:
                // After a guide login, the activity page opens via ARouter when UserManager says
                // to show it and "customize" is false. Otherwise the guide is marked finished and
                // the main screen opens with isFirst. The screen finishes in both cases.
                if (isGuideLogin) {
                    boolean isFirst = UserManager.getInstance().getBoolean("customize", false);
                    if (UserManager.getInstance().isShowActivityPage() && !isFirst) {
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/activity").withString("activityurl", UrlConfig.formUrl4662).withBoolean("areFirst", true).navigation(RealNmaeActivity.this);
                    } else {
                        UserManager.getInstance().setGuideFinished(true);
                        Intent intent = new Intent(RealNmaeActivity.this, Main2Activity.class);
                        intent.putExtra("isFirst", true);
                        startActivity(intent);
                        Log.e("引导页登录", "");
                        application.setValue(false);
                    }
                } else if (fromType == 113) {
                    Intent i = new Intent();
                    i.putExtra("status", 11);
                    setResult(1, i);
                }
                DramerexApplication.getInstance().liveType = 0;
                finish();
                break;
            case com.example.dramerex.R.id.edit_phonedelete:
                phoneInput.setText("");
                break;
            case com.example.dramerex.R.id.codeview:
                // During a countdown canResend is false, so taps are ignored without any message.
                if (canResend) {
                    String phone = phoneInput.getText().toString().trim();
                    if (phone.isEmpty()) {
                        MyToast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (phone.length() != 11) {
                        MyToast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // This flag is false while a code request is in flight. handleCodeResult or
                    // the final onError sets it back to true.
                    if (!codeRequestPending) {
                        return;
                    }
                    codeRequestPending = false;
                    requestSmsCode(phone);
                }
                break;
            case com.example.dramerex.R.id.bt_ok:
                // canSubmit stays false from the moment a request is sent until onError or
                // handleBindResult resets it, so extra taps do nothing.
                if (canSubmit) {
                    submitBind();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交绑定手机号接口
     */
    private void submitBind() {
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        // Checks run in order (empty phone, length, empty code). The first failure is shown and
        // nothing is sent.
        if (phone.isEmpty()) {
            MyToast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (phone.length() != 11) {
            MyToast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
        } else if (code.isEmpty()) {
            MyToast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            showLoading(R.color.half_half_transparency);
            canSubmit = false;
            HashMap<String, String> params = new HashMap<>();
            params.put("telephone", phone);
            params.put("code", code);
            params.put("openid", openId);
            params.put("loginToken", loginToken);
            params.put("device", deviceId);

            FormBody.Builder builder = new FormBody.Builder();
            // Any null identity value is left out of the form body, though the params map passed
            // alongside still holds the key.
            for (String key : params.keySet()) {
                String paramValue = params.get(key);
                if (paramValue != null) {
                    builder.add(key, paramValue);
                }
            }
            FormBody formBody = builder.build();
            HttpHelper.post(UrlConfig.bindTelephoneUrl, formBody, params, new StringCallback<String>() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    // The bind request has no retry: a failure only re-enables submission and
                    // removes the loading overlay.
                    JsonHelper.postFaild(RealNmaeActivity.this, null, null, null);
                    canSubmit = true;

                    hideLoading();
                }

                @Override
                public void onResponse(String s, int id) {
                    // The phone value comes from the validated input at submit time, so editing
                    // the field while the request runs does not change what gets stored.
                    postBindResult(s, phone);
                }

                @Override
                public String parseNetworkResponse(Response response, int id) {
                    return null;
                }
            });
        }
    }


    private void exitAfterLogin() {
        // Default entry: the guide-login exit runs first if needed, and then two broadcasts go
        // out.
        if (fromType == 0) {
            Log.e("wheretype", "----------------" + fromType);
            if (isGuideLogin) {
                boolean isFirst = UserManager.getInstance().getBoolean("customize", false);
                if (UserManager.getInstance().isShowActivityPage() && !isFirst) {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/activity").withString("activityurl", UrlConfig.formUrl4662).withBoolean("areFirst", true).navigation(RealNmaeActivity.this);
                } else {
                    UserManager.getInstance().setGuideFinished(true);
                    Intent intent = new Intent(RealNmaeActivity.this, Main2Activity.class);
                    intent.putExtra("isFirst", true);
                    startActivity(intent);
                    Log.e("引导页登录", "");
                    application.setValue(false);
                }
            }


            // Both broadcasts carry status 701. Receivers outside this class decide what to do
            // with them.
            Intent intent = new Intent();
            intent.putExtra("status", 701);
            intent.setAction("com.yugou.login");
            sendBroadcast(intent);

            Intent intent_1 = new Intent();
            intent_1.putExtra("status", 701);
            intent_1.setAction("com.yugou.joincircle");
            sendBroadcast(intent_1);


        } else if (fromType == 112) {
            // Entry 112 sends status 709 on the login action only.
            Intent intent = new Intent();
            intent.putExtra("status", 709);
            intent.setAction("com.yugou.login");
            sendBroadcast(intent);
        } else if (fromType == 113) {
            Intent i = new Intent();
            i.putExtra("status", 11);
            setResult(1, i);
        }

        // Every path ends here, including unhandled fromType values.
        finish();
    }


    private void postBindResult(String responseString, String phone) {
        Log.e("getBindResult", "-----------" + responseString);
        // handleBindResult touches views, toasts and the loading overlay, so the reply is handled
        // through runOnUiThread.
        runOnUiThread(() -> handleBindResult(responseString, phone));

    }

    /**
     * 请求短信验证码，失败时在有网络的情况下最多重试3次
     */
    private void requestSmsCode(String phone) {
        // The first ten digits of a 13-digit millisecond value are whole seconds, so
        // "1234567890123" becomes "1234567890". The server receives this same value as "time".
        String time = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        // 签名：手机号+时间戳(秒)+设备号+密钥 取MD5后再加密
        String strSign = phone + time + deviceId + UrlConfig.apiKey;
        // getBytes uses the platform default charset, which on Android is UTF-8.
        byte[] gkData = strSign.getBytes();
        String md5Key = Md5Util.encode(gkData);
        Log.e("MD5加密", "-------" + md5Key);

        // If encryption throws, the request still goes out with sign at this initial value.
        String signWord = "";
        try {
            signWord = EncryptUtil.encrypt(md5Key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("加密signword", "-------" + signWord);


        retryCount = 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("telephone", phone);
        params.put("time", time);
        params.put("sign", signWord);
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", deviceId);

        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            String paramValue = params.get(key);
            if (paramValue != null) {
                builder.add(key, paramValue);
            }
        }
        RequestBody requestBody = builder.build();
        HttpHelper.post(UrlConfig.bindCodeUrl, requestBody, params, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Retries happen only while a network is connected and retryCount is below 3.
                // Counts 0, 1 and 2 allow a retry, so there are at most four attempts. Each retry
                // reuses the same body, time and sign, and passing this keeps the same callback
                // and counter.
                if (NetworkUtils.isConnected(RealNmaeActivity.this) && retryCount < 3) {
                    retryCount++;
                    HttpHelper.post(UrlConfig.bindCodeUrl, requestBody, params, this);
                    Log.e("onFailure", "重连服务器------" + retryCount);
                } else {
                    // After giving up, requests are unblocked so the user can tap again.
                    codeRequestPending = true;
                    JsonHelper.postFaild(RealNmaeActivity.this, null, null, null);
                }
            }

            @Override
            public void onResponse(String s, int id) {
                postCodeResult(s);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    private void postCodeResult(String responseString) {
        Log.e("getCodeResult", "-----------------------" + responseString);
        runOnUiThread(() -> handleCodeResult(responseString));

    }

    private void handleBindResult(String responseString, String phone) {
        try {
            JSONObject result_object = new JSONObject(responseString);
            // getInt and getString throw JSONException when a key is missing; the exception is
            // caught below and treated like a non-success reply without a message. A state of 1
            // means success.
            int state = result_object.getInt("state");
            String message = result_object.getString("message");
            if (state == 1) {
                SharedPreferences.Editor sf = UserManager.getInstance().getEditor();
                sf.putString("bindTelephone", phone);
                // commit writes synchronously, so the number is stored before exitAfterLogin
                // finishes the screen.
                sf.commit();
                exitAfterLogin();

                ToastUtils.show("绑定成功");


            } else {
                ToastUtils.show(message);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This sits after the try/catch, so it runs on success, on failure and after a parse error
        // alike.
        canSubmit = true;
        hideLoading();
    }

    private void handleCodeResult(String responseString) {
        try {
            JSONObject result_object = new JSONObject(responseString);
            int state = result_object.getInt("state");
            String message = result_object.getString("message");
            if (state == 1) {
                // The button turns grey while counting; onNext restores yellow at 0.
                codeButton.setTextColor(getResources().getColor(R.color.toast_gray));
                startCountdown();
            } else {
                MyToast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
            // Reset on both branches and in the catch block. After success, canResend holds off
            // new requests instead.
            codeRequestPending = true;
        } catch (JSONException e) {
            codeRequestPending = true;
            e.printStackTrace();
        }
    }

    private void startCountdown() {

        // interval emits 0, 1, 2, … once per second, the first one right away. take(61) keeps 0
        // through 60, and the map turns them into 60 down to 0, so the countdown lasts 60 seconds.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(61)
                .map(integer -> 60 - integer)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                countdownDisposable = d;
            }

            @Override
            public void onNext(@NonNull Long value) {
                // canResend is false for values 60 through 1 and true only at 0. It keeps its
                // previous value until the first tick arrives.
                canResend = (value <= 0);
                if (value == 0) {
                    codeButton.setText("发送验证码");
                    codeButton.setTextColor(getResources().getColor(R.color.yellow));
                } else {
                    // The resend_code string is formatted with the remaining seconds, for example
                    // "30" on the 31st tick.
                    codeButton.setText(getResources().getString(com.example.dramerex.R.string.resend_code, String.valueOf(value)));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                cancelCountdown();
            }

            @Override
            public void onComplete() {
                cancelCountdown();
            }
        });
    }


    public void cancelCountdown() {
        // Null until a countdown has started, so calling this before any code request does
        // nothing.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Only the first ACTION_DOWN of the back key runs the exit logic, and held-key repeats are
        // ignored. The event still reaches super afterwards.
        if (KeyEvent.KEYCODE_BACK == keyCoder && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (isGuideLogin) {
                boolean isFirst = UserManager.getInstance().getBoolean("customize", false);
                if (UserManager.getInstance().isShowActivityPage() && !isFirst) {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/activity").withString("activityurl", UrlConfig.formUrl4662).withBoolean("areFirst", true).navigation(RealNmaeActivity.this);
                } else {
                    UserManager.getInstance().setGuideFinished(true);
                    Intent intent = new Intent(RealNmaeActivity.this, Main2Activity.class);
                    intent.putExtra("isFirst", true);
                    startActivity(intent);
                    Log.e("引导页登录", "");
                    application.setValue(false);
                }
            } else if (fromType == 113) {
                Intent i = new Intent();
                i.putExtra("status", 11);
                setResult(1, i);
            }
            DramerexApplication.getInstance().liveType = 0;
            finish();
        }
        return super.onKeyDown(keyCoder, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops pending ticks, so onNext no longer sets text on this activity's views
        // after it is destroyed.
        cancelCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Whole seconds since the epoch, so the value matches what trackPageTime receives in
        // onStop.
        lastResumeTime = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each stop reports the module name, the "bindUser" page key and the last resume time.
        DocumentDbHelper.trackPageTime(DramerexApplication.getInstance().moduleName, "bindUser", lastResumeTime, 0, "");
    }
}
