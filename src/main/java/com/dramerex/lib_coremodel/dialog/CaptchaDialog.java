/*
 * Shows a dialog that cannot be cancelled by the back key or an outside tap, hosting a Tencent X5
 * WebView that loads the given URL. The page reports back by calling machine on the JavaScript
 * bridge, which wraps the string in an IdentityVerifyEvent and hands it to the listener. The app
 * answers by calling loadResult, which calls the page's resultCallback function. showError either
 * dismisses or forwards an error code to the page, depending on ErrorCodeHelper. webView is
 * assigned only in initView, so loadResult before then has no effect.
 */
package com.dramerex.lib_coremodel.dialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.events.IdentityVerifyListener;
import com.dramerex.lib_coremodel.util.ErrorCodeHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * @desc 验证码Dialog
 */
public class CaptchaDialog extends BaseDialog {

    /**
     * Null until initView runs; loadResult checks for that and skips the call.
     */
    private WebView webView;
    /**
     * Set through setOnVerifyListener; while it is null, calls from the page are dropped silently.
     */
    private IdentityVerifyListener verifyListener;
    Context context;
    // web视图地址
    private final String url;

    /**
     * Both cancel paths are turned off, so the dialog closes only through the close image,
     * showError, or the caller calling dismiss.
     */
    public CaptchaDialog(Context context, String url) {
        super(context);
        this.context = context;
        this.url = url;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * The page reaches this object through the JavaScript name "dramerexApp". Calls arrive on a
     * WebView background thread, not the main thread, so listeners must not touch views directly.
     */
    public class WebAppInterface {
        @JavascriptInterface
        public void machine(String str) {
            if (verifyListener != null) {
                Log.e("IdentityVerifyDialog", "--------" + str);
                IdentityVerifyListener.IdentityVerifyEvent event = new IdentityVerifyListener.IdentityVerifyEvent(str);
                verifyListener.verifyResult(event);
            }
        }
    }

    /**
     * result is pasted as raw text into the JavaScript call, so it must be a valid expression:
     * "403" calls resultCallback(403), while a string argument needs its own quotes.
     */
    public void loadResult(String result) {
        if (webView != null) {
            Log.e("IdentityVerifyDialog", "--------" + result);
            String loc = "javascript:resultCallback(" + result + ")";
            webView.loadUrl(loc);
            JSHookAop.loadUrl(webView, loc);
        }
    }

    public void setOnVerifyListener(IdentityVerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    /**
     * "request failed , reponse's code is : 403" yields code "403", which either dismisses the
     * dialog or reaches the page as resultCallback(403); any other message, including null or
     * empty, just dismisses.
     */
    public void showError(String errorMsg) {
        Log.e("verifyError", "onError=====" + errorMsg);
        if (!TextUtils.isEmpty(errorMsg) && errorMsg.startsWith("request failed , reponse's code is : ")) {
            String code = errorMsg.replace("request failed , reponse's code is : ", "");
            if (ErrorCodeHelper.getInstance().isDismissCode(code)) {
                dismiss();
            } else {
                loadResult(code);
            }
        } else {
            dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_identityverify;
    }

    @Override
    protected void initView() {

        findViewById(R.id.imgClose).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // Remote debugging follows the app's debuggable flag, so a build without that flag turns
        // it off.
        WebView.setWebContentsDebuggingEnabled(
                (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不用缓存
        settings.setJavaScriptEnabled(true);//基本都是要与js交互
        settings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        // The bridge is registered before the first loadUrl below, so the object already exists
        // when the page's scripts first run.
        webView.addJavascriptInterface(new WebAppInterface(), "dramerexApp");
        // Every navigation is loaded inside this same WebView and reported as handled, so links
        // never open in an outside browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
        JSHookAop.loadUrl(webView, url);
    }

}
