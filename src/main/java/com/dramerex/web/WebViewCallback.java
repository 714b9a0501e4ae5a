/*
 * Declares the events a Tencent X5 WebView host reports to its screen, covering page lifecycle and
 * errors, login, payment, sharing, the navigation bar and file choosing. The default methods do
 * nothing, so an implementer overrides only those it handles, while the abstract ones must all be
 * provided.
 */
package com.dramerex.web;

import android.net.Uri;
import android.view.View;

import beans.ShareConfigBean;

import com.dramerex.lib_coremodel.bean.WebPayInfoBean;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

public interface WebViewCallback {
    void onPageFinished(WebView view, String url);
    default void onClose() {
    }
    default void onWxLogin() {
    }
    default void onToastGood() {
    }
    default void onHideComment() {
    }
    default void onPageStarted() {
    }
    default void onQuickPayment(String orderId) {
    }

    void onObserverInfo(String observerJson);

    default void onShowNav() {
    }

    void onNavShow(boolean show);

    void onAttentionState(boolean follow);

    void onUpdateThankNum(int num);

    void onPageError();

    void onNoLogin();

    void onHideCustomView();

    /**
     * Two file-chooser hooks exist: this one returns several Uris through its callback, while
     * openFileChooser returns a single Uri.
     */
    void onShowFileChooser(ValueCallback<Uri[]> filePathCallback);

    void onThankLight();

    default void onHideNav() {
    }

    default void onDownload(String fileJson) {
    }

    default void onHideBack() {
    }

    default void onCanBack(String canBackJson) {
    }

    void onShareConfig(ShareConfigBean shareConfigBean);

    void onPay(WebPayInfoBean infoBean);

    void onPageLoaded();

    default void onFormPostSuccess() {
    }

    void onReplyArticle(String commentJson);

    void login(String webUrl);

    void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback);

    void openFileChooser(ValueCallback<Uri> filePathCallback);
    void onOpenPush();
}
