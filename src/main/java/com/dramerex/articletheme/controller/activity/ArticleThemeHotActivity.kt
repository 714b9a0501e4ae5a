/*
 * Hosts the hot-ranking page: three ranking fragments in a ViewPager with a tab strip, a
 * collapsing app bar and a button to subscribe to or unsubscribe from ranking updates. onCreate
 * sets the layout, then initView reads the incoming origin bean and wires the tabs and listeners,
 * and initData asks whether the ranking is already followed, but only for logged-in users.
 * subscribed and subscribeId are the shared state. The status query and the subscribe call set
 * them, a button click reads subscribed to choose between subscribing and the unsubscribe dialog,
 * and that dialog sends subscribeId with the delete request.
 */
package com.dramerex.articletheme.controller.activity

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_coremodel.appbar.AppBarStateListener
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.dialog.OpenPushSuccessDialog
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.activity.index.ArticleRankingFragment
import com.dramerex.activity.index.MessageRankingFragment
import com.dramerex.activity.index.RankingMessageFragment
import com.example.dramerex.R
import com.google.android.material.appbar.AppBarLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import kotlinx.android.synthetic.main.activity_article_theme_hot.*

import org.json.JSONException
import org.json.JSONObject

@Route(path = "/articletheme/ranking")
class ArticleThemeHotActivity : BaseActivity() {

    /**
     * Comes from the currentTab extra and is 0 when that extra is absent; indexes 0 to 2 match the
     * fragments added in initView.
     */
    private var currentTab: Int = 0

    private var fragments = ArrayList<Fragment>()
    /**
     * Listed in the same order as the fragments added in initView.
     */
    private val tabTitles = arrayOf("资讯榜", "直播榜", "活动榜")
    /**
     * Sent with the delete request; set by the status query or by the subscribe response body.
     */
    private var subscribeId: String? = ""
    /**
     * Stays false until a status query or a subscribe call succeeds, so a logged-in user who taps
     * before the query returns is sent down the subscribe path.
     */
    private var subscribed = false
    private var filterBean : JumpUrlBean? = null
    /**
     * Receives the origin and UTM fields of filterBean and is sent with the subscribe, unsubscribe
     * and login requests.
     */
    private val jumpUrl: JumpUrlBean = JumpUrlBean()
    override fun getScreenUrl(): String = ""
    /**
     * Sends a page view for the tab at position: 0 gives the news title with module 文章, 1 the live
     * title with 直播, and any other value the activity title with 活动. Any exception is printed and
     * dropped, so a tracking failure does not stop paging.
     */
    private fun trackPageView(position: Int) {
        try {
            val properties = JSONObject()
            filterBean?. let {
                OriginTracker.putOriginToJson(properties, it)
            }

            val title: String
            val business_module: String

            when (position) {
                0 -> {
                    title = "雨果跨境热榜_资讯榜"
                    business_module = "文章"
                }
                1 -> {
                    title = "雨果跨境热榜_直播榜"
                    business_module = "直播"
                }
                else -> {
                    title = "雨果跨境热榜_活动榜"
                    business_module = "活动"
                }
            }

            // The backslash stops Kotlin string templating, so the key is the literal $title.
            properties.put("\$title", title)
                .put("business_module", business_module)
                .put("page_type", "榜单页")
                .put("device_type", "android")

            SensorsDataAPI.sharedInstance().trackViewScreen(null, properties)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
            var ob = AppViewScreenBean()
            when (intent.getIntExtra("currentTab", 0)) {
                0 -> {
                    ob.`set$title`("雨果跨境热榜_资讯榜")
                    ob.setBusiness_module("文章")
                }
                1 -> {
                    ob.`set$title`("雨果跨境热榜_直播榜")
                    ob.setBusiness_module("直播")
                }
                else -> {
                    ob.`set$title`("雨果跨境热榜_活动榜")
                    ob.setBusiness_module("活动")
                }
            }
            ob.setPage_type("榜单页")
            filterBean?. let {
                OriginTracker.fillViewScreenOrigin(ob, it)
            }
            return org.json.JSONObject(com.alibaba.fastjson.JSON.toJSONString(ob, true))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_theme_hot)
        initView()
        initData()
    }
    fun setSubscribeId(id:String?){
        this.subscribeId=id
    }
    fun setSubscribed(sub:Boolean){
        this.subscribed=sub
    }
    private fun initData() {
         // Guests get no status query, so the button keeps its layout default and subscribed stays
         // false.
         if (UserManager.getInstance().isLogin()) {
            CoreApi.getInstance().isFocusObserver("resource_hot","rank",object : HttpCallBack<List<IsFocusObserverResponse>>() {
                @SuppressLint("SetTextI18n")
                override fun onResponse(t: List<IsFocusObserverResponse>?, code: Int) {
                    // A null or empty list leaves subscribed, subscribeId and the button
                    // unchanged.
                    if (t.isNullOrEmpty()) return
                    val response = t[0]
                    setSubscribed(response.isIsFollow())
                    setSubscribeId(response.id)
                    if (response.isIsFollow()) {
                        tv_subscribe.text = "已订阅"
                        tv_subscribe.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c6_cor20)
                    }else{
                        tv_subscribe.text = "订阅更新"
                        tv_subscribe.setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner20_bg)
                    }
                }
            })
        }
    }


    private fun initView() {
        filterBean=intent.getSerializableExtra("filterbean") as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(filterBean,jumpUrl)
        // Guests go to the login route with jumpUrl, while logged-in users subscribe or get the
        // unsubscribe dialog depending on subscribed.
        tv_subscribe.setOnClickListener {
            if (UserManager.getInstance().isLogin()) {
                if (subscribed){
                    showUnsubscribeDialog()
                }else{
                    subscribe()
                }
            }else{
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean",jumpUrl).navigation(this)
            }
        }
        currentTab = intent.getIntExtra("currentTab", 0)
        // buildJumpUrl with 1, 2 and 3 gives each fragment its own origin module and page.
        fragments.add(ArticleRankingFragment.newInstance("", null,buildJumpUrl(1)))
        fragments.add(RankingMessageFragment.newInstance(null,buildJumpUrl(2)))
        fragments.add(MessageRankingFragment.createInstance(null,buildJumpUrl(3)))

        val adapter = TabPagerAdapter(this, fragments, tabTitles, supportFragmentManager)
        viewpager.adapter = adapter
        tablayout.setViewPager(viewpager)
        // Only the first tab's title is bolded, whichever tab opens first.
        tablayout.getTitleView(0).paint.setFakeBoldText(true)
        // Set after the adapter and the tab strip are bound; the page listener is added
        // afterwards, so this first selection is not reported by trackPageView.
        viewpager.currentItem = currentTab
        toolbar.setNavigationIcon(R.mipmap.ic_white_back)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Reports only tabs reached by swiping or tapping after startup.
            override fun onPageSelected(position: Int) {
             trackPageView(position)
            }

        })

        applayout.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateListener.State?) {
                // The expanded state shows the white back icon and the share icon with no title,
                // and the collapsed state switches to the ic_back icon and shows the title; any
                // other state changes nothing.
                if (state == AppBarStateListener.State.EXPANDED) {
                    toolbar.setNavigationIcon(R.mipmap.ic_white_back)
                    img_share.setImageResource(com.pelvador.uilibs.R.mipmap.icon_share)
                    tv_title.text = ""
                } else if (state == AppBarStateListener.State.COLLAPSED) {
                    toolbar.setNavigationIcon(com.pelvador.uilibs.R.mipmap.ic_back)
                    tv_title.text = "跨境热榜"
                }
            }
        })
    }

    /**
     * Returns a new bean on each call, with origin_spm built as module dot page. For example,
     * position 2 gives b10 and p12, so origin_spm is b10.p12, and any position other than 1 or 2
     * falls through to b17.p11.
     */
    private fun buildJumpUrl(position: Int): JumpUrlBean {
        val jumpBean = JumpUrlBean()
        when (position) {
            1 ->{
                jumpBean.origin_module = "b2"
                jumpBean.origin_page = "p2"
                jumpBean.origin_spm = StringBuilder()
                    .append(jumpBean.origin_module).append(".").append(jumpBean.origin_page).toString()
            }
            2 ->{
                jumpBean.origin_module = "b10"
                jumpBean.origin_page = "p12"
                jumpBean.origin_spm = StringBuilder()
                    .append(jumpBean.origin_module).append(".").append(jumpBean.origin_page).toString()
            }
            else -> {
                jumpBean.origin_module = "b17"
                jumpBean.origin_page = "p11"
                jumpBean.origin_spm = StringBuilder()
                    .append(jumpBean.origin_module).append(".").append(jumpBean.origin_page).toString()
            }
        }
        return jumpBean
    }
    /**
     * The delete request runs only when the dialog's confirm listener fires. Its callback ignores
     * the Boolean result, always marks the page unsubscribed and restyles the button, and leaves
     * subscribeId as it was.
     */
    private fun showUnsubscribeDialog(){
        val dialog = CancelFocusDialog(this, "是否确定取消该订阅？")
        dialog.setKnowListener { view ->
            CoreApi.getInstance().deleteAllFocus(subscribeId,jumpUrl,object : HttpCallBack<Boolean>() {
                @SuppressLint("SetTextI18n")
                override fun onResponse(t: Boolean?, code: Int) {
                    setSubscribed(false)
                    tv_subscribe?.text = "订阅更新"
                    tv_subscribe?.setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner20_bg)
                }
            })
        }
        dialog.show()
    }
    private fun subscribe() {
        // On response the page is marked subscribed and restyled, then exactly one prompt is
        // chosen. If system notifications are off, the dialog opens with its first flag false;
        // otherwise, if the OpenPushMessage setting (default true) is off, it opens with that flag
        // true; otherwise a toast is shown.
        CoreApi.getInstance().subscribeAll("resource_hot","rank",jumpUrl,object : HttpCallBack<String>() {
            override fun onResponse(t: String?, code: Int) {
                setSubscribed(true)
                tv_subscribe.text = "已订阅"
                tv_subscribe.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c6_cor20)
                val openTime = UserManager.getInstance().getBoolean("OpenPushMessage", true)
                if (!PushNotificationHelper.isNotificationEnabled(this@ArticleThemeHotActivity)) {//手机通知没开启，提示开启通知
                    val openDialog = com.dramerex.lib_coremodel.dialog.OpenPushSuccessDialog(
                        this@ArticleThemeHotActivity, "订阅成功",
                        "开启通知，随时随地知晓跨境热点", false, true
                    )
                    openDialog.show()
                } else if (!openTime) {//未开启推送消息，提示开启
                    val openDialog = com.dramerex.lib_coremodel.dialog.OpenPushSuccessDialog(
                        this@ArticleThemeHotActivity, "订阅成功",
                        "开启通知，随时随地知晓跨境热点", true, true
                    )
                    openDialog.show()
                } else {
                    ToastUtils.showToast("订阅成功")
                }
                // The response string becomes the id that a later unsubscribe sends.
                setSubscribeId(t)
            }
        })
    }
}
