package com.dramerex.newlive.controller.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.data.newlive.response.LiveDetailsResponse
import com.dramerex.data.newlive.response.LiveModuleTabResponse
import com.dramerex.data.newlive.response.LiveThemeInfoResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.data.request.AdvertRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse.AdvertisData.ContentsBean
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.live.api.LiveApiClient
import com.dramerex.live.home.LiveDirectoryFragment
import com.dramerex.live.home.LiveIntroductionFragment
import com.dramerex.topic.adapter.TabPagerAdapter
import com.example.dramerex.R
import com.flyco.tablayout.SlidingTabLayout
import com.pelvador.business.PelvadorSDK
import com.pelvador.business.WatchLive
import com.pelvador.business.data.WebinarInfo
import com.pelvador.business.data.WebinarInfoRemoteDataSource
import com.pelvador.business.data.source.InteractiveDataSource
import com.pelvador.business.module.goods.GoodsServer
import com.pelvador.player.Constants
import com.pelvador.player.VHPlayerListener
import com.pelvador.vhss.data.GoodsInfoData
import org.json.JSONArray
import com.pelvador.uilibs.R as UiR

/**
 * The watch page of a live played through the bundled live-video SDK (/live/vhallplay, opened by
 * the live detail page for the "Sdk" integrated mode). It shows the live's cover and title, the
 * theme it belongs to with its subscribe button, and the "middle" advert of the live play page.
 * The SDK loads the watch info of the live ("pelvadorId"); its watcher then joins the room, takes
 * the goods messages (GoodsCallback) and plays, reporting its errors as toasts. Below, one tab per module
 * of the live (LiveModuleRequest): its introduction (rich_text) and its goods (goods, in the SDK's goods form).
 */
@Route(path = "/live/vhallplay")
class PelvadorPlayActivity : BaseActivity() {

    /** The origin the page was opened with; its origin and utm go with the advert's tracking. */
    var jumpUrl: JumpUrlBean? = null
    private var details: LiveDetailsResponse? = null
    private var chatRoomId = 0
    private var watchLive: WatchLive? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pelvador_play)
        jumpUrl = intent.getSerializableExtra("filterbean") as JumpUrlBean?
        details = intent.getSerializableExtra("detailsBean") as LiveDetailsResponse?
        chatRoomId = intent.getIntExtra("chatroomid", 0)
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.closeadiamge).setOnClickListener {
            findViewById<RelativeLayout>(R.id.adiamgelayout).visibility = View.GONE
        }
        details?.let { showDetails(it) }
        watch(intent.getStringExtra("pelvadorId"))
        LiveApiClient.getInstance().fetchLiveModuleTab(chatRoomId, object : HttpCallBack<LiveModuleTabResponse>() {
            override fun onResponse(response: LiveModuleTabResponse?, code: Int) {
                val fragments = ArrayList<Fragment>()
                val titles = ArrayList<String>()
                for (module in response?.modules ?: emptyList()) {
                    val page = when (module.type) {
                        "rich_text" -> details?.let { LiveIntroductionFragment.newInstance(it, module.data as String? ?: "", chatRoomId, jumpUrl, 0) }
                        "goods" -> LiveDirectoryFragment.newInstance(module.apply { data = GoodsInfoData(JSONArray(JSON.toJSONString(data ?: emptyList<Any>()))) }, chatRoomId, jumpUrl)
                        else -> null
                    } ?: continue
                    fragments.add(page)
                    titles.add(module.title)
                }
                val pager = findViewById<ViewPager>(R.id.viewpager)
                pager.adapter = TabPagerAdapter(this@PelvadorPlayActivity, fragments, titles, supportFragmentManager)
                findViewById<SlidingTabLayout>(R.id.tablayout).setViewPager(pager)
            }
        })
    }

    override fun onDestroy() {
        watchLive?.destroy()
        super.onDestroy()
    }

    /** Loads the live's watch info through the SDK, then joins its room and plays in rl_video. */
    private fun watch(pelvadorId: String?) {
        val cover = findViewById<ImageView>(R.id.img_livecover)
        val watch = WatchLive.Builder().context(this).containerLayout(findViewById(R.id.rl_video))
            .callback(object : VHPlayerListener {
                override fun onStateChanged(state: Constants.State) {
                    cover.visibility = if (state == Constants.State.START) View.GONE else View.VISIBLE
                }

                override fun onEvent(event: Int, msg: String?) {}

                override fun onError(errorCode: Int, innerCode: Int, msg: String?) {
                    ToastUtils.show(msg)
                }
            }).build()
        watchLive = watch
        WebinarInfoRemoteDataSource.getInstance().getInteractiveInfo(pelvadorId, PelvadorSDK.getUserNickname(),
            "", "", PelvadorSDK.getUserId(), object : InteractiveDataSource.InteractiveCallback {
                override fun onSuccess(webinarInfo: WebinarInfo) {
                    watch.setWebinarInfo(webinarInfo)
                    GoodsServer.Builder().context(this@PelvadorPlayActivity).webinarInfo(webinarInfo)
                        .goodsMessageCallBack(GoodsCallback()).build()
                    watch.start()
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    ToastUtils.show(errorMsg)
                }
            })
    }

    private fun showDetails(response: LiveDetailsResponse) {
        findViewById<TextView>(R.id.tv_title).text = response.getTitle()
        GlideManager.with(this).load(response.getCoverUrl()).centerCrop()
            .into(findViewById<ImageView>(R.id.img_livecover))
        val theme = response.getTheme()
        if (theme != null) {
            showTheme(theme)
        }
        loadMiddleAd(response)
    }

    /** The theme row: logo, title, subscribers and the subscribe button; a logged-out tap goes to login. */
    private fun showTheme(theme: LiveThemeInfoResponse) {
        findViewById<TextView>(R.id.tv_lecturername).text = theme.getTitle()
        findViewById<TextView>(R.id.tv_lecturerdes).text = theme.getRealNumber().toString() + "人订阅"
        GlideManager.with(this).load(theme.getCoverUrl()).centerCrop()
            .into(findViewById<ImageView>(R.id.img_live_lecturer))
        val focus = findViewById<TextView>(R.id.tv_lecturer_focus)
        if (theme.isUserSubscribe()) {
            focus.text = "已订阅"
            focus.setTextColor(ContextCompat.getColor(this, UiR.color.c9color))
            focus.setBackgroundResource(UiR.drawable.shape_c6_cor20)
        } else {
            focus.text = "+ 订阅"
            focus.setTextColor(ContextCompat.getColor(this, UiR.color.c1color))
            focus.setBackgroundResource(UiR.drawable.shape_c1_white_cor20)
        }
        focus.setOnClickListener {
            if (!UserManager.getInstance().isLogin) {
                ARouter.getInstance().build("/user/login").navigation(this)
            } else if (!theme.isUserSubscribe()) {
                CoreApi.getInstance().subscribeAll(theme.getId().toString(), "zhibo_theme", jumpUrl,
                    SubscribeCallback(theme, this))
            }
        }
    }

    /** The advert is chosen by the live's tags, joined with commas, as on the other live play page. */
    private fun loadMiddleAd(response: LiveDetailsResponse) {
        val builder = StringBuilder()
        response.getTags()?.let { tags ->
            for (index in tags.indices) {
                builder.append(tags[index].getGlobalTagKey())
                if (index != tags.size - 1) {
                    builder.append(",")
                }
            }
        }
        val request = AdvertRequest()
        request.setTag(builder.toString())
        request.setKey("live_play")
        request.setPath("www.news.example/zhibo/" + chatRoomId)
        CoreApi.getInstance().getAdvert(request, MiddleAdCallback(builder, this))
    }

    /** Reports the shown advert: its page, the live's tags and the first content. */
    fun trackAdvert(list: List<ContentsBean>, tags: String, bean: SystemAdBean) {
        bean.`$title` = "播放页"
        bean.setBusiness_module("直播")
        bean.setPage_type("播放页")
        bean.setPage_key("live_play")
        bean.setPage_tag(tags)
        bean.setBlock_key("middle")
        bean.setItem_type("important")
        AnalyticsTracker.getInstance().fillAdInfo(list[0], bean)
        AnalyticsTracker.getInstance().trackAdPresent(bean)
    }

    /** A tap on the advert opens its link with this page's origin and reports the click. */
    fun setAdClickListener(bean: SystemAdBean, linkUrl: String?) {
        findViewById<ImageView>(R.id.liveadimageview).setOnClickListener {
            if (!TextUtils.isEmpty(linkUrl)) {
                val jump = JumpUrlBean()
                jump.setOrigin_medium("important_middle")
                jump.setOrigin_module("zhibo")
                jump.setOrigin_page("detail")
                jump.setOrigin_id(chatRoomId.toString())
                jumpUrl?.getUtm()?.let { utm -> if (utm.isNotEmpty()) jump.setUtm(utm) }
                ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", linkUrl)
                    .withSerializable("filterbean", jump)
                    .navigation(this)
                AnalyticsTracker.getInstance().trackAdClick(bean)
            }
        }
    }
}
