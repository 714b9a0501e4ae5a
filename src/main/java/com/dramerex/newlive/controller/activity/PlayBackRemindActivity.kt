/*
 * Shows the confirmation screen after a user sets a replay reminder or books a live session, built
 * from a LiveDetailsResponse and other beans passed in the intent. onCreate copies the extras into
 * the privately set fields. setupViews then picks the headline, the main action and up to two
 * custom buttons from the status and the notification settings. After that, initData chains two
 * requests: first the user's followed themes, then the recommended themes, which are merged into
 * themeInfos, the list the adapter shares. Once the themes arrive, a vote popup and, for bookings,
 * a calendar dialog may follow; a liveFormId extra also routes straight on to a form link.
 */
package com.dramerex.newlive.controller.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.data.newlive.response.LiveAuthConfigResponse
import com.dramerex.data.newlive.response.LiveDetailsResponse
import com.dramerex.data.newlive.response.LiveFormData
import com.dramerex.data.newlive.response.LiveThemeInfoResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.json.JsonUtils
import com.dramerex.lib_common.utils.Base64Utils
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.AppConfig
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.appbar.AppBarStateListener
import com.dramerex.lib_coremodel.bean.AdvertVoteProductBean
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.ShareEventsBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.dialog.PlayingNoticeDialog
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.share.MediaType
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.util.AppLauncher
import com.dramerex.lib_coremodel.util.CalendarHelper
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.live.adapter.LiveThemeAdapter
import com.dramerex.live.api.LiveApiClient
import com.dramerex.mine.api.MineApi
import com.dramerex.module_personal.dialog.VoteRecommendDialog
import com.dramerex.utils.GeneralClickUtils
import com.example.dramerex.R
import com.google.android.material.appbar.AppBarLayout
import okhttp3.Call
import org.json.JSONObject

@Route(path = "/live/playbackremind")
class PlayBackRemindActivity : BaseActivity() {

    /**
     * These four fields are filled only from intent extras in onCreate and can be read from
     * outside but not reassigned there; each is null when its extra is absent, and later code
     * guards liveDetails before using it.
     */
    var liveDetails: LiveDetailsResponse? = null
        private set
    var jumpUrl: JumpUrlBean? = null // 来源信息
        private set
    var authConfig: LiveAuthConfigResponse? = null
        private set // 权限接口信息
    var voteProduct: AdvertVoteProductBean? = null
        private set // 投票弹窗信息
    /**
     * This is the same list instance handed to LiveThemeAdapter, so loadThemeList refreshes the
     * list by clearing and refilling it in place rather than replacing it.
     */
    val themeInfos = ArrayList<LiveThemeInfoResponse>()

    /**
     * Overwritten in onCreate by the extra, which may be null; setupViews treats both null and
     * empty as "no form to open".
     */
    private var liveFormId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_back_remind)

        liveFormId = intent.getStringExtra("liveFormId")

        // Casts with a nullable target, so a missing extra gives null instead of throwing.
        authConfig = intent.getSerializableExtra("authConfig") as LiveAuthConfigResponse?
        liveDetails = intent.getSerializableExtra("detailsResponse") as LiveDetailsResponse?
        jumpUrl = intent.getSerializableExtra("filterBean") as JumpUrlBean?
        voteProduct = intent.getSerializableExtra("yuYueVoteProductBean") as AdvertVoteProductBean?

        setupViews(liveDetails)
        // Runs after setupViews because the RecyclerView adapter must already be attached when
        // loadThemeList calls notifyDataSetChanged.
        initData()
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews(response: LiveDetailsResponse?) {
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.mipmap.ic_white_back)
        findViewById<Toolbar>(R.id.toolbar)
            .setNavigationOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_more).setOnClickListener {
            ARouter.getInstance().build("/app/livesubscribe")
                .withInt("selectTabId", 0)
                .navigation(this)
        }
        // Swaps the back icon so it stays visible: white over the expanded header, the dark
        // variant once collapsed; any other state keeps whatever icon was last set.
        findViewById<AppBarLayout>(R.id.applayout).addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateListener.State?) {

                if (state == AppBarStateListener.State.EXPANDED) {
                    findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.mipmap.ic_white_back)
                } else if (state == AppBarStateListener.State.COLLAPSED) {
                    findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(com.pelvador.uilibs.R.mipmap.ic_back)
                }

            }
        })
        // Branch order matters: a disabled system notification permission wins, then the in-app
        // "OpenPushMessage" preference (treated as on when never stored), and only with both on
        // does the status-specific success text apply; any status other than 1 or 3 with push
        // enabled changes nothing here.
        if (response != null) {
            when {
                !PushNotificationHelper.isNotificationEnabled(this) -> {
                    showOpenPushTip(response)
                    // The same tv_openpush view is reused: here it leads to the system
                    // notification settings, below to the account page, and for status 1 or 3 it
                    // becomes "return" or "share".
                    findViewById<TextView>(R.id.tv_openpush).setOnClickListener {
                        AppLauncher.openNotificationSettings(this)
                    }
                }
                !(UserManager.getInstance().getBoolean("OpenPushMessage", true)) -> {
                    showOpenPushTip(response)
                    findViewById<TextView>(R.id.tv_openpush).setOnClickListener {
                        ARouter.getInstance().build("/account/information")
                            .navigation(this)
                    }
                }
                response.status == 1 -> {
                    // 回放提醒
                    findViewById<TextView>(R.id.tv_module_title).text =
                        "设置提醒成功\n将在回放更新后提醒您~"
                    findViewById<TextView>(R.id.tv_openpush).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_openpush).text = "返回直播"
                    findViewById<TextView>(R.id.tv_openpush).setOnClickListener {
                        finish()
                    }
                }
                response.status == 3 -> {
                    // 预约提醒
                    findViewById<TextView>(R.id.tv_module_title).text =
                        "预约成功\n将在直播开始时提醒您~"
                    findViewById<TextView>(R.id.tv_openpush).text = "分享"
                    findViewById<TextView>(R.id.tv_back).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_back).setOnClickListener {
                        finish()
                    }
                    // With no share data the share action is hidden, so a status 3 screen then
                    // shows only the back button.
                    val share = response.share
                    if (share == null) {
                        findViewById<TextView>(R.id.tv_openpush).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.tv_openpush).setOnClickListener {
                            val shareDialog = ShareDialog(this)
                            shareDialog.show()
                            // This overwrites imgUrl on the response's own share object, so the
                            // fixed image is used for every share rather than the one from the
                            // server.
                            share.imgUrl = UrlConfig.SHARE_IMAGE_URL
                            shareDialog.share(
                                MediaType.PIC_TEXT,
                                share.title,
                                share.description,
                                share.imgUrl,
                                share.linkUrl,
                                "/pages/live/live?id=" + response.id.toString(),
                                "",
                                "YOUR_MINI_PROGRAM_ID"
                            )
                        }
                    }
                }
            }

            // Only the first two buttons are used. With exactly one, it goes into tv_button2 and
            // tv_button1 is hidden, so a lone button always takes the second slot.
            val buttons = response.buttons
            if (buttons.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_button1).visibility = View.GONE
                findViewById<TextView>(R.id.tv_button2).visibility = View.GONE
            } else {
                if (buttons.size > 1) {
                    bindButton(findViewById<TextView>(R.id.tv_button1), buttons[0], response.status)
                    bindButton(findViewById<TextView>(R.id.tv_button2), buttons[1], response.status)

                } else {
                    findViewById<TextView>(R.id.tv_button1).visibility = View.GONE
                    bindButton(findViewById<TextView>(R.id.tv_button2), buttons[0], response.status)

                }
            }
        }
        // The decoration is built from two 15dp values and a color; the adapter receives jumpUrl
        // so that taps on theme items can carry the source information.
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(
            SpaceItemDecoration(
                DensityUtils2.dp2px(this, 15f),
                DensityUtils2.dp2px(this, 15f),
                ContextCompat.getColor(this, com.pelvador.uilibs.R.color.c11color),
                1
            )
        )
        val adapter = LiveThemeAdapter(this, themeInfos, jumpUrl)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        // When a form id was passed, the screen immediately forwards to the filter route with a
        // form link. The link's encoded payload holds the fixed identify value, the sku code when
        // authConfig is present and the live id when details are present.
        if (!TextUtils.isEmpty(liveFormId)) {
            val data = LiveFormData()
            data.identify = "zhibo"
            authConfig?.let {
                data.skuCode = it.skuCode
            }
            response?.let {
                data.liveId = it.id.toString()
            }
            val s =
                buildJumpUrl(
                    liveFormId,
                    data
                )
            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", s).withSerializable("filterbean", jumpUrl).navigation(this)

        }

    }

    // 按钮绑定
    private fun bindButton(view: TextView?, info: LiveDetailsResponse.ButtonInfo, status: Int) {
        // The null-safe run means a missing view just skips binding; status is captured here, so
        // later changes to liveDetails do not affect these clicks.
        view?.run {
            text = info.title
            val type = info.type
            setOnClickListener {
                // For bookings (status 3) a tap acts only when precondition equals 2, and any
                // other value makes the button do nothing; for every other status the tap always
                // acts.
                if (status == 3) {
                    // 预约情况
                    if (info.precondition == 2) {
                        onButtonClick(type, info)
                    }
                } else {
                    onButtonClick(type, info)
                }
            }
        }
    }

    /**
     * Each tap builds a fresh share event, so item_id reflects liveDetails as it is at the moment
     * of the tap.
     */
    private fun onButtonClick(type: String?, info: LiveDetailsResponse.ButtonInfo) {
        GeneralClickUtils.buttonClick(
            this,
            type,
            info.imgUrl,
            info.linkUrl,
            jumpUrl,
            createShareEvent()
        )
    }

    @SuppressLint("SetTextI18n")
    private fun showOpenPushTip(response: LiveDetailsResponse) {
        // For a status other than 1 or 3 the title is left unchanged, but the push button and the
        // tag icon are still updated.
        if (response.status == 1) {
            // 回放提醒
            findViewById<TextView>(R.id.tv_module_title).text =
                "设置提醒成功\n当前未开启通知，无法接收提醒！"
        } else if (response.status == 3) {
            findViewById<TextView>(R.id.tv_module_title).text =
                "预约成功\n未开启通知，无法接收开播提醒！"
        }
        findViewById<TextView>(R.id.tv_openpush).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.img_tag).setImageResource(R.mipmap.icon_live_cg)
    }

    /**
     * The response is ignored and no onError is overridden, so the request's result has no effect
     * on this screen.
     */
    private class ReminderCallback : HttpCallBack<String>() {
        override fun onResponse(response: String?, id: Int) {}
    }

    private fun cancelRemind() {
        // Sends the calendar notice for this live id; it is called only from the calendar-add
        // callback, where liveDetails has already been used.
        LiveApiClient.getInstance().fetchCalendarToast(liveDetails!!.id, ReminderCallback())
    }

    private fun initData() {
        // A successful response that is null stops the chain, so no themes load, while an error
        // still loads themes with no follow data (every item then keeps its own realNumber).
        MineApi.getInstance().getFocus("zhibo_theme", object : HttpCallBack<List<MineFocusResponse>>() {
            override fun onResponse(response: List<MineFocusResponse>?, id: Int) {
                response?.let {
                    loadThemeList(it)
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                loadThemeList(null)
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadThemeList(focusList: List<MineFocusResponse>?) {
        // Nothing loads without details, so ly_content keeps its layout default and neither popup
        // appears.
        if (liveDetails != null) {
            LiveApiClient.getInstance()
                .fetchRecommendThemes(liveDetails!!.id, object :
                    HttpCallBack<List<LiveThemeInfoResponse>>() {

                    override fun onResponse(response: List<LiveThemeInfoResponse>?, id: Int) {
                        response?.let {

                            // Clearing right before addAll keeps the list free of duplicates if
                            // this callback ever runs again.
                            themeInfos.clear()
                            // For each recommended theme the follow list is scanned. Each
                            // non-matching entry met before a match resets realNumber to
                            // displayNumber, and a match marks the theme as subscribed, stores the
                            // follow record id for cancelling, recomputes realNumber from
                            // displayNumber, backupNumber and fansCount, then stops scanning. A
                            // theme with no match ends at displayNumber; an empty or null list
                            // leaves realNumber untouched.
                            focusList?.let { focusList1 ->
                                it.forEach { response ->
                                    for (focus in focusList1) {
                                        // 判断是否有关注
                                        if (response.id == focus.relationId) {
                                            response.userSubscribe = true
                                            response.cancelId = focus.id
                                            response.realNumber = JumpUrlParser.computeOffset(
                                                response.displayNumber,
                                                response.backupNumber,
                                                focus.fansCount
                                            )
                                            break
                                        } else {
                                            response.realNumber = response.displayNumber
                                        }
                                    }
                                }
                            }

                            themeInfos.addAll(it)
                            findViewById<RecyclerView>(R.id.recyclerview).adapter?.notifyDataSetChanged()
                            // The whole theme block is hidden when the server returns an empty
                            // list and shown again otherwise.
                            if (themeInfos.isEmpty()) {
                                findViewById<LinearLayout>(R.id.ly_content).visibility = View.GONE
                            }else{
                                findViewById<LinearLayout>(R.id.ly_content).visibility = View.VISIBLE
                            }
                            // 广告投票弹窗
                            voteProduct?.let {
                                // The vote popup is tied to the theme response arriving, so it
                                // never appears if that request fails.
                                showSuccessPopup()
                            }
                            // Only bookings offer the calendar dialog; the isDestroyed check keeps
                            // the dialog from being shown on a finished activity after the network
                            // delay.
                            if (liveDetails!!.status == 3) {
                                if (!isDestroyed) {
                                    val dialog =
                                        PlayingNoticeDialog(this@PlayBackRemindActivity, liveDetails!!.id, liveDetails!!.title)
                                    dialog.show()

                                    // The debug flag chooses between the test and production host
                                    // of the live page link; both carry the same live id and the
                                    // appschedule origin.
                                    val content = if (AppConfig.isDebug) {
                                        "点击直播链接前往观看 https://test.app.example/zhibo/${liveDetails!!.id}?origin=appschedule"
                                    } else {
                                        "点击直播链接前往观看 https://m.app.example/zhibo/${liveDetails!!.id}?origin=appschedule"
                                    }
                                    // The trailing lambda runs after the calendar event is added.
                                    // It then sends the calendar notice and records the ad click,
                                    // so neither happens if the user dismisses the dialog.
                                    dialog.setConfirmListener {
                                        CalendarHelper.addCalendarEvent(
                                            this@PlayBackRemindActivity,
                                            liveDetails!!.title + "",
                                            content,
                                            DateUtils.toMillis(liveDetails!!.startTime)
                                        ) {
                                            cancelRemind()
                                            val bean = SystemAdBean().apply {
                                                business_module = "直播"
                                                page_type = "其他"
                                                page_terms = "预约成功页"
                                                `$title` = "开播提醒弹窗"
                                                item_type = "zhibo"
                                                item_id = liveDetails!!.id.toString()
                                                item_title = liveDetails!!.title
                                                `$element_name` = "好的"
                                            }
                                            AnalyticsTracker.getInstance().trackAdClick(bean)
                                        }
                                    }

                                }
                            }
                        }
                    }
                })
        }

    }

    /**
     * Called only from loadThemeList after liveDetails was checked, which is why the id is read
     * directly below.
     */
    private fun showSuccessPopup() {
        if (!isDestroyed) {
            val jumpUrlBean = JumpUrlBean().apply {
                origin = "success_popup"
                origin_module = "b10"
                origin_page = "p2"
                origin_terms = "预约直播弹窗"
                if (liveDetails != null) {
                    origin_id = liveDetails!!.id.toString()
                    // The spm string joins fixed page codes, the live id and the terms. For id 42
                    // it reads "b7.p2.i42.m" followed by origin_terms.
                    origin_spm = "b7.p2.i" + liveDetails!!.id + ".m" + origin_terms
                }
            }
            val link = "/zhibo/" + liveDetails!!.id
            VoteRecommendDialog(
                this, jumpUrlBean, voteProduct, link
            ).show()
        }
    }

    override fun getScreenUrl(): String {
        return ""
    }


    //带纯参数的url
    fun buildJumpUrl(url: String?, liveFormData: LiveFormData): String {
        //这里是utm参数;
        val utm = UserManager.getInstance().utm
        // Both default to empty strings, so without jumpUrl the link still carries empty spm and
        // origin parameters.
        var origin_spm = ""
        var origin = ""
        jumpUrl?.apply {
            origin_spm = jumpUrl!!.origin_spm
            origin = jumpUrl!!.origin
        }
        // The form data is serialized to JSON and Base64-encoded into the code parameter. For url
        // "abc" the result is the form base URL + "abc?spm=…&origin=…&utm=…&code=<base64>".
        val str = JsonUtils.toJsonString(liveFormData)
        val encodedForm = Base64Utils.encode(str.toByteArray())
        val sb = StringBuffer("${UrlConfig.FORM_BASE_URL}$url")
        sb.append("?spm=" + origin_spm)
            .append("&origin=" + origin)
            .append("&utm=$utm")
            .append("&code=" + encodedForm)

        return sb.toString()
    }


    /**
     * This event goes with every custom button tap; item_id stays unset when no details were
     * passed.
     */
    fun createShareEvent(): ShareEventsBean {
        return ShareEventsBean().apply {
            business_module = "活动"
            page_type = "预约成功页"
            liveDetails?.let {
                item_id = liveDetails!!.id.toString()
            }
            mp_name = "跨境直播"
            item_type = "live"
            device_type = "android"
        }
    }

    /**
     * The bean is serialized with fastjson and re-parsed into an org.json object, so only the
     * properties fastjson writes reach the tracker.
     */
    override fun getTrackProperties(): JSONObject {
        return JSONObject(JSON.toJSONString(AppViewScreenBean().apply {
            page_type = "其他"
            item_type = "zhibo"
            if (liveDetails != null) {
                item_id = liveDetails?.id.toString()
                item_title = liveDetails?.title
                // The page title follows the same status split as the screen text: status 3 is the
                // booking page, and every other status counts as the reminder page.
                if(liveDetails!!.status ==3){
                    `set$title`("预约成功页")
                }else{
                    `set$title`("提醒成功页")
                }
            }
            if (jumpUrl != null) {
                // The origin fields are copied from the incoming jumpUrl into this bean only when
                // a source was passed.
                OriginTracker.fillViewScreenOrigin(this, jumpUrl)
            }

            business_module = "直播"
            liveDetails?.apply {

            }

        }, true))
    }

}
