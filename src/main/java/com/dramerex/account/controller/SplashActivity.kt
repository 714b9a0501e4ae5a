/*
 * Shows the splash screen and decides which screen the user goes to next. onCreate clears stored
 * UTM values and works out whether this is a first launch (user not logged in and not customized).
 * It then gates all further work behind the privacy agreement. Once agreement is stored, proceed
 * logs the user into analytics and registers push on Huawei ROMs, then either fetches a splash ad
 * or moves straight on. Several paths can reach navigateNext: ad timers, the skip button, a
 * returning ad link, network errors or the 15 s fallback. They all share the flags and adContent
 * fields below.
 */
package com.dramerex.account.controller

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.DramerexApplication
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DeviceInfo
import com.dramerex.lib_common.utils.StatusBarUtil
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.dialog.PrivacyAgreementDialog
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.AdvertSelector
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.dramerex.main.controller.AppInitializer
import com.example.dramerex.R
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hmf.tasks.Task
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.push.HmsMessaging
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import okhttp3.Call

/**
 * Registered with ARouter under the welcome path and excluded from automatic page-view tracking,
 * so the ad events below are the only analytics this screen sends.
 */
@Route(path = "/app/welcome")
@SensorsDataIgnoreTrackAppViewScreen
class SplashActivity : AppCompatActivity() {
    /**
     * When true, showAd and navigateIfNotClicked return at once, leaving navigation to the other
     * paths.
     */
    private var skipAd = false

    /**
     * Set by initView before checkAgreement runs. It makes proceed skip the ad request and makes
     * navigateNext open GuideActivity.
     */
    private var firstLaunch = false
    /**
     * Set once an existing ad with a link is clicked, so the 4 s ad timer and the skip button stop
     * navigating and the return from the ad link takes over.
     */
    private var adClicked = false
    /**
     * Set for links of jump type 67. It moves navigation from onActivityResult to onResume.
     */
    private var jumpFromAd = false
    /**
     * First ad content chosen by AdvertSelector. It stays null when the request fails or returns
     * nothing, and then onTimeout may navigate and onAdClick does nothing.
     */
    private var adContent: AdvertisSystemResponse.AdvertisData.ContentsBean? = null
    /**
     * Only reached when agreement was already stored. Analytics login and push registration run
     * before the ad request or navigation starts.
     */
    private fun proceed() {
        loginAnalytics()
        if (DeviceInfo.getRomType() == DeviceInfo.ROM_HUAWEI) {
            registerHuaweiPush()
        }
        if (!firstLaunch) {
            initData()
        } else {
            navigateNext()
        }
    }

    /**
     * Fallback run 15 s after initData starts. If an ad has arrived, showAd's own timers already
     * own navigation, so nothing happens here; the isDestroyed check avoids navigating after
     * finish.
     */
    private fun onTimeout() {
        if (adContent == null && !isDestroyed) {
            navigateNext()
        }
    }

    /**
     * The token fetch blocks, so it runs on a new background thread. Topic subscription starts
     * straight away on the calling thread without waiting for the token. A non-empty token is
     * stored under PUSHTOKEN and sent to the analytics profile; failures are only logged.
     */
    private fun registerHuaweiPush() {
        object : Thread() {
            override fun run() {
                try {
                    val appId = AGConnectServicesConfig.fromContext(this@SplashActivity)
                        .getString("client/app_id")
                    val token = HmsInstanceId.getInstance(this@SplashActivity).getToken(
                        appId,
                        "HCM"
                    )
                    if (!TextUtils.isEmpty(token)) {
                        Log.e("HuaWeiPush", "get token")
                        UserManager.getInstance().putString("PUSHTOKEN", token)
                        SensorsDataAPI.sharedInstance()
                            .profilePushId("push_notificaiton_token", token)
                    }
                } catch (e: Exception) {
                    Log.i("HuaWeiPush", "getToken failed, $e")
                }
            }
        }.start()
        subscribePushTopic("PUSH_HUAWEI_ALL")
    }

    /**
     * The application flag stays true while this activity lives; onDestroy resets it and undoes
     * the RxBus registration.
     */
    private fun markSplashOpen() {
        DramerexApplication.getInstance().splashIsOpen = true
        RxBus.getDefault().register(this)
    }

    /**
     * A positive user id counts as logged in; an id of 0 sends no login to analytics.
     */
    private fun loginAnalytics() {
        val y = UserManager.getInstance().getUserId().toLongOrNull() ?: 0
        if (y > 0) {
            SensorsDataAPI.sharedInstance().login(y.toString())
        }
    }

    /**
     * Only called after the user first agrees, so these SDKs stay uninitialized until consent is
     * given.
     */
    private fun initSdks() {
        AppInitializer.getInstance().initAppSdks(applicationContext)
        AppInitializer.getInstance().init(applicationContext)
        AppInitializer.getInstance().initArouter(
            DramerexApplication.getInstance()
        )
    }

    /**
     * The dialog shows when importantagreed is unset or false. Its listeners decide the outcome,
     * so proceed runs only for users who agreed earlier.
     */
    private fun checkAgreement() {
        if (!UserManager.getInstance().getBoolean("importantagreed", false)) {
            val dialog = PrivacyAgreementDialog(this)
            dialog.show()
            dialog.setAgreeListener {
                onAgreeClick(it)
            }
            dialog.setRefuseListener {
                onDisagreeClick(it)
            }
        } else {
            proceed()
        }
    }

    /**
     * After storing consent and initializing the SDKs this goes straight to navigateNext. On this
     * run there is no ad request, analytics login or push registration.
     */
    private fun onAgreeClick(view: View) {
        UserManager.getInstance().putBoolean("importantagreed", true)
        initSdks()
        navigateNext()
    }

    /**
     * Nothing is stored on refusal, so the dialog appears again on the next launch.
     */
    private fun onDisagreeClick(view: View) {
        finish()
    }

    /**
     * A first launch opens the guide. A logged-in user without customization opens the
     * customization screen with areFirst true. Everyone else gets the main screen. The splash then
     * finishes unless it is already destroyed.
     */
    private fun navigateNext() {
        if (!firstLaunch) {
            val customized = UserManager.getInstance().getBoolean("customize", false)
            if (UserManager.getInstance().isLogin() && !customized) {
                ARouter.getInstance()
                    .build("/customization/professional")
                    .withBoolean("areFirst", true)
                    .navigation(this)
            } else {
                ARouter.getInstance()
                    .build("/app/main")
                    .navigation(this)
            }
        } else {
            startActivity(Intent(this, GuideActivity::class.java))
        }
        if (!isDestroyed) {
            finish()
        }
    }

    /**
     * Shared by the skip button and the 4 s ad timer. Once the ad was clicked, the ad link's
     * return path navigates instead.
     */
    private fun navigateIfNotClicked() {
        if (skipAd) {
            return
        }
        if (!adClicked) {
            navigateNext()
        }
    }

    /**
     * Values are overwritten with empty strings, and only when something is stored.
     */
    private fun clearUtmCache() {
        if (!TextUtils.isEmpty(UserManager.getInstance().getAppUtm())) {
            UserManager.getInstance().putString("dramerexAppUtm", "")
        }
        if (!TextUtils.isEmpty(UserManager.getInstance().getOriginResource())) {
            UserManager.getInstance().putString("originResource", "")
        }
    }

    /**
     * The ad layout and image appear only when the ad has an image URL. The corner mark label is
     * shown only when it has text. Without an image, navigation follows after 1 s.
     */
    private fun showAd() {
        if (skipAd) {
            return
        }
        val imgUrl = adContent?.imgUrl
        if (!TextUtils.isEmpty(imgUrl)) {
            findViewById<RelativeLayout>(R.id.splashlayout).visibility = View.VISIBLE
            val cornerMark = adContent?.cornerMark
            if (!TextUtils.isEmpty(cornerMark)) {
                val tv: TextView? = findViewById(R.id.tvAdTag)
                tv?.visibility = View.VISIBLE
                val tagText: TextView? = findViewById(R.id.tvAdTag)
                tagText?.text = cornerMark
            }
            GlideManager.with(this)
                .load(imgUrl)
                .centerCrop()
                .into(findViewById<ImageView>(R.id.img_splash))
            // The ad stays up for 4 × 1000 = 4000 ms before onAdTimeout tries to navigate.
            findViewById<ImageView>(R.id.img_splash).postDelayed({ onAdTimeout() }, 4 * 1000.toLong())
        } else {
            findViewById<ImageView>(R.id.img_splash).postDelayed(
                { navigateDelayed() },
                1000.toLong()
            )
        }
    }

    /**
     * The isDestroyed check keeps a timer that fires after finish from starting another screen.
     */
    private fun onAdTimeout() {
        if (!isDestroyed) {
            navigateIfNotClicked()
        }
    }

    private fun navigateDelayed() {
        if (!isDestroyed) {
            navigateNext()
        }
    }

    /**
     * Impressions are tracked only for ads with a link. One event goes through AnalyticsTracker
     * with page and block keys, and another goes to Umeng as present with the link as item_title
     * and the campaign id. Any exception is printed and ignored.
     */
    private fun trackAdShow(bean: AdvertisSystemResponse.AdvertisData.ContentsBean) {
        val linkUrl = bean.linkUrl
        if (!TextUtils.isEmpty(linkUrl)) {
            try {
                val adShowBean = SystemAdBean()
                if (adContent != null) {
                    adShowBean.item_title = adContent!!.title
                    AnalyticsTracker.getInstance().fillAdInfo(adContent, adShowBean)
                }
                adShowBean.page_key = "app_flash"
                adShowBean.page_terms = "闪屏广告"
                adShowBean.block_key = "index"
                adShowBean.`$title` = "闪屏页"
                adShowBean.business_module = "广告"
                adShowBean.page_type = "闪屏页"
                adShowBean.item_type = "important"
                AnalyticsTracker.getInstance().trackAdPresent(adShowBean)
                val map = AnalyticsTracker.getInstance().deviceInfo
                map["title"] = "闪屏页"
                map["item_title"] = linkUrl!!
                map["page_type"] = "闪屏广告"
                map["item_type"] = "important"
                map["item_id"] = bean.campaignId.toString()
                map["business_module"] = "广告"
                MobclickAgent.onEvent(this, "present", map)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only logs the outcome; a failed subscription does not affect navigation.
     */
    private fun onSubscribeComplete(task: Task<*>) {
        if (task.isSuccessful) {
            Log.i("HuaWeiPush", "subscribe Complete")
        } else {
            Log.e("HuaWeiPush", "subscribe failed: ret=" + task.exception.message)
        }
    }

    private fun initData() {
        // fall through to the next screen if no ad has arrived in time
        findViewById<ImageView>(R.id.img_splash).postDelayed({ onTimeout() }, 15 * 1000.toLong())
        // The ad request is sent after the fallback timer is posted. onResponse calls showAd even
        // when no content was chosen, so the 1 s path covers empty responses. onError navigates at
        // once.
        CoreApi.getInstance().getAdvertSystem("app_flash", "", "", object :
            HttpCallBack<AdvertisSystemResponse?>() {
            override fun onResponse(response: AdvertisSystemResponse?, id: Int) {
                if (null != response) {
                    val advertisData = response.data
                    if (null != advertisData) {
                        val request = SystemAdRequest(
                            "index",
                            "",
                            ScreenUtils.getScreenWidth().toDouble(),
                            ScreenUtils.getScreenHeight().toDouble(),
                            advertisData
                        )
                        val contents = AdvertSelector.selectContents(request)
                        // Only the first selected content is used. An empty or null list leaves
                        // adContent null.
                        if (null != contents && contents.size > 0) {
                            adContent = contents[0]
                            trackAdShow(adContent!!)
                        }
                    }
                }
                if (!isDestroyed) {
                    showAd()
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                if (!isDestroyed) {
                    Log.e("splashactivity", "onError---------")
                    navigateNext()
                }
            }
        })
    }

    /**
     * A user who is not logged in and not customized has the stored user data cleared and is
     * marked as a first launch. On channel t401 the button row is shown and the image gets no
     * click listener. On other channels the row is hidden and the image itself is clickable.
     */
    private fun initView() {
        val customized = UserManager.getInstance().getBoolean("customize", false)
        if (!UserManager.getInstance().isLogin() && !customized) {
            UserManager.getInstance().clear()
            firstLaunch = true
        }
        findViewById<TextView>(R.id.tv_gotoview).setOnClickListener {
            navigateIfNotClicked()
        }
        val myChannelStr = UMConfigure.sChannel
        if (!TextUtils.isEmpty(myChannelStr) && myChannelStr == "t401") {
            findViewById<LinearLayout>(R.id.ly_button).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ly_button).visibility = View.GONE
            findViewById<ImageView>(R.id.img_splash).setOnClickListener {
                onAdClick()
            }
        }
        findViewById<LinearLayout>(R.id.ly_button).setOnClickListener {
            onAdClick()
        }
    }

    /**
     * Clicks are ignored until adContent exists. The link opens through the router filter with
     * request code 3, so the return is handled by onActivityResult, or by onResume for jump type
     * 67.
     */
    private fun onAdClick() {
        Log.e("splashclick", "-----")
        if (adContent != null) {
            val linkUrl = adContent!!.linkUrl
            if (!TextUtils.isEmpty(linkUrl)) {
                adClicked = true
                trackAdClick()
                // for this jump type the next screen is opened from onResume instead of onActivityResult
                if (JumpUrlParser.getJumpType(this, linkUrl) == 67) {
                    jumpFromAd = true
                }
                val bean = JumpUrlBean()
                bean.formType = 111
                bean.origin = "app_shanpin"
                ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", linkUrl)
                    .withSerializable("filterbean", bean)
                    .withBoolean("comefromsplash", true)
                    .navigation(this, 3)
            }
        }
    }

    /**
     * The click is sent to AnalyticsTracker and as an important_click event to Umeng, with
     * item_type flash in the Umeng map.
     */
    private fun trackAdClick() {
        val map = AnalyticsTracker.getInstance().deviceInfo
        val bean = SystemAdBean()
        if (adContent != null) {
            bean.item_title = adContent!!.title
            AnalyticsTracker.getInstance().fillAdInfo(adContent, bean)
        }
        bean.business_module = "广告"
        bean.page_type = "闪屏页"
        bean.page_key = "app_flash"
        bean.page_terms = "闪屏广告"
        bean.item_type = "important"
        bean.block_key = "index"
        AnalyticsTracker.getInstance().trackAdClick(bean)
        map["page_type"] = "闪屏页"
        map["item_type"] = "flash"
        map["business_module"] = "广告"
        MobclickAgent.onEvent(this, "important_click", map)
    }

    /**
     * Exceptions from the messaging client are caught and logged. The asynchronous result goes to
     * onSubscribeComplete.
     */
    fun subscribePushTopic(topic: String?) {
        try {
            val hmsMessaging = HmsMessaging.getInstance(this)
            hmsMessaging.subscribe(topic)
                .addOnCompleteListener { task -> onSubscribeComplete(task) }
        } catch (e: Exception) {
            Log.e("HuaWeiPush", "subscribe failed: exception=" + e.message)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 3 is the request code used when opening the ad link
        if (requestCode == 3 && !jumpFromAd) {
            Log.e("splashactivity", "onActivityResult-----")
            navigateNext()
        }
    }

    /**
     * initView runs before checkAgreement so firstLaunch is decided before proceed or navigateNext
     * reads it. markSplashOpen sets the application flag first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        StatusBarUtil.with(this).init()
        clearUtmCache()
        initView()
        markSplashOpen()
        checkAgreement()
    }

    /**
     * Reverses markSplashOpen so the application no longer sees the splash as open.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
        DramerexApplication.getInstance().splashIsOpen = false
    }

    /**
     * Only delegates to the superclass; this screen requests no permissions itself.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Navigates on return from a jump type 67 ad link, the case onActivityResult skips.
     */
    override fun onResume() {
        super.onResume()
        if (jumpFromAd) {
            navigateNext()
        }
    }

}
