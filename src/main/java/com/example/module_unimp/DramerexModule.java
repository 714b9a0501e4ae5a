/*
 * Bridges a uni-app mini program to native screens. Each @UniJSMethod parses its JSON argument
 * into a bean and then routes through ARouter, starts DialogActivity, or reads the notification
 * state. login, quickPayment and getAccountInfo start DialogActivity for a result and keep their
 * callbacks in fields, and onActivityResult picks the callback by request code. openPush calls
 * AppLauncher.launch and sets evenName, so its answer is given in onActivityResume, which then
 * clears evenName and both shared callbacks. Three of the boss* methods build tracking data
 * through initSpmOriginData, and bossUseCode builds the same data inline.
 */
package com.example.module_unimp;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.utils.DisplayUtils;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.ThridPayInfo;
import com.dramerex.lib_coremodel.bean.UniMpBossCodeBean;
import com.dramerex.lib_coremodel.bean.UniMpMenuBean;
import com.dramerex.lib_coremodel.bean.UniMpShareBean;
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse;
import com.dramerex.lib_coremodel.dialog.UniMpMenuDialog;
import com.dramerex.lib_coremodel.update.request.UpdateRequestManager;
import com.dramerex.lib_coremodel.update.controller.UpdateActivity;
import com.dramerex.lib_coremodel.util.AppLauncher;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.lib_coremodel.util.PushNotificationHelper;
import com.example.module_unimp.customview.CustomCapsuleButton;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.nio.charset.StandardCharsets;

/**
 * Bridge module exposed to uni-app mini programs. The stored callbacks are shared by login,
 * openPush and quickPayment, so only the most recent of those calls is answered.
 */
public class DramerexModule extends UniModule {

    /**
     * successCallback and errorCallback are overwritten by each login, openPush and quickPayment
     * call and set to null in onActivityResume. accountCallback is set only by getAccountInfo and
     * is not cleared after it is answered.
     */
    private UniJSCallback successCallback, errorCallback, accountCallback;
    /**
     * These request codes go to startActivityForResult, and onActivityResult dispatches on them,
     * so the three values must stay distinct.
     */
    private final int REQUESTCODE_LOADING = 11;      //第三方登录
    private final int REQUESTCODE_ACCOUNT = 12;      //获取账号
    private final int REQUESTCODE_QUICKPAYMENT = 13;        //第三方支付直接弹起

    /**
     * 构建来源统计数据
     */
    @NonNull
    private JumpUrlBean initSpmOriginData(UniMpBossCodeBean bossCodeBean) {
        JumpUrlBean jumpUrlBean = new JumpUrlBean();
        // A non-empty spm is stored whole as origin_spm and is also passed to
        // OriginTracker.applySpmFields to fill the derived fields. With neither spm nor origin,
        // the returned bean is empty but never null.
        if (!TextUtils.isEmpty(bossCodeBean.getSpm())) {
            jumpUrlBean.setOrigin_spm(bossCodeBean.getSpm());
            OriginTracker.applySpmFields(jumpUrlBean, bossCodeBean.getSpm());

        }
        if (!TextUtils.isEmpty(bossCodeBean.getOrigin())) {
            jumpUrlBean.setOrigin(bossCodeBean.getOrigin());
        }
        return jumpUrlBean;
    }

    /**
     * Guard for getAccountInfo. It turns false on a call and only the 2-second timer sets it back
     * to true, whether or not a result arrived.
     */
    private boolean canGetAccount = true;

    /**
     * 登陆的回调
     */
    private void setLoginCallback(boolean aBoolean) {
        // true answers the success callback with an empty string; false sends the error callback
        // an object with a message. If the callback for the chosen branch is null, nothing is
        // sent.
        if (aBoolean) {
            if (successCallback != null)
                successCallback.invoke("");
        } else {
            if (errorCallback != null) {
                JSONObject data = new JSONObject();
                try {
                    data.put("message", "登录失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                errorCallback.invoke(data);
            }

        }
    }

    private void setOpenPushCallback() {
        if (mUniSDKInstance != null) {
            // The permission is read again here, after the user returns, so the answer reflects
            // the state after the launched screen rather than at the time of the call. Nothing
            // happens when the instance is gone.
            boolean isAllow = PushNotificationHelper.isNotificationEnabled(mUniSDKInstance.getContext());
            if(isAllow){
                if (successCallback != null)
                    successCallback.invoke("");
            }else {
                if (errorCallback != null) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("message", "用户取消");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    errorCallback.invoke(data);
                }

            }
        }
    }

    @UniJSMethod(uiThread = true)
    public void pageInit(JSONObject data) {
        if (mUniSDKInstance != null && data != null) {
            Log.e("DramerexModule", "pageInit=====" + data.toString());
            // The JSON is round-tripped through a string to map it onto UniMpMenuBean.
            UniMpMenuBean uniMpMenuBean = JSON.parseObject(JSON.toJSONString(data), UniMpMenuBean.class);
            if (uniMpMenuBean != null) {
                // The capsule view is created and attached only once. Later pageInit calls only
                // refresh its content through setContentView.
                if (customCapsuleButton == null) {
                    // The overlay is full width and as tall as the status bar plus the navigation
                    // height. For example, 72 and 132 give a LayoutParams height of 204.
                    int statusHeight = ScreenUtils.getStatusHeight();
                    int nav = DisplayUtils.getNavHeight(mUniSDKInstance.getContext());
                    // This cast requires the instance context to be an Activity. addContentView
                    // places the view over the existing content.
                    Activity activity = (Activity) mUniSDKInstance.getContext();
                    customCapsuleButton = new CustomCapsuleButton(activity);
                    customCapsuleButton.setContentView(uniMpMenuBean);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            statusHeight + nav);  //定义宽高
                    activity.addContentView(customCapsuleButton, layoutParams);  //添加按钮到Activity中
                } else
                    customCapsuleButton.setContentView(uniMpMenuBean);
            }
        }
    }

    /**
     * Kept across pageInit calls so the overlay is added to the Activity only once per module
     * instance.
     */
    private CustomCapsuleButton customCapsuleButton;

    @UniJSMethod(uiThread = true)
    public void capsule(JSONObject data, UniJSCallback successCallback, UniJSCallback errorCallback) {
        if (data != null && mUniSDKInstance != null) {
            Log.e("DramerexModule", "capsule=====");
            UniMpMenuBean uniMpMenuBean = JSON.parseObject(JSON.toJSONString(data), UniMpMenuBean.class);
            // Each call builds and shows a new UniMpMenuDialog from the parsed bean, and nothing
            // is reused between calls.
            new UniMpMenuDialog((Activity) mUniSDKInstance.getContext(), uniMpMenuBean).show();
        }
    }

    /**
     * 打开认证链接页面
     */
    @UniJSMethod(uiThread = true)
    public void bossCertification(JSONObject data) {

        if (mUniSDKInstance != null && data != null) {
            Log.e("DramerexModule", "bossCertification=====" + data.toString());
            UniMpBossCodeBean uniMpBossCodeBean = JSON.parseObject(JSON.toJSONString(data), UniMpBossCodeBean.class);
            if (uniMpBossCodeBean != null) {
                // Navigation happens only when linkUrl is non-empty. type becomes the uniMpStatus
                // extra, and formType is always bossMemberUniMp.
                if (!TextUtils.isEmpty(uniMpBossCodeBean.getLinkUrl())) {
                    JumpUrlBean jumpUrlBean = initSpmOriginData(uniMpBossCodeBean);
                    ARouter.getInstance().build("/app/activity").withString("activityurl", uniMpBossCodeBean.getLinkUrl())
                            .withInt("uniMpStatus", uniMpBossCodeBean.getType()).withSerializable("jumpurldata", jumpUrlBean)
                            .withString("formType", "bossMemberUniMp").navigation(mUniSDKInstance.getContext());
                }
            }
        }
    }

    /**
     * 渠道
     */
    @UniJSMethod(uiThread = true)
    public void bossChannel(JSONObject data) {
        if (mUniSDKInstance != null && data != null) {
            Log.e("DramerexModule", "bossChannel=====" + data.toString());
            UniMpBossCodeBean uniMpBossCodeBean = JSON.parseObject(JSON.toJSONString(data), UniMpBossCodeBean.class);
            if (uniMpBossCodeBean != null) {
                // Unlike bossCertification, no field is required here: any parsed bean leads to
                // the channel route, with the tracking data passed under filterbean.
                JumpUrlBean jumpUrlBean = initSpmOriginData(uniMpBossCodeBean);
                ARouter.getInstance().build("/bossmember/index")
                        .withInt("uniMpStatus", uniMpBossCodeBean.getType())
                        .withSerializable("filterbean", jumpUrlBean
                        ).navigation(mUniSDKInstance.getContext());
            }
        }
    }

    /**
     * 审核页面
     */
    @UniJSMethod(uiThread = true)
    public void bossExaminePage(JSONObject data) {
        if (mUniSDKInstance != null && data != null) {
            Log.e("DramerexModule", "bossExaminePage=====" + data.toString());
            UniMpBossCodeBean uniMpBossCodeBean = JSON.parseObject(JSON.toJSONString(data), UniMpBossCodeBean.class);
            if (uniMpBossCodeBean != null) {
                // Same pattern as bossChannel, but it goes to the verification-status route.
                JumpUrlBean jumpUrlBean = initSpmOriginData(uniMpBossCodeBean);
                ARouter.getInstance().build("/bossmember/bossverify/stau").withInt("uniMpStatus", uniMpBossCodeBean.getType())
                        .withSerializable("filterbean", jumpUrlBean).navigation(mUniSDKInstance.getContext());
            }
        }
    }

    /**
     * 输入邀请码
     */
    @UniJSMethod(uiThread = true)
    public void bossUseCode(JSONObject data) {

        if (mUniSDKInstance != null && data != null) {
            Log.e("DramerexModule", "bossUseCode=====" + data.toString());
            // Navigation still happens if parsing returns null. In that case bossCodeBean is null
            // and filterbean is an empty JumpUrlBean.
            UniMpBossCodeBean uniMpBossCodeBean = JSON.parseObject(JSON.toJSONString(data), UniMpBossCodeBean.class);
            JumpUrlBean jumpUrlBean = new JumpUrlBean();
            if (uniMpBossCodeBean != null) {
                // A createChannel of URGENT changes the type to 2 before the bean is passed on, so
                // the input-code screen sees the new type. Any other channel keeps the type it was
                // sent with.
                if ("URGENT".equals(uniMpBossCodeBean.createChannel)) {
                    uniMpBossCodeBean.setType(2);
                }
                // Same steps as initSpmOriginData, done inline here so an empty JumpUrlBean is
                // still sent when the bean is null.
                if (!TextUtils.isEmpty(uniMpBossCodeBean.getSpm())) {
                    jumpUrlBean.setOrigin_spm(uniMpBossCodeBean.getSpm());
                    OriginTracker.applySpmFields(jumpUrlBean, uniMpBossCodeBean.getSpm());

                }
                if (!TextUtils.isEmpty(uniMpBossCodeBean.getOrigin())) {
                    jumpUrlBean.setOrigin(uniMpBossCodeBean.getOrigin());
                }
            }
            ARouter.getInstance().build("/bossmember/inputcode")
                    .withSerializable("bossCodeBean", uniMpBossCodeBean)
                    .withSerializable("filterbean", jumpUrlBean)
                    .navigation(mUniSDKInstance.getContext());
        }
    }

    /**
     * 页面跳转
     */
    @UniJSMethod(uiThread = true)
    public void goUrl(String url, JSONObject data) {
        Log.e("DramerexModule", "goUrl=====" + url);
        if (mUniSDKInstance != null && !TextUtils.isEmpty(url)) {
            // The URL is passed unchanged as linkUrl to the filter route, which decides where it
            // leads. An empty URL is only logged.
            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", url).navigation(mUniSDKInstance.getContext());
        }

    }

    /**
     * Base64 解密
     */
    @UniJSMethod(uiThread = true)
    public void base64Decode(String url, UniJSCallback uniJSCallback) {
        // The callback is always answered: with an empty string when the instance or the input is
        // missing, and otherwise with the decoded text.
        if (mUniSDKInstance == null || TextUtils.isEmpty(url)) {
            uniJSCallback.invoke("");
            return;
        }

        // URL_SAFE expects '-' and '_' in place of '+' and '/'. The bytes are then read as UTF-8,
        // so "aGk=" gives "hi".
        byte[] result = Base64.decode(url, Base64.URL_SAFE);
        String resultUrl = new String(result, StandardCharsets.UTF_8);
        uniJSCallback.invoke(resultUrl);
        Log.e("DramerexModule", "base64Decode=====" + resultUrl);
    }

    /**
     * 分享
     */
    @UniJSMethod(uiThread = true)
    public void share(JSONObject data, UniJSCallback successCallback, UniJSCallback errorCallback) {
        if (data != null && mUniSDKInstance != null) {
            Log.e("DramerexModule", "share===" + data.toString());
            UniMpShareBean bean = JSON.parseObject(JSON.toJSONString(data), UniMpShareBean.class);
            if (bean != null) {
                // The share bean reaches DialogActivity as an Intent extra, so UniMpShareBean must
                // be Serializable or Parcelable. The activity is started without waiting for a
                // result.
                Intent intent = new Intent(mUniSDKInstance.getContext(), DialogActivity.class);
                intent.putExtra("eventType", "share");
                intent.putExtra("uniMpShareBean", bean);
                mUniSDKInstance.getContext().startActivity(intent);
            }
        }
    }

    /**
     * 账户登陆
     */
    @UniJSMethod(uiThread = true)
    public void login(JSONObject data, UniJSCallback successCallback, UniJSCallback errorCallback) {
        Log.e("DramerexModule", "===login");
        // An Activity context is required because the dialog is started for a result under
        // REQUESTCODE_LOADING. With any other context the call does nothing and stores no
        // callback.
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            JumpUrlBean jumpUrlBean = new JumpUrlBean();
            UniMpMenuBean.UniMpInfo uniMpInfo = null;
            if (data != null) {
                String origin = data.getString("origin");
                String spm = data.getString("spm");
                // origin and spm are both optional, and only non-empty values reach the tracking
                // bean. spm goes through OriginTracker.applySpm here, not applySpmFields.
                if (!TextUtils.isEmpty(origin)) {
                    jumpUrlBean.setOrigin(origin);
                }
                if (!TextUtils.isEmpty(spm)) {
                    OriginTracker.applySpm(jumpUrlBean, spm);
                }

                JSONObject miniPs = data.getJSONObject("minip");
                if (miniPs != null) {
                    String appId = miniPs.getString("appId");
                    String path = miniPs.getString("path");
                    // A mini-program target is built only when both appId and path are non-empty.
                    // Otherwise uniMpInfo stays null and is put as a null extra.
                    if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(path)) {
                        uniMpInfo = new UniMpMenuBean.UniMpInfo();
                        uniMpInfo.setPath(path);
                        uniMpInfo.setAppId(appId);
                    }
                }
            }
            Intent intent = new Intent(mUniSDKInstance.getContext(), DialogActivity.class);
            intent.putExtra("eventType", "loginStatus");
            intent.putExtra("originData", jumpUrlBean);
            intent.putExtra("uniMpInfo", uniMpInfo);
            ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUESTCODE_LOADING);
            // onActivityResult answers these callbacks through setLoginCallback, but only when the
            // result Intent carries loginStatus.
            this.successCallback = successCallback;
            this.errorCallback = errorCallback;


        }
    }

    /**
     * 获取账户
     */
    @UniJSMethod(uiThread = true)
    public void getAccountInfo(UniJSCallback accountCallback) {
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            // While the guard is false, a repeat call gets an immediate empty-string answer
            // instead of opening a second dialog.
            if (canGetAccount) {
                //防止多次调用
                canGetAccount = false;
                // Kept for onActivityResult, which answers it with device and token whenever the
                // result Intent is not null.
                this.accountCallback = accountCallback;
                Log.e("DramerexModule", "===getAccountInfo");
                Intent intent = new Intent(mUniSDKInstance.getContext(), DialogActivity.class);
                intent.putExtra("eventType", "getAccountInfo");
                ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUESTCODE_ACCOUNT);

                //2S后重置，防止特殊情况没有回调导致不在调用
                Handler handler = new Handler(Looper.getMainLooper());
                // The runnable runs on the main looper 2000 ms later and reopens the guard. It
                // runs whether or not a result came back, and a result never reopens the guard
                // sooner.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canGetAccount = true;
                    }
                }, 2 * 1000);
            } else if (accountCallback != null)
                accountCallback.invoke("");
        }
    }
    /**
     * 打开推送问题
     */
    @UniJSMethod(uiThread = true)
    public void openPush(UniJSCallback successCallback, UniJSCallback errorCallback) {
        Log.e("DramerexModule", "===openPush");
        // If notifications are already enabled, nothing is launched, so the answer is given at
        // once.
        if(mUniSDKInstance != null){
            boolean isAllow = PushNotificationHelper.isNotificationEnabled(mUniSDKInstance.getContext());
            // When notifications are off, the callbacks and evenName are stored only after the
            // launch, and the check is repeated in onActivityResume when the user comes back.
            if(!isAllow) {
                AppLauncher.launch(mUniSDKInstance.getContext());
            } else {
                if (successCallback != null)
                    successCallback.invoke("");
                return;
            }
            this.successCallback = successCallback;
            this.errorCallback = errorCallback;
            this.evenName = "openPush";
        }

    }

    /**
     * 检查版本更新
     */
    @UniJSMethod(uiThread = true)
    public void openUpdate() {
        Log.e("DramerexModule", "===openUpdate");
        if (mUniSDKInstance != null) {
            // The update dialog is shown only when upgradeMode is force or prompt. Any other or
            // empty mode, or a null versionConfig, does nothing, and no result is sent back to JS.
            UpdateRequestManager.getInstance().checkAppUpdate(new HttpCallBack<AppUpdateResponse>() {
                @Override
                public void onResponse(AppUpdateResponse appUpdateResponse, int requestId) {
                    AppUpdateResponse.VersionConfigBean cfgBean = appUpdateResponse.getVersionConfig();

                    if (cfgBean != null) {
                        if (!TextUtils.isEmpty(cfgBean.getUpgradeMode()) && (cfgBean.getUpgradeMode().equals("force") || cfgBean.getUpgradeMode().equals("prompt")))
                            UpdateActivity.showUpdateDialog(appUpdateResponse);
                    }
                }

            });
        }
    }

    /**
     * 判断通知是否开启
     */
    @UniJSMethod(uiThread = false)
    public JSONObject getPushState() {
        Log.e("DramerexModule", "===getPushState");
        // Runs synchronously off the UI thread and returns its value directly. When the instance
        // is missing, the object has no result key.
        JSONObject data = new JSONObject();
        try {
            if (mUniSDKInstance != null) {
                boolean isAllow = PushNotificationHelper.isNotificationEnabled(mUniSDKInstance.getContext());
                data.put("result", isAllow);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @UniJSMethod(uiThread = false)
    public String getNativeApi() {
        // Fixed comma-separated list returned synchronously to JS.
        return "location,camera";
    }

    /**
     * Set to "openPush" only by openPush. onActivityResume reads it once and then resets it to an
     * empty string.
     */
    private String evenName;

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // Only a pending openPush is answered here. Every resume then clears evenName and both
        // shared callbacks, so a stored callback lasts at most until the next resume.
        if(!TextUtils.isEmpty(evenName)&&evenName.equals("openPush")){
            setOpenPushCallback();
        }
        evenName = "";
        successCallback = null;
        errorCallback = null;
    }

    /**
     * Only results that carry the expected data, and quickPayment's, are handled. All others go to
     * the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Because of the hasExtra check, a login result without loginStatus, or a null Intent,
        // goes to the superclass and neither callback is called. The default true is used only
        // when the extra is present but not a boolean.
        if (requestCode == REQUESTCODE_LOADING && data != null && data.hasExtra("loginStatus")) {
            boolean aBoolean = data.getBooleanExtra("loginStatus", true);
            Log.e("DramerexModule", "onActivityResult===" + aBoolean);
            setLoginCallback(aBoolean);
        } else if (requestCode == REQUESTCODE_ACCOUNT && data != null) {
            // Either extra may be absent. In that case null is stored under device or token in the
            // answer.
            String token = data.getStringExtra("token");
            String deviceId = data.getStringExtra("deviceId");
            // Only whether a token exists is logged, never the token itself.
            Log.e("DramerexModule", "token===" + (TextUtils.isEmpty(token) ? "" : "***"));
            Log.e("DramerexModule", "deviceId===" + deviceId);
            if (this.accountCallback != null) {
                JSONObject accountData = new JSONObject();
                try {
                    accountData.put("device", deviceId);
                    accountData.put("token", token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.accountCallback.invoke(accountData);
            }

        } else if (requestCode == REQUESTCODE_QUICKPAYMENT) {
            // RESULT_OK is a paid order; anything else reaches the error callback.
            if (resultCode == Activity.RESULT_OK) {
                if (successCallback != null)
                    successCallback.invoke("");
            } else if (errorCallback != null) {
                JSONObject error = new JSONObject();
                error.put("message", "支付失败");
                errorCallback.invoke(error);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 第三方支付
     */
    @UniJSMethod(uiThread = true)
    public void quickPayment(JSONObject data, UniJSCallback successCallback, UniJSCallback errorCallback) {
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity && data != null) {
            Log.e("DramerexModule", "quickPayment---------" + data);
            // toJavaObject maps the JSON directly onto ThridPayInfo, which goes to DialogActivity
            // as orderObject. The outcome comes back through resultCode under
            // REQUESTCODE_QUICKPAYMENT.
            ThridPayInfo bean = JSON.toJavaObject(data, ThridPayInfo.class);
            Intent intent = new Intent(mUniSDKInstance.getContext(), DialogActivity.class);
            intent.putExtra("eventType", "quickPayment");
            intent.putExtra("orderObject", bean);
            ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUESTCODE_QUICKPAYMENT);
            // These overwrite any callbacks still stored by login or openPush, so an earlier
            // pending result would be answered through the payment callbacks.
            this.successCallback = successCallback;
            this.errorCallback = errorCallback;
        }
    }
}
