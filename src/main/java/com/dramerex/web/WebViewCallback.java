package com.dramerex.web;

import android.net.Uri;
import android.view.View;

import beans.ShareConfigBean;

import com.dramerex.lib_coremodel.bean.WebPayInfoBean;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

/**
 * Callbacks from the X5 WebView layer to the page that hosts it, covering loading state,
 * navigation, sharing, payment, login and file picking.
 */
public interface WebViewCallback {
    void onPageFinished(WebView view, String url);
    void reloadPage();
    void showNetworkError();
    void showContent();
    void onBackPressed2();
    void finishPage();
    void openLink(String linkUrl);

    void shareLink(String shareContent);

    void showShareDialog();

    void setRefreshEnabled(boolean b);

    void setLoading(boolean b);

    void setProgress(int newProgress);

    void hideShareButton();

    void closePage();

    void showTitleBar();

    /**
     * This and the single-Uri openFileChooser below serve different chooser callbacks; each has
     * its own result type.
     */
    void openFileChooserArray(ValueCallback<Uri[]> filePathCallback);

    void refreshPage();

    void clearCache();

    void setTitle(String title);

    void hideTitle();

    void loadUrl(String url);

    void showShare(ShareConfigBean shareConfigBean);

    void startPay(WebPayInfoBean infoBean);

    void onPayResult();

    void showErrorPage();

    /**
     * The whole cookie string is passed at once, already assembled.
     */
    void setCookie(String finalCookieString);

    void login(String webUrl);

    void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback);

    void openFileChooser(ValueCallback<Uri> filePathCallback);
    void hideLoading();
}
