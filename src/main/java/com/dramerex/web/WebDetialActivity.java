/*
 * Shows an article in a WebView as a detail screen and links the page's script bridge to native
 * controls for commenting, liking, collecting, sharing and following the article's observer. Setup
 * runs in onCreate: intent extras are read, views are bound, the article URL is built with origin,
 * spm, utm and operation query parameters and loaded with unionid and token headers, and the
 * comment count and collection state are fetched. The page reports back through the
 * WebViewCallback methods, which mostly post their UI work to the main thread through a view. The
 * activity answers the page by loading javascript: URLs. Flags set by those callbacks are consumed
 * in onResume, and a login broadcast and an RxBus comment event push fresh device details back
 * into the page.
 */
package com.dramerex.web;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import beans.AllShareBean;
import beans.ArticleObserversInfo;
import beans.ShareConfigBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.DramerexApplication;
import com.dramerex.data.platform.response.FocusInfoResponse;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.json.JsonUtils;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.utils.ActivityUtils;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.OriginData;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.bean.WebPayInfoBean;
import com.dramerex.lib_coremodel.bean.data.request.CancelCollectionRequest;
import com.dramerex.lib_coremodel.bean.data.request.CommentListRequest;
import com.dramerex.lib_coremodel.bean.data.request.PostCommentRequest;
import com.dramerex.lib_coremodel.bean.data.response.CollectionResultResponse;
import com.dramerex.lib_coremodel.bean.data.response.CommentAnswerResponse;
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse;
import com.dramerex.lib_coremodel.dialog.FocusObserverDialog;
import com.dramerex.lib_coremodel.dialog.OpenPushDialog;
import com.dramerex.lib_coremodel.dialog.PostCommentDialog;
import com.dramerex.lib_coremodel.events.PostCommentListener;
import com.dramerex.lib_coremodel.events.RefreshDataBaseListener;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.share.MediaType;
import com.dramerex.lib_coremodel.share.ShareDialog;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.lib_coremodel.util.PushNotificationHelper;
import com.dramerex.utils.WebViewUtils;
import com.fastaccess.permission.base.PermissionHelper;
import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import app.dialog.PlatformSubscribeDialog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.SuccessToast;

/**
 * Registered under the router path /app/web, so other screens open it through the router with
 * extras such as messageId, jumpurldata, operationalInfo, operationalKey and type.
 */
@Route(path = "/app/web")
@SensorsDataIgnoreTrackAppViewScreen
public class WebDetialActivity extends BaseActivity implements OnPermissionCallback, View.OnClickListener, WebViewCallback, PostCommentListener {

    /**
     * Assigned in loadWebPage during onCreate, which is also where this activity becomes the
     * page's callback listener, so callbacks only arrive once it is set.
     */
    private WebView webView;
    private PermissionHelper permissionHelper;
    /**
     * Numeric article id held as a string; it stays "0" unless the messageId extra is non-empty.
     * Comment, collection and count requests pass it through Integer.parseInt, so it must hold
     * digits only.
     */
    private String articleId = "0";

    /**
     * Hides the soft keyboard and the bottom action bar, then asks the decor view to redraw;
     * postInvalidate is the variant that may be called from any thread.
     */
    private void hideInputAndBottomBar() {
        ActivityUtils.hideSoftInput(this);
        messageBoomLayout.setVisibility(View.GONE);
        getWindow().getDecorView().postInvalidate();
    }

    @Override
    public void onOpenPush() {
        // Only records the request; onResume later reads the flag, reports the notification state
        // to the page and clears it.
        needNotifyRefresh = true;
    }

    @Override
    public void onHideComment() {
        // The callback can come from the page's script bridge, so the view changes are moved to
        // the main thread.
        runOnUiThread(() -> hideInputAndBottomBar());
    }

    @Override
    public void onPermissionReallyDeclined(@NonNull String permission) {

    }

    protected int getStatusBarStyle() {
        return 18;
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permission) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go to the helper, which then reports through the OnPermissionCallback methods of
        // this class.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionNeedExplanation(@NonNull String permission) {
        // Asks again at once, without showing any explanation first.
        permissionHelper.requestAfterExplanation(permission);
    }

    @Override
    public void onPermissionGranted(@NonNull String[] permissions) {
    }

    @Override
    public void onPermissionDeclined(@NonNull String[] permissions) {
    }

    @Override
    public void onNoPermissionNeeded() {
    }

    /**
     * Non-null only while a fullscreen view from the page is shown; showCustomView and
     * onHideCustomView use it to tell the two states apart.
     */
    private View customView;
    /**
     * Kept so onHideCustomView can tell the page that fullscreen has ended.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        this.showCustomView(view, callback);
    }

    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // A second fullscreen request while one is showing is refused by reporting it hidden at
        // once, so the container holds one view at most.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        Log.e("showCustomView", "-----------------");
        // The video is forced to landscape while fullscreen. onHideCustomView sets the orientation
        // back to unspecified.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        customView = view;
        // The page's view takes the place of the title bar and the WebView until onHideCustomView
        // restores both.
        videoContainer.addView(view);
        videoContainer.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.GONE);
        webView.getView().setVisibility(View.GONE);
        customViewCallback = callback;
    }

    @Override
    public void onHideCustomView() {
        // A hide call with nothing shown returns early, so the saved callback below is never used
        // while null.
        if (customView == null) {
            return;
        }
        Log.e("hideCustomView", "-----------------");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        customView.setVisibility(View.GONE);
        videoContainer.removeView(customView);
        videoContainer.removeAllViews();
        videoContainer.setVisibility(View.GONE);
        customView = null;
        // The page is told fullscreen ended, and the saved callback is then dropped so the next
        // show starts clean.
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
        titleLayout.setVisibility(View.VISIBLE);
        webView.getView().setVisibility(View.VISIBLE);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback) {

    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> valueCallback) {

    }

    private ShareDialog shareDialog;//分享弹窗
    private String unionId;
    private String deviceId;
    private String deviceToken;
    private FrameLayout videoContainer;
    private TextView closeview;
    private LinearLayout titleLayout;
    private RelativeLayout messageBoomLayout;
    private ArticleObserversInfo observerInfo;
    private ImageView good;
    private ImageView collect;
    private TextView tv_evaluat;
    private TextView tv_goodcount;
    private TextView tv_collcount;
    private ImageView head_image;
    private TextView name_tv;
    private TextView follow_text_tv;
    private RelativeLayout ry_messagetoast;
    /**
     * Share content from the page, set by onShareConfig; until then the share dialog and the
     * tracking properties carry no title, text or image.
     */
    private AllShareBean shareBean;
    private String commentType;//评论类型
    private String commentRelationId;//评论关联id
    private RelativeLayout observerLayout;
    private RelativeLayout followSuccessLayout;
    private View noWifiView;
    private JumpUrlBean jumpUrlBean;//跳转的链接信息
    /**
     * Collection state from loadCollectionState; it stays null while logged out or before the
     * request returns, and the collect button does nothing while it is null.
     */
    private CollectionResultResponse collectionResult;
    /**
     * Set by onOpenPush and cleared in onResume once the page has been told.
     */
    private boolean needNotifyRefresh;
    /**
     * Set by onNoLogin and login just before the login screen opens.
     */
    private boolean needLoginNotice;
    private String deviceType;
    private int commentCount;
    private String operationalKey;
    private OperationalConfigResponse operationalConfig;
    /**
     * Read from the type extra, 0 when absent; the value 111 makes both back paths return result
     * code 2 with gotype true instead of opening the welcome route.
     */
    private int openType;

    /**
     * 原始数据
     * */
    private final JumpUrlBean originJumpData = new JumpUrlBean();

    /**
     * 登录信息改变广播
     */
    private LoginStatusReceiver loginReceiver;

    /**
     * One handler serves every bar button; the analytics click is recorded after the switch for
     * any view, including ids not listed.
     */
    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.pelvador.uilibs.R.id.image_diy:
                // Back in the title bar first walks the page history, and then shows the close
                // text, whose tap finishes the activity directly.
                if (webView.canGoBack()) {
                    webView.goBack();
                    closeview.setVisibility(View.VISIBLE);
                } else {
                    // With no history left the activity finishes. Type 111 hands result code 2
                    // with gotype true to the caller; otherwise the welcome route opens first when
                    // the application flags show neither the main page nor the splash screen open.
                    // onKeyDown repeats this for the hardware key.
                    if (openType == 111) {
                        Intent intent = new Intent();
                        intent.putExtra("gotype", true);
                        setResult(2, intent);
                    } else {
                        boolean isRun = DramerexApplication.getInstance().mainPageIsOpen;
                        boolean splashIsOpen = DramerexApplication.getInstance().splashIsOpen;

                        if (!isRun && !splashIsOpen) {
                            ARouter.getInstance().build("/app/welcome").navigation(WebDetialActivity.this);
                        }

                    }
                    finish();
                }
                break;
            case com.example.dramerex.R.id.imageView17:
                //评论文章
                deviceId = UserManager.getInstance().getDeviceId();
                deviceToken = UserManager.getInstance().getDeviceToken();
                if (UserManager.getInstance().isLogin()) {
                    if (!isDestroyed()) {
                        // Comments on the article itself: type article with articleId as relation
                        // id, so a non-numeric id makes parseInt throw here.
                        commentType = "article";
                        commentRelationId = articleId;
                        PostCommentRequest postCommentRequest = new PostCommentRequest();
                        postCommentRequest.setType(commentType);
                        postCommentRequest.setRelationId(Integer.parseInt(commentRelationId));
                        new PostCommentDialog(this, "快来分享你的精彩内容吧！", 300,
                                postCommentRequest, jumpUrlBean, null).showDialog();
                    }
                } else {
                    jumpToLogin("评论文章");
                }
                break;
            case com.pelvador.uilibs.R.id.notwifiimage:
                // Retry from the no-network view: shows loading, refreshes counts and collection
                // state, and loads the bare article URL with headers, without the spm, origin, utm
                // and operation parameters that loadWebPage appends.
                showLoading();
                noWifiView.setVisibility(View.GONE);
                initData();
                Map<String, String> headers = new HashMap<>();
                headers.put("unionid", unionId);
                headers.put("token", UserManager.getInstance().getToken());
                String url = UrlConfig.articleUrl + articleId;
                // Each load is also handed to JSHookAop.loadUrl with the same arguments, the
                // pattern followed by every page or script load in this class.
                webView.loadUrl(url, headers);
                JSHookAop.loadUrl(webView, url, headers);
                break;
            case com.pelvador.uilibs.R.id.image_serarch:
                showShareDialog();
                break;
            case com.pelvador.uilibs.R.id.closeview:
                finish();
                break;
            case com.example.dramerex.R.id.messcollection:
                //收藏文章
                if (UserManager.getInstance().isLogin()) {
                    // While collectionResult is null the tap is ignored; otherwise it toggles
                    // between addCollection and cancelCollection by the last known state.
                    if (collectionResult != null) {
                        if (!collectionResult.isResult()) {
                            addCollection();
                        } else {
                            cancelCollection();
                        }
                    }
                } else {
                    jumpToLogin("收藏文章");
                }
                break;
            case com.example.dramerex.R.id.messenvalation:
                // Reply and like are run by the page's own script functions; reply needs no login
                // check here, while like does.
                webView.loadUrl("javascript:goto_reply()");
                JSHookAop.loadUrl(webView, "javascript:goto_reply()");
                break;
            case com.example.dramerex.R.id.messgood:
                //点赞文章
                if (UserManager.getInstance().isLogin()) {
                    webView.loadUrl("javascript:thank_article()");
                    JSHookAop.loadUrl(webView, "javascript:thank_article()");
                } else {
                    jumpToLogin("点赞文章");
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onToastGood() {
        // Posted through a view so the icon reset runs on the main thread.
        good.post(new Runnable() {
            @Override
            public void run() {
                goodIconNormal();
            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancelCollection() {
        // The request carries the article id, type ARTICLE and, when present, the origin spm plus
        // the origin and utm from originJumpData.
        CancelCollectionRequest cancelCollectionRequest = new CancelCollectionRequest();
        cancelCollectionRequest.setId(Integer.parseInt(articleId));
        cancelCollectionRequest.setType("ARTICLE");
        if (originJumpData!=null){
            String origin_spm = originJumpData.getOrigin_spm();
            if (!TextUtils.isEmpty(origin_spm)){
                cancelCollectionRequest.setSpm(origin_spm);
            }
            cancelCollectionRequest.setOrigin(originJumpData.getOrigin());
            cancelCollectionRequest.setUtm(originJumpData.getUtm());
        }

        CoreApi.getInstance().cancelCollectionDirect(cancelCollectionRequest, new HttpCallBack<String>() {
            @Override
            public void onResponse(String s, int id) {
                // The local state flips to not collected before the destroyed check, so the model
                // is updated even when the UI is gone.
                if (collectionResult != null) {
                    collectionResult.setResult(false);
                }
                if (isDestroyed()) {
                    return;
                }
                tv_collcount.setText("收藏");
                SuccessToast.makeText(WebDetialActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
                collect.setImageDrawable(ContextCompat.getDrawable(WebDetialActivity.this, com.example.dramerex.R.mipmap.ic_message_collection));

                //取消收藏完成，通知刷新数据
                RxBus.getInstance().post(new RefreshDataBaseListener.RefreshDataBaseEvent(1));
            }
        });
    }

    private void setGoodIconPressed() {
        good.setImageResource(com.example.dramerex.R.mipmap.ic_message_good_pre);
    }

    private void goodIconNormal() {
        good.setImageResource(com.example.dramerex.R.mipmap.ic_message_good);
    }

    /**
     * 收藏文章
     */
    private void addCollection() {
        // Origin data gets module article, the origin as it is, and the spm, utm and operational
        // key only when non-empty.
        OriginData originData = new OriginData();
        originData.setOrigin_module("article");
        String origin_spm = originJumpData.getOrigin_spm();
        if (!TextUtils.isEmpty(origin_spm)){
            originData.setOrigin_spm(origin_spm);
        }
        originData.setOrigin(originJumpData.getOrigin());
        String utm = originJumpData.getUtm();
        if (!TextUtils.isEmpty(utm)){
            originData.setUtm(utm);
        }
        if (!TextUtils.isEmpty(operationalKey)) {
            originData.setMpName(operationalKey);
        }
        // No error path updates the UI; onError only logs the message.
        CoreApi.getInstance().collect(Integer.parseInt(articleId), "article", originData, new HttpCallBack<String>() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e("collectMessage","onError-------"+e.getMessage());
            }

            @Override
            public void onResponse(String s, int id) {
                // Acts only when collection state was loaded; here the destroyed check comes
                // before the state change, the reverse of cancelCollection.
                if (collectionResult != null) {
                    if (isDestroyed()) {
                        return;
                    }

                    collectionResult.setResult(true);

                    if (observerInfo != null) {
                        String type = observerInfo.getType();
                        boolean isFollow = observerInfo.isFollow();
                        // With observer info, a user who already follows, or an observer with an
                        // empty type, gets a toast and the follow-success banner for 3000 ms;
                        // otherwise a dialog offers to follow. Without observer info the form
                        // dialog from showFocusDialog is tried.
                        if (isFollow|| TextUtils.isEmpty(type)) {
                            SuccessToast.makeText(WebDetialActivity.this,
                                    "收藏成功",
                                    Toast.LENGTH_SHORT).show();
                            followSuccessLayout.setVisibility(View.VISIBLE);
                            // noWifiView only supplies a main-thread delay here; the task hides
                            // the follow-success banner.
                            noWifiView.postDelayed(() -> hideFollowSuccessLayout(), 3000);
                        } else {
                            FocusObserverDialog followDialog = new FocusObserverDialog(WebDetialActivity.this);
                            followDialog.setOnFocusClickListener(view -> followObserver(view));
                            followDialog.show();
                        }

                    } else {
                        showFocusDialog();
                    }
                    // The icon and label switch to collected whichever follow-up was chosen above.
                    tv_collcount.setText("已收藏");
                    collect.setImageDrawable(ContextCompat.getDrawable(WebDetialActivity.this, com.example.dramerex.R.mipmap.ic_message_collection_pre));
                }
            }
        });
    }

    private void hideFollowSuccessLayout() {
        followSuccessLayout.setVisibility(View.GONE);
    }

    @SensorsDataInstrumented
    private void followObserver(View v) {
        // Asks the page to follow the observer and shows the success toast at once, without
        // waiting for a reply from the page.
        webView.loadUrl("javascript:appObserverAttention()");
        JSHookAop.loadUrl(webView, "javascript:appObserverAttention()");
        ToastUtils.showToast("关注成功");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 收藏成功后弹出 关注信息填写弹窗
     */
    private void showFocusDialog() {
        // Uses the form id from the collection state; an empty id shows nothing, and a non-numeric
        // one makes Integer.valueOf throw.
        String id = collectionResult.getFormId();
        if (!TextUtils.isEmpty(id)) {
            FocusInfoResponse focusInfoResponse = new FocusInfoResponse();
            focusInfoResponse.setFormId(Integer.valueOf(id));
            if (isDestroyed()) {
                return;
            }
            PlatformSubscribeDialog platformSubscribeDialog = new PlatformSubscribeDialog(this, focusInfoResponse);
            platformSubscribeDialog.show();
        }
    }

    /**
     * Must run before initData, whose callbacks write to the count and collection views bound
     * here.
     */
    private void initView() {
        videoContainer = (FrameLayout) findViewById(com.pelvador.uilibs.R.id.videoContainer);
        titleLayout = (LinearLayout) findViewById(com.pelvador.uilibs.R.id.titlelayout);
        messageBoomLayout = (RelativeLayout) findViewById(com.example.dramerex.R.id.messageboom);
        noWifiView = this.findViewById(com.example.dramerex.R.id.nowifiview);

        ((ImageView) findViewById(com.pelvador.uilibs.R.id.notwifiimage)).setOnClickListener(this);

        ImageView imageDiy = (ImageView) findViewById(com.pelvador.uilibs.R.id.image_diy);
        imageDiy.setOnClickListener(this);

        ImageView imageSearch = (ImageView) findViewById(com.pelvador.uilibs.R.id.image_serarch);
        imageSearch.setOnClickListener(this);
        // The share button is made visible here; its tap opens the share dialog.
        imageSearch.setVisibility(View.VISIBLE);

        findViewById(com.example.dramerex.R.id.imageView17).setOnClickListener(this);

        collect = (ImageView) findViewById(com.example.dramerex.R.id.messcollection);
        good = (ImageView) findViewById(com.example.dramerex.R.id.messgood);
        ImageView messenvalation = (ImageView) findViewById(com.example.dramerex.R.id.messenvalation);

        collect.setOnClickListener(this);
        good.setOnClickListener(this);
        messenvalation.setOnClickListener(this);

        tv_evaluat = (TextView) findViewById(com.example.dramerex.R.id.evaluatcount);
        tv_goodcount = (TextView) findViewById(com.example.dramerex.R.id.goodcount);
        tv_collcount = (TextView) findViewById(com.example.dramerex.R.id.tv_collectioncount);

        closeview = (TextView) findViewById(com.pelvador.uilibs.R.id.closeview);
        closeview.setOnClickListener(this);

        //关注成功
        followSuccessLayout = findViewById(com.example.dramerex.R.id.ry_followsuccess);
        //观察员信息布局
        observerLayout = findViewById(com.example.dramerex.R.id.rl_testgreat);
        head_image = findViewById(com.pelvador.uilibs.R.id.img_head);
        name_tv = findViewById(com.example.dramerex.R.id.name_tv);


        follow_text_tv = (TextView) findViewById(com.example.dramerex.R.id.follow_text_tv);
        // Follow and observer taps go through lambdas to methods marked for click tracking, which
        // record the click themselves.
        follow_text_tv.setOnClickListener(view -> onFollowClick(view));

        ry_messagetoast = (RelativeLayout) findViewById(com.example.dramerex.R.id.ry_messagetoast);

        observerLayout.setOnClickListener(view -> onObserverClick(view));
    }

    /**
     * Opens login with origin data: module article, page detail, the action label as origin_terms
     * and the article id.
     */
    private void jumpToLogin(String origin_terms) {
        OriginData originData = new OriginData();
        originData.setOrigin_module("article");
        originData.setOrigin_page("detail");
        originData.setOrigin_terms(origin_terms);
        originData.setOrigin_id(articleId);
        ARouter.getInstance().build("/user/login")
                .withSerializable("OriginData", originData).navigation(WebDetialActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Order matters: extras are read before the page is built from them, views are bound
        // before initData's callbacks update them, and the WebView exists before any callback or
        // broadcast uses it.
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_web_detial);
        RxBus.getInstance().register(this);
        readIntentExtras();
        // 初始化界面控件并进行相关设置
        initView();
        loadWebPage();
        initData();

        // Login broadcasts are received from here until onDestroy unregisters the receiver.
        loginReceiver = new LoginStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yugou.login");
        registerReceiver(loginReceiver, filter);
    }

    private void readIntentExtras()
    {
        // The permission helper is created here, before any permission result can arrive.
        permissionHelper = PermissionHelper.getInstance(this);
        String messageId = getIntent().getStringExtra("messageId");
        jumpUrlBean = (JumpUrlBean) getIntent().getSerializableExtra("jumpurldata");
        operationalConfig = (OperationalConfigResponse) getIntent().getSerializableExtra("operationalInfo");
        operationalKey = getIntent().getStringExtra("operationalKey");
        openType = getIntent().getIntExtra("type",0);
        // A missing or empty messageId keeps the default "0".
        if (!TextUtils.isEmpty(messageId))
        {
            articleId = messageId;
        }

        Log.e("messageId","-----------------"+articleId);


        deviceId = UserManager.getInstance().getDeviceId();
        deviceToken = UserManager.getInstance().getDeviceToken();
        deviceType = UserManager.getInstance().getDeviceType();

        unionId = UserManager.getInstance().getString("unionid", "");
        // Without a stored unionid, the stored phone value is sent in the unionid header instead.
        if (unionId.isEmpty())
        {
            unionId = UserManager.getInstance().getPreferences().getString("phone", "");
        }

        // Copies origin and utm from the jump data into originJumpData, which later requests, URLs
        // and share events read.
        OriginTracker.fillOriginAndUtm(jumpUrlBean, originJumpData);
    }

    @Override
    protected void onDestroy()
    {
        // Destroys the WebView, then detaches the login receiver and the RxBus subscription made
        // in onCreate.
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();

        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
        RxBus.getInstance().unregister(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is always consumed: it steps back in the page history or finishes with the
        // same result and welcome-route rules as the title-bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (webView != null && webView.canGoBack())
            {
                webView.goBack();
                closeview.setVisibility(View.VISIBLE);
            } else
            {
                if (openType == 111) {
                    Intent intent = new Intent();
                    intent.putExtra("gotype", true);
                    setResult(2, intent);
                    Log.e("onKeyDown","---------------");
                }else {
                    boolean isRun = DramerexApplication.getInstance().mainPageIsOpen;
                    boolean splashIsOpen = DramerexApplication.getInstance().splashIsOpen;

                    if (!isRun&&!splashIsOpen) {
                        ARouter.getInstance().build("/app/welcome").navigation(WebDetialActivity.this);
                    }
                }
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (webView != null)
        {
            try
            {
                // The WebView's onPause is called by reflection; a missing method or an error
                // inside it is printed and otherwise ignored.
                webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
            } catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            } catch (InvocationTargetException e)
            {
                e.printStackTrace();
            } catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // needLoginNotice is set when the page asks for login. On return, the page is told the
        // current login state through OnDramerexAppNotice with Type "noLogin" and Data true or
        // false. The flag then resets, so this happens once per request.
        if (needLoginNotice) {
            JSONObject params = UserManager.getInstance().isLogin() ? buildNoticeJson(true, "noLogin") : buildNoticeJson(false, "noLogin");
            webView.loadUrl("javascript:OnDramerexAppNotice(" + params + ")");
            JSHookAop.loadUrl(webView, "javascript:OnDramerexAppNotice(" + params + ")");

            needLoginNotice = false;
        }

        //恢复pause掉的不相干的操作
        if (webView != null)
        {
            try
            {
                // Mirror of onPause: the WebView is resumed by reflection with the same error
                // handling.
                webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
            } catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            } catch (InvocationTargetException e)
            {
                e.printStackTrace();
            } catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
        }
        // needNotifyRefresh is set by onOpenPush. Push is reported on only when system
        // notifications are enabled and the OpenPushMessage setting is true, which it is by
        // default.
        if (needNotifyRefresh) {
            boolean isOpenNotify = PushNotificationHelper.isNotificationEnabled(this) && UserManager.getInstance().getBoolean("OpenPushMessage", true);
            webView.loadUrl("javascript:isNotify(" + isOpenNotify + ")");
            JSHookAop.loadUrl(webView, "javascript:isNotify(" + isOpenNotify + ")");

            needNotifyRefresh = false;
        }
    }

    @NonNull
    private JSONObject buildNoticeJson(boolean flag, String Type) {
        // Builds {"Type": Type, "Data": flag}; for example (true, "noLogin") gives
        // {"Type":"noLogin","Data":true}, which callers concatenate into a javascript: call. The
        // object exists before the puts, so the result is never null.
        JSONObject params = null;
        try
        {
            params = new JSONObject();
            params.put("Type", Type);
            params.put("Data", flag);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 包装对网页 OnDramerexAppNotice 的调用，未定义时不执行
     */
    @NonNull
    private String wrapJsCall(String js) {
        // The call runs only when the page defines OnDramerexAppNotice, so pages without it raise
        // no script error. Any other exception is shown with the 'dramerexAppError:' prefix.
        String script = "try{if(typeof(OnCifnewsAppNotice)!='undefined'){" + js + ";}else{/*alert('undefined:" + js
                + "');*/}}catch(ex){alert('cifnewsAppError:'+ex.message);}";
        Log.e("onDramerex", script);
        return script;
    }

    /**
     * 跳转登录界面
     */
    private void openWebLogin() {
        // Login requested by the page is tagged with its own origin_terms label.
        jumpToLogin("网页唤起");
    }

    /**
     * 加载评论数及收藏状态
     */
    private void initData() {
        // Only the first page of ten comments is requested; just the total count is used, shown as
        // a number or, when zero, as the plain comment label.
        CommentListRequest commentListRequest = new CommentListRequest();
        commentListRequest.setType("article");
        commentListRequest.setPage(1);
        commentListRequest.setSize(10);
        commentListRequest.setRelationId(Integer.parseInt(articleId));
        CoreApi.getInstance().getCommentList(commentListRequest, new HttpCallBack<CommentAnswerResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(CommentAnswerResponse commentAnswerResponse, int id) {
                if (commentAnswerResponse != null) {
                    commentCount = commentAnswerResponse.getCount();
                    if (commentCount == 0){
                        tv_evaluat.setText("评论");
                    }else {
                        tv_evaluat.setText(commentCount + "");
                    }
                }
            }
        });
        // Collection state is refreshed each time counts are, so the retry, comment and evaluation
        // paths update both.
        loadCollectionState();
    }

    /**
     * 获取收藏状态
     */
    private void loadCollectionState() {
        // Logged-out users skip the request, so collectionResult keeps its previous value, which
        // is null on first load.
        if (UserManager.getInstance().isLogin()){
            CoreApi.getInstance().isCollection(Integer.parseInt(articleId), "ARTICLE", new HttpCallBack<CollectionResultResponse>() {
                @Override
                public void onResponse(CollectionResultResponse collectionResultResponse, int id)
                {
                    if (collectionResultResponse!=null){
                        // The response replaces the stored state, and the icon and label are set
                        // to match it.
                        collectionResult = collectionResultResponse;
                        if (!collectionResultResponse.isResult()){
                            collect.setImageDrawable(ContextCompat.getDrawable(WebDetialActivity.this,com.example.dramerex.R.mipmap.ic_message_collection));
                            tv_collcount.setText("收藏");
                        }else {
                            collect.setImageDrawable(ContextCompat.getDrawable(WebDetialActivity.this,com.example.dramerex.R.mipmap.ic_message_collection_pre));
                            tv_collcount.setText("已收藏");
                        }
                    }
                }
            });
        }
    }

    /**
     * 加载web内容
     */
    private void loadWebPage() {
        // Loading stays visible until onPageLoaded or onPageError dismisses it.
        showLoading();
        webView = (WebView) findViewById(com.taobao.weex.R.id.webview);
        // The WebView is set up with this article id and the jump data, and this activity becomes
        // the receiver of page callbacks.
        WebViewUtils webViewUtils = new WebViewUtils(articleId);
        webViewUtils.initWebView(this, webView, jumpUrlBean);
        webViewUtils.setWebViewCallBackListener(this);
        //通过Header传参
        Map<String, String> headers = new HashMap<>();
        headers.put("unionid", unionId);
        headers.put("token", UserManager.getInstance().getToken());
        String url = UrlConfig.articleUrl + articleId;
        // Trace: base URL plus id 123, full link with query a=1&utm=u, origin spm s, origin o. The
        // query goes into split[1]; spm=s and origin=o are added as the full link lacks them; utm
        // is skipped; the result is the base URL plus ?spm=s&origin=o&a=1&utm=u.
        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            String[] split = null;
            if (jumpUrlBean!=null){
                // The link stored on the jump data is the plain article URL, set before any
                // parameter is added.
                jumpUrlBean.setPcWebLink(url);
                String fullLink = jumpUrlBean.getFullLink();
                if (!TextUtils.isEmpty(fullLink)&&fullLink.contains("?")){
                    // split[1] holds the text between the first and second question marks of the
                    // full link and is appended unchanged at the end.
                    split = fullLink.split("\\?");
                    Uri uri = Uri.parse(fullLink);
                    Uri.Builder builder1 = uri.buildUpon();
                    // getBooleanQueryParameter serves as a presence test: it is false when the
                    // parameter is missing or equals false or 0, so such values count as absent.
                    boolean buildSpm = builder1.build().getBooleanQueryParameter("spm",false);
                    if (!buildSpm && !TextUtils.isEmpty(jumpUrlBean.getOrigin_spm())) {
                        builder.appendQueryParameter("spm", jumpUrlBean.getOrigin_spm());
                    }
                    boolean buildOrigin = builder1.build().getBooleanQueryParameter("origin",false);
                    if (!buildOrigin) {
                        builder.appendQueryParameter("origin", originJumpData.getOrigin());
                    }

                }else {
                    // Without a query in the full link, spm and origin are added only when
                    // non-empty.
                    if (!TextUtils.isEmpty(jumpUrlBean.getOrigin_spm())) {
                        builder.appendQueryParameter("spm", jumpUrlBean.getOrigin_spm());
                    }
                    if (!TextUtils.isEmpty(originJumpData.getOrigin())) {
                        builder.appendQueryParameter("origin", originJumpData.getOrigin());
                    }
                }
            }
            // This looks at the URL built so far and at the full link's own query, so a utm that
            // comes with split[1] is not added a second time.
            boolean buildUtm = builder.build().getBooleanQueryParameter("utm",false)
                    || (split != null && split.length > 1
                    && Uri.parse(jumpUrlBean.getFullLink()).getQueryParameter("utm") != null);
            if (!buildUtm){
                builder.appendQueryParameter("utm", originJumpData.getUtm());
            }

            // Operation entries add outsideType=operation and the config id, plus themeId only for
            // a positive channel id.
            if (operationalConfig != null) {
                builder.appendQueryParameter("outsideType", "operation");
                builder.appendQueryParameter("outsideId", operationalConfig.getId()+"");

                int channelId = operationalConfig.getChannelId();
                if(channelId > 0) {
                    builder.appendQueryParameter("themeId", channelId+"");
                }
            }

            url = builder.toString();
            if (split!=null && split.length>1){
                url = url + "&"+split[1];
            }
        }catch (Exception e){
        }

        // If building threw, url is still the plain article URL, since it is only reassigned after
        // the builder finishes.
        webView.loadUrl(url, headers);
        JSHookAop.loadUrl(webView, url, headers);
    }

    //设置分享内容
    private void shareArticle() {
        // Does nothing until the dialog exists; showShareDialog calls this again just before
        // showing, so content from an earlier onShareConfig is applied then.
        if (shareDialog != null) {

            // This local event bean shadows the shareBean field, which is read through
            // this.shareBean.
            ShareEventsBean shareBean = new ShareEventsBean();
            if (this.shareBean != null){
                shareDialog.share(MediaType.PIC_TEXT, this.shareBean.getTitle(), this.shareBean.getContent(), this.shareBean.getImgUrl(), this.shareBean.getLinkUrl(), this.shareBean.getWXMiniProgramUrl(), "");
                shareBean.setItem_title(this.shareBean.getTitle());

                AllShareBean.SAAttributeBean saAttribute = this.shareBean.getSAAttribute();
                if (saAttribute!=null){
                    long item_create_time = saAttribute.getItem_create_time();
                    // A creation time of zero or less is left unset.
                    if (item_create_time>0){
                        shareBean.setItem_create_time(item_create_time);
                    }
                }
            }
            // Item id, type article and non-empty origin and utm are attached even when no share
            // content has arrived.
            shareBean.setItem_id(articleId+"");
            shareBean.setItem_type("article");
            String origin = originJumpData.getOrigin();
            if (!TextUtils.isEmpty(origin)){
                shareBean.setOrigin(origin);
            }
            String utm = originJumpData.getUtm();
            if (!TextUtils.isEmpty(utm)){
                shareBean.setUtm(utm);
            }

            shareDialog.setShareEvent(shareBean);
        }
    }

    /**
     * 打开分享弹窗
     */
    public void showShareDialog() {
        // The dialog is created once and reused for later taps.
        if (!isDestroyed()) {
            if (shareDialog == null) {
                shareDialog = new ShareDialog(this);
            }
            shareArticle();
            shareDialog.show();
        }
    }

    /**
     * 登录要传参
     * @param jsonParams
     */
    private void loginFromJs(String jsonParams) {
        loginWithOriginData(jsonParams);
    }

    /**
     * Parses the page's JSON into OriginData and opens login with it; invalid JSON is printed and
     * no login screen opens, and a null parse result also skips navigation.
     */
    private void loginWithOriginData(String jsonParams) {
        try
        {
            JSONObject jsonObject = new JSONObject(jsonParams);
            OriginData bean = JsonUtils.parseClass(jsonObject.toString(), OriginData.class);
            if (bean != null)
            {
                String spm = bean.getSpm();
                String originSpm = bean.getOrigin_spm();
                // spm is copied into origin_spm only when origin_spm is empty.
                if (TextUtils.isEmpty(originSpm) && !TextUtils.isEmpty(spm))
                {
                    try {
                        // Before decoding, a % not followed by two hex digits becomes %25 and +
                        // becomes %2B, so decode keeps them literal and does not throw. Example:
                        // a%2Fb+c% becomes a%2Fb%2Bc%25 and decodes to a/b+c%.
                        spm = spm.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                        spm = spm.replaceAll("\\+", "%2B");
                        spm = URLDecoder.decode(spm, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    bean.setOrigin_spm(spm);
                }
                ARouter.getInstance().build("/user/login")
                        .withSerializable("OriginData", bean)
                        .navigation(this);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 评论返回后刷新页面
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with isEvaluation true refreshes: the page receives current device
        // details and counts reload; a null data intent returns early.
        if (requestCode == 0)
        {
            if (data == null) {
                return;
            }
            boolean isEvaluation = data.getBooleanExtra("isEvaluation", false);
            if (isEvaluation) {
                webView.loadUrl("javascript:get_device('" + deviceType + "','" + deviceId + "','" + deviceToken + "')");
                JSHookAop.loadUrl(webView, "javascript:get_device('" + deviceType + "','" + deviceId + "','" + deviceToken + "')");
                initData();
            }
        }
    }


    /**
     * Inner receiver for the login broadcast registered in onCreate; it updates the activity's
     * fields and WebView directly, and a receiver registered this way runs onReceive on the main
     * thread.
     */
    class LoginStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if(action != null && action.equals("com.yugou.login")) {
                int status = intent.getIntExtra("status", 0);
                Log.e("onReceive","---------------"+status);

                // Only status 1 is handled; any other value, including the default 0, is ignored.
                if(status == 1) {
                    deviceId = UserManager.getInstance().getDeviceId();
                    deviceToken = UserManager.getInstance().getDeviceToken();
                    // unionId is re-read with the phone fallback, so later loads send the new
                    // value in their headers.
                    unionId = UserManager.getInstance().getPreferences().getString("unionid", "");
                    if (TextUtils.isEmpty(unionId)) {
                        unionId = UserManager.getInstance().getPreferences().getString("phone", "");
                    }
                    webView.loadUrl("javascript:get_device('" + deviceType + "','" + deviceId + "','" + deviceToken + "')");
                    JSHookAop.loadUrl(webView, "javascript:get_device('" + deviceType + "','" + deviceId + "','" + deviceToken + "')");


                    // This notice goes through wrapJsCall, so it only runs when the page defines
                    // the function the guard checks, unlike the direct call in onResume.
                    JSONObject params = UserManager.getInstance().isLogin() ? buildNoticeJson(true, "noLogin") : buildNoticeJson(false, "noLogin");
                    String noticeJs = "javascript:" + wrapJsCall("OnDramerexAppNotice(" + params + ")");
                    webView.loadUrl(noticeJs);
                    JSHookAop.loadUrl(webView, noticeJs);

                }
            }
        }
    }

    /**
     * The observer bar shows only when visible is true and observer info has arrived.
     */
    private void setObserverVisible(boolean visible) {
        if (visible) {
            if (observerInfo != null) {
                observerLayout.setVisibility(View.VISIBLE);
            } else {
                observerLayout.setVisibility(View.GONE);
            }
        } else {
            observerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNavShow(boolean visible) {
        // The visibility change is run on the main thread by posting it through a view.
        good.post(() -> setObserverVisible(visible));
    }

    @SensorsDataInstrumented
    private void onFollowClick(View v) {
        // Without observer info the tap only records the click.
        if (observerInfo != null) {
            webView.loadUrl("javascript:appObserverAttention()");
            JSHookAop.loadUrl(webView, "javascript:appObserverAttention()");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onObserverClick(View v) {
        // Opens the observer's app link through the router filter route; with no info loaded
        // nothing opens.
        if (observerInfo != null) {
            String linkUrl = observerInfo.getAppUrl();
            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", linkUrl).navigation(this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Following clears the button text and shows a toast; if system notifications are off or
     * OpenPushMessage is false, a dialog offers push, told whether system notifications are on.
     * Unfollowing restores the follow label and its color.
     */
    private void updateFollowState(boolean follow) {
        if (follow) {
            follow_text_tv.setText("");

            ToastUtils.showToast("关注成功");

            boolean isFollow = UserManager.getInstance().getBoolean("OpenPushMessage", true);
            boolean isNotify = PushNotificationHelper.isNotificationEnabled(this);
            if (!isNotify||!isFollow) {
                new OpenPushDialog(this, "关注成功，现在打开推送通知，精彩干货、资料、直播不再错过~", isNotify).show();
            }

        } else {
            follow_text_tv.setText("+ 关注");
            follow_text_tv.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.c1color));
        }
    }

    private void hideToast() {
        ry_messagetoast.setVisibility(View.GONE);
    }

    /**
     * 未收藏时显示收藏提示
     */
    private void showCollectionTip() {
        // Shown only while the activity lives and the article is known not to be collected; the
        // tip hides itself after 3000 ms.
        if (!isDestroyed()) {
            if (collectionResult != null && !collectionResult.isResult()) {
                ry_messagetoast.setVisibility(View.VISIBLE);
                ry_messagetoast.postDelayed(() -> hideToast(), 3000);
            }
        }
    }

    private void scheduleCollectionTip() {
        // Each finished page load schedules its own check 15000 ms later, so several loads can
        // show the tip several times.
        webView.postDelayed(() -> showCollectionTip(), 15000);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        scheduleCollectionTip();
    }

    private void refreshObserverInfo() {
        // Guards against loading an image into a finishing or destroyed activity and against
        // running before observer info exists.
        if (observerInfo == null || isFinishing() || isDestroyed()) {
            return;
        }
        GlideManager.with(this)
                .load(observerInfo.getHeadimg()).circleCrop().
                into(head_image);
        name_tv.setText(observerInfo.getName());
        boolean isFollow = observerInfo.isFollow();
        if (isFollow) {
            // A followed observer shows an empty follow button; the text color is only set for the
            // unfollowed case.
            follow_text_tv.setText("");
        } else {
            follow_text_tv.setText("+ 关注");
            follow_text_tv.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.c1color));
        }
    }

    @Override
    public void onObserverInfo(final String msg) {
        // Parsed on the calling thread; only the view refresh is posted to the main thread.
        observerInfo = JsonUtils.parseClass(msg, ArticleObserversInfo.class);
        good.post(new Runnable() {
            @Override
            public void run() {
                refreshObserverInfo();
            }
        });
    }

    /**
     * 评论文章
     *
     * @param cookie
     */
    @Override
    public void onReplyArticle(String cookie) {
        // Moved to the main thread because handling it may open a dialog.
        webView.post(new Runnable() {
            @Override
            public void run() {
                postCommentFromJs(cookie);
            }
        });
    }

    /**
     * 评论文章
     *
     * @param jsonParams
     */
    private void postCommentFromJs(String jsonParams) {
        // Expects JSON with string fields id and type; bad JSON or a missing field is printed and
        // nothing opens, and id must be numeric for parseInt. Logged-out users go to login
        // instead.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonParams);
            String id = jsonObject.getString("id");
            String type = jsonObject.getString("type");

            deviceId = UserManager.getInstance().getDeviceId();
            deviceToken = UserManager.getInstance().getDeviceToken();
            deviceId = UserManager.getInstance().getDeviceId();
            deviceToken = UserManager.getInstance().getDeviceToken();
            if (UserManager.getInstance().isLogin()) {

                commentType = type;
                commentRelationId = id;

                if (isDestroyed()) {
                    return;
                }
                PostCommentRequest postCommentRequest = new PostCommentRequest();
                postCommentRequest.setType(commentType);
                postCommentRequest.setRelationId(Integer.parseInt(commentRelationId));

                new PostCommentDialog(this, "快来分享你的精彩内容吧！", 300, postCommentRequest, jumpUrlBean, null).showDialog();
            } else {
                jumpToLogin("评论文章");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论成功发送通知刷新页面
     *
     * @param event
     */
    @Subscribe
    @Override
    public void commentSubscribe(PostCommentListener.PostCommentEvent event) {
        // Runs for each comment event on the bus while registered: reloads counts, re-sends device
        // details to the page and closes the keyboard.
        initData();
        webView.loadUrl("javascript:get_device('" + deviceType + "','" + deviceId + "','" + deviceToken + "')");
        JSHookAop.loadUrl(webView, "javascript:get_device('" + deviceType + "','" + deviceId + "','" + deviceToken + "')");
        ActivityUtils.hideSoftInput(this);
    }


    /**
     * 关注、取消关注
     *
     * @param follow
     */
    @Override
    public void onAttentionState(boolean follow) {

        // The label update is posted, while the stored follow flag changes at once, so a later
        // collect follow-up sees the new state.
        good.post(() -> updateFollowState(follow));

        if (observerInfo != null) {
            observerInfo.setFollow(follow);
        }
    }


    /**
     * 点赞数
     *
     * @param status
     */
    @Override
    public void onUpdateThankNum(int status) {
        // The value is handed to setGoodCount on the main thread.
        good.post(() -> setGoodCount(status));
    }

    private void setGoodCount(int count) {
        // A positive count is shown as a number; zero or a negative value shows the plain like
        // label.
        if (count > 0){
            tv_goodcount.setText(String.valueOf(count));
        }else {
            tv_goodcount.setText("赞");
        }
    }


    /**
     * 设置分享内容
     *
     * @param msg
     */
    @Override
    public void onShareConfig(ShareConfigBean msg) {
        // Stores the share content and applies it if the dialog exists; it also supplies the title
        // used by getTrackProperties.
        shareBean = msg.getShare();
        shareArticle();
    }

    /**
     * 链接点赞
     */
    @Override
    public void onThankLight() {
        good.post(() -> setGoodIconPressed());
    }

    @Override
    public void onPay(WebPayInfoBean bean) {

    }

    /**
     * 隐藏加载，无网络时显示无网络页面
     */
    @Override
    public void onPageError() {
        dismissLoading();
        // Loading is dismissed on any page error, but the no-network view appears only when the
        // device is offline.
        if (!NetworkUtils.isConnected(this)) {
            noWifiView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNoLogin() {
        // The flag is set before login opens, so onResume can tell the page the result when the
        // user returns.
        needLoginNotice = true;
        good.post(() -> openWebLogin());
    }

    @Override
    public void login(String jsonParams) {
        // Empty parameters are ignored and leave the flag unchanged.
        if (!TextUtils.isEmpty(jsonParams)) {
            needLoginNotice = true;
            good.post(() -> loginFromJs(jsonParams));
        }
    }

    @Override
    public void onPageLoaded() {
        dismissLoading();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Page-view properties for analytics; item_title is added only after share content has
        // arrived. The bean is serialized with fastjson and re-parsed into an org.json object.
        AppViewScreenBean bean = new AppViewScreenBean();
        bean.set$title("文章详情");
        bean.setPage_type("详情页");
        bean.setBusiness_module("首页");
        if (shareBean != null) {
            bean.setItem_title(shareBean.getTitle());
        }
        bean.setItem_type("article");
        bean.setItem_id(articleId);
        return new JSONObject(JSON.toJSONString(bean, true));
    }

    public void showTitleBar() {
    }

    public void hideTitleBar() {
    }

    public void openUrl(String url) {
    }

    public void onReload() {
    }

    public void copyText(String text) {
    }

    public void scrollToTop() {
    }

    public void onReceivedTitle(String title) {
    }

    public void refreshUserInfo() {
    }

    public void openNotificationSetting() {
    }

    public void showCustomerService() {
    }

    @Override
    public String getScreenUrl()
    {
        // The same screen URL is returned for every article.
        return "cifnewsdata://page/message/webdetial?id=9000028";
    }

}
