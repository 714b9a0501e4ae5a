/*
 * Shows one message-navigation entry in an X5 WebView and gives the page a JavaScript bridge back
 * into the app. The entry comes from the fragment arguments: type "page" loads its content as a
 * URL with a token header, and any other type renders the content as inline HTML. The inner
 * JsBridge is exposed to page scripts as "dramerexApp" and runs on a JavaScript binder thread, so
 * its UI work is posted to the WebView, and most of its navigation actions run only while
 * userVisible is true. The app answers the page by loading javascript: URLs such as
 * OnDramerexAppNotice, and each load is repeated through JSHookAop. Config fills shareBean and
 * shareBitmap for the share calls, and login and noLogin set needNoLoginNotice, which onResume
 * reports back to the page.
 */
package com.dramerex.activity.index

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dramerex.data.message.response.HtmlCalendarBean
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.AppUtils
import com.dramerex.lib_common.utils.NetworkUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.json.JsonUtils
import com.dramerex.lib_coremodel.AppConfig
import com.dramerex.lib_coremodel.bean.OriginData
import com.dramerex.lib_coremodel.bean.WebJsCommonData
import com.dramerex.lib_coremodel.bean.WebPayInfoBean
import com.dramerex.lib_coremodel.dialog.OpenPushDialog
import com.dramerex.utils.WebViewUtils
import com.dramerex.lib_coremodel.dialog.PayDialog
import com.dramerex.lib_coremodel.share.ShareLauncher
import com.dramerex.lib_coremodel.share.model.ShareWithBitmapExtra
import com.dramerex.lib_coremodel.util.AppLauncher
import com.dramerex.lib_coremodel.util.CalendarHelper
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.dramerex.lib_coremodel.util.MediaFileUtils
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher
import com.telberia.PdfPreviewActivity
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import beans.AllShareBean
import beans.ShareConfigBean
import java.net.URLDecoder
import java.io.UnsupportedEncodingException
import org.json.JSONException
import org.json.JSONObject
import utils.JsonHelper
import utils.ShareApp

/**
 * Hosts one WebView per instance. The view is created in onCreateView and torn down in
 * onDestroyView, while navResponse and the share state live as long as the fragment.
 */
class MessageNavFragment : BaseFragment() {

    /**
     * The entry being shown, read from the arguments in onCreate; its type picks URL loading or
     * HTML rendering both at first load and in reloadNavContent.
     */
    private var navResponse: MessageNavResponse? = null
    var webView: WebView? = null
    /**
     * Null until the page calls Config, and the two share methods do nothing while it is null.
     */
    var shareBean: AllShareBean? = null
    /**
     * Filled asynchronously by loadShareImage; if it is still null at share time, the share
     * methods put the bundled default poster here and keep it for later shares.
     */
    var shareBitmap: Bitmap? = null
    var wxApi: IWXAPI? = null
    /**
     * Set by the page through canScroll and cleared on the next ACTION_UP or ACTION_CANCEL; while
     * it is true, move gestures stop parent views from taking the touch stream.
     */
    var scrollEnabled: Boolean = false
    /**
     * Set when the login screen is opened from the page, then consumed by the next onResume, so
     * the page hears the login outcome once per request.
     */
    var needNoLoginNotice = false
    var pushRequested = false
    /**
     * Mirrors setUserVisibleHint, so a page in a fragment that is not visible cannot open screens,
     * dialogs or shares.
     */
    var userVisible = false
    // 当前页面的地址，JS 接口在其自己的线程读取
    @Volatile private var pageUrl: String? = null

    companion object {
        /**
         * Packs the entry as the Serializable "navData" and the spm as "originSpm"; onCreate reads
         * both keys back, so the key names must stay in step.
         */
        @JvmStatic
        fun newInstance(messageNav: MessageNavResponse, originSpm: String): MessageNavFragment {
            val fragment = MessageNavFragment()
            val args = Bundle()
            args.putSerializable("navData", messageNav)
            args.putString("originSpm", originSpm)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Restores the entry and copies originSpm onto it only when both are present, so an empty spm
     * leaves the entry's own originSpm untouched.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            navResponse = it.getSerializable("navData") as MessageNavResponse?
            val originSpm = it.getString("originSpm", "")
            if (navResponse != null && !TextUtils.isEmpty(originSpm)) {
                navResponse?.originSpm = originSpm
            }
        }
        // Obtains the WeChat API object and registers the app with it; both share methods pass
        // this wxApi to share2weixin.
        wxApi = WxMiniProgramLauncher.getApi()
        wxApi?.registerApp("YOUR_WECHAT_APP_ID")
    }

    /**
     * Inflates the layout and configures the WebView before returning it, so the bridge and the
     * first load are set up before the view is attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_webview, container, false)
        initWebView(view)
        return view
    }

    /**
     * Runs when the user comes back, typically from the login screen that login or noLogin opened,
     * and tells the page whether a user is now logged in.
     */
    override fun onResume() {
        super.onResume()
        if (needNoLoginNotice) {
            val json = JSONObject()
            json.put("Type", "noLogin")
            if (UserManager.getInstance().isLogin) {
                json.put("Data", true)
            } else {
                json.put("Data", false)
            }
            webView?.let {
                // With a logged-in user this loads
                // javascript:OnDramerexAppNotice({"Type":"noLogin","Data":true}).
                val jsCode = "javascript:OnDramerexAppNotice($json)"
                it.loadUrl(jsCode)
                // Each script or page load is repeated through JSHookAop so the Sensors Analytics
                // JS bridge hooks the same content; the same pairing recurs throughout the file.
                JSHookAop.loadUrl(it,jsCode)
            }
            needNoLoginNotice = false
        }
    }

    /**
     * Configures settings, the bridge, the page callbacks and the touch handling, then starts the
     * first load from navResponse. It is called once per view from onCreateView.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initWebView(rootView: View) {
        webView = rootView.findViewById(R.id.webview)
        // Registers this X5 WebView with Sensors Analytics so its pages can be tracked through the
        // SDK's JS bridge.
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true)
        webView!!.settings.apply {
            allowFileAccess = true
            defaultTextEncodingName = "utf-8"
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            useWideViewPort = true
            setSupportMultipleWindows(false)
            loadWithOverviewMode = true
            setAppCacheEnabled(true)
            // Appends " dramerexApp/<versionName>" to the default user agent, which lets page
            // scripts tell they are running inside the app.
            userAgentString = userAgentString + " dramerexApp/" + AppUtils.getVersionName(activity)
            // Uses the network normally when online and prefers cached copies when offline; the
            // choice is made once at setup and is not updated when connectivity changes.
            cacheMode = if (NetworkUtils.isNetworkAvailable(activity)) {
                WebSettings.LOAD_DEFAULT
            } else {
                WebSettings.LOAD_CACHE_ELSE_NETWORK
            }
            // https 页面不加载 http 脚本，http 图片等仍可加载
            mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // Remote inspection of the page is turned on only in debug builds.
        if (AppConfig.isDebug) {// 开发环境
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // The bridge is added before any load below, so window.dramerexApp already exists on the
        // first page.
        webView?.let {
            var jsBridge = JsBridge()
            it.addJavascriptInterface(jsBridge, "dramerexApp")
        }

        // JavaScript and DOM storage are enabled here; the bridge and the OnDramerexApp callbacks
        // depend on scripts being able to run.
        webView?.settings?.apply {
            this.databaseEnabled = true
            this.domStorageEnabled = true
            this.javaScriptEnabled = true
        }
        webView?.webChromeClient = WebChromeClient()
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(webView: WebView?, s: String?) {
                super.onPageFinished(webView, s)
                // Calls the page's OnDramerexAppReady after every finished load, so the page must
                // define that function.
                this@MessageNavFragment.webView?.loadUrl("javascript:OnDramerexAppReady()")
            }

            override fun onPageStarted(webView: WebView?, s: String?, bitmap: Bitmap?) {
                super.onPageStarted(webView, s, bitmap)
                // Records the URL that started loading, which getNeedId checks, then calls
                // OnDramerexAppOpen on the page.
                pageUrl = s
                this@MessageNavFragment.webView?.loadUrl("javascript:OnDramerexAppOpen()")
            }

            // Always returns true, so the WebView never follows a link by itself.
            // "yuke/myquestion" links with jump type 5 are reloaded in this view with credential
            // headers, and every other link is passed to the ARouter filter route, but only while
            // the fragment is visible.
            override fun shouldOverrideUrlLoading(webView: WebView?, s: String?): Boolean {
                if (!s.isNullOrEmpty() && activity != null && s.contains("yuke/myquestion")) {
                    // Jump type 5 stays inside this WebView; other types of the same link go
                    // through the router like ordinary links.
                    if (JumpUrlParser.getJumpType(activity, s) == 5) {
                        //跳转到帮我问页面
                        this@MessageNavFragment.webView!!.stopLoading()
                        val map = HashMap<String, String>()
                        // unionid and token are sent as headers only when WebViewUtils.isAppHost
                        // accepts the URL; other hosts get the URL with no extra headers.
                        if (WebViewUtils.isAppHost(s)) {
                            var unionid = UserManager.getInstance().unionId
                            map["unionid"] = unionid
                            var token = UserManager.getInstance().token
                            map["token"] = token
                        }
                        this@MessageNavFragment.webView!!.loadUrl(s, map)
                    } else {
                        if (userVisible) {
                            ARouter.getInstance().build("/app/arouter/filter")
                                    .withString("linkUrl", s).navigation(activity)
                        }
                    }
                    return true
                }
                if (userVisible) {
                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", s).navigation(activity)
                }
                return true
            }
        }
        // On first load the header map carries only the token and is attached to a "page" URL
        // whatever its host.
        val map = HashMap<String, String>()
        var token = UserManager.getInstance().token
        if (null != navResponse) {
            map["token"] = token
            if ("page" == navResponse!!.type) {

                var content = navResponse!!.content
                try {
                    val builder = Uri.parse(content).buildUpon()
                    // getBooleanQueryParameter returns false when spm is absent, and also when its
                    // value is "0" or "false", so in those cases a second spm is appended.
                    if (!TextUtils.isEmpty(navResponse!!.originSpm) && !builder.build().getBooleanQueryParameter("spm", false)) {
                        builder.appendQueryParameter("spm", navResponse!!.originSpm)
                    }
                    content = builder.toString()
                } catch (e: Exception) {
                }

                webView?.let {
                    it.loadUrl(content, map)
                    JSHookAop.loadUrl(it,content, map)
                }

            } else {
                webView?.let {
                    val content = navResponse!!.content
                    // Any type other than "page" renders content as HTML with a null base URL, and
                    // no header map is used.
                    it.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
                    JSHookAop.loadDataWithBaseURL(it,null, content, "text/html", "UTF-8", null)
                }

            }
        }
        // On each move event the check runs 10 ms later, after the page has had a chance to call
        // canScroll. Up and cancel release the parent and reset the flag. Returning false leaves
        // the event to the WebView itself.
        webView?.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                webView?.let {
                    it.postDelayed({
                        if (scrollEnabled) {
                            webView?.requestDisallowInterceptTouchEvent(true)
                        }
                    }, 10)
                }

            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                webView?.requestDisallowInterceptTouchEvent(false)
                scrollEnabled = false
            }
            false
        }
    }

    /**
     * Each time the fragment becomes visible, the current page is reloaded.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        if (isVisibleToUser) {
            webView?.reload()
        }
    }

    /**
     * Stops loading, detaches the WebView from its parent and destroys it before clearing the
     * field; bridge calls made afterwards see a null webView and skip their work.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        webView?.let {
            it.stopLoading()
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        webView = null
    }

    /**
     * Downloads the share image with Glide; only a BitmapDrawable result is kept, so other
     * drawable types leave shareBitmap as it was and sharing falls back to the default poster.
     */
    private fun loadShareImage(imgUrl: String) {
        activity?.let { it1 ->
            GlideManager.with(it1).load(imgUrl).dontAnimate().into(object : SimpleTarget<Drawable?>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                    if (resource is BitmapDrawable) {
                        shareBitmap = resource.bitmap
                    }
                }
            })
        }

    }

    /**
     * Builds the pay notice, for example {"Type":"pay","Data":{"Result":false,"OrderNo":"A1"}}; if
     * a put fails, whatever was added before the failure is returned.
     */
    private fun buildPayResult(orderNo: String, result: Boolean): JSONObject {
        val payJson = JSONObject()
        try {
            payJson.put("Type", "pay")
            val payData = JSONObject()
            payData.put("Result", result)
            payData.put("OrderNo", orderNo)
            payJson.put("Data", payData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return payJson
    }

    /**
     * The dialog's cancel image closes it and reports a failed payment for the order to the page.
     */
    private fun bindCancelButton(dialog: Dialog, payInfoBean: WebPayInfoBean) {
        dialog.findViewById<View>(R.id.cancelimage).setOnClickListener { v: View? ->
            dialog.dismiss()
            val payJson = buildPayResult(payInfoBean.orderNo, false)
            webView?.let {
                val jsCode = "javascript:OnDramerexAppNotice($payJson)"
                it.loadUrl(jsCode)
                JSHookAop.loadUrl(it,jsCode)
            }
        }
    }

    /**
     * Parses the page's login JSON into OriginData and opens the login screen with it. Invalid
     * JSON is only logged, and a null parse result opens nothing.
     */
    private fun openLoginWithOrigin(loginData: String) {
        try {
            val jsonData = JSONObject(loginData).toString()
            val originData = JsonUtils.parseClass(jsonData, OriginData::class.java)
            if (originData != null) {
                var spm = originData.spm
                // origin_spm is filled from a decoded spm only when it is empty. For example,
                // "a%2Fb+c%zz" becomes "a%2Fb%2Bc%25zz" after the two replacements and decodes to
                // "a/b+c%zz", so a stray % or a + survives the decode.
                if (TextUtils.isEmpty(originData.origin_spm) && !TextUtils.isEmpty(spm)) {
                    try {
                        spm = Regex("%(?![0-9a-fA-F]{2})").replace(spm, "%25")
                        spm = Regex("\\+").replace(spm, "%2B")
                        spm = URLDecoder.decode(spm, "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                    originData.origin_spm = spm
                }
                ARouter.getInstance().build("/user/login").withSerializable("OriginData", originData).navigation(activity)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Methods are called from the page on a JavaScript thread rather than the main thread, which
     * is why the UI work is posted to the WebView. Return values are handed straight back to the
     * calling script.
     */
    inner class JsBridge {


        /**
         * Needs a non-empty string, an attached activity and a visible fragment. The flag is set
         * on the main thread together with opening the login screen.
         */
        @JavascriptInterface
        fun login(jsonStr: String) {
            Log.e("login", "-------------$jsonStr")
            if (!TextUtils.isEmpty(jsonStr) && activity != null) {
                if (userVisible) {
                    webView?.let {
                        it.post {
                            needNoLoginNotice = true
                            openLoginWithOrigin(jsonStr)
                        }
                    }
                }

            }
        }

        @JavascriptInterface
        fun close() {
            Log.e("close", "------------------------")
        }

        @JavascriptInterface
        fun Share(title: String?) {

        }

        /**
         * The flag is read by the delayed check in the touch listener and lasts until the gesture
         * ends.
         */
        @JavascriptInterface
        fun canScroll() {
            scrollEnabled = true
            Log.e("canScroll", "------------------------")
        }

        @JavascriptInterface
        fun getAppUserId():String?{
            return UserManager.getInstance().userId
        }
        @JavascriptInterface
        fun getVipId(): Long {
            return UserManager.getInstance().vipId
        }

        /**
         * Falls back to the stored "phone" value when no unionid is saved, so the page may get
         * either one.
         */
        @JavascriptInterface
        fun getUnionId(): String? {
            var unionid = UserManager.getInstance().getStringValue("unionid", "")
            if (unionid.isEmpty()) {
                unionid = UserManager.getInstance().preferences.getString("phone", "")
            }
            return unionid
        }

        @JavascriptInterface
        fun getDeviceId(): String? {
            Log.e("getDeviceId", "------------------------")
            return UserManager.getInstance().deviceId
        }

        /**
         * Returns a WebJsCommonData built with its defaults, serialized by fastjson.
         */
        @JavascriptInterface
        fun getSkipLink(): String? {
            return JSON.toJSONString(WebJsCommonData())
        }

        /**
         * Runs whether or not the fragment is visible. It parses a ShareConfigBean, keeps its
         * share block, tells the page OnDramerexAppCofigComplete, then preloads the share image
         * when one is given.
         */
        @JavascriptInterface
        fun Config(content: String) {
            Log.i("Config", "------------------$content")
            if (webView != null) {
                webView!!.post {
                    try {
                        shareBean = JSON.parseObject(content, ShareConfigBean::class.java).share
                        webView?.let {
                            it.loadUrl("javascript:OnDramerexAppCofigComplete()")
                            JSHookAop.loadUrl(it,"javascript:OnDramerexAppCofigComplete()")
                        }
                        if (shareBean!=null && !TextUtils.isEmpty(shareBean!!.imgUrl) && activity != null) {
                            //加载图片
                            loadShareImage(shareBean!!.imgUrl)
                        }
                    } catch (ex: Exception) {
                        Log.e("Config", "Exception------------------" + ex.message)
                        // If the exception message is itself JSON object text, it is forwarded to
                        // OnDramerexAppNotice; otherwise the failure is only logged.
                        val payJson = try { JSONObject(ex.message ?: "") } catch (e: JSONException) { null }
                        if (payJson != null) webView?.let {
                            it.loadUrl("javascript:OnDramerexAppNotice($payJson)")
                            JSHookAop.loadUrl(it,"javascript:OnDramerexAppNotice($payJson)")
                        }
                        ex.printStackTrace()
                    }
                }
            }
        }

        @JavascriptInterface
        fun message(result: String) {
            Log.e("message", "------------------------$result")
        }

        @JavascriptInterface
        fun getAppVersion(): String? {
            val versionName = AppUtils.getVersionName(activity)
            Log.e("getAppVersion", "------------------$versionName")
            return versionName
        }

        /**
         * Needs shareBean and a visible fragment. It calls share2weixin with 0, then reports
         * channel "friend_circle" to the page.
         */
        @JavascriptInterface
        fun clickFrenedshare() {
            Log.e("clickFrenedshare", "----------")
            val shareApp = ShareApp()
            if (shareBean != null && userVisible) {
                if (webView != null) {
                    webView!!.post {
                        if (shareBitmap == null) {
                            shareBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_default_post)
                        }
                        // The final 0 and linkUrl are passed unchanged to ShareApp.share2weixin.
                        shareApp.share2weixin(wxApi, 0, activity,shareBean!!.title,shareBean!!.content,shareBitmap,
                            0, shareBean!!.linkUrl)

                        // The page hears {"Type":"shareOutPutCahnnel","Data":"friend_circle"}
                        // right after the share call returns.
                        val payJson = JSONObject()
                        payJson.put("Type", "shareOutPutCahnnel")
                        payJson.put("Data", "friend_circle")
                        webView!!.loadUrl("javascript:OnDramerexAppNotice($payJson)")
                        webView!!.let {
                            JSHookAop.loadUrl(it,"javascript:OnDramerexAppNotice($payJson)")
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        fun clickWxshare() {
            Log.e("clickWxshare", "----------")
            val shareApp = ShareApp()
            // Also requires an attached fragment. A non-empty wxMiniProgramUrl is launched through
            // ShareLauncher, and otherwise share2weixin is called with 1; both bitmap branches
            // make the same choice once a bitmap exists.
            if (shareBean != null && activity != null && isAdded && userVisible) {
                if (webView != null) {
                    webView!!.post {
                        if (shareBitmap == null) {
                            shareBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_default_post)
                            if (!TextUtils.isEmpty(shareBean!!.wxMiniProgramUrl)) {
                                var mExtra = ShareWithBitmapExtra(shareBean!!.wxMiniProgramUrl,shareBean!!.title,shareBean!!.linkUrl,shareBean!!.imgUrl,shareBean!!.content,shareBitmap)
                                ShareLauncher.launch(activity, mExtra)
                            } else {
                                shareApp.share2weixin(wxApi, 1, activity,shareBean!!.title,shareBean!!.content,shareBitmap,
                                    0, shareBean!!.linkUrl)
                            }



                        } else {
                            if (!TextUtils.isEmpty(shareBean!!.wxMiniProgramUrl)) {
                                var mExtra = ShareWithBitmapExtra(shareBean!!.wxMiniProgramUrl,shareBean!!.title,shareBean!!.linkUrl,shareBean!!.imgUrl,shareBean!!.content,shareBitmap)
                                ShareLauncher.launch(activity, mExtra)
                            } else {
                                shareApp.share2weixin(wxApi, 1, activity,shareBean!!.title,shareBean!!.content,shareBitmap,
                                    0, shareBean!!.linkUrl)
                            }


                        }
                        // The page is told the channel was "weixin" whichever of the two share
                        // routes ran.
                        val payJson = JSONObject()
                        payJson.put("Type", "shareOutPutCahnnel")
                        payJson.put("Data", "weixin")
                        webView!!.loadUrl("javascript:OnDramerexAppNotice($payJson)")
                        webView!!.let {
                            JSHookAop.loadUrl(it,"javascript:OnDramerexAppNotice($payJson)")
                        }
                    }
                }
            }
        }

        /**
         * Only while visible. If system notifications are off, the system settings open; if they
         * are on but the "OpenPushMessage" preference (default true) is false, the account
         * information screen opens; if both are on, nothing opens.
         */
        @JavascriptInterface
        fun openPush() {
            Log.e("openPush", "-------------")
            if (userVisible) {
                pushRequested = true
                val openedMsgNotice = PushNotificationHelper.isNotificationEnabled(activity)
                val openPushMessage = UserManager.getInstance().getBoolean("OpenPushMessage", true)
                if (!openedMsgNotice) {
                    AppLauncher.openNotificationSettings(activity)
                } else if (!openPushMessage) {
                    ARouter.getInstance().build("/account/information").navigation(activity)
                }
            }


        }

        /**
         * True only when both system notifications and the app preference are on.
         */
        @JavascriptInterface
        fun pushState(): Boolean {
            Log.e("pushState", "-------------")
            val openedMsgNotice = PushNotificationHelper.isNotificationEnabled(activity)
            val openPushMessage = UserManager.getInstance().getBoolean("OpenPushMessage", true)
            return openedMsgNotice && openPushMessage
        }


        /**
         * "device" is answered for any page; "openid", "token" and "loginToken" only when pageUrl
         * passes isAppHost. A null or unknown type returns "", so "token" on another host also
         * returns "".
         */
        @JavascriptInterface
        fun getNeedId(type: String?): String? {
            Log.e("getNeedId", "------------------$type")
            var needId: String? = ""
            // token、loginToken、openid 只交给本应用域名下的页面
            if (type != null && (type == "device" || WebViewUtils.isAppHost(pageUrl))) {
                when (type) {
                    "openid" -> needId = UserManager.getInstance().openId
                    "token" -> needId = UserManager.getInstance().token
                    "device" -> needId = UserManager.getInstance().deviceId
                    "loginToken" -> needId = UserManager.getInstance().loginToken
                }
            }
            return needId
        }

        /**
         * 传值类型 包括：链接(url)，(pdf)文件
         */
        @JavascriptInterface
        fun getPdf(pdf: String?) {
            // Expects JSON such as {"url":..,"pdf":..,"size":..,"intSize":..}; a missing key
            // throws a JSONException that is caught, and an empty url, pdf or size opens nothing.
            if (!TextUtils.isEmpty(pdf) && userVisible) {
                if (webView != null) {
                    webView!!.post {
                        try {
                            val json = JSONObject(pdf)
                            val url = json.getString("url")
                            val title = json.getString("pdf")
                            val size = json.getString("size")
                            val intSize = json.getInt("intSize")
                            if (url.length != 0 && title.length != 0 && size.length != 0) {
                                val intent = Intent(activity, PdfPreviewActivity::class.java)
                                intent.putExtra("pdfName", title)
                                intent.putExtra("pdfUrl", url)
                                intent.putExtra("pdfsize", size)
                                intent.putExtra("intSize", intSize)
                                startActivity(intent)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }


        @JavascriptInterface
        fun StartConnect() {

        }

        /**
         * 传值类型 包括：图片地址(url)
         */
        @JavascriptInterface
        fun saveOnlinePicture(imageurl: String) {
            // Downloads the image with Glide and saves it through MediaFileUtils only when it
            // decodes to a BitmapDrawable; other drawable types are dropped without saving.
            if (!TextUtils.isEmpty(imageurl) && activity != null && userVisible) {
                Log.e("saveOnlinePicture", "------------------------$imageurl")
                if (webView != null) {
                    webView!!.post { activity!!.let { it1 ->
                        GlideManager.with(it1).load(imageurl).dontAnimate().into(object : SimpleTarget<Drawable?>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                                val imgDrawable = resource as? BitmapDrawable
                                val bitmap = imgDrawable?.bitmap
                                if (bitmap != null) {
                                    MediaFileUtils.saveImage(activity, bitmap)
                                }

                            }
                        })
                    } }
                }
            }
        }

        /**
         * Not gated by visibility. startTime is converted with DateUtils.parseToMillis and the
         * event is added with a null end time; any parse or calendar failure is swallowed.
         */
        @JavascriptInterface
        fun addCalendarReminder(jsonStr: String) {
            Log.e("addCalendarReminder", "------------------$jsonStr")
            if (webView != null) {
                webView!!.post {
                    try {
                        val htmlCalendarBean = JSON.parseObject(jsonStr, HtmlCalendarBean::class.java)
                        if (htmlCalendarBean != null) {
                            val beginTime = DateUtils.parseToMillis(htmlCalendarBean.startTime)
                            CalendarHelper.addCalendarEvent(activity, htmlCalendarBean.title, htmlCalendarBean.content, beginTime, null)
                        }
                    } catch (ex: Exception) {
                    }
                }
            }
        }

        /**
         * 传值 链接（url）
         */
        @JavascriptInterface
        fun goUrl(url: String) {
            // The posted call lands in openFilterUrl, which still needs an attached activity and a
            // non-empty URL.
            Log.e("goUrl", "-------------$url")
            if (userVisible) {
                if (webView != null) {
                    webView!!.post { openFilterUrl(url) }
                }
            }
        }

        private fun openFilterUrl(url: String) {

            if (activity != null && !TextUtils.isEmpty(url)) {
                ARouter.getInstance()
                        .build("/app/arouter/filter")
                        .withString("linkUrl", url)
                        .navigation(activity)
            }

        }


        /**
         * 传值 搜索词（ queryString）
         */
        @JavascriptInterface
        fun goSearch(queryString: String?) {
            // Opens the home search screen with the query as "searchcontent"; a null query is
            // passed through as is.
            if (userVisible) {
                if (webView != null) {
                    webView!!.post {
                        ARouter.getInstance().build("/app/homesearch")
                                .withString("searchcontent", queryString).navigation(activity)
                    }
                }
            }

        }

        /**
         * 显示支付弹窗，需要提供支付参数
         */
        @JavascriptInterface
        fun pay(json: String) {
            // Parses WebPayInfoBean and shows the web pay dialog, then wires its cancel image so
            // the page is told of a failed payment for that order.
            Log.e("pay", "------------------------$json")
            if (userVisible) {
                if (webView != null) {
                    webView!!.post {
                        val payInfoBean = JSON.parseObject(json, WebPayInfoBean::class.java)
                        if (payInfoBean != null) {
                            val payDialog = PayDialog(activity, true)
                            val dialog = payDialog.showWebPay(payInfoBean)
                            bindCancelButton(dialog, payInfoBean)
                        }
                    }
                }
            }
        }

        /**
         * Shows OpenPushDialog when either the system switch or the preference is off and the
         * fragment is visible, but returns only the system state; for example, system on with the
         * preference off shows the dialog and returns true.
         */
        @JavascriptInterface
        fun pushSwitch(message: String): Boolean {
            Log.e("pushSwitch", "-------------$message")
            val openedMsgNotice = PushNotificationHelper.isNotificationEnabled(activity)
            val openPushMessage = UserManager.getInstance().getBoolean("OpenPushMessage", true)
            if ((!openedMsgNotice || !openPushMessage) && userVisible) {
                val dialog = OpenPushDialog(activity, message, openedMsgNotice)
                dialog.show()
            }
            return openedMsgNotice
        }

        /**
         * Loads the URL in this same WebView; loadUrlWithUserParams adds unionid and token headers
         * only when the URL passes isAppHost.
         */
        @JavascriptInterface
        fun redirect(url: String?) {
            Log.e("redirect", "------------------------")
            if (userVisible) {
                if (webView != null) {
                    webView!!.post { loadUrlWithUserParams(url) }
                }
            }
        }

        private fun loadUrlWithUserParams(url: String?) {
            val map = HashMap<String, String>()
            if (WebViewUtils.isAppHost(url)) {
                var unionid = UserManager.getInstance().unionId
                map["unionid"] = unionid
                var token = UserManager.getInstance().token
                map["token"] = token
            }
            webView!!.loadUrl(url, map)
            webView!!.let {
                JSHookAop.loadUrl(it,url, map)
            }
        }

        /**
         * Reloads the original nav entry rather than the current page.
         */
        @JavascriptInterface
        fun reload() {
            Log.e("reload", "------------------------")
            if (userVisible) {
                if (webView != null) {
                    webView!!.post { reloadNavContent() }
                }
            }
        }

        // 以用户参数重新加载消息内容
        private fun reloadNavContent() {
            // unionid and token are sent for "page" entries whatever the host, and the spm
            // parameter added on first load is not added again here.
            val map = HashMap<String, String>()
            var unionid = UserManager.getInstance().unionId
            map["unionid"] = unionid
            var token = UserManager.getInstance().token
            map["token"] = token
            if (navResponse != null) {
                if ("page" == navResponse!!.type) {
                    webView?.let {
                        val content = navResponse!!.content
                        it.loadUrl(content, map)
                        JSHookAop.loadUrl(it, content, map)
                    }
                } else {
                    webView?.let {
                        val content = navResponse!!.content
                        it.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
                        JSHookAop.loadDataWithBaseURL(it, null, content, "text/html", "UTF-8", null)
                    }
                }
            }
        }

        /**
         * Expects JSON such as {"index":"2","urls":["a","b","c"]}, which opens the image viewer at
         * index 2. A non-numeric index throws a NumberFormatException that is caught, and an empty
         * index or an empty urls array opens nothing.
         */
        @JavascriptInterface
        fun showImage(string: String) {
            if (userVisible) {
                Log.e("showImage", "------------------------$string")
                val bitmapList = ArrayList<String>()
                if (webView != null) {
                    webView!!.post {
                        try {
                            bitmapList.clear()
                            val json = JSONObject(string)
                            val showimgIndex = json.getString("index")
                            val urlsArray = json.getJSONArray("urls")
                            if (!TextUtils.isEmpty(showimgIndex) && urlsArray.length() > 0) {
                                for (i in 0 until urlsArray.length()) {
                                    bitmapList.add(urlsArray.getString(i))
                                }
                                Log.e("bitmapList", "------------------------" + bitmapList.size)
                                val showImageIndex = showimgIndex.toInt()
                                ARouter.getInstance().build("/coremodel/imageshow")
                                        .withInt("image_index", showImageIndex)
                                        .withStringArrayList("image_urls", bitmapList).withBoolean("local", false).navigation(activity)
                            }
                        } catch (e: JSONException) {
                            Log.e("JSONException", "------------------------" + e.message)
                            e.printStackTrace()
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        /**
         * Logs out any current user, opens the login screen and sets the flag so that onResume
         * reports the resulting login state to the page.
         */
        @JavascriptInterface
        fun noLogin() {
            Log.e("noLogin", "------------------")
            if (userVisible) {
                if (webView != null) {
                    webView!!.post { // 清理用户登录信息，再跳转到登录界面
                        if (activity == null) return@post
                        if (UserManager.getInstance().isLogin) {
                            UserManager.getInstance().logout()
                        }
                        ARouter.getInstance().build("/user/login").navigation(activity)
                        needNoLoginNotice = true
                    }
                }
            }
        }

        @JavascriptInterface
        fun oldVersion(json: String?) {
            if (userVisible) {
                if (webView != null) {
                    webView!!.post { checkAppUpdate(json) }
                }
            }
        }

        /**
         * The text must parse as a JSON object for JsonHelper.checkUpdate to run; on a
         * JSONException the update check is skipped and the error is logged.
         */
        private fun checkAppUpdate(versionJson: String?) {
            try {

                val json = JSONObject(versionJson)
                JsonHelper.checkUpdate()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }


}
