/*
 * Hosts one web page in a full-screen activity and bridges it to native screens and services.
 * onCreate reads the launch extras, binds the views and then loads the page, in that order,
 * because loadWebPage needs the URL, the jump data and the loading views. Web callbacks either
 * store state (finishOnBack, orderNo, payInfo, share info) or post UI work to the main thread
 * through titleView. Results from other screens arrive through onActivityResult, a login
 * broadcast, an RxBus pay event and the pending flags that onResume consumes. Each result goes
 * back to the page as a guarded JavaScript call built by wrapJsCall.
 */
package com.dramerex.home.controller.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import beans.AllShareBean;
import beans.ShareBean;
import beans.ShareConfigBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.DramerexApplication;
import com.dramerex.arouter.JumpRouter;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.utils.AppUtils;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.json.JsonUtils;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.OriginData;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.bean.WebHideBackBean;
import com.dramerex.lib_coremodel.bean.WebPayInfoBean;
import com.dramerex.lib_coremodel.events.GuideLockSuccessListener;
import com.dramerex.lib_coremodel.events.PayOrderSuccessListener;
import com.dramerex.lib_coremodel.http.order.response.VipOrderResponse;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.link.VerifyPaths;
import com.dramerex.lib_coremodel.share.MediaType;
import com.dramerex.lib_coremodel.share.ShareDialog;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.lib_coremodel.util.PushNotificationHelper;
import com.dramerex.utils.WebViewUtils;
import com.dramerex.web.WebViewCallback;
import com.telberia.PdfPreviewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import app.dialog.LoadingDialog;
import app.dialog.WechatLoginDialog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/activity")
@SensorsDataIgnoreTrackAppViewScreen
public class ActivityWebDetial extends BaseActivity implements View.OnClickListener, WebViewCallback, PayOrderSuccessListener {
    /**
     * Set by onOpenPush and consumed once in onResume, which reports the notification state to the
     * page and then clears it.
     */
    private boolean notifyPending;
    /**
     * Set just before the login screen opens; onResume reports the login state as a "noLogin"
     * notice and clears it. It is checked before wxLoginPending, so when both are set the WeChat
     * notice waits for a later resume.
     */
    private boolean noLoginPending;
    /**
     * Set by onWxLogin; onResume reports whether a WeChat id is stored, but only on a resume where
     * noLoginPending is false.
     */
    boolean wxLoginPending;
    /**
     * Cleared by whichever comes first while it is set: a status 701 broadcast, which reports
     * success, or onResume, which reports failure with an empty Tel.
     */
    boolean telLoginPending;

    /**
     * When true, both the back key and the back buttons finish the activity instead of stepping
     * back through the web history. onHideBack sets it, and onCanBack sets it to the inverse of
     * the page's canback flag.
     */
    boolean finishOnBack;

    /**
     * Starts as the "activityurl" extra. loadWebPage rewrites it with spm, utm and origin, and the
     * retry click, the form routing and the stay record in onStop then use the rewritten value.
     */
    private String pageUrl;
    /**
     * Read from the launch extras. Only the value 111 changes behaviour: closing sets result code
     * 2 with "gotype" true, and the welcome route is skipped.
     */
    private int type;

    //标题栏
    private TextView titleView;
    /**
     * Made visible after each goBack in the web history, so the user can still leave in one tap.
     */
    private TextView closeView;
    private LinearLayout titleLayout;
    private ImageView talkImage;
    private ImageView searchImage;
    //标题栏（年份标题）
    private RelativeLayout yearTitleLayout;
    private TextView yearTitleView;
    private ImageView yearImageBack;
    /**
     * Both are filled by onShareConfig. A null value hides the matching title button, and the
     * click handlers return early when the field is null.
     */
    private AllShareBean shareInfo;
    private ShareBean helpInfo;

    /**
     * Created on the first share click and reused by later clicks.
     */
    private ShareDialog shareDialog;

    /**
     * Registered in onCreate and unregistered in onDestroy only when it is non-null.
     */
    private LoginStatusReceiver loginReceiver;

    private View loadingLayout;
    /**
     * Taken from the loading image's background in initViews. It is started on the first load and
     * on each retry, and stopped by onPageLoaded or onPageError.
     */
    private AnimationDrawable loadingAnimation;

    private WebView webView;

    /**
     * When onActivityResult sees this request code, it sends the page an "oldVersion" notice.
     */
    private int versionRequestCode = 2;
    /**
     * Must stay different from initialCode (0) and versionRequestCode (2), because
     * onActivityResult chooses its branch by comparing against these three values.
     */
    private final int fileChooserRequestCode = 77;
    /**
     * The single-URI and URI-array chooser callbacks. onActivityResult answers whichever of them
     * is non-null.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;

    private View noWifiView;
    //支付信息
    private WebPayInfoBean payInfo;
    /**
     * Starts empty so that the TextUtils.isEmpty check in the receiver falls back to payInfo.
     * onQuickPayment and paySuccess overwrite it.
     */
    private String orderNo = "";
    //视频全屏功能
    private FrameLayout videoContainer;
    /**
     * Non-null only while page video is shown full screen. Both back handlers check it first and
     * leave full screen instead of navigating.
     */
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Seconds since the epoch, taken in onResume and passed to the page-stay record in onStop.
     */
    private long resumeTime;
    //全链路参数
    private JumpUrlBean jumpUrlData;

    /**
     * 全链路默认参数，用于分享及打开app页面
     */
    private final JumpUrlBean defaultJumpData = new JumpUrlBean();
    //表单类型
    private String formType;
    /**
     * Forwarded only on the bossMemberUniMp route in onFormPostSuccess.
     */
    private int uniMpStatus = 0;

    /**
     * Asks for any openable content of any MIME type and returns the choice under
     * fileChooserRequestCode. If no app can handle the request, a toast is shown.
     */
    private void openFileChooser() {
        Log.e("activitywebdetail", "chooseFile-----------------");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "请选择一个要上传的文件"), fileChooserRequestCode);
        } catch (ActivityNotFoundException ex) {
            ToastUtils.show("请安装文件管理器");
        }
    }

    /**
     * With logged true the result is {"Type":"telLogin","Data":{"Result":true,"Tel":<stored
     * bindTelephone>}}; with false, Tel is "". A JSONException is only printed, so the returned
     * object may be filled only in part.
     */
    @NonNull
    private JSONObject buildTelLoginJson(boolean logged) {
        String phone = UserManager.getInstance().getString("bindTelephone", "");
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("Type", "telLogin");
            JSONObject data = new JSONObject();
            data.put("Result", logged);
            data.put("Tel", logged ? phone : "");
            object.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Must run before loadWebPage, which reads pageUrl, jumpUrlData and formType. defaultJumpData
     * is handed to OriginTracker here, and its utm and origin are later appended to the URL and to
     * share events.
     */
    private void readIntentExtras() {
        pageUrl = getIntent().getStringExtra("activityurl");

        Log.e("activityurl", "-------------" + pageUrl);
        type = getIntent().getIntExtra("type", 0);
        uniMpStatus = getIntent().getIntExtra("uniMpStatus", 0);
        jumpUrlData = (JumpUrlBean) getIntent().getSerializableExtra("jumpurldata");
        OriginTracker.fillOriginAndUtm(jumpUrlData, defaultJumpData);
        formType = getIntent().getStringExtra("formType");
    }

    /**
     * For example, (true, "noLogin") gives {"Type":"noLogin","Data":true}. Here Data is a bare
     * boolean, not a nested object.
     */
    @NonNull
    private JSONObject buildTypedResultJson(boolean success, String type) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("Type", type);
            object.put("Data", success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * For example, ("A1", false) gives {"Type":"pay","Data":{"Result":false,"OrderNo":"A1"}}.
     */
    @NonNull
    private JSONObject buildPayResultJson(String orderNo, boolean success) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("Type", "pay");
            JSONObject data = new JSONObject();
            data.put("Result", success);
            data.put("OrderNo", orderNo);
            object.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Version carries the installed version name and NewVersion carries UrlConfig.versionSegment.
     * onActivityResult passes both and takes result from the clickResult extra.
     */
    @NonNull
    private JSONObject buildOldVersionJson(boolean result, String versionCode, String newVersion) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("Type", "oldVersion");
            JSONObject data = new JSONObject();
            data.put("Result", result);
            data.put("Version", versionCode);
            data.put("NewVersion", newVersion);
            object.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Span and Error always hold the time and path arguments. Result and IsCache follow three
     * cases: isSuccess true gives true/false, isSuccess false with cached true gives true/true,
     * and both false gives false/false. onActivityResult passes "downresult" as path, the
     * "isCache" extra as isSuccess and the "isExist" extra as cached.
     */
    private JSONObject buildDownloadJson(String path, boolean isSuccess, boolean cached, long time) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            JSONObject data = new JSONObject();
            if (isSuccess) {
                data.put("Result", true);
                data.put("IsCache", false);
                data.put("Span", time);
                data.put("Error", path);
            } else {
                if (!cached) {
                    data.put("Result", false);
                    data.put("IsCache", false);
                    data.put("Span", time);
                    data.put("Error", path);

                } else {
                    data.put("Result", true);
                    data.put("IsCache", true);
                    data.put("Span", time);
                    data.put("Error", path);

                }
            }
            object.put("Type", "downLoad");
            object.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }


    /**
     * Shows the loading animation, configures the web view through WebViewUtils with this activity
     * as its callback, and loads the page with unionid and token as request headers. For example,
     * "a?id=1" with an origin_spm of "s" becomes "a?id=1&spm=s&utm=<default utm>&origin=<default
     * origin>".
     */
    @SuppressLint({"WrongConstant", "SetJavaScriptEnabled"})
    private void loadWebPage() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        webView = (WebView) findViewById(com.example.dramerex.R.id.actwebview);
        WebViewUtils webViewUtils = new WebViewUtils("", formType);
        webViewUtils.initWebView(this, webView, jumpUrlData);
        webViewUtils.setWebViewCallBackListener(this);
        Map<String, String> map = new HashMap<>();
        map.put("unionid", UserManager.getInstance().getUnionId());
        map.put("token", UserManager.getInstance().getToken());
        try {
            Uri.Builder builder = Uri.parse(pageUrl).buildUpon();
            if (jumpUrlData != null) {
                // Stores the URL as it was before the query parameters are appended.
                jumpUrlData.setPcWebLink(pageUrl);
                if (!TextUtils.isEmpty(jumpUrlData.getOrigin_spm())) {
                    Uri uri = builder.build();
                    // getBooleanQueryParameter returns false both when the parameter is missing
                    // and when its value is "false" or "0". In that case another spm, utm or
                    // origin is appended.
                    boolean hasSpm = uri.getBooleanQueryParameter("spm", false);
                    if (!hasSpm) {
                        builder.appendQueryParameter("spm", jumpUrlData.getOrigin_spm());
                    }
                }
            }
            Uri uri = builder.build();
            boolean hasUtm = uri.getBooleanQueryParameter("utm", false);
            if (!hasUtm) {
                builder.appendQueryParameter("utm", defaultJumpData.getUtm());
            }
            Uri uriWithUtm = builder.build();
            boolean hasOrigin = uriWithUtm.getBooleanQueryParameter("origin", false);
            if (!hasOrigin) {
                builder.appendQueryParameter("origin", defaultJumpData.getOrigin());
            }
            // Assigned only after every step succeeds. If an exception is thrown earlier, it is
            // swallowed and the original URL loads unchanged.
            pageUrl = builder.toString();
        } catch (Exception e) {
        }

        webView.loadUrl(pageUrl, map);
        // Every loadUrl in this class is followed by JSHookAop.loadUrl with the same arguments.
        JSHookAop.loadUrl(webView, pageUrl, map);
    }

    //初始化控件
    @SuppressLint("WrongConstant")
    private void initViews() {
        // The views come from two resource packages. Only the retry, back, help, share and close
        // views get click handling, and all of it goes through onClick.
        videoContainer = (FrameLayout) findViewById(com.pelvador.uilibs.R.id.videoContainer);
        loadingLayout = findViewById(com.example.dramerex.R.id.loadinglayout);
        ImageView loadingView = (ImageView) findViewById(com.example.dramerex.R.id.loadingview);
        loadingView.setBackgroundResource(com.pelvador.uilibs.R.drawable.loading_bg);
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();
        noWifiView = findViewById(com.example.dramerex.R.id.nowifiview);
        noWifiView.setOnClickListener(this);

        // The image_diy button shares its back handling with yearimageback in onClick.
        findViewById(com.pelvador.uilibs.R.id.image_diy).setOnClickListener(this);
        //title标题栏
        titleLayout = (LinearLayout) findViewById(com.pelvador.uilibs.R.id.titlelayout);

        yearTitleView = (TextView) findViewById(com.example.dramerex.R.id.yeartitleview);
        yearTitleLayout = (RelativeLayout) findViewById(com.example.dramerex.R.id.yeartitlelayout);
        yearImageBack = (ImageView) findViewById(com.example.dramerex.R.id.yearimageback);
        yearImageBack.setOnClickListener(this);
        talkImage = (ImageView) findViewById(com.pelvador.uilibs.R.id.image_talk);

        searchImage = (ImageView) findViewById(com.pelvador.uilibs.R.id.image_serarch);
        searchImage.setOnClickListener(this);
        talkImage.setOnClickListener(this);

        View messageBoom = findViewById(com.example.dramerex.R.id.messageboom);
        View messageBoomView = findViewById(com.example.dramerex.R.id.messageboomview);

        titleView = (TextView) findViewById(com.pelvador.uilibs.R.id.titleview);
        closeView = (TextView) findViewById(com.pelvador.uilibs.R.id.closeview);
        closeView.setOnClickListener(this);

        // The message badge views are hidden every time, whatever the login state.
        messageBoom.setVisibility(View.GONE);
        messageBoomView.setVisibility(View.GONE);
    }

    /**
     * Parses the page's JSON into OriginData and opens the login route with it. Malformed JSON is
     * only printed, and nothing opens when parseClass returns null.
     */
    private void openLoginWithOrigin(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            OriginData originData = JsonUtils.parseClass(jsonObject.toString(), OriginData.class);
            if (originData != null) {
                String spm = originData.getSpm();
                if (TextUtils.isEmpty(originData.getOrigin_spm()) && !TextUtils.isEmpty(spm)) {
                    try {
                        // Before decoding, a "%" not followed by two hex digits becomes "%25", and
                        // "+" becomes "%2B". This keeps the decoder from failing or turning plus
                        // into space: "a%2Fb%zz+c" becomes "a%2Fb%25zz%2Bc" and then decodes to
                        // "a/b%zz+c".
                        String regex = "%(?![0-9a-fA-F]{2})";
                        spm = spm.replaceAll(regex, "%25");
                        spm = spm.replaceAll("\\+", "%2B");
                        spm = URLDecoder.decode(spm, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Used only when the page sent spm without origin_spm; an origin_spm that is
                    // already present is kept as sent.
                    originData.setOrigin_spm(spm);
                }
                ARouter.getInstance().build("/user/login")
                        .withSerializable("OriginData", originData)
                        .navigation(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the page sets canback to false, back finishes the activity. If the JSON fails to parse to
     * a bean, the current flag stays.
     */
    private void applyHideBack(String jsonStr) {
        WebHideBackBean bean = JsonUtils.parseClass(jsonStr, WebHideBackBean.class);
        if (bean != null) {
            finishOnBack = !bean.isCanback();
        }
    }

    /**
     * Needs the Url, Name, Type and Size keys. A missing key throws JSONException, which is only
     * printed, so nothing opens. An empty url or name, or a size of 0, shows a toast, and type
     * "zip" does nothing.
     */
    private void openFileDownload(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            String url = json.getString("Url");
            String Name = json.getString("Name");
            String fileTyp = json.getString("Type");
            int pageSize = json.getInt("Size");
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(Name) || pageSize == 0) {
                ToastUtils.show("文件不存在");
            } else {
                if (!fileTyp.equals("zip")) {
                    DecimalFormat df = new DecimalFormat("#0.00");
                    // Size is in bytes and is shown in megabytes with two decimals. For example,
                    // 1572864 / 1024 / 1024 = 1.5 gives "1.50M".
                    String size = df.format((float) pageSize / 1024 / 1024);
                    Log.e("stringTime", "------------------------" + size);
                    Intent intent = new Intent(this, PdfPreviewActivity.class);
                    intent.putExtra("pdfName", Name);
                    intent.putExtra("pdfUrl", url);
                    intent.putExtra("pdfsize", size + "M");
                    intent.putExtra("intSize", pageSize);
                    intent.putExtra("comefrom", 1);
                    intent.putExtra("type", fileTyp);
                    // The preview result comes back under initialCode and is turned into a
                    // "downLoad" notice in onActivityResult.
                    startActivityForResult(intent, initialCode);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records that the page hid the title bar, so that onPageStarted can show it again on the next
     * navigation.
     */
    private boolean titleLayoutHidden;

    private void hideTitleLayout() {
        //隐藏titlelayout
        titleLayoutHidden = true;
        titleLayout.setVisibility(View.GONE);
    }

    private void openLoginPage(String jsonStr) {
        openLoginWithOrigin(jsonStr);
    }

    /**
     * If a user is logged in, logs them out and sets result code 1 with "isExit". The login screen
     * opens either way, and the flag makes the next onResume report the login state to the page.
     */
    private void logoutAndOpenLogin() {
        if (UserManager.getInstance().isLogin()) {
            UserManager.getInstance().logout();
            MobclickAgent.onEvent(ActivityWebDetial.this, "exitlogin_id");
            Intent intent = new Intent();
            intent.putExtra("isExit", true);
            setResult(1, intent);
        }
        ARouter.getInstance().build("/user/login")
                .navigation(ActivityWebDetial.this);

        noLoginPending = true;
    }

    //显示titlelayout
    private void showTitleLayout() {
        titleLayoutHidden = false;
        titleLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDownload(String jsonStr) {
        // Posting through titleView runs the handling on the main thread's queue after this
        // callback returns; the view-touching methods below use the same pattern.
        titleView.post(() -> openFileDownload(jsonStr));
    }

    @Override
    public void onHideBack() {
        // From now on, the back key and the back buttons finish the activity instead of walking
        // the web history.
        finishOnBack = true;
    }

    @Override
    public void onOpenPush() {
        notifyPending = true;
    }

    @Override
    public void onCanBack(String jsonStr) {
        titleView.post(() -> applyHideBack(jsonStr));
    }

    @Override
    public void onQuickPayment(String string) {
        // The page's order number takes priority over payInfo when a pay-result broadcast arrives.
        orderNo = string;
    }

    @Override
    public void onShowNav() {
        titleView.post(this::showTitleLayout);
    }

    @Override
    public void onHideNav() {
        titleView.post(this::hideTitleLayout);
    }

    @Override
    public void onPageStarted() {
        // A new navigation shows the title bar again after the page hid it, and also hides
        // yearImageBack.
        if (titleLayoutHidden) {
            titleLayout.setVisibility(View.VISIBLE);
            yearImageBack.setVisibility(View.GONE);
            titleLayoutHidden = false;
        }
    }

    @Override
    public String getScreenUrl() {
        // Fixed screen URL reported to the analytics screen tracking.
        return "cifnewsdata://page/message/activityweb?id=9000030";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {

        // The bean is serialized with fastjson and parsed back into an org.json object. The title
        // is added only after the web view exists.
        AppViewScreenBean bean = new AppViewScreenBean();
        if (webView != null) {
            bean.set$title(webView.getTitle());
        }
        bean.setPage_type("其他");
        bean.setBusiness_module("活动");
        return new JSONObject(JSON.toJSONString(bean, true));
    }

    @Override
    public void onShareConfig(ShareConfigBean configBean) {
        // No help info hides the talk icon (GONE); no share info makes the share icon INVISIBLE,
        // which keeps its space in the title bar.
        shareInfo = configBean.getShare();
        helpInfo = configBean.getHelp();
        if (helpInfo != null) {
            talkImage.setVisibility(View.VISIBLE);
        } else {
            talkImage.setVisibility(View.GONE);
        }
        if (shareInfo != null) {
            searchImage.setVisibility(View.VISIBLE);
        } else {
            searchImage.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onPay(WebPayInfoBean bean) {
        payInfo = bean;
    }

    @Override
    public void onPageError() {
        // Always stops the loading animation. The offline view appears only when there is no
        // network, so any other load error leaves just the page on screen.
        loadingAnimation.stop();
        loadingLayout.setVisibility(View.GONE);
        if (!NetworkUtils.isConnected(ActivityWebDetial.this)) {
            noWifiView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFormPostSuccess() {
        // Always sets result code 11 with "postResult" true and finishes. formType and the
        // rewritten pageUrl decide whether another screen opens first.
        Intent intent = new Intent();
        intent.putExtra("postResult", true);
        setResult(11, intent);
        if (!TextUtils.isEmpty(formType)) {
            if (formType.equals("bossMember")) {
                // Checked before the enrollment prefix, so a URL that matches both takes the
                // verify-status route.
                if (pageUrl.contains("company_verify")) {
                    ARouter.getInstance().build("/bossmember/bossverify/stau")
                            .withSerializable(JumpRouter.filterBeanKey, jumpUrlData)
                            .navigation(this);
                } else if (pageUrl.startsWith(VerifyPaths.memberEnrollPath)) {
                    ARouter.getInstance().build("/bossmember/boss/register")
                            .withSerializable(JumpRouter.filterBeanKey, jumpUrlData)
                            .navigation(this);
                }
            } else if (formType.equals("bossMemberUniMp")) {
                ARouter.getInstance().build("/bossmember/bossverify/stau")
                        .withInt("uniMpStatus", uniMpStatus)
                        .withSerializable(JumpRouter.filterBeanKey, jumpUrlData)
                        .navigation(this);
            } else if (formType.equals("SeaGuideLock")) {
                // SeaGuideLock opens no screen; it posts a GuideLockSuccessEvent on RxBus instead.
                RxBus.getInstance().post(new GuideLockSuccessListener.GuideLockSuccessEvent());
            }
        }
        finish();
    }

    @Override
    public void onNoLogin() {
        // Logout and navigation run on the main thread through titleView's queue.
        titleView.post(this::logoutAndOpenLogin);

    }

    @Override
    public void login(String jsonStr) {
        if (UserManager.getInstance().isLogin() == true) {
            UserManager.getInstance().logout();
            MobclickAgent.onEvent(ActivityWebDetial.this, "exitlogin_id");
            Intent intent = new Intent();
            intent.putExtra("isExit", true);
            setResult(1, intent);
        }
        noLoginPending = true;
        titleView.post(() -> openLoginPage(jsonStr));
    }

    @Override
    public void onHideCustomView() {
        // Returns early so that repeated hides from the back key and onBackPressed do nothing once
        // full screen is gone.
        if (customView == null) {
            return;
        }
        Log.e("hideCustomView", "-----------------");
        // Undoes the landscape lock set in showCustomView, which lets onConfigurationChanged clear
        // the fullscreen window flags.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        customView.setVisibility(View.GONE);
        // 将网站全屏化的内容移除
        videoContainer.removeView(customView);
        videoContainer.removeAllViews();
        videoContainer.setVisibility(View.GONE);

        customView = null;

        // The web view is told that the custom view is gone before the reference is dropped.
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;

        // 显示网站页面视图
        titleLayout.setVisibility(View.VISIBLE);
        webView.getView().setVisibility(View.VISIBLE);
    }


    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        // The single-URI form; onActivityResult answers it with a URI or with null.
        uploadMessage = valueCallback;
        openFileChooser();
    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {
        // The multi-URI form; onActivityResult answers it with a one-element array or with null.
        uploadMessageArray = filePathCallback;
        openFileChooser();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        String title = webView.getTitle();
        // An empty title keeps whatever both title views showed before.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            yearTitleView.setText(title);
        }
    }

    @Override
    public void onClose() {
        // Sets result code 2 for type 111 only and does not finish the activity.
        if (type == 111) {
            Intent intent = new Intent();
            intent.putExtra("gotype", true);
            setResult(2, intent);
        }
    }

    @Override
    public void onWxLogin() {
        // The WeChat result is read from the stored WeChat id when this activity resumes.
        wxLoginPending = true;
    }

    /**
     * A WebViewCallback method that does nothing here.
     */
    @Override
    public void onThankLight() {
    }

    public void onBackPressed2() {
    }

    public void notifyWebEvent() {
    }

    /**
     * A WebViewCallback method that does nothing here.
     */
    @Override
    public void onReplyArticle(String cookie) {
    }

    @Override
    public void onNavShow(boolean isEnabled) {
    }

    @Override
    public void onObserverInfo(String link) {
    }

    @Override
    public void onAttentionState(boolean isEnabled) {
    }

    @Override
    public void onUpdateThankNum(int progress) {
    }

    /**
     * Receives the login broadcast registered in onCreate and branches on its integer "status"
     * extra. Status 1 dismisses the loading dialog. 1111 and 9999 send the page a notice typed by
     * the application's weiChatType, with Data false and true respectively. 88 sends the pay
     * result, and 701 sends a successful phone login. Other values are ignored.
     */
    class LoginStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            String action = intent.getAction();
            // Ignores any intent whose action is missing or different, even though only this
            // action is registered.
            if (action != null && action.equals("com.yugou.login")) {
                int status = intent.getIntExtra("status", 0);
                Log.e("onReceive", "支付---------------" + status);
                switch (status) {
                    case 1:
                        LoadingDialog.dismissLoading();
                        break;
                    case 1111:
                        try {
                            String typeName = DramerexApplication.getInstance().weiChatType;
                            JSONObject object = new JSONObject();
                            object.put("Type", typeName);
                            object.put("Data", false);
                            String content = "javascript:" + wrapJsCall("OnDramerexAppNotice", "OnDramerexAppNotice(" + object + ")");
                            webView.loadUrl(content);
                            JSHookAop.loadUrl(webView, content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 9999:
                        try {
                            String typeName = DramerexApplication.getInstance().weiChatType;
                            JSONObject object = new JSONObject();
                            object.put("Type", typeName);
                            object.put("Data", true);
                            String content = "javascript:" + wrapJsCall("OnDramerexAppNotice", "OnDramerexAppNotice(" + object + ")");
                            webView.loadUrl(content);
                            JSHookAop.loadUrl(webView, content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 88:
                        // The order number comes from orderNo if it is set, otherwise from
                        // payInfo. With neither, no notice is sent and no bind-phone screen opens.
                        boolean result = intent.getBooleanExtra("payResult", false);
                        JSONObject object = null;
                        if (!TextUtils.isEmpty(orderNo)) {
                            object = buildPayResultJson(orderNo, result);
                        } else {
                            if (payInfo != null) {
                                object = buildPayResultJson(payInfo.getOrderNo(), result);
                            }
                        }
                        if (object != null) {
                            String phoneBind = UserManager.getInstance().getString("bindTelephone", "");
                            String phone = UserManager.getInstance().getString("phone", "");
                            String content = "javascript:" + wrapJsCall("OnDramerexAppNotice", "OnDramerexAppNotice(" + object + ")");
                            webView.loadUrl(content);
                            JSHookAop.loadUrl(webView, content);
                            // After a successful payment, opens phone binding only when both
                            // stored phone values are empty.
                            if (result && phoneBind.isEmpty() && phone.isEmpty()) {
                                //支付成功且未绑定手机号时跳转绑定手机号
                                ARouter.getInstance().build("/account/bindphone")
                                        .navigation(context);
                            }
                        }
                        break;
                    case 701:
                        // Cleared here so that the next onResume does not also send a failed
                        // phone-login notice.
                        telLoginPending = false;
                        JSONObject noticeJson = buildTelLoginJson(true);
                        String content = "javascript:" + wrapJsCall("OnDramerexAppNotice", "OnDramerexAppNotice(" + noticeJson + ")");
                        webView.loadUrl(content);
                        JSHookAop.loadUrl(webView, content);
                        break;
                }
            }
        }
    }


    @NonNull
    private String wrapJsCall(String methodName, String content) {
        // For methodName F and content F({...}) the script is
        // "try{if(typeof(F)!='undefined'){F({...});}else{...}}catch(ex){alert(...)}". A page
        // without F ignores the call, and an exception inside F shows an alert. JSONObject's
        // string form is a valid JavaScript object literal.
        String onDramerex = "try{if(typeof(" + methodName + ")!='undefined'){" + content + ";}else{/*alert('undefined:" + content + "');*/}}catch(ex){alert('cifnewsAppError:'+ex.message);}";
        Log.e("onDramerex", onDramerex);
        return onDramerex;
    }


    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        showCustomView(view, customViewCallback);
    }

    /**
     * Only one full-screen view at a time: while one is shown, a new one is refused by calling its
     * callback's onCustomViewHidden right away.
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        Log.e("showCustomView", "-----------------");
        // The landscape lock triggers onConfigurationChanged, which adds the fullscreen window
        // flag.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Add the custom view to its container.
        customView = view;
        videoContainer.addView(view);
        videoContainer.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.GONE);
        webView.getView().setVisibility(View.GONE);
        // hide main browser view
        // Save the custom view callback.
        customViewCallback = callback;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records the stay for the page using the resume time and the rewritten pageUrl.
        DocumentDbHelper.recordPageStay(DramerexApplication.getInstance().moduleName, "webView", resumeTime, 0, pageUrl);

    }

    @Override
    public void onPageLoaded() {
        // The loading overlay stays until the page reports a content height above zero, so a blank
        // page keeps showing the loading animation.
        if (webView != null && webView.getContentHeight() > 0) {
            loadingAnimation.stop();
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called through RxBus after register(this) in onCreate. orderNo changes only when the event
     * carries a non-empty WeChat order number; otherwise the earlier value stays.
     */
    @Subscribe
    @Override
    public void paySuccess(PayOrderSuccessEvent event) {
        if (event != null) {
            VipOrderResponse response = event.getOrder();
            if (response != null) {
                VipOrderResponse.VipOrderInfo info = response.getWeChat();
                if (info != null) {
                    String order = info.getOrderno();
                    if (!TextUtils.isEmpty(order)) {
                        orderNo = order;
                    }
                }
            }
        }
        Log.e("paySuccess", "------------------" + orderNo);
    }

    /**
     * The early returns call trackViewOnClick before returning, so every path reports the click
     * exactly once.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case com.example.dramerex.R.id.nowifiview:
                // Retries with the rewritten pageUrl and reads the token headers again, so a token
                // refreshed since the first load is sent.
                loadingLayout.setVisibility(View.VISIBLE);
                loadingAnimation.start();
                noWifiView.setVisibility(View.GONE);
                Map<String, String> map = new HashMap<>();
                map.put("unionid", UserManager.getInstance().getUnionId());
                map.put("token", UserManager.getInstance().getToken());
                webView.loadUrl(pageUrl, map);
                JSHookAop.loadUrl(webView, pageUrl, map);

                break;
            case com.pelvador.uilibs.R.id.closeview:
                if (type == 111) {
                    intent = new Intent();
                    intent.putExtra("gotype", true);
                    setResult(2, intent);
                }
                // liveType is reset to 0 on the application object before the activity finishes.
                if (DramerexApplication.getInstance().liveType != 0) {
                    DramerexApplication.getInstance().liveType = 0;
                }
                finish();
                break;
            case com.pelvador.uilibs.R.id.image_diy:
            case com.example.dramerex.R.id.yearimageback:
                // Same back rules as onKeyDown, except that no full-screen check happens here.
                if (finishOnBack) {
                    if (type == 111) {
                        intent = new Intent();
                        intent.putExtra("gotype", true);
                        setResult(2, intent);
                    }
                    if (DramerexApplication.getInstance().liveType != 0) {
                        DramerexApplication.getInstance().liveType = 0;
                    }
                    finish();
                } else {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                        closeView.setVisibility(View.VISIBLE);

                    } else {
                        if (type == 111) {
                            intent = new Intent();
                            intent.putExtra("gotype", true);
                            setResult(2, intent);
                        } else {
                            // Opens the welcome route before finishing when the application flags
                            // report that neither the main page nor the splash screen is open.
                            if (DramerexApplication.getInstance().mainPageIsOpen == false
                                    && DramerexApplication.getInstance().splashIsOpen == false) {
                                ARouter.getInstance().build("/app/welcome")
                                        .navigation(this);
                            }

                        }
                        finish();
                    }
                }
                break;
            case com.pelvador.uilibs.R.id.image_talk:
                if (helpInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                WechatLoginDialog wechatLoginDialog = new WechatLoginDialog(this);
                String title = helpInfo.getTelphone();
                String imgUrl = helpInfo.getImg();
                // The help dialog opens only when both the telephone text and the image URL are
                // present.
                if (title != null && imgUrl != null) {
                    wechatLoginDialog.showDialog(this, title, imgUrl, false);
                }
                break;
            case com.pelvador.uilibs.R.id.image_serarch:
                if (shareInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String urlTitle = shareInfo.getTitle();
                String urlDescr = shareInfo.getContent();
                String imageUrl = shareInfo.getImgUrl();
                String shareUrl = shareInfo.getLinkUrl();
                // All four share fields are required; if any is null, a toast is shown and no
                // dialog opens.
                if (urlTitle == null || urlDescr == null || imageUrl == null || shareUrl == null) {
                    ToastUtils.show("分享数据为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this);
                }
                shareDialog.show();
                // The dialog is shown first and then given the picture-and-text content, the
                // mini-program URL and the GhId.
                shareDialog.share(MediaType.PIC_TEXT, urlTitle, urlDescr, imageUrl, shareUrl, shareInfo.getWXMiniProgramUrl(), "", shareInfo.getGhId());

                AllShareBean.SAAttributeBean saAttributeBean = shareInfo.getSAAttribute();
                if (saAttributeBean != null) {
                    ShareEventsBean bean = new ShareEventsBean();
                    bean.setItem_title(saAttributeBean.getItem_title());
                    bean.setItem_id(saAttributeBean.getItem_id() + "");
                    bean.setItem_type(saAttributeBean.getItem_type());
                    bean.setBusiness_module(saAttributeBean.getBusiness_module());
                    // The SA attribute lists are copied into arrays for the share event; a null
                    // list leaves that field unset.
                    List<String> item_provider = saAttributeBean.getItem_provider();
                    List<String> item_tag_key = saAttributeBean.getItem_tag_key();
                    List<String> item_tag = saAttributeBean.getItem_tag();
                    String origin_page = saAttributeBean.getOrigin_page();
                    if (!TextUtils.isEmpty(origin_page)) {
                        bean.setOrigin_page(origin_page);
                    }
                    if (item_tag != null) {
                        String[] strings = new String[item_tag.size()];
                        for (int i = 0; i < item_tag.size(); i++) {
                            strings[i] = item_tag.get(i);
                        }
                        bean.setItem_tag(strings);
                    }
                    if (item_tag_key != null) {
                        String[] strings = new String[item_tag_key.size()];
                        for (int i = 0; i < item_tag_key.size(); i++) {
                            strings[i] = item_tag_key.get(i);
                        }
                        bean.setItem_tag_key(strings);
                    }
                    if (item_provider != null) {
                        String[] strings = new String[item_provider.size()];
                        for (int i = 0; i < item_provider.size(); i++) {
                            strings[i] = item_provider.get(i);
                        }
                        bean.setItem_provider(strings);
                    }
                    // The origin and utm are applied only when they are non-empty, matching the
                    // values appended to the page URL.
                    if (defaultJumpData != null) {
                        String origin = defaultJumpData.getOrigin();
                        if (!TextUtils.isEmpty(origin)) {
                            bean.setOrigin(origin);
                        }
                        String utm = defaultJumpData.getUtm();
                        if (!TextUtils.isEmpty(utm)) {
                            bean.setUtm(utm);
                        }
                    }

                    shareDialog.setShareEvent(bean);
                }

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // A full-screen video is closed first; only a later back press reaches the base handling.
        if (customView != null) {
            onHideCustomView();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The request code for the file preview started by openFileDownload. Its result becomes a
     * "downLoad" notice.
     */
    private final int initialCode = 0;

    /**
     * Dispatches on the request code. For download and version results, a null data intent sends
     * nothing to the page. For the file chooser, a null data intent still completes the callback
     * with null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == initialCode) {
            if (data != null) {
                JSONObject object = buildDownloadJson(data.getStringExtra("downresult"),
                        data.getBooleanExtra("isCache", false),
                        data.getBooleanExtra("isExist", false),
                        data.getLongExtra("dloadtime", 0));
                String content = "javascript:" + wrapJsCall("OnDramerexAppNotice", "OnDramerexAppNotice(" + object + ")");
                webView.loadUrl(content);
                JSHookAop.loadUrl(webView, content);
            }
        } else {
            if (versionRequestCode == requestCode) {
                if (data != null) {
                    if (data.getBooleanExtra("clickResult", false)) {
                        // The two branches differ only in the Result flag, which comes from the
                        // clickResult extra.
                        JSONObject object = buildOldVersionJson(true, AppUtils.getVersionName(this), UrlConfig.versionSegment);
                        String content = "javascript:" + wrapJsCall("OnDramerexAppNotice", "OnDramerexAppNotice(" + object + ")");
                        webView.loadUrl(content);
                        JSHookAop.loadUrl(webView, content);
                    } else {
                        JSONObject object = buildOldVersionJson(false, AppUtils.getVersionName(this), UrlConfig.versionSegment);
                        String content = "javascript:" + wrapJsCall("OnDramerexAppNotice", "OnDramerexAppNotice(" + object + ")");
                        webView.loadUrl(content);
                        JSHookAop.loadUrl(webView, content);
                    }
                }
            } else if (requestCode == fileChooserRequestCode) {
                if (uploadMessage != null) {
                    if (data != null) {
                        Uri result = data.getData();
                        if (result != null) {
                            uploadMessage.onReceiveValue(result);
                        } else {
                            // Passing null completes the page's pending file request with no file,
                            // so the chooser does not stay waiting.
                            uploadMessage.onReceiveValue(null);
                        }
                    } else {
                        uploadMessage.onReceiveValue(null);
                    }
                }
                if (uploadMessageArray != null) {
                    if (data != null) {
                        Uri result = data.getData();
                        if (result != null) {
                            uploadMessageArray.onReceiveValue(new Uri[]{result});
                        } else {
                            uploadMessageArray.onReceiveValue(null);
                        }
                    } else {
                        uploadMessageArray.onReceiveValue(null);
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait clears the fullscreen flag and landscape sets it. This pairs with the
        // orientation requests in showCustomView and onHideCustomView.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_actweb_detial);
        // The order matters: the extras feed the views and the load, and loadWebPage uses the
        // loading views that initViews binds.
        readIntentExtras();
        initViews();
        loadWebPage();

        loginReceiver = new LoginStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only this action reaches LoginStatusReceiver.
        intentFilter.addAction("com.yugou.login");//监听登陆、支付等状态
        registerReceiver(loginReceiver, intentFilter);

        // The RxBus registration delivers paySuccess and is undone in onDestroy.
        RxBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != loginReceiver) {
            this.unregisterReceiver(loginReceiver);
        }
        if (webView != null) {
            // The web view is destroyed and set to null, so later null checks in onPause and
            // onResume skip it.
            webView.destroy();
            webView = null;

        }
        RxBus.getInstance().unregister(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first closes full-screen video and returns true. After that it follows the
        // same finishOnBack, history and type 111 rules as the back button, and it also resets
        // liveType before finishing.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (customView != null) {
                onHideCustomView();
                return true;
            }
            if (finishOnBack) {
                if (type == 111) {
                    Intent intent = new Intent();
                    intent.putExtra("gotype", true);
                    setResult(2, intent);
                }
                if (DramerexApplication.getInstance().liveType != 0) {
                    DramerexApplication.getInstance().liveType = 0;
                }
                finish();
            } else {
                if (webView != null && webView.canGoBack()) {
                    Log.e("onKeyDown", "-mWebView--------------------");
                    webView.goBack();
                    closeView.setVisibility(View.VISIBLE);
                } else {
                    Intent intent;
                    if (type == 111) {
                        intent = new Intent();
                        intent.putExtra("gotype", true);
                        setResult(2, intent);
                    } else {
                        // 如果没有打开主页面则打开欢迎页面
                        if (DramerexApplication.getInstance().mainPageIsOpen == false
                                && DramerexApplication.getInstance().splashIsOpen == false) {
                            ARouter.getInstance().build("/app/welcome")
                                    .navigation(this);
                        }

                    }
                    if (DramerexApplication.getInstance().liveType != 0) {
                        DramerexApplication.getInstance().liveType = 0;
                    }
                    finish();
                }
            }
        }

        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (null != webView) {
            try {
                // The web view's onPause is looked up by reflection, so a missing or failing
                // method is only printed and the pause continues.
                Method method = webView.getClass().getMethod("onPause");
                method.invoke(webView, (Object[]) null);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Stored in seconds, which is the unit onStop passes to the stay record.
        resumeTime = System.currentTimeMillis() / 1000;
        // noLoginPending is handled first, so on a resume where both are set only the login notice
        // is sent.
        if (noLoginPending) {
            JSONObject object;
            if (UserManager.getInstance().isLogin()) {
                object = buildTypedResultJson(true, "noLogin");

            } else {
                object = buildTypedResultJson(false, "noLogin");
            }
            String content = "javascript:" + wrapJsCall("OnDramerexAppNotice", "OnDramerexAppNotice(" + object + ")");

            webView.loadUrl(content);
            JSHookAop.loadUrl(webView, content);
            noLoginPending = false;
        } else if (wxLoginPending) {
            JSONObject object = null;
            String weChatId = UserManager.getInstance().getWeChatId();
            // Whether WeChat login succeeded is judged only by whether a WeChat id is stored.
            if (!weChatId.isEmpty()) {
                object = buildTypedResultJson(true, "wxLogin");

            } else {
                object = buildTypedResultJson(false, "wxLogin");
            }
            Log.e("onResume", "网页微信登录----------------------");
            String content = "javascript:" + wrapJsCall("OnDramerexAppNotice", "OnDramerexAppNotice(" + object + ")");

            webView.loadUrl(content);
            JSHookAop.loadUrl(webView, content);
            wxLoginPending = false;
        }

        // Any loading dialog left from a login or payment screen is dismissed on every resume.
        LoadingDialog.dismissLoading();

        if (null != webView) {
            try {
                Method method = webView.getClass().getMethod("onResume");
                method.invoke(webView, (Object[]) null);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        // Reaching onResume while this flag is still set means no status 701 broadcast arrived, so
        // the page gets a failed phone login with an empty Tel.
        if (telLoginPending) {
            telLoginPending = false;
            JSONObject noticeJson = buildTelLoginJson(false);
            String content = "javascript:" + wrapJsCall("OnDramerexAppNotice", "OnDramerexAppNotice(" + noticeJson + ")");

            webView.loadUrl(content);
            JSHookAop.loadUrl(webView, content);
        }

        if (notifyPending) {
            boolean open = PushNotificationHelper.isNotificationEnabled(this);

            // Reports true only when the user's OpenPushMessage preference (default true) and the
            // system notification setting are both enabled. Unlike the other notices, this call
            // goes to isNotify without wrapJsCall's guard.
            boolean isNotify = UserManager.getInstance().getBoolean("OpenPushMessage", true) && open;
            String content = "javascript:isNotify(" + isNotify + ")";
            webView.loadUrl(content);
            JSHookAop.loadUrl(webView, content);
            notifyPending = false;
        }
    }

}
