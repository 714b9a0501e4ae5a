/*
 * Shows the detail page for one paid-member report: a header with title and observer, then the
 * report's page images in a RecyclerView, plus share, collect and send actions. onCreate reads the
 * route extras into originBean and reportId, builds the list, and then, if logged in, chains
 * requests: collection state and member info run first, member info then triggers the detail and
 * verification requests, and the detail then triggers the page preview and the share image.
 * memberState decides whether all pages or only the first three are shown. RxBus login and rights
 * events rerun this chain, so callbacks refill shared fields rather than append to them.
 */
package com.dramerex.bossmember.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dramerex.arouter.JumpRouter
import com.dramerex.adapter.BossReportDetailDelegate
import com.dramerex.boss.api.BossMemberApi
import com.dramerex.bossdialog.DialogManager
import com.dramerex.module_personal.data.response.BossUserinfoResponse
import com.dramerex.data.bossmember.response.ReportDetailPreviewResponse
import com.dramerex.data.bossmember.response.ReportDetailResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.StatusBarUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.OriginData
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.data.response.CollectionResultResponse
import com.dramerex.lib_coremodel.events.BossRightStateChangeListener
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.link.MiniProgramConfig
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.share.ShareLauncher
import com.dramerex.lib_coremodel.share.model.ShareWithBitmapExtra
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module_personal.data.response.VerifyStateResponse
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

import okhttp3.Call

import org.json.JSONException
import org.json.JSONObject

/**
 * Automatic screen tracking is switched off; the page-view event is sent by hand from
 * loadReportDetail once reportDetail is set, so getTrackProperties can include the title.
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/bossmember/report/details")
class ReportDetailActivity : BaseActivity(), BossRightStateChangeListener, LoginStateChangeListener {

    /**
     * Source bean passed in by the caller under JumpRouter.FILTER_BEAN_KEY; null when the extra is
     * absent. It stays untouched and feeds origin data into the page-view event.
     */
    var jumpUrlBean: JumpUrlBean? = null
        private set
    /**
     * Read from the "reportId" intent extra in initTopTagView, 0 when missing; every request and
     * analytics item id uses it.
     */
    var reportId: Int = 0
        private set

    /**
     * Last member-info response. It stays null until loadBossUserInfo succeeds, and
     * jumpToMemberPage and the send button do nothing while it is null.
     */
    var bossUserInfo: BossUserinfoResponse? = null
    /**
     * 3 means only a limited preview is shown (the default, and the value used when member info
     * fails); -1 is set for card status 1 or 2 and unlocks every page. Scroll handling tests it
     * with > 0.
     */
    var memberState: Int = 3

    /**
     * Null until the detail request returns, and set back to null if the server answers with no
     * body.
     */
    var reportDetail: ReportDetailResponse? = null
    /**
     * Chooses whether a tap on the collect button adds or cancels; updated only from server
     * responses.
     */
    var collected: Boolean = false
    /**
     * False until the first onResume has run, so only a later return to the page can trigger the
     * logout check.
     */
    private var resumed: Boolean = false

    /**
     * Filled by loadShareImage when the mini image has loaded; the share click falls back to a
     * bundled icon if it is still null.
     */
    var shareBitmap: Bitmap? = null
    /**
     * Assigned in onCreate before any request starts; loadDocumentPreview calls
     * notifyDataSetChanged on it from its callback.
     */
    lateinit var headerAndFooterWrapper: HeaderFooterAdapter<BossReportDetailDelegate>
    /**
     * The same list instance is given to the delegate, so it is changed in place and the adapter
     * is then notified; it never holds more than three entries while memberState is 3.
     */
    val documentUrls: ArrayList<String> = ArrayList()
    /**
     * Total page count as text, always the full server count even when the list is trimmed, e.g.
     * "10" while only three pages are shown.
     */
    var documentCount: String = ""

    // SPM 溯源信息：首次打开 activity 提取并持续使用
    val originBean: JumpUrlBean = JumpUrlBean()

    // 认证状态
    var verifyStatus: String? = null

    var observeLayout: RelativeLayout? = null
        private set
    var observerAvatarView: ImageView? = null
        private set
    var observerNameView: TextView? = null
        private set
    var titleView: TextView? = null
        private set

    /**
     * Created in onCreate and used only by the send button, which adds a popup and shows it.
     */
    var bossHelper: DialogManager? = null
        private set

    /**
     * Running sum of vertical scroll deltas from onScrolled.
     */
    var scrollOffset = 0
    private var dp45Threshold = 0
    private var dp65Threshold = 0

    // 控制引导弹窗曝光埋点只发送一次
    private var shouldTrackView = true

    override fun getScreenUrl(): String =
        ReportDetailActivity::class.java.getSimpleName()

    /**
     * Builds the page-view properties from the current reportDetail. Before the detail arrives,
     * the title and create time are null.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val bossMemberTrackViewBean = AppViewScreenBean()
        bossMemberTrackViewBean.setDevice_type("android")
        bossMemberTrackViewBean.setBusiness_module("付费会员")
        bossMemberTrackViewBean.setPage_type("详情页")
        bossMemberTrackViewBean.setPage_terms("报告详情页")
        bossMemberTrackViewBean.setItem_type("document")
        bossMemberTrackViewBean.setItem_id(reportId.toString())
        val detail = reportDetail
        bossMemberTrackViewBean.setItem_title(detail?.getTitle())
        bossMemberTrackViewBean.setItem_create_time(detail?.getCreateTimeStamp())
        bossMemberTrackViewBean.`$title` = detail?.getTitle()
        // Origin fields come from the untouched incoming jumpUrlBean, not from originBean, which
        // has this page's own module and page written over it.
        OriginTracker.fillViewScreenOrigin(bossMemberTrackViewBean, jumpUrlBean)

        // The bean is serialized with fastjson and parsed back, because the tracker needs a
        // JSONObject.
        return JSONObject(JSON.toJSONString(bossMemberTrackViewBean, true))
    }

    /**
     * Setup order matters: initTopTagView must fill reportId and originBean before the delegate
     * receives originBean and before initData sends requests, and the adapter and header views
     * must exist before any callback touches them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boss_report_detail)

        // Registers for the @Subscribe login and rights events handled below; onDestroy
        // unregisters.
        RxBus.getInstance().register(this)
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, 0f, true)

        initTopTagView()

        val bossReportDetailDelegate = BossReportDetailDelegate(
            this,
            documentUrls,
            originBean
        )
        // Wraps the delegate so the inflated header takes adapter position 0 and the page images
        // follow from position 1.
        headerAndFooterWrapper = HeaderFooterAdapter<BossReportDetailDelegate>(bossReportDetailDelegate)

        val headView = LayoutInflater.from(this)
            .inflate(R.layout.head_boss_report_detail, null)

        // Captures the header's title, observer layout, avatar and name views before they are
        // attached, so the detail callback can fill them.
        initHeadView(headView)
        headerAndFooterWrapper.addHeaderView(headView)

        findViewById<RecyclerView>(R.id.swipe_target).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.swipe_target).adapter = headerAndFooterWrapper
        bossReportDetailDelegate.setOnItemClickListener(object : BaseRecyclerAdapter2.OnItemClickListener {
            override fun onItemClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
                // The image viewer gets the full documentUrls list; position - 1 removes the
                // header, e.g. tapping adapter position 1 opens image index 0.
                ARouter.getInstance()
                    .build("/coremodel/imageshow")
                    .withInt("image_index", position - 1)
                    .withStringArrayList("image_urls", documentUrls)
                    .withBoolean("local", false)
                    .navigation(this@ReportDetailActivity)
            }

            override fun onItemLongClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
        bossHelper = DialogManager()
        dp45Threshold = DensityUtils2.dp2px(this, 45f)
        dp65Threshold = DensityUtils2.dp2px(this, 65f)
        // Requests start before the listeners are bound. Both only affect views created by
        // setContentView above, so their order does not matter.
        initData()
        bindListeners()
    }

    /**
     * Entry point of the loading chain, called again on every login-state event. Without a login
     * it only opens the login page and passes originBean as the source.
     */
    fun initData() {
        if (UserManager.getInstance().isLogin()) {
            loadCollectionState()
            loadBossUserInfo()
        } else {
            ARouter.getInstance().build("/user/login").withSerializable("fliterBean", originBean).navigation(this)
        }
    }

    /**
     * Asks whether this report is collected and restyles tv_collection to match; a null response
     * leaves the button as laid out.
     */
    fun loadCollectionState() {
        CoreApi.getInstance().isCollection(reportId, "DOCUMENT", object : HttpCallBack<CollectionResultResponse>() {
            @SuppressLint("SetTextI18n")
            override fun onResponse(response: CollectionResultResponse?, id: Int) {
                if (response != null) {
                    collected = response.isResult()
                    if (collected) {
                        findViewById<TextView>(R.id.tv_collection).setText("已收藏")
                        findViewById<TextView>(R.id.tv_collection).setTextColor(ContextCompat.getColor(this@ReportDetailActivity,
                            com.pelvador.uilibs.R.color.c5color))
                        findViewById<TextView>(R.id.tv_collection).setBackground(ContextCompat.getDrawable(this@ReportDetailActivity,
                            R.drawable.shape_line_99_wihte_conner25))
                    } else {
                        findViewById<TextView>(R.id.tv_collection).setText("立即收藏")
                        findViewById<TextView>(R.id.tv_collection).setTextColor(ContextCompat.getColor(this@ReportDetailActivity,
                            com.pelvador.uilibs.R.color.c51color))
                        findViewById<TextView>(R.id.tv_collection).setBackground(ContextCompat.getDrawable(this@ReportDetailActivity,
                            com.pelvador.uilibs.R.drawable.shape_c51_white_cor20))
                    }
                }
            }
        })
    }

    /**
     * Maps card status to memberState and the visibility of rl_discover, then starts the detail
     * and verification requests. Detail loading waits for this response so the preview trimming
     * sees the final memberState.
     */
    fun loadBossUserInfo() {
        BossMemberApi.instance.getUserInfo(object : HttpCallBack<BossUserinfoResponse?>() {
            override fun onResponse(response: BossUserinfoResponse?, id: Int) {
                bossUserInfo = response
                if (response != null) {
                    // Example: card status 2 gives -1 and hides the upgrade bar, while status 3 or
                    // 4 gives 3 and shows it.
                    memberState = when (response.getCardStatus()) {
                        1, 2 -> {
                            findViewById<RelativeLayout>(R.id.rl_discover)?.visibility = View.GONE
                            -1
                        }
                        else -> {
                            findViewById<RelativeLayout>(R.id.rl_discover)?.visibility = View.VISIBLE
                            3
                        }
                    }
                    // userinfo 返回后加载详情，确保 memberState 已正确赋值
                    loadReportDetail()
                    // 会员状态确定后查询认证状态
                    checkVerifyState()
                } else {
                    memberState = 3
                    loadReportDetail()
                }
            }

            // On failure the page falls back to the limited preview and still loads the detail,
            // but checkVerifyState is skipped, so verifyStatus stays as it was.
            override fun onError(call: Call?, exception: Exception?, id: Int) {
                super.onError(call, exception, id)
                memberState = 3
                loadReportDetail()
            }
        })
    }

    /**
     * Fills the header from the detail and starts the preview and share-image loads. Whether the
     * answer is empty or the request fails, most of the page is hidden and the error panel shows
     * the delisted message.
     */
    fun loadReportDetail() {
        BossMemberApi.instance.getReportDetail(reportId, object : HttpCallBack<ReportDetailResponse?>() {
            override fun onResponse(response: ReportDetailResponse?, id: Int) {
                reportDetail = response
                if (response != null) {
                    // Glide is skipped once the activity is destroyed, because a late response
                    // must not load into a dead context.
                    if (observerAvatarView != null && !isDestroyed()) {
                        GlideManager.with(this@ReportDetailActivity)
                            .load(response.getObserverAvatar())
                            .circleCrop()
                            .error(R.mipmap.img_hd_def)
                            .into(observerAvatarView!!)
                    }
                    if (observerNameView != null) {
                        observerNameView!!.text = response.getObserverName()
                    }
                    if (titleView != null) {
                        titleView!!.text = response.getTitle()
                    }
                    // The preview is requested only after a non-null detail, so a delisted report
                    // never fills the list.
                    loadDocumentPreview()
                    loadShareImage(response)

                    // shouldTrackView keeps the popup exposure event to one per activity, even
                    // when login or rights events reload the detail.
                    if (memberState == 3 && shouldTrackView) {
                        shouldTrackView = false
                        trackPopupExposure()
                    }
                }
                if (response == null) {
                    if (observeLayout != null) {
                        observeLayout!!.visibility = View.GONE
                    }
                    findViewById<RecyclerView>(R.id.swipe_target).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_number).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_discover).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.rl_bottom).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_error).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_error).setImageResource(R.mipmap.icon_boss_empty_bg)
                    findViewById<TextView>(R.id.tv_content).text = "报告已下架~"
                }
                // Sent after reportDetail is assigned, even for an empty detail;
                // getTrackProperties then has no title. The onError path sends no page-view event.
                SensorsDataAPI.sharedInstance().trackViewScreen(this@ReportDetailActivity)
            }

            // Failure shows the same error panel and message as an empty detail.
            override fun onError(call: Call?, exception: Exception?, id: Int) {
                super.onError(call, exception, id)
                if (observeLayout != null) {
                    observeLayout!!.visibility = View.GONE
                }
                findViewById<RecyclerView>(R.id.swipe_target).visibility = View.GONE
                findViewById<TextView>(R.id.tv_number).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_discover).visibility = View.GONE
                findViewById<LinearLayout>(R.id.rl_bottom).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_error).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_error).setImageResource(R.mipmap.icon_boss_empty_bg)
                findViewById<TextView>(R.id.tv_content).text = "报告已下架~"
            }
        })
    }

    /**
     * Fills documentUrls from the preview response. An empty page list swaps the page for the
     * error panel, with a different image and message from the delisted case.
     */
    fun loadDocumentPreview() {
        BossMemberApi.instance.getReportDetailPreview(reportId, object : HttpCallBack<ReportDetailPreviewResponse?>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(response: ReportDetailPreviewResponse?, id: Int) {
                if (response != null) {
                    // Taken from the full server list before any trimming, so the indicator always
                    // shows the real total.
                    documentCount = response.getDocumentUrl().size.toString()
                    // Cleared first so that reloads after login or rights events replace the list
                    // instead of appending to it.
                    documentUrls.clear()
                    if (response.getDocumentUrl().isEmpty()) {
                        findViewById<TextView>(R.id.tv_number).visibility = View.GONE
                        if (observeLayout != null) {
                            observeLayout!!.visibility = View.GONE
                        }
                        findViewById<RecyclerView>(R.id.swipe_target).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_discover).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.rl_bottom).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_error).setImageResource(R.mipmap.icon_boss_error_bg)
                        findViewById<TextView>(R.id.tv_content).text = "报告走丢了，请稍后再试"
                    } else {
                        findViewById<TextView>(R.id.tv_number).visibility = View.VISIBLE
                        // Limited preview: at most the first three pages, e.g. 7 pages give
                        // documentUrls of size 3 while documentCount is "7"; members (memberState
                        // -1) get every page.
                        if (memberState == 3) {
                            if (response.getDocumentUrl().size <= 3) {
                                documentUrls.addAll(response.getDocumentUrl())
                            } else {
                                documentUrls.add(response.getDocumentUrl()[0])
                                documentUrls.add(response.getDocumentUrl()[1])
                                documentUrls.add(response.getDocumentUrl()[2])
                            }
                        }else{
                            documentUrls.addAll(response.getDocumentUrl())
                        }
                        headerAndFooterWrapper.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * Must run before loadReportDetail returns; the detail callback checks these fields for null
     * and skips any header view that is not found.
     */
    fun initHeadView(headView: View) {
        titleView = headView.findViewById(com.dramerex.lib_common.R.id.tv_title)
        observeLayout = headView.findViewById(R.id.rl_observe)
        observerAvatarView = headView.findViewById(R.id.img_hd)
        observerNameView = headView.findViewById(R.id.tv_observer_name)
    }

    /**
     * Loads the mini-program image only when a share block with a non-empty image URL exists. Only
     * a BitmapDrawable result is stored; any other drawable type leaves shareBitmap unchanged.
     */
    private fun loadShareImage(response: ReportDetailResponse) {
        val wrapper = response.getShare()
        if (wrapper != null && !TextUtils.isEmpty(wrapper.getMiniImgUrl())) {
            if (!isDestroyed()) {
                GlideManager.with(this)
                    .load(wrapper.getMiniImgUrl())
                    .dontAnimate()
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            if (resource is BitmapDrawable) {
                                shareBitmap = resource.bitmap
                            }
                        }
                    })
            }
        }
    }

    /**
     * 获取认证状态
     */
    private fun checkVerifyState() {
        // Stores the verification status for jumpToMemberPage and the send popup; a null response
        // keeps the earlier value.
        BossMemberApi.instance.getVerifyState(object : HttpCallBack<VerifyStateResponse?>() {
            override fun onResponse(response: VerifyStateResponse?, id: Int) {
                if (response != null) {
                    verifyStatus = response.getStatus()
                }
            }
        })
    }

    /**
     * Routes the upgrade bar by card status and verifyStatus, and does nothing until member info
     * has loaded or for card statuses other than 3 and 4.
     */
    private fun jumpToMemberPage() {
        if (bossUserInfo == null) {
            return
        }

        // Builds a fresh source bean from originBean with this page's identifiers and a popup
        // term; the SPM is computed last because it is built from the fields set above.
        val filterBean = JumpUrlBean()
        OriginTracker.fillOriginAndUtm(originBean, filterBean)
        filterBean.setOrigin_module("b30")
        filterBean.setOrigin_page("p8")
        filterBean.setOrigin_id(reportId.toString())
        filterBean.setOrigin_terms("老板会员引导弹窗")
        filterBean.setOrigin_spm(OriginTracker.buildSpmWithResource(filterBean))

        // For status 3, an empty or "init" status opens the company_verify form, "certification"
        // and "notPass" open the verify status page, and any other value does nothing.
        when (bossUserInfo!!.getCardStatus()) {
            3 -> {
                if (TextUtils.isEmpty(verifyStatus)) {
                    openFormPage("company_verify", filterBean)
                    return
                }

                when (verifyStatus) {
                    "certification" -> {
                        ARouter.getInstance().build("/bossmember/bossverify/stau")
                            .withSerializable(JumpRouter.FILTER_BEAN_KEY, filterBean)
                            .navigation(this)
                    }
                    "init" -> {
                        openFormPage("company_verify", filterBean)
                    }
                    "notPass" -> {
                        ARouter.getInstance().build("/bossmember/bossverify/stau")
                            .withSerializable(JumpRouter.FILTER_BEAN_KEY, filterBean)
                            .navigation(this)
                    }
                }
            }
            // For status 4, an empty or "init" status opens the member_enroll form, "pass" opens
            // the member home, and every other value opens the verify status page.
            4 -> {
                if (TextUtils.isEmpty(verifyStatus)) {
                    openFormPage("member_enroll", filterBean)
                    return
                }

                when (verifyStatus) {
                    "init" -> {
                        openFormPage("member_enroll", filterBean)
                    }
                    "pass" -> {
                        ARouter.getInstance().build("/bossmember/index")
                            .withSerializable(JumpRouter.FILTER_BEAN_KEY, filterBean)
                            .navigation(this)
                    }
                    else -> {
                        ARouter.getInstance().build("/bossmember/bossverify/stau")
                            .withSerializable(JumpRouter.FILTER_BEAN_KEY, filterBean)
                            .navigation(this)
                    }
                }
            }
        }
    }

    /**
     * Opens the shared web-activity route with the form URL; the formType extra is always
     * "bossMember", whatever form is asked for.
     */
    private fun openFormPage(formType: String, filterBean: JumpUrlBean) {
        val activityurl = buildFormUrl(formType)
        ARouter.getInstance().build("/app/activity")
            .withSerializable("jumpurldata", filterBean)
            .withString("activityurl", activityurl)
            .withString("formType", "bossMember")
            .navigation(this)
    }

    /**
     * Joins FORM_BASE_URL, the form id and the copied bean's spm and origin as query text, e.g.
     * "company_verify" gives FORM_BASE_URL + "company_verify?spm=<spm>&origin=<origin>". The
     * values are appended as they are.
     */
    fun buildFormUrl(formId: String): String {
        val urlBean = OriginTracker.copyWithSpm(originBean)
        val spm = urlBean.getOrigin_spm()
        val origin = urlBean.getOrigin()
        val urlSb = StringBuffer(UrlConfig.FORM_BASE_URL + formId)
        urlSb.append("?spm=").append(spm)
            .append("&origin=").append(origin)
        return urlSb.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
    }

    /**
     * Reloads member info only on a SUCCESS rights change while the page is still open; that
     * reruns detail and preview, so a new member gets the full page list.
     */
    @Subscribe
    override fun onStateChange(rightStates: BossRightStateChangeListener.BossRightState) {
        if (rightStates == BossRightStateChangeListener.BossRightState.SUCCESS && !isFinishing) {
            loadBossUserInfo()
        }
    }

    /**
     * Runs initData for any login change, so a logout event sends the user to the login page
     * again.
     */
    @Subscribe
    override fun onLoginStateChange(loginState: LoginStateChangeListener.LoginState?) {
        initData()
    }

    /**
     * From the second resume on, a user who is still not logged in is sent away, e.g. after
     * backing out of the login page that initData opened.
     */
    override fun onResume() {
        super.onResume()
        if (resumed && !UserManager.getInstance().isLogin()) {
            finish()
        }
        resumed = true
    }

    /**
     * Wires back, scroll, upgrade, share, collect and send actions. Each of the last three clicks
     * also sends an analytics event with the same page fields.
     */
    fun bindListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(View.OnClickListener {
            finish()
        })

        findViewById<RecyclerView>(R.id.swipe_target).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Accumulates dy, so the value is the list's vertical offset since binding.
                scrollOffset += dy
                // The header counts as position 0, so the indicator reads "1/7" with the header on
                // top and also once the first page image leads; coerceAtLeast(1) covers the header
                // and the -1 returned when nothing is visible.
                val firstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager)
                    .findFirstVisibleItemPosition().coerceAtLeast(1)
                findViewById<TextView>(R.id.tv_number).text = "$firstVisibleItemPosition/$documentCount"
            }

            // Checked when the scroll state changes, not on every scroll step. itemCount includes
            // the header, so the last index is the last page image.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val findLastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                val itemCount = layoutManager.itemCount

                // With memberState 3 and the last page fully visible, the VIP badge and VIP
                // background appear; with -1 the cover background is always used.
                if (memberState > 0
                    && findLastCompletelyVisibleItemPosition >= itemCount - 1) {
                    findViewById<ImageView>(R.id.img_boss_vip).setVisibility(View.VISIBLE)
                    findViewById<RelativeLayout>(R.id.rl_discover)
                        .setBackgroundResource(R.mipmap.bg_boss_vip_bg)
                } else {
                    findViewById<ImageView>(R.id.img_boss_vip).setVisibility(View.GONE)
                    findViewById<RelativeLayout>(R.id.rl_discover)
                        .setBackgroundResource(R.mipmap.bg_boss_cover)
                }
            }
        })

        // Logged-in users go through jumpToMemberPage; others are sent to login with originBean as
        // the source.
        findViewById<RelativeLayout>(R.id.rl_discover).setOnClickListener(View.OnClickListener {
            if (UserManager.getInstance().isLogin()) {
                jumpToMemberPage()
            } else {
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", originBean)
                    .navigation(this)
            }
        })

        // Does nothing, including analytics, until the detail has a share block.
        findViewById<ImageView>(R.id.iv_share_wechat).setOnClickListener(View.OnClickListener {
            if (reportDetail != null && reportDetail!!.getShare() != null) {
                val wrapper = reportDetail!!.getShare()
                // Fallback bitmap for when the mini image has not loaded or was not a
                // BitmapDrawable.
                if (shareBitmap == null) {
                    shareBitmap = BitmapFactory.decodeResource(getResources(), com.pelvador.uilibs.R.mipmap.icon)
                }
                val share = ShareWithBitmapExtra(
                    wrapper!!.getMiniLinkUrl(),
                    wrapper.getTitle(),
                    wrapper.getLinkUrl(),
                    wrapper.getMiniImgUrl(),
                    wrapper.getDescription(),
                    shareBitmap
                )
                // The extra carries the mini-program app id for the share launcher.
                share.setExtra(MiniProgramConfig.appId)
                ShareLauncher.launch(this, share)

                val clickBean = SystemAdBean()
                clickBean.setDevice_type("android")
                clickBean.setBusiness_module("付费会员")
                clickBean.setPage_type("详情页")
                clickBean.setPage_terms("报告详情页")
                clickBean.setItem_type("document")
                clickBean.setItem_id(reportId.toString())
                clickBean.setItem_title(reportDetail?.getTitle())
                clickBean.`$element_name` = "分享"
                clickBean.setOrigin_module(originBean.getOrigin_module())
                clickBean.setOrigin_page(originBean.getOrigin_page())
                AnalyticsTracker.getInstance().trackAdClick(clickBean)
            }
        })

        // Toggles based on the last known collected value; the click event is sent whether or not
        // the request succeeds.
        findViewById<TextView>(R.id.tv_collection).setOnClickListener(View.OnClickListener {
            if (collected) {
                cancelCollection()
            } else {
                addCollection()
            }

            val clickBean = SystemAdBean()
            clickBean.setDevice_type("android")
            clickBean.setBusiness_module("付费会员")
            clickBean.setPage_type("详情页")
            clickBean.setPage_terms("报告详情页")
            clickBean.setItem_type("document")
            clickBean.setItem_id(reportId.toString())
            clickBean.setItem_title(reportDetail?.getTitle())
            clickBean.`$element_name` = "收藏"
            clickBean.setOrigin_module(originBean.getOrigin_module())
            clickBean.setOrigin_page(originBean.getOrigin_page())
            AnalyticsTracker.getInstance().trackAdClick(clickBean)
        })

        // The popup is shown only once member info has loaded; the click event is sent either way.
        findViewById<TextView>(R.id.tv_send_mail).setOnClickListener(View.OnClickListener {
            if (bossUserInfo != null && bossHelper != null) {
                bossHelper!!.addPopup(
                    this@ReportDetailActivity, reportId, bossUserInfo!!.getCardStatus(),
                    originBean, verifyStatus
                )
                bossHelper!!.showCurrent()
            }

            val clickBean = SystemAdBean()
            clickBean.setDevice_type("android")
            clickBean.setBusiness_module("付费会员")
            clickBean.setPage_type("详情页")
            clickBean.setPage_terms("报告详情页")
            clickBean.setItem_type("document")
            clickBean.setItem_id(reportId.toString())
            clickBean.setItem_title(reportDetail?.getTitle())
            clickBean.`$element_name` = "发送"
            clickBean.setOrigin_module(originBean.getOrigin_module())
            clickBean.setOrigin_page(originBean.getOrigin_page())
            AnalyticsTracker.getInstance().trackAdClick(clickBean)
        })
    }

    /**
     * Any response counts as success: the flag and button switch to the collected look without
     * reading the body.
     */
    private fun addCollection() {
        val originData = OriginData()
        CoreApi.getInstance()
            .collect(reportId, "document", originData, object : HttpCallBack<String?>() {
                override fun onResponse(response: String?, id: Int) {
                    ToastUtils.show("收藏成功")
                    collected = true
                    findViewById<TextView>(R.id.tv_collection).setText("已收藏")
                    findViewById<TextView>(R.id.tv_collection).setTextColor(ContextCompat.getColor(this@ReportDetailActivity,
                        com.pelvador.uilibs.R.color.c5color))
                    findViewById<TextView>(R.id.tv_collection).setBackground(ContextCompat.getDrawable(this@ReportDetailActivity,
                        R.drawable.shape_line_99_wihte_conner25))
                }
            })
    }

    /**
     * Sends originBean as the source and, on any response, switches the button back to the
     * uncollected look.
     */
    private fun cancelCollection() {
        CoreApi.getInstance()
            .cancelCollection(reportId, "DOCUMENT", originBean, object : HttpCallBack<String?>() {
                override fun onResponse(response: String?, id: Int) {
                    collected = false
                    ToastUtils.show("取消收藏")
                    findViewById<TextView>(R.id.tv_collection).setText("立即收藏")
                    findViewById<TextView>(R.id.tv_collection).setTextColor(ContextCompat.getColor(this@ReportDetailActivity,
                        com.pelvador.uilibs.R.color.c51color))
                    findViewById<TextView>(R.id.tv_collection).setBackground(ContextCompat.getDrawable(this@ReportDetailActivity,
                        com.pelvador.uilibs.R.drawable.shape_c51_white_cor20))
                }
            })
    }

    /**
     * 老板会员引导弹窗出现时埋点
     */
    private fun trackPopupExposure() {
        // Exposure event for the upgrade popup; item id and title are added only when the detail
        // has loaded, and loadReportDetail calls this only with a non-null detail.
        val clickBean = SystemAdBean()
        clickBean.setBusiness_module("b30")
        clickBean.setPage_type("p8")
        clickBean.setItem_type("document")
        if (reportDetail != null) {
            clickBean.setItem_id(reportDetail!!.getId().toString())
            clickBean.setItem_title(reportDetail!!.getTitle())
        }
        clickBean.`$title` = "老板会员引导通道弹窗"
        AnalyticsTracker.getInstance().trackAdPresent(clickBean)
    }

    /**
     * Reads the route extras before anything else: it copies the caller's origin and UTM into
     * originBean, forces this page's module and page, reads reportId and decides whether the top
     * tag linking to the member home is shown.
     */
    private fun initTopTagView() {
        // 存到 originBean 里，后续所有埋点和跳转从这里取
        if (intent.hasExtra(JumpRouter.FILTER_BEAN_KEY)) {
            // The cast allows null, so an extra stored as null leaves jumpUrlBean null and
            // originBean keeps only the forced values.
            jumpUrlBean = intent.getSerializableExtra(JumpRouter.FILTER_BEAN_KEY) as JumpUrlBean?
            if (jumpUrlBean != null) {
                OriginTracker.fillOriginAndUtm(jumpUrlBean, originBean)
            }
        }

        // 此页面固定是 b30+p8
        originBean.setOrigin_module("b30")
        originBean.setOrigin_page("p8")

        // Example: a missing extra gives 0, and every request then uses report id 0.
        reportId = intent.getIntExtra("reportId", 0)
        // Without an incoming bean the top tag keeps its layout visibility and gets no click
        // handler.
        if (jumpUrlBean != null) {
            // 来源为 b30 的 p23、p7 时不显示回老板会员首页入口
            val isNotificationSource = jumpUrlBean!!.getOrigin_module() == "b30"
                    && (jumpUrlBean!!.getOrigin_page() == "p23" || jumpUrlBean!!.getOrigin_page() == "p7")

            // Opened from b30 page p23 or p7 hides the tag; any other source shows it.
            if (isNotificationSource) {
                val lyTopTag = findViewById<LinearLayout>(R.id.lyTopTag)
                if (lyTopTag != null) lyTopTag.visibility = View.GONE
            } else {
                val lyTopTag = findViewById<LinearLayout>(R.id.lyTopTag)
                if (lyTopTag != null) lyTopTag.visibility = View.VISIBLE

                // The tag links to the member home, passing originBean as the source.
                val lyTopTag2 = findViewById<LinearLayout>(R.id.lyTopTag)
                if (lyTopTag2 != null) {
                    lyTopTag2.setOnClickListener {
                        ARouter.getInstance().build("/bossmember/index")
                            .withSerializable(JumpRouter.FILTER_BEAN_KEY, originBean)
                            .navigation(this)
                    }
                }
            }
        }
    }
}
