/*
 * Connects a Tencent X5 WebView to native app features. initWebView configures the view, installs
 * page and chrome clients, and exposes a JsInterface under the name dramerexApp so page scripts
 * can call native methods. Many bridge methods post their work to the WebView's thread, then
 * forward to the optional WebViewCallback, open screens through ARouter or intents, or answer the
 * page by loading javascript:OnDramerexAppNotice(...) with a {Type, Data} JSON object. Share
 * images are fetched in the background into defaultBitmap or shareBitmap, and the share paths read
 * them later. The unionid and token headers, and the getNeedId answers other than device, are
 * given only when isAppHost accepts the URL.
 */
package com.dramerex.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.EditText;

import androidx.annotation.NonNull;

import beans.AllShareBean;
import beans.ShareBean;
import beans.ShareConfigBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dramerex.DramerexApplication;
import com.dramerex.data.message.response.HtmlCalendarBean;
import com.dramerex.home.controller.activity.ActivityWebDetial;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_common.utils.AppUtils;
import com.dramerex.lib_common.utils.LogUtil;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.AppConfig;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.PublicData;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.bean.WebJsCommonData;
import com.dramerex.lib_coremodel.bean.WebPayInfoBean;
import com.dramerex.lib_coremodel.bean.dbdao.CommonData;
import com.dramerex.lib_coremodel.dialog.OpenPushDialog;
import com.dramerex.lib_coremodel.dialog.PayDialog;
import com.dramerex.lib_coremodel.dialog.PermissionDialog;
import com.dramerex.lib_coremodel.http.order.response.VipOrderResponse;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.share.activity.WxLoginActivity;
import com.dramerex.lib_coremodel.share.MediaType;
import com.dramerex.lib_coremodel.share.ShareChannel;
import com.dramerex.lib_coremodel.share.ShareDialog;
import com.dramerex.lib_coremodel.share.ShareLauncher;
import com.dramerex.lib_coremodel.share.model.QqShareContent;
import com.dramerex.lib_coremodel.share.model.ShareSimple;
import com.dramerex.lib_coremodel.share.model.ShareWithBitmap;
import com.dramerex.lib_coremodel.share.model.ShareWithBitmapExtra;
import com.dramerex.lib_coremodel.share.model.ShareWithTargets;
import com.dramerex.lib_coremodel.util.AppLauncher;
import com.dramerex.lib_coremodel.util.CalendarHelper;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.lib_coremodel.util.JumpUrlParser;
import com.dramerex.lib_coremodel.util.MediaFileUtils;
import com.dramerex.lib_coremodel.util.PushNotificationHelper;
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher;
import com.dramerex.web.WebViewCallback;
import com.dramerex.yuke.controller.activity.CourseDetialActivity;
import com.telberia.PdfPreviewActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import app.dialog.LoadingDialog;
import app.dialog.UpdateDialogs;

import https.HttpHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonHelper;
import utils.ShareApp;

/**
 * One instance serves one page: it holds that page's share configuration, the cached share images
 * and the listener that the WebView clients and the bridge notify.
 */
public class WebViewUtils {

    /**
     * Created lazily by the share bridge methods the first time one runs, then reused for every
     * later WeChat share from this instance.
     */
    private ShareApp shareApp;
    @SuppressLint("StaticFieldLeak")
    public static WebViewUtils instance;
    /**
     * Article id of the hosting page; goUrl compares it with the id parsed from a link to decide
     * between reloading and navigating.
     */
    private final String articleId;
    // IWXAPI 是第三方app和微信通信的openapi接口
    private final IWXAPI wxAPI;
    /**
     * Image used by the share dialog and the no-argument share methods. downBitmap writes it for
     * any type other than 2, and Share resets it to the bundled default before each download.
     */
    private Bitmap defaultBitmap;
    /**
     * Created on the first initshare call and reused afterwards, so every share from this page
     * goes through the same dialog object.
     */
    private ShareDialog checkShareDialog;

    /**
     * Only set by the two-argument constructor; message() treats the value "bossMember" as a
     * request for immediate handling instead of a delayed one.
     */
    private String formType;

    /**
     * Set by the Config bridge call; the no-argument clickWxshare and clickFrenedshare return
     * without sharing while it is still null.
     */
    private AllShareBean shareBean;
    /**
     * Image for the JSON-driven WeChat share methods, written by downBitmap with type 2. Nothing
     * in this class clears it, so once set it is reused by later calls whatever image URL they
     * pass.
     */
    private Bitmap shareBitmap;

    /**
     * Optional listener. Every use checks it for null and reads the field at call time, so it may
     * be set before or after initWebView.
     */
    private WebViewCallback webViewCallBackListener;

    // 当前页面的地址，JS 接口在其自己的线程读取
    private volatile String pageUrl;


    /**
     * Gets the shared WeChat API from WxMiniProgramLauncher and registers the app id on it before
     * any share can use wxAPI.
     */
    public WebViewUtils(String articleId) {
        wxAPI = WxMiniProgramLauncher.getApi();
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");
        this.articleId = articleId;
    }

    /**
     * Same setup as the one-argument constructor, and it also records formType, which changes how
     * message() schedules its work.
     */
    public WebViewUtils(String articleId, String formType) {
        this.formType = formType;
        wxAPI = WxMiniProgramLauncher.getApi();
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");
        this.articleId = articleId;
    }

    /**
     * 处理bitmap
     */
    private void downBitmap(String url, Activity context, int type) {
        // Only strings starting with "http" go to the network. Null, empty or other URLs fall into
        // the else branch and get the bundled default image at once, on the calling thread.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            // Runs the request on OkHttp's own threads, so this method returns before the image
            // arrives. Callers keep using the old bitmap until the callback below replaces it.
            HttpClientManager.getInstance().getOkHttpClient()
                    .newCall(new Request.Builder()
                            .url(url)
                            .build())
                    .enqueue(new Callback() {
                        // A failed request changes nothing, so the target field keeps whatever
                        // bitmap it held before.
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {

                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            // Decoding happens on the OkHttp callback thread. A body that is not a
                            // decodable image gives null, which is handled below by falling back
                            // to the default resource.
                            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                            response.close();
                            // Both share fields are only written on the UI thread here, the same
                            // thread the share methods read them from, since those run in
                            // mWebView.post tasks.
                            context.runOnUiThread(() -> {
                            // Type 2 selects shareBitmap, any other type selects defaultBitmap.
                            // For example, Config and Share pass 1 and so fill defaultBitmap.
                            if (null == bitmap) {
                                if (type == 2) {
                                    shareBitmap = BitmapFactory.decodeResource(context.getResources(),
                                            com.example.dramerex.R.mipmap.ic_default_post);

                                } else {
                                    defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
                                            com.example.dramerex.R.mipmap.ic_default_post);
                                }
                            } else {

                                if (type == 2) {
                                    shareBitmap = BitmapUtils.decodeSampledShareBitmap(bitmap, 100, 100);
                                } else {
                                    defaultBitmap = BitmapUtils.decodeSampledShareBitmap(bitmap, 100, 100);
                                }
                            }
                            });
                        }
                    });

        } else {
            // Synchronous fallback for a non-http or empty URL, using the same type rule as the
            // asynchronous path.
            if (type == 2) {
                shareBitmap = BitmapFactory.decodeResource(context.getResources(),
                        com.example.dramerex.R.mipmap.ic_default_post);

            } else {
                defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
                        com.example.dramerex.R.mipmap.ic_default_post);
            }
        }
    }

    /**
     * 留资成功后发送广播
     */
    private void enrollSuccess(Activity activity) {
        // liuziType is a field on the application object and selects which broadcasts go out. With
        // 0, two broadcasts carry status 701, one for the login action and one for the joincircle
        // action. With 1, a single liuzi broadcast carries status 1. Any other value sends
        // nothing.
        int liuziType = DramerexApplication.getInstance().liuziType;
        if (liuziType == 0) {
            Intent intent = new Intent();
            intent.putExtra("status", 701);
            intent.setAction("com.yugou.login");
            activity.sendBroadcast(intent);
            Intent intent2 = new Intent();
            intent2.putExtra("status", 701);
            intent2.setAction("com.yugou.joincircle");
            activity.sendBroadcast(intent2);
        } else if (liuziType == 1) {
            Intent intent = new Intent();
            intent.putExtra("status", 1);
            intent.setAction("com.yugou.liuzi");
            activity.sendBroadcast(intent);
        }
        // Resetting to 99 means a second call sends no broadcast until some other code sets
        // liuziType to 0 or 1 again.
        DramerexApplication.getInstance().liuziType = 99;
    }

    /**
     * 构建通知js的分享渠道数据
     */
    @NonNull
    private JSONObject getShareObject(String state) {
        // Builds {"Type":"shareOutPutCahnnel","Data":state}, which the share paths send through
        // OnDramerexAppNotice to tell the page which channel was used, e.g. Data "weixin" or
        // "friend_circle".
        JSONObject outState = null;
        try {
            outState = new JSONObject();
            outState.put("Type", "shareOutPutCahnnel");
            outState.put("Data", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return outState;
    }

    /**
     * 构建通知js的支付结果数据
     */
    @NonNull
    private JSONObject getPayResultObject(String orderNo, boolean result) {
        // Builds {"Type":"pay","Data":{"Result":result,"OrderNo":orderNo}}. In this class it is
        // only used by the cancel path of the pay dialog, with result false.
        JSONObject outState = null;
        try {
            outState = new JSONObject();
            outState.put("Type", "pay");
            JSONObject data = new JSONObject();
            data.put("Result", result);
            data.put("OrderNo", orderNo);
            outState.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return outState;
    }

    /**
     * 支付弹窗关闭时通知js支付未完成
     */
    private void initDialog(Dialog dialog, WebPayInfoBean payInfo, WebView web) {
        // Closing the web pay dialog through its cancel image dismisses it and tells the page that
        // the order in payInfo was not paid.
        dialog.findViewById(com.pelvador.uilibs.R.id.cancelimage).setOnClickListener(v -> {
            dialog.dismiss();
            String param = "javascript:OnDramerexAppNotice(" + getPayResultObject(payInfo.getOrderNo(), false) + ")";
            web.loadUrl(param);
            JSHookAop.loadUrl(web, param);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 弹出分享面板，按选择的渠道分享并上报
     */
    private void initshare(Activity activity, ShareBean bean, WebView web, MediaType mediaType, JumpUrlBean jumpurldata) {
        // The dialog is built only once, but a new listener is set on every call, so the channel
        // choice always uses the bean, WebView and media type of the most recent call.
        if (checkShareDialog == null) {
            checkShareDialog = new ShareDialog(activity);
        }
        checkShareDialog.show();
        // Each channel launches its own share model and picks the channel name that is both
        // reported to analytics and sent to the page.
        checkShareDialog.setListener(channel -> {
            ShareEventsBean eventsBean = new ShareEventsBean();
            JSONObject shareObject;
            if (channel == ShareChannel.WEICHAT) {
                // A non-empty mini-program URL switches the WeChat share to a mini-program card
                // carrying the gh id as extra. Otherwise it is a normal WeChat target share with
                // the chosen media type.
                if (!TextUtils.isEmpty(bean.getWXMiniProgramUrl())) {
                    ShareWithBitmapExtra host = new ShareWithBitmapExtra(bean.getWXMiniProgramUrl(), bean.getTitle()
                            , bean.getLinkUrl(), bean.getImgUrl(), bean.getContent(), defaultBitmap);
                    host.setExtra(bean.getGhId());
                    ShareLauncher.launch(activity, host);
                } else {
                    ShareLauncher.launch(activity, new ShareWithTargets(bean.getTitle(), bean.getLinkUrl(),
                            bean.getImgUrl(), bean.getContent(), "", defaultBitmap, mediaType, ShareChannel.WEICHAT));
                }
                eventsBean.setOutput_channel("weixin");
                shareObject = getShareObject("weixin");
            } else if (channel == ShareChannel.WECHATFRIEND) {
                ShareLauncher.launch(activity, new ShareWithTargets(bean.getTitle(), bean.getLinkUrl(),
                        bean.getImgUrl(), bean.getContent(), "", defaultBitmap, mediaType, ShareChannel.WECHATFRIEND));
                shareObject = getShareObject("friend_circle");
                eventsBean.setOutput_channel("friend_circle");
            } else if (channel == ShareChannel.QQ) {
                ShareLauncher.launch(activity, new QqShareContent(bean.getTitle(), bean.getLinkUrl(),
                        bean.getImgUrl(), bean.getContent()));
                shareObject = getShareObject("qq");
                eventsBean.setOutput_channel("qq");
            } else if (channel == ShareChannel.WEIBO) {
                ShareLauncher.launch(activity, new ShareWithBitmap(bean.getTitle(), bean.getContent(),
                        bean.getLinkUrl(), bean.getImgUrl(), "", defaultBitmap));
                shareObject = getShareObject("sina");
                eventsBean.setOutput_channel("sina");
            } else if (channel == ShareChannel.DINGDING) {
                ShareLauncher.launch(activity, new ShareSimple(bean.getTitle(), bean.getContent(),
                        bean.getLinkUrl(), bean.getImgUrl()));
                shareObject = getShareObject("Dingding");
                eventsBean.setOutput_channel("Dingding");
            } else {
                // Copy link only acts when the link is non-empty. Copy and any other unlisted
                // channel leave shareObject null, so the page gets no notice, although the
                // analytics event is still sent.
                if (channel == ShareChannel.COPYLINK && !TextUtils.isEmpty(bean.getLinkUrl())) {
                    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboardManager != null) {
                        clipboardManager.setText(bean.getLinkUrl());
                        ToastUtils.showShort("已复制到剪贴板");
                    }
                    eventsBean.setOutput_channel("copy");
                }
                shareObject = null;
            }
            // The dialog is closed after the share is launched, whether or not a channel matched.
            checkShareDialog.cancel();
            // Only the five share channels above produce a notice for the page.
            if (shareObject != null) {
                String param = "javascript:OnDramerexAppNotice(" + shareObject + ")";
                web.loadUrl(param);
                JSHookAop.loadUrl(web, param);
            }
            eventsBean.setItem_title(bean.getTitle());
            // Analytics fields from the share bean are copied only when present. Without SA
            // attributes the event carries just the title and, for copy, the channel.
            AllShareBean.SAAttributeBean saAttribute = bean.getSAAttribute();
            if (saAttribute != null) {
                long itemCreateTime = saAttribute.getItem_create_time();
                // Zero or negative creation times and item ids are treated as absent. An item id
                // of 123 is sent as the string "123".
                if (itemCreateTime > 0L) {
                    eventsBean.setItem_create_time(itemCreateTime);
                }
                if (saAttribute.getItem_id() > 0) {
                    eventsBean.setItem_id(String.valueOf(saAttribute.getItem_id()));
                }
                eventsBean.setItem_type(saAttribute.getItem_type());
                eventsBean.setPage_type(saAttribute.getPage_type());
                eventsBean.setBusiness_module(saAttribute.getBusiness_module());
                List<String> itemTag = saAttribute.getItem_tag();
                if (itemTag != null && itemTag.size() > 0) {
                    eventsBean.setItem_tag(itemTag.toArray(new String[itemTag.size()]));
                }
                List<String> itemProvider = saAttribute.getItem_provider();
                if (itemProvider != null && itemProvider.size() > 0) {
                    eventsBean.setItem_provider(itemProvider.toArray(new String[itemProvider.size()]));
                }
                String originPage = saAttribute.getOrigin_page();
                if (!TextUtils.isEmpty(originPage)) {
                    eventsBean.setOrigin_page(originPage);
                }
                // Origin and utm are only looked at when both the SA attributes and jumpurldata
                // exist. The utm value comes from the logged-in user, not from jumpurldata.
                if (jumpurldata != null) {
                    String origin = jumpurldata.getOrigin();
                    if (!TextUtils.isEmpty(origin)) {
                        eventsBean.setOrigin(origin);
                    }
                    String utm = UserManager.getInstance().getUtm();
                    if (!TextUtils.isEmpty(utm)) {
                        eventsBean.setUtm(utm);
                    }
                }
            }
            // Reported for every choice made in the dialog, including the copy and unmatched
            // channels.
            AnalyticsTracker.getInstance().trackShare(eventsBean);
        });
    }

    /**
     * 设置JSBridge
     */
    @SuppressLint("AddJavascriptInterface")
    public void initWebView(final Activity context, WebView mWebView, JumpUrlBean jumpurldata) {

        // Call once per WebView, after construction and before loading a page. It registers the
        // JsInterface as dramerexApp together with the clients below, all of which report to
        // webViewCallBackListener.
        SensorsDataAPI.sharedInstance().showUpX5WebView(mWebView, true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //缩放操作
        webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        //其他细节操作
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true); //自适应屏幕
        //缓存
        webSettings.setAppCacheEnabled(true);

        //当前的浏览器信息
        String userAgentString = webSettings.getUserAgentString();
        // Appends a space, "dramerexApp/" and the app version name to the default user agent, so
        // pages can tell they run inside the app.
        webSettings.setUserAgentString(userAgentString + " dramerexApp/" + AppUtils.getVersionName(context));

        // The cache mode is decided once, from the network state at the moment initWebView runs,
        // and does not follow later changes in connectivity.
        if (NetworkUtils.isNetworkAvailable(context)) {
            //LOAD_DEFAULT:根据cache-control决定是否从网络上取数据
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //LOAD_CACHE_ELSE_NETWORK:只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        //https页面不加载http脚本，http图片等仍可加载
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //调试模式下允许远程调试WebView
        if (AppConfig.DEBUG) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webSettings.setDatabaseEnabled(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        //启用js
        webSettings.setJavaScriptEnabled(true);
        //暴露到js的接口类
        mWebView.addJavascriptInterface(new JsInterface(context, mWebView, jumpurldata), "dramerexApp");
        mWebView.setWebChromeClient(new WebChromeClient());
        // All in-page navigation goes through this client. It also records the current page URL
        // that getNeedId uses to decide what to reveal.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Written here on the UI thread and read by getNeedId on the bridge thread, which
                // is why the field is volatile. Before the first page starts it is null, and
                // getNeedId then answers only "device".
                pageUrl = url;
                if (null != webViewCallBackListener) {
                    webViewCallBackListener.onPageStarted();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The error description is only logged on API 23 and above; the listener is told
                // about the error on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.e("WebViewUtils", "onReceivedError-------------" + error.getDescription());
                }

                if (null != webViewCallBackListener) {
                    webViewCallBackListener.onPageError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load for any certificate error, and the listener is not
                // notified.
                handler.cancel();  // 证书校验失败时不继续加载
                Log.e("WebViewUtils", "onReceivedSslError-------------");

            }

            @SuppressWarnings("deprecation")

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.e("shouldOverrideUrl", "----------" + url);
                // The jump type is computed before the weixin check; it only matters for the
                // routing branch further down.
                int type = JumpUrlParser.getJumpType(context, url);
                try {
                    //打开微信
                    if (url.startsWith("weixin://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    Log.e("shouldOverr", "--------" + e.getMessage());
                }

                // Only an ActivityWebDetial host with jump type 5 keeps the link inside this
                // WebView. Every other link, and every other host activity, is sent to the ARouter
                // filter route.
                if (context instanceof ActivityWebDetial && type == 5) {
                    mWebView.stopLoading();
                    Map<String, String> extraHeaders = new HashMap<>();
                    // The unionid and token headers are added only for URLs that isAppHost
                    // accepts; any other host gets the same load with an empty header map.
                    if (isAppHost(url)) {
                        extraHeaders.put("unionid", UserManager.getInstance().getUnionId());
                        extraHeaders.put("token", UserManager.getInstance().getToken());
                    }
                    mWebView.loadUrl(url, extraHeaders);
                } else {
                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", url).navigation(context);
                }

                // Returning true in every branch means the WebView never loads a link on its own;
                // each navigation goes through one of the branches above.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

                //通知js页面已在App中打开
                mWebView.loadUrl("javascript:OnDramerexAppOpen()");
                //通知js App已就绪
                mWebView.loadUrl("javascript:OnDramerexAppReady()");

                // After every finished page, including reloads, the page's OnDramerexAppOpen and
                // OnDramerexAppReady functions are called in that order, and only then the
                // listener.
                if (null != webViewCallBackListener) {
                    webViewCallBackListener.onPageFinished(view, url);
                }
            }
        });

        // This chrome client forwards console output to LogUtil and routes full-screen video and
        // file picking to the listener.
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                String message = consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId();

                LogUtil.info("onConsoleMessage", message);
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onHideCustomView() {
                if (null != webViewCallBackListener) {
                    webViewCallBackListener.onHideCustomView();
                }
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reaching 100 reports the page as loaded; the draw listener below can report the
                // same page again.
                if (newProgress >= 100) {
                    if (null != webViewCallBackListener) {
                        webViewCallBackListener.onPageLoaded();
                    }
                }
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                if (null != webViewCallBackListener) {
                    webViewCallBackListener.onShowCustomView(view, customViewCallback);
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
                if (null != webViewCallBackListener) {
                    webViewCallBackListener.openFileChooser(uploadFile);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                // Returning true tells the WebView the app handles this chooser; the listener
                // receives filePathCallback and must deliver a result to it.
                if (null != webViewCallBackListener) {
                    webViewCallBackListener.onShowFileChooser(filePathCallback);
                }

                return true;
            }
        });

        // Fires on every draw once the content has a height, so onPageLoaded may be called many
        // times for one page, and listeners should tolerate repeats.
        mWebView.getView().getViewTreeObserver().addOnDrawListener(() -> {
            if (mWebView.getContentHeight() > 0 && null != webViewCallBackListener) {
                webViewCallBackListener.onPageLoaded();
            }

        });

    }

    /**
     * 用户凭证只交给本应用网页所在的域名（接口域名及 dramerex.com 的站点）
     */
    public static boolean isAppHost(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase(Uri.parse(UrlConfig.hostName).getHost())
                || host.equalsIgnoreCase("dramerex.com") || host.toLowerCase().endsWith(".dramerex.com"));
    }

    /**
     * May be called at any time; callbacks already installed read the field when they fire.
     */
    public void setWebViewCallBackListener(WebViewCallback webViewCallBackListener) {
        this.webViewCallBackListener = webViewCallBackListener;
    }

    /**
     * Wires the phone dialog. Cancel reports no phone to the page, and confirm reports the entered
     * phone and saves it on the server.
     */
    private void initphoneDialog(final WebView web, Dialog dialog, Activity activity) {
        EditText phoneEdit = dialog.findViewById(com.lihang.R.id.content);
        // Cancel passes an empty string, which getJsonObject turns into "-1", so the page receives
        // {"Type":"getPhone","Data":"-1"}.
        dialog.findViewById(com.example.dramerex.R.id.cancel_view).setOnClickListener(v -> {
            dialog.dismiss();
            //给js传值
            String local_phone = "";
            JSONObject outDatas = getJsonObject(local_phone);
            Log.e("取消", "------------------------" + outDatas);
            String param = "javascript:OnDramerexAppNotice(" + outDatas + ")";
            web.loadUrl(param);
            JSHookAop.loadUrl(web, param);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialog.findViewById(com.pelvador.uilibs.R.id.setting_view).setOnClickListener(v -> {
            String phoneNum = phoneEdit.getText().toString().trim();
            // An empty or all-whitespace entry only shows a toast and leaves the dialog open for
            // another try.
            if (phoneNum.isEmpty()) {
                ToastUtils.showShort("手机号不能为空");
            } else {
                //给js传值
                JSONObject outDate = getJsonObject(phoneNum);

                Log.e("输入", "------------------------" + outDate);
                String InputPhone = "javascript:OnDramerexAppNotice(" + outDate + ")";
                // The page is told about the phone before the server request is made, so it does
                // not wait for the save result.
                web.loadUrl(InputPhone);
                JSHookAop.loadUrl(web, InputPhone);
                //服务器保存手机号
                dialog.dismiss();
                postPhone(activity, phoneNum);
                MobclickAgent.onEvent(activity, "activityphone_id");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Builds {"Type":"getPhone","Data":phone} and maps null or empty to "-1". Config, Share and
     * the JSON share methods also use it to report exception messages, so those reach the page
     * with the same getPhone type.
     */
    private JSONObject getJsonObject(String phone) {
        JSONObject local_phone = null;
        phone = (phone == null || phone.isEmpty()) ? "-1" : phone;
        try {
            local_phone = new JSONObject();
            local_phone.put("Type", "getPhone");
            local_phone.put("Data", phone);
            Log.e("JSONObject", "------------------------" + local_phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return local_phone;
    }


    private void postPhone(Activity context, String phone) {

        // The map keeps all four fields, but keys whose value is null are left out of the form
        // body; the map itself is also handed to HttpHelper.post.
        HashMap<String, String> map = new HashMap<>();
        map.put("telephone", phone);
        map.put("openid", UserManager.getInstance().getOpenId());
        map.put("loginToken", UserManager.getInstance().getLoginToken());
        map.put("device", UserManager.getInstance().getDeviceId());
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (value != null) {
                builder.add(key, value);
            }
        }
        FormBody formBody = builder.build();
        // Success goes to getResult. Errors are dropped, so a failed save leaves no stored phone
        // and getPhone will ask again next time.
        HttpHelper.post(UrlConfig.saveTelephoneUrl, formBody, map, new StringCallback<String>() {
            @Override
            public void onResponse(String response, int id) {
                getResult(context, response, phone);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    /**
     * Parses the server reply on the UI thread. Only "state" equal to 1 stores the phone under
     * "activityPhone", which is the key getPhone reads later.
     */
    private void getResult(Activity context, String result, String phone) {
        Log.e("getResult", "------------------------" + result);

        context.runOnUiThread(() -> {
            try {
                org.json.JSONObject obj = new org.json.JSONObject(result);
                int state = obj.getInt("state");
                // A reply without a numeric "state", or one that is not JSON, throws a
                // JSONException that is printed, and nothing is stored.
                if (state == 1) {
                    SharedPreferences.Editor edit = UserManager.getInstance().getEditor();
                    edit.putString("activityPhone", phone);
                    edit.commit();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Object exposed to page scripts as dramerexApp. Its methods are called on the WebView's
     * bridge thread, not the UI thread, so those that touch views, dialogs or bitmaps post their
     * work to mWebView first.
     */
    public class JsInterface {

        Activity mContext;
        WebView mWebView;
        JumpUrlBean jumpurldata;

        /**
         * Keeps the hosting activity, the WebView and the jump data for the lifetime of the page;
         * every bridge method works against these three.
         */
        public JsInterface(Activity pContext, WebView web, JumpUrlBean jumpurldata) {
            mWebView = web;
            this.mContext = pContext;
            this.jumpurldata = jumpurldata;
        }

        /**
         * 配置分享数据
         */
        @JavascriptInterface
        public void Config(String controlJson) {
            Log.i("Config", "------------------" + controlJson);
            // Parsing and storing run on the UI thread, so shareBean and defaultBitmap are only
            // changed there.
            mWebView.post(() -> {
                try {
                    ShareConfigBean shareConfigBean = JSON.parseObject(controlJson, ShareConfigBean.class);
                    // Replaces any earlier configuration. Later no-argument clickWxshare and
                    // clickFrenedshare calls share this bean until the next Config call.
                    shareBean = shareConfigBean.getShare();
                    //通知js分享配置已接收
                    mWebView.loadUrl("javascript:OnDramerexAppCofigComplete()");
                    JSHookAop.loadUrl(mWebView, "javascript:OnDramerexAppCofigComplete()");
                    if (null != webViewCallBackListener) {
                        webViewCallBackListener.onShareConfig(shareConfigBean);
                    }

                    // Only an http image URL starts a download, into defaultBitmap (type 1). The
                    // completion notice and the listener call above do not wait for it.
                    if (null != shareBean && !TextUtils.isEmpty(shareBean.getImgUrl()) && shareBean.getImgUrl().startsWith("http")) {
                        downBitmap(shareBean.getImgUrl(), mContext, 1);
                    }

                } catch (Exception e) {
                    // A malformed configuration is reported back through OnDramerexAppNotice with
                    // the exception message, or "-1" when the message is null.
                    Log.e("Config", "Exception------------------" + e.getMessage());
                    JSONObject obj = getJsonObject(e.getMessage());
                    String param = "javascript:OnDramerexAppNotice(" + obj + ")";
                    mWebView.loadUrl(param);
                    JSHookAop.loadUrl(mWebView, param);
                    e.printStackTrace();
                }
            });
        }

        /**
         * 回复文章
         */
        @JavascriptInterface
        public void replyArticle(String data) {
            // Forwards the page's reply data to the listener unchanged, on the UI thread.
            mWebView.post(() -> {
                if (null != webViewCallBackListener) {
                    webViewCallBackListener.onReplyArticle(data);
                }
            });
        }

        /**
         * 分享按钮
         */
        @JavascriptInterface
        public void Share(String shareBeanJson) {

            // Records which bridge entry started the WeChat share on the application object;
            // clickWxshare and clickFrenedshare record their own names the same way.
            DramerexApplication.getInstance().setWeiChatShareType("Share");
            if (null == shareApp) {
                shareApp = new ShareApp();
            }
            Log.e("Share", "------------------" + shareBeanJson);
            mWebView.post(() -> {

                try {
                    // org.json parses the text first, so malformed JSON ends in the JSONException
                    // branch, which notifies the page; the normalized text is then mapped to
                    // ShareBean by fastjson.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(shareBeanJson);
                    String jsonLocal = jsonObject.toString();
                    ShareBean shareBean = JSON.parseObject(jsonLocal, ShareBean.class);
                    String shareTitle = shareBean.getTitle();
                    String shareConteng = shareBean.getContent();
                    String shareImgUrl = shareBean.getImgUrl();
                    String shareLineUrl = shareBean.getLinkUrl();
                    //用于微信分享小程序的地址
                    shareBean.getWXMiniProgramUrl();
                    // A missing type counts as 0. Type 1 skips the completeness check, so an image
                    // share may omit title, content, image or link; any other type needs all four.
                    int type = shareBean.getType() == null ? 0 : shareBean.getType();
                    if (type != 1 && (shareTitle == null || shareConteng == null || shareImgUrl == null || shareLineUrl == null)) {
                        ToastUtils.showShort("分享数据为空");
                        return;
                    }

                    // Maps type 2 to VIDEO, 1 to PIC and everything else, including 0, to
                    // PIC_TEXT.
                    MediaType mediaType = MediaType.PIC_TEXT;
                    if (type == 2) {
                        mediaType = MediaType.VIDEO;
                    } else if (type == 1) {
                        mediaType = MediaType.PIC;
                    }

                    // Resetting to the default first means that a channel picked before the
                    // download finishes shares the bundled image; downBitmap replaces it on the UI
                    // thread once the fetched image is decoded.
                    defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                            com.example.dramerex.R.mipmap.ic_default_post);
                    downBitmap(shareImgUrl, mContext, 1);
                    // Shows the share dialog; the share itself happens only when the user picks a
                    // channel.
                    initshare(mContext, shareBean, mWebView, mediaType, jumpurldata);

                } catch (JSONException e) {
                    JSONObject obj = getJsonObject(e.getMessage());
                    String param = "javascript:OnDramerexAppNotice(" + obj + ")";
                    mWebView.loadUrl(param);
                    JSHookAop.loadUrl(mWebView, param);
                    e.printStackTrace();
                }
            });

        }

        /**
         * 微信按钮
         */
        @JavascriptInterface
        public void clickWxshare(String shareBeanJson) {

            // Shares a single JSON-described item directly to WeChat without showing the dialog,
            // then tells the page the "weixin" channel was used.
            DramerexApplication.getInstance().setWeiChatShareType("clickWxshare");
            if (null == shareApp) {
                shareApp = new ShareApp();
            }
            Log.e("clickWxshare", "--------------------" + shareBeanJson);

            try {
                mWebView.post(() -> {

                    // A parse that yields null ends the task silently, without notifying the page.
                    ShareBean shareBean = JSON.parseObject(shareBeanJson, ShareBean.class);
                    if (null == shareBean) {
                        return;
                    }

                    // Unlike Share, the completeness check only applies when the bean carries a
                    // type. Without one the type stays 0 and incomplete data is still shared.
                    Integer type = 0;
                    String shareImgUrl = shareBean.getImgUrl();
                    String shareTitle = shareBean.getTitle();
                    String shareConteng = shareBean.getContent();
                    String shareLineUrl = shareBean.getLinkUrl();
                    //用于微信分享小程序的地址
                    String miniProgramUrl = shareBean.getWXMiniProgramUrl();
                    String miniProgramId = shareBean.getGhId();

                    Integer beanType = shareBean.getType();
                    if (beanType != null) {
                        if (beanType != 1 && (shareTitle == null || shareConteng == null || shareImgUrl == null || shareLineUrl == null)) {
                            ToastUtils.showShort("分享数据为空");
                            return;
                        }
                        type = beanType;
                    }

                    // The cached shareBitmap is used when present. Without it, an empty URL caches
                    // and uses the default image, while a real URL starts a download into
                    // shareBitmap and this share uses the default, so the fetched image only shows
                    // up in later shares.
                    Bitmap bitmap = shareBitmap;
                    if (shareBitmap == null) {
                        if (shareImgUrl == null || shareImgUrl.isEmpty()) {
                            shareBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                                    com.example.dramerex.R.mipmap.ic_default_post);
                            bitmap = shareBitmap;
                        } else {
                            downBitmap(shareImgUrl, mContext, 2);
                            bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                                    com.example.dramerex.R.mipmap.ic_default_post);
                        }
                    }
                    // Without a mini-program URL the share goes through ShareApp with 1 as the
                    // second argument; with one it becomes a mini-program card whose extra is the
                    // gh id.
                    if (null == miniProgramUrl || miniProgramUrl.isEmpty()) {
                        shareApp.share2weixin(wxAPI, 1, mContext, shareTitle, shareConteng, bitmap, type, shareLineUrl);
                    } else {
                        ShareWithBitmapExtra host = new ShareWithBitmapExtra(miniProgramUrl, shareTitle
                                , shareLineUrl, shareImgUrl, shareConteng, bitmap);

                        host.setExtra(miniProgramId);
                        ShareLauncher.launch(mContext, host);
                    }
                    //通知js分享已由App处理
                    String param = "javascript:OnDramerexAppNotice(" + String.valueOf(getShareObject("weixin")) + ")";
                    // The page is told "weixin" right after the share is launched, not after
                    // WeChat confirms it.
                    mWebView.loadUrl(param);
                    JSHookAop.loadUrl(mWebView, param);
                });
            } catch (Exception e) {
                JSONObject obj = getJsonObject(e.getMessage());
                String param = "javascript:OnDramerexAppNotice(" + obj + ")";
                mWebView.loadUrl(param);
                JSHookAop.loadUrl(mWebView, param);
                e.printStackTrace();
            }
        }

        /**
         * 朋友圈按钮
         */
        @JavascriptInterface
        public void clickFrenedshare(String shareBeanJson) {
            // Same flow as the JSON clickWxshare, but for the friend circle: it passes 0 to
            // share2weixin, has no mini-program branch and reports "friend_circle".
            Log.e("clickFrenedshare", "--------------------" + shareBeanJson);
            DramerexApplication.getInstance().setWeiChatShareType("clickFrenedshare");
            if (null == shareApp) {
                shareApp = new ShareApp();
            }

            try {
                mWebView.post(() -> {
                    ShareBean shareBean = JSON.parseObject(shareBeanJson, ShareBean.class);
                    if (null == shareBean) {
                        return;
                    }
                    Integer type = 0;
                    String shareImgUrl = shareBean.getImgUrl();
                    String shareTitle = shareBean.getTitle();
                    String shareConteng = shareBean.getContent();
                    String shareLineUrl = shareBean.getLinkUrl();
                    Integer beanType = shareBean.getType();
                    if (beanType != null) {
                        if (beanType != 1 && (shareTitle == null || shareConteng == null || shareImgUrl == null || shareLineUrl == null)) {
                            ToastUtils.showShort("分享数据为空");
                            return;
                        }
                        type = beanType;
                    }
                    // Same image rule as clickWxshare: the cached shareBitmap first, then a cached
                    // default for a missing URL, otherwise a download for later shares while this
                    // one uses the default.
                    if (shareBitmap == null) {
                        if (shareImgUrl == null || shareImgUrl.isEmpty()) {
                            shareBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                                    com.example.dramerex.R.mipmap.ic_default_post);
                            shareApp.share2weixin(wxAPI, 0, mContext, shareTitle, shareConteng, shareBitmap, type, shareLineUrl);
                        } else {
                            downBitmap(shareImgUrl, mContext, 2);
                            shareApp.share2weixin(wxAPI, 0, mContext, shareTitle, shareConteng, BitmapFactory.decodeResource(mContext.getResources(),
                                    com.example.dramerex.R.mipmap.ic_default_post), type, shareLineUrl);
                        }
                    } else {
                        shareApp.share2weixin(wxAPI, 0, mContext, shareTitle, shareConteng, shareBitmap, type, shareLineUrl);
                    }
                    //通知js分享已由App处理
                    String param = "javascript:OnDramerexAppNotice(" + String.valueOf(getShareObject("friend_circle")) + ")";
                    mWebView.loadUrl(param);
                    JSHookAop.loadUrl(mWebView, param);
                });
            } catch (Exception e) {
                JSONObject obj = getJsonObject(e.getMessage());
                String param = "javascript:OnDramerexAppNotice(" + obj + ")";
                mWebView.loadUrl(param);
                JSHookAop.loadUrl(mWebView, param);
                e.printStackTrace();
            }

        }

        /**
         * 点击微信好友分享按钮
         */
        @JavascriptInterface
        public void clickWxshare() {
            // Uses the bean stored by Config, so Config must have run first; otherwise the task
            // returns without sharing or notifying the page.
            Log.e("clickWxshare", "----------");
            mWebView.post(() -> {
                if (null == shareApp) {
                    shareApp = new ShareApp();
                }

                if (null == shareBean) {
                    return;
                }

                // defaultBitmap may still be null if no Config image was requested; the bundled
                // default fills it in then.
                if (defaultBitmap == null) {
                    defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                            com.example.dramerex.R.mipmap.ic_default_post);
                }
                // Same channel rule as the JSON variant: ShareApp for a plain link, a mini-program
                // card with the gh id when the configured bean has a mini-program URL.
                if (null == shareBean.getWXMiniProgramUrl() || shareBean.getWXMiniProgramUrl().isEmpty()) {
                    shareApp.share2weixin(wxAPI, 1, mContext, shareBean.getTitle(), shareBean.getContent(), defaultBitmap, 0, shareBean.getLinkUrl());
                } else {
                    ShareWithBitmapExtra host = new ShareWithBitmapExtra(shareBean.getWXMiniProgramUrl(), shareBean.getTitle()
                            , shareBean.getLinkUrl(), shareBean.getImgUrl(), shareBean.getContent(), defaultBitmap);
                    host.setExtra(shareBean.getGhId());
                    ShareLauncher.launch(mContext, host);
                }

                //通知js分享已由App处理
                String param = "javascript:OnDramerexAppNotice(" + String.valueOf(getShareObject("weixin")) + ")";
                mWebView.loadUrl(param);
                JSHookAop.loadUrl(mWebView, param);
            });
        }

        /**
         * 点击朋友圈分享按钮
         */
        @JavascriptInterface
        public void clickFrenedshare() {

            // Friend-circle counterpart of the no-argument clickWxshare: it needs a prior Config,
            // passes 0 and type 0 to share2weixin, and reports "friend_circle".
            Log.e("clickFrenedshare", "----------");
            mWebView.post(() -> {

                if (null == shareApp) {
                    shareApp = new ShareApp();
                }

                if (null == shareBean) {
                    return;
                }

                if (defaultBitmap == null) {
                    defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                            com.example.dramerex.R.mipmap.ic_default_post);
                }
                shareApp.share2weixin(wxAPI, 0, mContext, shareBean.getTitle(), shareBean.getContent(), defaultBitmap, 0, shareBean.getLinkUrl());

                //通知js分享已由App处理
                String param = "javascript:OnDramerexAppNotice(" + String.valueOf(getShareObject("friend_circle")) + ")";
                mWebView.loadUrl(param);
                JSHookAop.loadUrl(mWebView, param);
            });
        }

        @JavascriptInterface
        public void goUrl(String pLinkUrl) {
            Log.e("goUrl", "-------------" + pLinkUrl);
            // The jump type and id are parsed on the bridge thread. When this page's own article
            // is the target, it is reloaded instead of opened again.
            int type = JumpUrlParser.getJumpType(mContext, pLinkUrl);
            int idFromUrl = JumpUrlParser.getTypeIdFromUrl(pLinkUrl, type);
            // Example: with articleId "42", a link parsed as type 2 with id 42 reloads the current
            // page; id 43, or any other type, goes to JumpUtils.gotoUrl.
            if (!TextUtils.isEmpty(articleId) && type == 2 && articleId.equals(String.valueOf(idFromUrl))) {
                mWebView.post(mWebView::reload);
                return;
            }

            JumpUtils.gotoUrl(mContext, type, pLinkUrl, idFromUrl);
        }

        @JavascriptInterface
        public void goUrlWithType(String pLinkUrl, String title, int isShare) {
            Log.e("adGoUrl", "-------------" + pLinkUrl);
            // Routes the link the same way as goUrl, but without the reload shortcut for the
            // current article.
            int type = JumpUrlParser.getJumpType(mContext, pLinkUrl);
            int idFromUrl = JumpUrlParser.getTypeIdFromUrl(pLinkUrl, type);
            JumpUtils.gotoUrl(mContext, type, pLinkUrl, idFromUrl);
        }

        /**
         * 打开PDF预览
         */
        @JavascriptInterface
        public void getPdf(String pdfJson) {
            mWebView.post(() -> {
                try {
                    // Expects keys url, pdf, size and intSize. A missing key throws a
                    // JSONException that is only printed, so nothing opens.
                    JSONObject jsonObject = new JSONObject(pdfJson);
                    String pdfUrl = jsonObject.getString("url");
                    String pdfName = jsonObject.getString("pdf");
                    String pdfSize = jsonObject.getString("size");
                    int intSize = jsonObject.getInt("intSize");
                    // An empty url, name or size string is ignored silently; intSize is passed
                    // through without any check.
                    if (pdfUrl.isEmpty() || pdfName.isEmpty() || pdfSize.isEmpty()) {
                        return;
                    }
                    Intent intent = new Intent(mContext, PdfPreviewActivity.class);
                    intent.putExtra("pdfName", pdfName);
                    intent.putExtra("pdfUrl", pdfUrl);
                    intent.putExtra("pdfsize", pdfSize);
                    intent.putExtra("intSize", intSize);
                    mContext.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }

        @JavascriptInterface
        public void StartConnect() {

        }

        /**
         * 关闭当前窗口
         */
        @JavascriptInterface
        public void close() {
            // The listener hears about the close before the activity is finished.
            if (null != webViewCallBackListener) {
                webViewCallBackListener.onClose();
            }
            mContext.finish();
        }

        /**
         * 跳转到登录窗口
         */
        @JavascriptInterface
        public void login(String callback) {
            Log.e("login", "-------------" + callback);

            // An empty callback is dropped, so the listener only receives non-empty values.
            if (!TextUtils.isEmpty(callback) && null != webViewCallBackListener) {
                webViewCallBackListener.login(callback);
            }
        }

        /**
         * 隐藏导航栏
         */
        @JavascriptInterface
        public void hideNav() {
            Log.e("hideNav", "------------------------");
            if (null != webViewCallBackListener) {
                webViewCallBackListener.onHideNav();
            }
        }


        /**
         * 隐藏评论区
         */
        @JavascriptInterface
        public void hideComment() {
            if (null != webViewCallBackListener) {
                webViewCallBackListener.onHideComment();
            }
        }

        @JavascriptInterface
        public void showNav() {
            Log.e("showNav", "------------------------");
            if (null != webViewCallBackListener) {
                webViewCallBackListener.onShowNav();
            }
        }

        /**
         * 隐藏后退按钮
         */
        @JavascriptInterface
        public void hideBack() {
            Log.e("hideBack", "------------------------");
            if (null != webViewCallBackListener) {
                webViewCallBackListener.onHideBack();
            }
        }

        /**
         * 观察是否有关注
         */
        @JavascriptInterface
        public void observerAttenStare(boolean att) {
            Log.e("observerAttenStare", "------------------------" + att);
            if (null != webViewCallBackListener) {
                webViewCallBackListener.onAttentionState(att);
            }
        }

        /**
         * 更新点赞数量
         */
        @JavascriptInterface
        public void updateThankNum(int num) {
            Log.e("updateThankNum", "-------------" + num);
            if (null != webViewCallBackListener) {
                webViewCallBackListener.onUpdateThankNum(num);
            }
        }

        @JavascriptInterface
        public void thankLight() {
            Log.e("thank_light", "-------------");
            if (null != webViewCallBackListener) {
                webViewCallBackListener.onThankLight();
            }
            MobclickAgent.onEvent(mContext, "messagegood_id");
        }

        @JavascriptInterface
        public void toastGood() {
            Log.e("toastGood", "-------------");
            if (null != webViewCallBackListener) {
                webViewCallBackListener.onToastGood();
            }
        }

        @JavascriptInterface
        public boolean pushSwitch(String scourl) {
            Log.e("pushSwitch", "-------------" + scourl);
            //是否打开系统权限
            boolean systemPush = PushNotificationHelper.isNotificationEnabled(mContext);
            //是否打开实时消息推送
            boolean customPush = UserManager.getInstance().getBoolean("OpenPushMessage", true);
            // The prompt appears when either the system permission or the in-app "OpenPushMessage"
            // switch is off, which defaults to on. The return value reflects only the system
            // permission.
            if (!systemPush || !customPush) {
                new OpenPushDialog(mContext, scourl, systemPush).show();
            }
            return systemPush;
        }

        @JavascriptInterface
        public boolean pushState() {
            Log.e("pushState", "-------------");
            //是否打开系统权限
            boolean systemPush = PushNotificationHelper.isNotificationEnabled(mContext);
            //是否打开实时消息推送
            boolean customPush = UserManager.getInstance().getBoolean("OpenPushMessage", true);
            // Reports true only when both the system permission and the in-app switch are on.
            return systemPush && customPush;
        }

        @JavascriptInterface
        public void openPush() {
            Log.e("openPush", "-------------");
            //推送开关
            if (null != webViewCallBackListener) {
                webViewCallBackListener.onOpenPush();
            }
            //是否打开系统权限
            boolean systemPush = PushNotificationHelper.isNotificationEnabled(mContext);
            //是否打开实时消息推送
            boolean customPush = UserManager.getInstance().getBoolean("OpenPushMessage", true);
            // The system setting is checked first. With it off, the settings screen opens even if
            // the in-app switch is also off; the account information route is used only when the
            // system allows notifications but the app switch is off. With both on, only the
            // listener is notified.
            if (!systemPush) {
                AppLauncher.openNotificationSettings(mContext);
            } else if (!customPush) {
                ARouter.getInstance().build("/account/information").navigation(mContext);
            }
        }

        /**
         * 登录失效
         */
        @JavascriptInterface
        public void noLogin() {
            if (null != webViewCallBackListener) {
                webViewCallBackListener.onNoLogin();
            }
        }

        /**
         * 返回是否可以关闭当前页面
         */
        @JavascriptInterface
        public void canBack(String data) {

            Log.e("canBack", "------------------------" + data);

            if (null != webViewCallBackListener) {
                webViewCallBackListener.onCanBack(data);
            }

        }

        /**
         * 点击联系电话
         */
        @JavascriptInterface
        public void makingCalls(String data) {

            if (!TextUtils.isEmpty(data)) {
                Log.e("makingCalls", "--------------------" + data);
                mWebView.post(() -> {
                    if (!TextUtils.isEmpty(data)) {
                        NetworkUtils.callPhone(mContext, data);

                    }
                });
            }
        }

        /**
         * 支付
         */
        @JavascriptInterface
        public void pay(String orderJson) {

            Log.e("pay", "------------------------" + orderJson);
            mWebView.post(() -> {

                // A null parse result does nothing. Otherwise the listener is told first, then the
                // web pay dialog opens with its cancel button wired to report an unpaid order.
                WebPayInfoBean orderInfoActivity = JSON.parseObject(orderJson, WebPayInfoBean.class);
                if (orderInfoActivity != null) {

                    if (null != webViewCallBackListener) {
                        webViewCallBackListener.onPay(orderInfoActivity);
                    }

                    PayDialog dialog = new PayDialog(mContext, true);
                    Dialog dialogs = dialog.showWebPay(orderInfoActivity);
                    initDialog(dialogs, orderInfoActivity, mWebView);
                }
            });
        }

        /**
         * 专门用于标准会员支付
         */
        @JavascriptInterface
        public void quickPayment(String orderJson) {
            Log.e("quickpayment", "------------------------");

            // Empty input returns before anything is posted.
            if (TextUtils.isEmpty(orderJson)) {
                return;
            }
            mWebView.post(() -> {
                VipOrderResponse.VipOrderInfo vipOrderInfo = JSON.parseObject(orderJson, VipOrderResponse.VipOrderInfo.class);
                if (null != vipOrderInfo) {
                    String orderId = vipOrderInfo.getOrderno();
                    PayDialog dialog = new PayDialog(mContext);
                    // The dialog is dismissed right after construction and only drives
                    // payVipOrder; the listener then receives the order number from the parsed
                    // order.
                    dialog.dismiss();
                    dialog.payVipOrder(vipOrderInfo);

                    if (null != webViewCallBackListener) {
                        webViewCallBackListener.onQuickPayment(orderId);
                    }
                }
            });

        }

        /**
         * 会员支付
         */
        @JavascriptInterface
        public void payVip(String vipType, String paramsJson) {
            Log.e("payVip", "------------------------");
            // Both arguments must be non-empty, and vipType must parse as an int (e.g. "2"); a
            // non-numeric value throws NumberFormatException inside the posted task.
            if (!TextUtils.isEmpty(vipType) && !TextUtils.isEmpty(paramsJson)) {
                mWebView.post(() -> {
                    PayDialog dialog = new PayDialog(mContext);
                    dialog.showVipPay(Integer.parseInt(vipType), paramsJson);
                });
            }
        }

        /**
         * 获取手机号码
         *
         * @param isfirst true判断再显示   false直接显示
         */
        @JavascriptInterface
        public void getPhone(boolean isfirst) {

            Log.e("getPhone", "------------------------" + isfirst);

            mWebView.post(() -> {

                // Reads the phone saved by getResult after a successful server save; an empty
                // string means none was saved.
                SharedPreferences mPreferences = UserManager.getInstance().getPreferences();
                String local_phone = mPreferences.getString("activityPhone", "");

                // With isfirst true the dialog opens only when no phone is stored; a stored phone
                // is sent straight back. With isfirst false the stored value is always sent, and
                // an empty one arrives as "-1".
                if (isfirst) { //弹框
                    if (TextUtils.isEmpty(local_phone)) {
                        Dialog dialog = UpdateDialogs.showInfoDialog(mContext);
                        dialog.setTitle("请提供您的手机号码\n方便示例平台对您招商进行跟进");
                        initphoneDialog(mWebView, dialog, mContext);
                    } else {
                        Log.e("getPhone", "-----df-------------------" + local_phone);
                        JSONObject outData = getJsonObject(local_phone);
                        String param = "javascript:OnDramerexAppNotice(" + outData + ")";
                        mWebView.loadUrl(param);
                        JSHookAop.loadUrl(mWebView, param);
                    }
                } else {
                    JSONObject outData = getJsonObject(local_phone);
                    String param = "javascript:OnDramerexAppNotice(" + outData + ")";
                    mWebView.loadUrl(param);
                    JSHookAop.loadUrl(mWebView, param);
                }
            });
        }

        /**
         * 展示图片列表
         *
         * @param imageJson imageUrl的数组，index表示点击的位置,如 {index: "0",urls:[imageurl0,imageurl1,..]}
         */
        @JavascriptInterface
        public void showImage(String imageJson) {
            Log.e("showImage", "------------------------" + imageJson);

            mWebView.post(() -> {
                try {
                    ArrayList<String> bitmapList = new ArrayList<>();
                    // Example: {"index":"1","urls":["a","b"]} opens the image viewer on position 1
                    // of the two URLs. An empty index or empty list returns without opening
                    // anything.
                    JSONObject jsonObject = new JSONObject(imageJson);
                    String index = jsonObject.getString("index");
                    JSONArray jsonArray = jsonObject.getJSONArray("urls");
                    if (index.isEmpty() || jsonArray.length() == 0) return;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        bitmapList.add(jsonArray.getString(i));
                    }
                    Log.e("bitmapList", "------------------------" + bitmapList.size());
                    // A non-numeric index throws NumberFormatException, which the catch below logs
                    // in the same way as a JSON error.
                    int showIndex = Integer.parseInt(index);
                    ARouter.getInstance().build("/coremodel/imageshow").withInt("image_index", showIndex)
                            .withStringArrayList("image_urls", bitmapList).withBoolean("local", false).navigation(mContext);
                } catch (JSONException | NumberFormatException e) {
                    Log.e("JSONException", "------------------------" + e.getMessage());
                    e.printStackTrace();
                }
            });
        }

        /**
         * 替换当前页面
         *
         * @param newUrl .新的网址
         */
        @JavascriptInterface
        public void redirect(String newUrl) {
            Log.e("redirect", "------------------------" + newUrl);
            mWebView.post(() -> {
                // Replaces the current page in this WebView, adding the credential headers only
                // when isAppHost accepts the new URL.
                Map<String, String> extraHeaders = new HashMap<>();
                if (isAppHost(newUrl)) {
                    extraHeaders.put("unionid", UserManager.getInstance().getUnionId());
                    extraHeaders.put("token", UserManager.getInstance().getToken());
                }
                mWebView.loadUrl(newUrl, extraHeaders);
                JSHookAop.loadUrl(mWebView, newUrl, extraHeaders);
            });
        }

        /**
         * 刷新当前页面
         */
        @JavascriptInterface
        public void reload() {
            Log.e("reload", "------------------------");

            mWebView.post(() -> {
                Map<String, String> extraHeaders = new HashMap<>();
                // Reloads the URL currently shown by the WebView, applying the same header rule as
                // redirect, instead of calling WebView.reload.
                String url = mWebView.getUrl();
                if (isAppHost(url)) {
                    extraHeaders.put("unionid", UserManager.getInstance().getUnionId());
                    extraHeaders.put("token", UserManager.getInstance().getToken());
                }
                mWebView.loadUrl(url, extraHeaders);
                JSHookAop.loadUrl(mWebView, url, extraHeaders);
            });
        }

        /**
         * 下载文件
         */
        @JavascriptInterface
        public void downLoad(String url) {
            Log.e("downLoad", "------------------------" + url);

            mWebView.post(() -> {
                if (null != webViewCallBackListener) {
                    // The URL goes to the listener on the UI thread; without a listener nothing is
                    // downloaded.
                    webViewCallBackListener.onDownload(url);
                }
            });
        }

        /**
         * 获取APP版本号
         */
        @JavascriptInterface
        public String getAppVersion() {
            String version = AppUtils.getVersionName(mContext);
            Log.e("getAppVersion", "------------------" + version);
            return version;
        }

        /**
         * 微信登录
         */
        @JavascriptInterface
        public void wxLogin(String imageUrl) {
            Log.e("wxLogin", "------------------------" + imageUrl);

            mWebView.post(() -> {
                // Only a non-null empty string starts the mini-program login with a loading
                // dialog. A null or non-empty value opens WxLoginActivity with that value as the
                // image URL. The listener is told in both cases.
                if (imageUrl != null && imageUrl.isEmpty()) {
                    LoadingDialog.showLoading(mContext, "努力连接中...");
                    WxMiniProgramLauncher.launchLogin(new PublicData());
                } else {
                    Intent intent = new Intent(mContext, WxLoginActivity.class);
                    intent.putExtra("meLogin", true);
                    intent.putExtra("imageurl", imageUrl);
                    mContext.startActivity(intent);
                }

                if (null != webViewCallBackListener) {
                    webViewCallBackListener.onWxLogin();
                }
            });
        }

        /**
         * 跳转讲师主页
         */
        @JavascriptInterface
        public void teacherMain(long testId) {
            ARouter.getInstance().build("/yuke/teacher").withLong("teacherId", testId).navigation(mContext);
        }

        /**
         * 获取设备id
         */
        @JavascriptInterface
        public String getDeviceId() {

            Log.e("getDeviceId", "------------------------");
            return UserManager.getInstance().getDeviceId();
        }

        /**
         * 获取用户id
         */
        @JavascriptInterface
        public String getAppUserId() {
            return UserManager.getInstance().getUserId();
        }

        /**
         * 向网页提供参数
         */
        @JavascriptInterface
        public String getNeedId(String need) {
            // Only "device" is answered for any page. The keys "openid", "loginToken" and "token"
            // are answered only while pageUrl, set in onPageStarted, belongs to an isAppHost host;
            // otherwise, or for a null key, the empty string comes back.
            Log.e("getNeedId", "------------------" + need);
            // token、loginToken、openid 只交给本应用域名下的页面
            if (need == null || (!need.equals("device") && !isAppHost(pageUrl))) {
                return "";
            }
            String result = "";
            // Keys other than the four cases return the empty string.
            switch (need) {
                case "openid":
                    result = UserManager.getInstance().getOpenId();
                    break;
                case "loginToken":
                    result = UserManager.getInstance().getLoginToken();
                    break;
                case "device":
                    result = UserManager.getInstance().getDeviceId();
                    break;
                case "token":
                    result = UserManager.getInstance().getToken();
                    break;
            }
            return result;
        }

        /**
         * 返回vip相关信息
         */
        @JavascriptInterface
        public long getVipId() {
            return UserManager.getInstance().getVipId();
        }

        /**
         * 获取微信账户的id
         */
        @JavascriptInterface
        public String getUnionId() {
            // Falls back to the "phone" preference when no unionid is stored, so the page may
            // receive a phone value here, or an empty string when neither exists.
            String unionId = UserManager.getInstance().getString("unionid", "");
            if (unionId.isEmpty()) {
                unionId = UserManager.getInstance().getPreferences().getString("phone", "");
            }
            return unionId;
        }

        /**
         * 获取PC端链接
         */
        @JavascriptInterface
        public String getSkipLink() {
            // Always returns JSON. The link field is filled only when jumpurldata has a non-empty
            // PC link; otherwise the object is serialized without it.
            WebJsCommonData dataOutput = new WebJsCommonData();
            if (null != jumpurldata) {
                String pcWebLink = jumpurldata.getPcWebLink();
                if (!TextUtils.isEmpty(pcWebLink)) {
                    dataOutput.setLink(pcWebLink);
                }
            }

            String data = JSON.toJSONString(dataOutput);
            Log.e("getSkipLink", "-----------" + data);
            return data;
        }

        /**
         * 获取公共参数
         */
        @JavascriptInterface
        public String commonData() {

            // Returns the empty string when there is no jump data. Otherwise origin is always
            // copied, even if empty, while the other fields are copied only when non-empty.
            if (null != jumpurldata) {
                CommonData commonData = new CommonData();
                commonData.setOrigin(jumpurldata.getOrigin());

                String originId = jumpurldata.getOrigin_id();
                String originModule = jumpurldata.getOrigin_module();
                String originPage = jumpurldata.getOrigin_page();
                String originTerms = jumpurldata.getOrigin_terms();
                String utm = jumpurldata.getUtm();

                if (!TextUtils.isEmpty(originId)) {
                    commonData.setOrigin_id(originId);
                }

                if (!TextUtils.isEmpty(originModule)) {
                    commonData.setOrigin_module(originModule);
                }

                if (!TextUtils.isEmpty(originPage)) {
                    commonData.setOrigin_page(originPage);
                }

                if (!TextUtils.isEmpty(originTerms)) {
                    commonData.setOrigin_terms(originTerms);
                }

                if (!TextUtils.isEmpty(utm)) {
                    commonData.setUtm(utm);
                }

                String data = JSON.toJSONString(commonData);
                Log.e("commonData", "-----------" + data);
                return data;
            } else {
                return "";
            }
        }

        /**
         * 跳转搜索
         */
        @JavascriptInterface
        public void goSearch(String data) {

            mWebView.post(() -> {

                // Null or empty text does nothing; otherwise the search screen opens with the text
                // prefilled.
                if (null == data || data.isEmpty()) {
                    return;
                } else {
                    ARouter.getInstance().build("/app/homesearch").withString("searchcontent", data)
                            .navigation(mContext);
                }
            });

        }

        /**
         * 扫描二维码
         */
        @JavascriptInterface
        public void scan() {
            Log.e("scan", "------------------------");

            mWebView.post(() -> {
                // Asks for the camera permission and opens the scan screen only if every requested
                // permission was granted.
                XXPermissions.with(mContext)
                        .permission(Manifest.permission.CAMERA)//相机权限
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean all) {
                                if (all) {
                                    ARouter.getInstance().build("/app/scancode").navigation(mContext);
                                }
                            }

                            @Override
                            public void onDenied(@NonNull List<String> permissions, boolean never) {
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                if (never) {
                                    // A permanent denial shows a dialog whose confirm button opens
                                    // the system permission page; a plain denial only shows a
                                    // toast.
                                    PermissionDialog dialog = new PermissionDialog(mContext, "权限已被拒绝，请手动授予照片，媒体文件权限");
                                    dialog.setConfirmListener(v -> {
                                        XXPermissions.startPermissionActivity(mContext, permissions);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    });
                                    dialog.show();
                                } else {
                                    ToastUtils.showLong("获取权限失败");
                                }
                            }
                        });
            });
        }

        /**
         * 保存网络图片
         */
        @JavascriptInterface
        public void saveOnlinePicture(String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Log.e("saveOnlinePicture", "------------------------" + url);

            mWebView.post(() -> {

                // Glide loads the image in the background and onResourceReady saves it. The cast
                // assumes the loaded drawable is a BitmapDrawable.
                SimpleTarget<Drawable> target = GlideManager.with(mContext).load(url).dontAnimate().into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                        if (null != bitmap) {
                            MediaFileUtils.saveImage(mContext, bitmap);
                        }
                    }
                });

            });
        }

        /**
         * 接收网页信息
         */
        @JavascriptInterface
        public void observerInfo(String url) {
            Log.e("observerInfo", "------------------------" + url);
            if (null != webViewCallBackListener) {
                webViewCallBackListener.onObserverInfo(url);
            }
        }

        /**
         * 接收网页消息
         */
        @JavascriptInterface
        public void message(String common) {
            Log.e("message", "------------------------" + common);

            // Unless formType is "bossMember", the message is handled 1000 ms later on the
            // WebView's thread; for "bossMember" it is handled at once on the bridge thread. Both
            // paths apply the same three cases.
            if (TextUtils.isEmpty(formType) || !formType.equals("bossMember")) {

                mWebView.postDelayed(() -> {

                    // "enroll_success" sends the enroll broadcasts and closes the activity,
                    // "enroll_success_unclose" only sends the broadcasts, and "formPostSuccess"
                    // notifies the listener. Any other text is ignored.
                    if (common.equals("enroll_success")) {
                        //留资成功发广播
                        enrollSuccess(mContext);
                        mContext.finish();
                    } else if (common.equals("enroll_success_unclose")) {
                        enrollSuccess(mContext);
                    } else {
                        //老板会员
                        if (common.equals("formPostSuccess")) {
                            if (null != webViewCallBackListener) {
                                webViewCallBackListener.onFormPostSuccess();
                            }
                        }
                    }
                }, 1000);

            } else {
                if (common.equals("enroll_success")) {
                    //留资成功发广播
                    enrollSuccess(mContext);
                    mContext.finish();
                } else if (common.equals("enroll_success_unclose")) {
                    enrollSuccess(mContext);
                } else {
                    //老板会员
                    if (common.equals("formPostSuccess")) {
                        if (null != webViewCallBackListener) {
                            webViewCallBackListener.onFormPostSuccess();
                        }
                    }
                }
            }
        }

        /**
         * 表单提交成功
         */
        @JavascriptInterface
        public void formPostSuccess() {

            Log.e("formPostSuccess", "------------------------");
        }

        /**
         * 检查更新
         */
        @JavascriptInterface
        public void oldVersion(String url) {
            // Runs JsonHelper.checkUpdate on the UI thread.
            mWebView.post(JsonHelper::checkUpdate);
        }

        /**
         * 视频播放
         */
        @JavascriptInterface
        public void playDesignatedCourses(String url) {
            Log.e("playDesignatedCourses", "----------------" + url);
            mWebView.post(() -> {

                try {
                    // Expects an int "id" and a string "periodId". An empty periodId opens
                    // nothing, and a missing key throws a JSONException that is only printed.
                    JSONObject jsonObject = new JSONObject(url);
                    int courseId = jsonObject.getInt("id");
                    String videoId = jsonObject.getString("periodId");
                    if (!TextUtils.isEmpty(videoId)) {
                        Intent intent = new Intent(mContext, CourseDetialActivity.class);
                        intent.putExtra("courseid", courseId);
                        intent.putExtra("playVideoId", videoId);
                        mContext.startActivity(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            });
        }

        /**
         * 添加日历
         */
        @JavascriptInterface
        public void addCalendarReminder(String calendarReminderJson) {
            Log.e("addCalendarReminder", "------------------" + calendarReminderJson);

            mWebView.post(() -> {
                try {
                    HtmlCalendarBean calendarReminder = JSON.parseObject(calendarReminderJson, HtmlCalendarBean.class);
                    if (null != calendarReminder) {
                        //开始时间
                        long showTime = DateUtils.parseTime(calendarReminder.getStartTime());
                        // Any failure while parsing the JSON or the start time, or while adding
                        // the event, is swallowed, so the page gets no feedback either way.
                        CalendarHelper.addCalendarEvent(mContext, calendarReminder.getTitle(),
                                calendarReminder.getContent(), showTime, null);
                    }
                } catch (Exception e) {
                    // 格式错误,直接返回
                }

            });
        }

        /**
         * 导航栏显示状态
         */
        @JavascriptInterface
        public void observerNavShow(boolean islogin) {
            Log.e("observerNavShow", "------------------------" + islogin);
            // Forwards the page's navigation-bar state to the listener without posting, so it is
            // called on the bridge thread.
            if (null != webViewCallBackListener) {
                webViewCallBackListener.onNavShow(islogin);
            }
        }
    }
}
