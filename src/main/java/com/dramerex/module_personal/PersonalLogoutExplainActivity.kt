/*
 * Shows the account cancellation notice in a WebView and gates the confirm button behind a
 * 10-second countdown, which starts when the page finishes loading. In parallel, loadUserInfo sets
 * accountStatus from the user's roles: 1 for an approved observer, 2 if the request fails, and
 * otherwise it stays 0. Once the countdown ends, confirm routes by accountStatus. A status of 1
 * opens the result page with logoutstatus false, 0 goes on to identity verification, and anything
 * else shows a server error toast.
 */
package com.dramerex.module_personal

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.AppConfig
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.module_personal.data.response.UserInfoResponse
import com.dramerex.module_personal.repository.UserInfoRepository2
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.Call
import org.json.JSONObject
import java.util.concurrent.TimeUnit

@Route(path = "/personal/logoutexplain")
class PersonalLogoutExplainActivity : BaseBarActivity() {


    /**
     * accountStatus starts at 0, so a confirm pressed before the user info arrives takes the
     * verification branch. isConfirmEnabled stays false until the countdown reaches 0.
     */
    private var accountStatus = 0
    private var isConfirmEnabled = false
    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        setTitleBarText("账号注销说明")

        val webView: WebView = findViewById(R.id.webview)

        val settings: WebSettings = webView!!.getSettings()
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)

        settings.setJavaScriptEnabled(true)

        settings.setDomStorageEnabled(true)

        webView.setWebChromeClient(WebChromeClient())
        // Every link the page opens is intercepted, and the WebView itself never navigates,
        // because both branches return true. URLs containing neither "intent" nor "youku" go to
        // the /app/arouter/filter route as linkUrl. The rest are dropped.
        webView.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(webView: WebView?, s: String?) {
                super.onPageFinished(webView, s)
                startCountdown()
            }

            override fun shouldOverrideUrlLoading(webView: WebView, s: String): Boolean {
                return if (!s.contains("intent")&&!s.contains("youku") )  {
                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", s).navigation(
                        this@PersonalLogoutExplainActivity
                    )
                    true
                } else {
                    true
                }
            }
        })
        // AppConfig.isTestEnvironment picks between the test and production copies of the same
        // notice page.
        val url = if(AppConfig.isTestEnvironment) "https://test.portal.example/html/zhuxiao.html" else "https://www.portal.example/html/zhuxiao.html"

        webView.loadUrl(url)
        webView?.let {
            JSHookAop.loadUrl(it, url)
        }


        // Taps are ignored until the countdown has set isConfirmEnabled. Both routing branches
        // finish this screen, so back does not return to the notice.
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            if (isConfirmEnabled){
                when(accountStatus){
                    1->{
                        ARouter.getInstance().build("/personal/logoutresult").withBoolean("logoutstatus", false).navigation(this)
                        this.finish()
                    }
                    0->{
                        ARouter.getInstance().build("/personal/idverification").withBoolean("logoutstatus", true).navigation(this)
                        this.finish()
                    }
                    else->{
                        ToastUtils.showToast("服务器异常，请稍后再试")
                    }
                }
            }
        }
    }

    private fun isObserverApproved(response: UserInfoResponse?): Boolean {
        // Returns the result for the first role named "observer" that has a non-empty status,
        // which is true only when that status is "pass". Observer roles with an empty status are
        // skipped. A null response, null roles or no match all give false. E.g. the roles
        // observer/"" and then observer/"pass" return true.
        response?.roles?.forEach { role ->
            if (!TextUtils.isEmpty(role.role) && role.role == "observer") {
                if (!TextUtils.isEmpty(role.status)) {
                    return role.status == "pass"
                }
            }
        }
        return false
    }

    /**
     * 倒计时监听
     */
    private var countdownDisposable: Disposable? = null

    //确认按钮的倒计时，10秒
    private fun startCountdown() {
        // Each emitted count n is mapped to 10 - n, so the label counts from 10 down to 0. The
        // handle from onSubscribe is kept so that completion or an error disposes it.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take((10 + 1).toLong())
            .map { aLong: Long -> 10 - aLong }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    setCountdownDisposable(d)
                }

                override fun onNext(aLong: Long) {
                    showCountdown(aLong)
                }

                override fun onError(e: Throwable) {
                    disposeCountdown()
                }

                override fun onComplete() {
                    disposeCountdown()
                }

                @SuppressLint("SetTextI18n")
                private fun showCountdown(aLong: Long) {
                    if (0L == aLong) {
                        findViewById<TextView>(R.id.tv_sure)
                            .setText("我已阅读并理解，仍要注销")
                        findViewById<TextView>(R.id.tv_sure)
                            .setBackgroundResource(R.drawable.c1_conner20_bg)
                        isConfirmEnabled = true
                    } else {
                        findViewById<TextView>(R.id.tv_sure).text =
                            "(" + aLong + ")" + "我已阅读并理解，仍要注销"
                        findViewById<TextView>(R.id.tv_sure)
                            .setBackgroundResource(R.drawable.shape_c6_cor20)
                    }
                }
            })
    }

    /**
     * 关掉倒计时的监听
     */
    private fun disposeCountdown() {
        if (null != countdownDisposable) {
            countdownDisposable?.dispose()
        }
    }

    /**
     * 设置倒计时的监听
     */
    fun setCountdownDisposable(countdownDisposable: Disposable?) {
        this.countdownDisposable = countdownDisposable
    }

    private fun loadUserInfo() {
        UserInfoRepository2.getInstance().getUserInfo(object : HttpCallBack<UserInfoResponse?>() {
            override fun onResponse(response: UserInfoResponse?, id: Int) {
                // Only an approved observer changes the status, to 1. Any other successful
                // response leaves it unchanged. An error sets 2, so confirm shows the server error
                // toast.
                when(response != null && response.isObserver && isObserverApproved(response)){
                    true->{
                        accountStatus=1
                    }
                    else->{

                    }
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                accountStatus=2
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_logout_explain)
        initView()
        // The user info request runs independently of the page load and its countdown, so either
        // may finish first.
        loadUserInfo()

    }

    override fun onDestroy() {
        disposeCountdown()
        findViewById<WebView>(R.id.webview)?.destroy()
        super.onDestroy()
    }

    override fun getScreenUrl(): String {
        return ""
    }

    override fun getTrackProperties(): JSONObject {
        // Page-view tracking properties for the notice page, serialised through fastjson into a
        // JSONObject.
        val map = AppViewScreenBean()
        map.`$title` = "账号注销说明"
        map.page_type = "其他"
        map.business_module = "用户中心"
        return JSONObject(JSON.toJSONString(map, true))
    }
}
