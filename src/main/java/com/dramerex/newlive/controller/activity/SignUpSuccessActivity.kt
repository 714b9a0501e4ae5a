/*
 * Shows the page that follows a successful live-stream booking. It reads the live details, auth
 * config, vote product and filter bean from the launching intent. It then chooses one of three
 * notice-and-button states, based on whether notifications are enabled and whether the booked
 * count has reached its target, and lists recommended themes. Control runs onCreate →
 * readIntentData → initView → initData; initData fetches the user's followed themes, then
 * loadSubscriptionStatus fetches the live's recommended themes, marks the followed ones and
 * refills the themeList the adapter reads. pageTerms is set in initView and read later by click
 * and screen tracking.
 */
package com.dramerex.newlive.controller.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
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
import com.dramerex.lib_common.utils.EncodeUtils
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.json.JsonUtils
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AdvertVoteProductBean
import com.dramerex.lib_coremodel.bean.AppClickBean
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.appbar.AppBarStateListener
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.share.MediaType
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.dramerex.lib_coremodel.util.AppLauncher
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.module_personal.dialog.VoteRecommendDialog
import com.dramerex.live.adapter.LiveThemeAdapter
import com.example.dramerex.R
import com.google.android.material.appbar.AppBarLayout
import com.dramerex.mine.api.MineApi
import com.dramerex.live.api.LiveApiClient
import kotlinx.android.synthetic.main.activity_sign_up_success.*
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject

/**
 * 预约成功页
 */
@Route(path = "/app/live/signupsuccess")
class SignUpSuccessActivity : BaseActivity() {

    /**
     * Form id from the intent, 0 when absent; only a positive value makes initView open the form
     * page.
     */
    private var liveFormId = 0
    var liveDetails: LiveDetailsResponse? = null
        private set
    private var jumpUrlBean: JumpUrlBean? = null
    var authConfig: LiveAuthConfigResponse? = null
        private set
    var advertVoteProduct: AdvertVoteProductBean? = null
        private set

    /**
     * LiveThemeAdapter holds this same list by reference, so it is cleared and refilled in place
     * rather than replaced; the adapter sees new data after notifyDataSetChanged.
     */
    val themeList: ArrayList<LiveThemeInfoResponse> = ArrayList()
    /**
     * Origin values for this page, filled in readIntentData and merged with the incoming
     * jumpUrlBean.
     */
    private val originJumpBean = JumpUrlBean()

    /**
     * Stays empty until initView picks a state; trackClick and getTrackProperties read it, so it
     * names whichever branch ran.
     */
    var pageTerms = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up_success)
        // Each cast yields null when its extra is absent.
        authConfig = intent.getSerializableExtra("authConfig") as LiveAuthConfigResponse?
        advertVoteProduct = intent.getSerializableExtra("yuYueVoteProductBean") as AdvertVoteProductBean?
        readIntentData()
        // readIntentData must run before initView, which reads liveDetails, liveFormId and
        // jumpUrlBean.
        initView()
        initData()
    }

    /**
     * 按钮深度脚标
     */
    private fun trackClick(itemName: String, view: View) {
        // Item id and title are added only when live details were passed in.
        val bean = AppClickBean()
        bean.business_module = "直播"
        bean.page_type = "其他"
        bean.page_terms = pageTerms
        bean.item_type = "zhibo"
        if (liveDetails != null){
            bean.item_id = liveDetails!!.id.toString()
            bean.item_title = liveDetails!!.title
        }
        bean.`$element_name` = itemName
        AnalyticsTracker.getInstance().trackAppClick(view, bean)
    }

    private fun readIntentData() {
        jumpUrlBean = intent.getSerializableExtra("filterBean") as JumpUrlBean?
        liveDetails = intent.getSerializableExtra("detailsResponse") as LiveDetailsResponse?
        liveFormId = intent.getIntExtra("liveFormId", 0)
        originJumpBean.origin_module = "b10"
        originJumpBean.origin_page = "p12"
        originJumpBean.origin_spm = "b10.p12"
        // Merges the incoming filter bean with this page's origin values; jumpUrlBean can be null
        // here.
        OriginTracker.fillOriginAndUtm(jumpUrlBean, originJumpBean)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        toolbar.setNavigationIcon(R.mipmap.ic_white_back)
        toolbar.setNavigationOnClickListener { finish() }
        tv_more.setOnClickListener {
            ARouter.getInstance()
                .build("/app/livesubscribe")
                .withInt("selectTabId", 0)
                .navigation(this)
        }

        // Swaps the back icon: the white one when the bar is expanded, the other one when it is
        // collapsed; any other state leaves it unchanged.
        applayout.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                state?.let {
                    if (state == State.EXPANDED) {
                        //展开状态
                        toolbar.setNavigationIcon(R.mipmap.ic_white_back)
                    } else if (state == State.COLLAPSED) {
                        //折叠状态
                        toolbar.setNavigationIcon(com.pelvador.uilibs.R.mipmap.ic_back)
                    }
                }
            }
        })

        // With notifications off, the user is prompted to enable them and tv_back shares instead.
        // If notifications are on but liveDetails is null, no button gets a listener and pageTerms
        // stays empty.
        if (!PushNotificationHelper.isNotificationEnabled(this@SignUpSuccessActivity)) {
            pageTerms = "预约成功页-未开启通知"
            rl_progress.visibility = View.GONE
            tv_notice.text = "未开启通知，无法接收开播提醒！"
            tv_openpush.setOnClickListener {
                AppLauncher.openNotificationSettings(this)
                trackClick("开启通知", tv_openpush)
            }
            tv_back.setOnClickListener {
                showSharePanel()
                trackClick("邀请好友", tv_back)
            }
        } else {
            liveDetails?.apply {
                // Reached target: no progress bar; the buttons invite friends and close the page.
                if (appointmentCount >= preReachNumber) {
                    pageTerms = "预约成功页-人数达标"
                    rl_progress.visibility = View.GONE
                    tv_notice.text = "将在开播时提醒您，快邀请好友一起报名吧~"
                    tv_openpush.text = "邀请好友"
                    tv_openpush.setOnClickListener {
                        showSharePanel()
                        trackClick("邀请好友", tv_openpush)
                    }
                    tv_back.text = "返回直播"
                    tv_back.setOnClickListener {
                        finish()
                        trackClick("返回直播", tv_back)
                    }
                } else {
                    rl_progress.visibility = View.VISIBLE
                    pageTerms = "预约成功页-人数未达标"
                    // The percent text has its "%" stripped and must then parse as an integer. For
                    // example, "25%" gives progress 25 and a notice saying 75% remains.
                    val percent = TimeUtils.formatPercent(appointmentCount.toDouble(), preReachNumber, 0)
                    tv_progress.text = percent
                    val progress = percent.replace("%", "", true).toInt()
                    progressbar.progress = progress
                    tv_notice.text = "距离达标仅差" + (100 - progress) + "%,邀请好友一起报名吧~"
                    tv_openpush.text = "邀请好友"
                    tv_openpush.setOnClickListener {
                        showSharePanel()
                        trackClick("邀请好友", tv_openpush)
                    }
                    tv_back.text = "返回直播"
                    tv_back.setOnClickListener {
                        trackClick("返回直播", tv_back)
                        finish()
                    }
                }
            }
        }
        // The item decoration is given 15dp values converted to pixels, a colour and 1.
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils2.dip2px(this, 15F),
                DensityUtils2.dip2px(this, 15F),
                ContextCompat.getColor(this, com.pelvador.uilibs.R.color.c11color),
                1
            )
        )
        recyclerview.adapter = LiveThemeAdapter(this, themeList, jumpUrlBean)
        // When a form id arrived, the form data is built with the sku code and live id when
        // present, and the filter route opens at once on top of this page.
        if (liveFormId > 0) {
            val liveFormData = LiveFormData()
            liveFormData.identify = "zhibo"
            if (authConfig != null) {
                liveFormData.skuCode = authConfig?.skuCode
            }
            if (liveDetails != null) {
                liveFormData.liveId = liveDetails!!.id.toString()
            }
            val linkUrl = buildFilterUrl(liveFormId, liveFormData)
            ARouter.getInstance()
                .build("/app/arouter/filter")
                .withString("linkUrl", linkUrl)
                .withSerializable("filterbean", jumpUrlBean)
                .navigation(this)
        }
    }

    private fun initData() {
        // Followed themes come first so loadSubscriptionStatus can mark them. On error it still
        // runs with null, so recommendations load unmarked; a null successful response skips
        // loading entirely.
        MineApi.getInstance().getFocus("zhibo_theme",
            object : HttpCallBack<List<MineFocusResponse>>() {
                override fun onResponse(
                    response: List<MineFocusResponse>?,
                    errorCode: Int
                ) {
                    response?.let {
                        loadSubscriptionStatus(response)
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    loadSubscriptionStatus(null)
                }
            }
        )
    }

    //拉取直播推荐主题，并标记当前用户已关注的主题
    private fun loadSubscriptionStatus(focusInfoResponseList: List<MineFocusResponse>?) {
        // Nothing loads without liveDetails, whose id keys the request.
        if (liveDetails != null) {
            LiveApiClient.getInstance().fetchRecommendThemes(liveDetails!!.id, object:HttpCallBack<List<LiveThemeInfoResponse>>(){
                override fun onResponse(
                    response: List<LiveThemeInfoResponse>?,
                    errorCode: Int
                ) {
                    response?.let {
                        themeList.clear()
                        // For each recommended theme, the followed list is scanned. The first
                        // entry whose relationId equals the theme id sets userSubscribe, cancelId
                        // and a computed realNumber, then stops the scan; each non-matching entry
                        // before it sets realNumber to displayNumber. With a null followed list,
                        // realNumber is not touched.
                        focusInfoResponseList?.let { focusList ->
                            for (serialTopicItem in response) {
                                for (focusInfo in focusList) {
                                    if (serialTopicItem.id == focusInfo.relationId) {
                                        serialTopicItem.userSubscribe = true
                                        serialTopicItem.cancelId = focusInfo.id
                                        serialTopicItem.realNumber = JumpUrlParser.computeOffset(
                                            serialTopicItem.displayNumber,
                                            serialTopicItem.backupNumber, focusInfo.fansCount
                                        )
                                        break
                                    } else {
                                        serialTopicItem.realNumber =
                                            serialTopicItem.displayNumber
                                    }
                                }
                            }
                        }
                        // The whole response is added, whether or not anything was marked.
                        themeList.addAll(it)
                        var adapter: RecyclerView.Adapter<*>? =
                            (recyclerview as RecyclerView).adapter
                        adapter?.notifyDataSetChanged()
                        // Hides the content block when no theme came back.
                        if (themeList.isEmpty()){
                            ly_content.visibility = View.GONE
                        }else{
                            ly_content.visibility = View.VISIBLE
                        }
                        // The vote popup appears only after themes load, and only when the intent
                        // carried a vote product.
                        if (advertVoteProduct != null && isActivityAlive()) {
                            showBookingPopup()
                        }
                    }
                }
            })
        }
    }

    /**
     * 预制 预约直播弹窗
     */
    private fun showBookingPopup() {
        // Origin values for the popup, separate from originJumpBean. The spm is built only when
        // live details exist, e.g. id 7 gives "b10.p2.i7.m预约直播弹窗".
        val originBean = JumpUrlBean()
        originBean.origin = "success_popup"
        originBean.origin_module = "b10" //模块简称
        originBean.origin_page = "p2" //页面简称
        originBean.origin_terms = "预约直播弹窗"
        if (liveDetails != null) {
            originBean.origin_id = liveDetails!!.id.toString()//内容id
            originBean.origin_spm = "b10.p2.i" + liveDetails!!.id.toString() + ".m" + originBean.origin_terms
        }
        // The dialog gets the popup origin, the vote product and a path built from the live id.
        val dialog = VoteRecommendDialog(this, originBean,
            advertVoteProduct, "/zhibo/" + liveDetails!!.id.toString())
        dialog.show()
    }

    /**
     * 打开分享框
     */
    private fun showSharePanel() {
        // Does nothing without live details or their share data. The share image is replaced by
        // UrlConfig.shareImageUrl before share is called, after the dialog is already shown.
        if (liveDetails != null) {
            liveDetails?.share?.let {
                val dialog = ShareDialog(this@SignUpSuccessActivity)
                dialog.show()
                it.imgUrl = UrlConfig.shareImageUrl
                dialog.share(
                    MediaType.PIC_TEXT,
                    it.title,
                    it.description,
                    it.imgUrl,
                    it.linkUrl, "/pages/live/live?id=" + liveDetails!!.id, "",
                    "gh_xxxxxxxxxxxx"
                )
            }
        }
    }

    /**
     * Builds the form link from the form id plus spm, origin, utm and the encoded form data. All
     * values are appended as they are, without escaping.
     */
    fun buildFilterUrl(formId: Int, liveFormData: LiveFormData): String {
        // utm comes from the user manager; spm and origin stay empty strings when no jumpUrlBean
        // was passed.
        val utm = UserManager.getInstance().getUtm()
        var spm = ""
        var origin = ""
        if (jumpUrlBean != null){
            spm = jumpUrlBean!!.origin_spm
            origin = jumpUrlBean!!.origin
        }

        // The form data is serialized to JSON, then its bytes are passed through EncodeUtils to
        // form the code parameter.
        var code = JsonUtils.toJsonString(liveFormData)
        code = EncodeUtils.encode(code.toByteArray())

        // For form id 42 and no jumpUrlBean, the result is formBaseUrl + "42?spm=&origin=&utm=" +
        // utm + "&code=" + code.
        var formUrl = UrlConfig.formBaseUrl + formId
        val stringBuffer = StringBuffer(formUrl)
        stringBuffer.append("?spm=")
            .append(spm)
            .append("&origin=")
            .append(origin)
            .append("&utm=")
            .append(utm)
            .append("&code=")
            .append(code)
        formUrl = stringBuffer.toString()
        return formUrl
    }

    /**
     * No screen URL is reported for this page.
     */
    override fun getScreenUrl(): String = ""

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.`set$title`(pageTerms)
        appViewScreenBean.page_type = "其他"
        appViewScreenBean.page_terms = "预约成功页"
        appViewScreenBean.business_module = "直播"
        if (jumpUrlBean != null) {
            // Origin fields are copied only when a filter bean arrived.
            OriginTracker.fillViewScreenOrigin(appViewScreenBean, jumpUrlBean)
        }
        if (liveDetails != null){
            appViewScreenBean.item_id = liveDetails!!.id.toString()
            appViewScreenBean.item_title = liveDetails!!.title
        }
        appViewScreenBean.item_type = "zhibo"
        // fastjson serializes the bean with pretty formatting, and the text is re-parsed into an
        // org.json JSONObject; a parse failure surfaces as the declared JSONException.
        return JSONObject(JSON.toJSONString(appViewScreenBean, true))
    }
}
