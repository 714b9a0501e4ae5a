/*
 * Builds the activity home screen: on first load and on each pull-to-refresh it starts up to five
 * independent requests (ads, the week's newest activity, subscription-form status, series groups
 * and recommendations), and each callback shows or hides its own section and fills its banner or
 * list. Most taps build a JumpUrlBean with buildJumpUrl, embed its origin and spm in a link URL,
 * route it through ARouter's "/app/arouter/filter" path and report the click to analytics. The
 * fragment stays registered with RxBus from onCreate to onDestroy, so login changes re-query the
 * form status and re-clicks on its tab scroll up and refresh. The pendingSubscribe flag ties
 * opening the subscription page to onResume, which re-checks the form status once the user comes
 * back.
 */
package com.dramerex.activity.theme.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.alibaba.android.arouter.launcher.ARouter
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.activity.adapter.ActivityInfoAdapter
import com.dramerex.activity.adapter.SeriesActivityAdapter
import com.dramerex.activity.api.ActivityApi
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.activity.response.ActivityHomeRecomeResponse
import com.dramerex.data.activity.response.ActivityInfoBean
import com.dramerex.data.activity.response.SeriesActivityBean
import com.dramerex.enums.TabType
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.FormCompleteResponse
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.events.TabClickForRefreshListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.AdvertSelector
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.utils.GeneralClickUtils
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import okhttp3.Call
import org.json.JSONObject

/**
 * 活动首页
 * 模块Ma:b17
 */
class ActivityIndexFragment : BaseFragment2(), TabClickForRefreshListener, LoginStateChangeListener {

    /**
     * Pull-to-refresh container; its listener calls onRefresh, while loadRecommend's callbacks and
     * onTabClick set its refreshing flag.
     */
    private var swipeToLoadLayout: SwipeToLoadLayout? = null
    private var nestedScrollView: NestedScrollView? = null

    /**
     * Each card wraps one banner, so a whole banner section can be hidden with one visibility
     * change when the ad request yields no content for it.
     */
    private var rotationCard: CardView? = null
    private var exposureCard: CardView? = null
    private var rotationBanner: BGABanner? = null
    private var exposureBanner: BGABanner? = null

    private var newActivityLayout: RelativeLayout? = null

    private var recommendRecycler: RecyclerView? = null
    private var seriesRecycler: RecyclerView? = null
    private var seriesLayout: LinearLayout? = null

    private var formLayout: RelativeLayout? = null
    private var dividerView: View? = null

    private var titleText: TextView? = null
    private var subtitleText: TextView? = null
    private var addressLayout: LinearLayout? = null

    /**
     * Set when the subscription page is opened; onResume clears it and re-runs loadFormComplete,
     * so the form row reflects what the user did there.
     */
    private var pendingSubscribe = false
    /**
     * Mirrors setUserVisibleHint and is forced true in onCreate; loadFormComplete opens the
     * subscription page automatically only while it is true.
     */
    private var userVisible = false

    /**
     * Base origin data for jumps; initView fills its module, page and spm, and buildJumpUrl
     * derives per-entry variants from it, while some click handlers pass it as is.
     */
    private var jumpUrlBean: JumpUrlBean = JumpUrlBean()

    /**
     * Rotation-banner contents; setupRotationBanner builds its image list from this in the same
     * order, so a banner position indexes it directly in onRotationBannerClick.
     */
    private val bannerList: ArrayList<AdvertisSystemResponse.AdvertisData.ContentsBean> =
        ArrayList()
    /**
     * Shared by reference with the ActivityInfoAdapter created in initView; loadRecommend replaces
     * its contents in place and notifies the adapter.
     */
    private val activityList: ArrayList<ActivityInfoBean> = ArrayList()

    /**
     * Page number sent to getHomeRecome; the shown code keeps it at 1, so each load fetches the
     * first page again.
     */
    private var pageIndex = 1


    override fun getLayoutId(): Int {
        return R.layout.fragment_acitivityindex
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Goes through the override below, so userVisible starts as true and the form auto-open
        // can fire even if no pager ever sets the hint.
        userVisibleHint = true
        // Registration spans the whole fragment and not just its view, matching the unregister in
        // onDestroy; the @Subscribe handlers can therefore run while the view is gone, which is
        // why onTabClick checks view.
        RxBus.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Page views are tracked here on show/hide switches and in onResume on resumes; both paths
        // skip the hidden state.
        if (!hidden) {
            trackPageView()
        }
    }

    override fun initUi() {
        initView(rootView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 轮播 banner 数据 获取
     */
    private fun loadAdvertisements() {
        // Only the type identifies this request; terms and memberId are sent as empty strings.
        val type = "activity_index"
        val terms: String = ""
        val memberId = ""
        val httpCallBack = object : HttpCallBack<AdvertisSystemResponse>() {
            override fun onResponse(response: AdvertisSystemResponse?, code: Int) {
                if (response != null) {
                    // Cleared before refilling so a refresh never stacks ads; if data is null the
                    // list stays empty and the rotation card is hidden further down.
                    bannerList.clear()
                    val advertisData = response.data
                    if (advertisData != null) {
                        // AdvertSelector.selectContents is asked for the "rotation" slot here and
                        // again below for the "exposure" slot, both from the same advertisData.
                        val rotationAdBannerList = AdvertSelector.selectContents(
                            SystemAdRequest(
                                "rotation",
                                "",
                                1035.0,
                                435.0,
                                advertisData
                            )
                        )
                        if (rotationAdBannerList != null) {
                            bannerList.addAll(rotationAdBannerList)
                        }
                        val exposureAdBannerList = AdvertSelector.selectContents(
                            SystemAdRequest(
                                "exposure",
                                "",
                                1065.0,
                                355.0,
                                advertisData
                            )
                        )
                        // A null or empty exposure selection hides its card; when data itself is
                        // null neither branch runs, so the exposure card keeps its previous
                        // visibility.
                        if (exposureAdBannerList == null || exposureAdBannerList.isEmpty()) {
                            exposureCard?.visibility = View.GONE
                        } else {
                            exposureCard?.visibility = View.VISIBLE
                            // setupExposureBanner needs the hosting activity for image loading, so
                            // it is skipped if the fragment was detached while the request was in
                            // flight.
                            if (isAdded) {
                                setupExposureBanner(exposureAdBannerList)
                            }
                        }
                    }
                    // Rotation-card visibility follows bannerList, so a response whose data is
                    // null also hides it.
                    if (!bannerList.isEmpty()) {
                        rotationCard?.visibility = View.VISIBLE
                        if (isAdded) {
                            setupRotationBanner()
                        }
                    } else {
                        rotationCard?.visibility = View.GONE
                    }
                }
            }

            override fun onError(call: Call?, exception: Exception?, code: Int) {
                super.onError(call, exception, code)
                // On error only the rotation card is hidden; the exposure card keeps whatever
                // state it had.
                rotationCard?.visibility = View.GONE
            }
        }
        CoreApi.getInstance().getAdvertSystem(type, terms, memberId, httpCallBack)
    }

    private fun initFootView(view: View?) {
        if (view != null) {
            // The footer is inflated outside the RecyclerView, so its views are looked up on that
            // view, and the end row is made visible explicitly.
            val endLayout = view.findViewById<LinearLayout>(R.id.ly_endlayout)
            endLayout.visibility = View.VISIBLE

            val leaveText = view.findViewById<TextView>(R.id.tv_leave)
            leaveText.setOnClickListener { v ->
                onLeaveClick(v)
            }
        }
    }

    @SensorsDataInstrumented
    private fun onLeaveClick(v: View?) {
        /** 跳转个性化筛选项页面  */
        val urlString =
            "sampleapp://openwith?miniLink=pages/all/all&ghId=YOUR_MINI_PROGRAM_GH_ID&origin=${jumpUrlBean.origin}&spm=${jumpUrlBean.origin_spm}"
        // Passes jumpUrlBean itself rather than a buildJumpUrl copy, so this jump carries no
        // per-entry origin terms.
        ARouter
            .getInstance()
            .build("/app/arouter/filter")
            .withString("linkUrl", urlString)
            .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
            .navigation(activity)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 订阅表单完成状态 获取
     */
    private fun loadFormComplete() {
        // Login decides whether the server is asked at all; a guest always sees the form row, so a
        // tap can lead to login through onSubscribeClick.
        val isLogin = UserManager.getInstance().isLogin()
        if (isLogin) {
            CoreApi.getInstance().getFormComplete(
                OriginTracker.intendedCustomValue,
                object : HttpCallBack<FormCompleteResponse?>() {
                    override fun onResponse(response: FormCompleteResponse?, code: Int) {
                        // The callback may arrive after the fragment was removed, and its views
                        // must not be changed then.
                        if (!isAdded) {
                            return
                        }
                        if (response != null && response.isComplete) {
                            formLayout?.visibility = View.GONE
                            dividerView?.visibility = View.GONE
                        } else {

                            formLayout?.visibility = View.VISIBLE
                            dividerView?.visibility = View.VISIBLE

                            Log.e("initFormComplete", "userVisiable=$userVisible")
                            // Timestamp of the last automatic opening; 0 means it was never
                            // stored.
                            val cacheTime =
                                UserManager.getInstance().getLong("ActSubscribeFormTime", 0)
                            // Auto-opens at most once per window: cacheTime 0 opens now and stores
                            // the current time, and a later call opens again only once
                            // DateUtils.isOverDays(cacheTime, 7) is true, and only while
                            // userVisible is true.
                            if (userVisible && (cacheTime == 0L || DateUtils.isOverDays(
                                    cacheTime,
                                    7
                                ))
                            ) {

                                //将此时间缓存到本地
                                UserManager.getInstance().putLong(
                                    "ActSubscribeFormTime",
                                    System.currentTimeMillis()
                                )
                                // Set before opening so that returning to this fragment re-runs
                                // loadFormComplete from onResume.
                                pendingSubscribe = true
                                reopenSubscribe()
                            }

                        }
                    }
                }
            )
        } else {
            formLayout?.visibility = View.VISIBLE
            dividerView?.visibility = View.VISIBLE
        }
    }

    /**
     * 周末最新活动 获取
     */
    private fun loadWeekActivity() {
        val getWeekEndActivityListener =
            object : HttpCallBack<List<ActivityInfoBean>?>() {
                @SuppressLint("SetTextI18n")
                override fun onResponse(response: List<ActivityInfoBean>?, code: Int) {
                    // A null or empty list hides the section; otherwise only the first element is
                    // shown.
                    if (response == null || response.isEmpty()) {
                        newActivityLayout?.visibility = View.GONE
                        return
                    }
                    newActivityLayout?.visibility = View.VISIBLE
                    val bean = response[0]
                    titleText?.text = bean.title
                    var startTime = ""
                    if (!TextUtils.isEmpty(bean.startTime)) {
                        // The start time is parsed to a timestamp and formatted back; if the
                        // result splits on "-" into exactly two parts they are joined with ".",
                        // e.g. "05-20" becomes "05.20", otherwise the raw startTime is shown.
                        val year =
                            DateUtils.timeStampToString(DateUtils.stringToTimeStamp(bean.startTime))
                        val strings = year.split("-")
                        if (strings.size == 2) {
                            startTime = strings[0] + "." + strings[1]
                        } else {
                            startTime = bean.startTime
                        }
                    }
                    // Text is startTime, then " 周" plus DateUtils.getWeekDay(startTime), then the
                    // separator and the address; an empty startTime leaves the line starting at
                    // the weekday part.
                    subtitleText?.text =
                        startTime + " 周" + DateUtils.getWeekDay(bean.startTime) + "  |  " + bean.address

                    // A new listener is set on every successful load, so a tap opens the activity
                    // whose id was shown last.
                    addressLayout?.setOnClickListener { v ->
                        val originBeanBean = buildJumpUrl("上新提醒")
                        // The mini-program path is percent-encoded
                        // (pages/active/active?itemId=<id>) so its own ? and = stay inside the
                        // miniLink value instead of becoming top-level query parameters.
                        val urlString =
                            "sampleapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D${bean.id}&ghId=YOUR_MINI_PROGRAM_GH_ID&origin=${originBeanBean.origin}&spm=${originBeanBean.origin_spm}"

                        ARouter
                            .getInstance()
                            .build("/app/arouter/filter")
                            .withString("linkUrl", urlString)
                            .withSerializable(JumpRouter.filterBeanKey, originBeanBean)
                            .navigation(context)
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }

                }

                override fun onError(call: Call?, exception: Exception?, code: Int) {
                    super.onError(call, exception, code)
                    newActivityLayout?.visibility = View.GONE
                }
            }
        ActivityApi
            .getInstance()
            .getNewActivities("week", "start", getWeekEndActivityListener)
    }

    /**
     * 系列活动 获取
     */
    private fun loadSeries() {
        ActivityApi
            .getInstance()
            .getGroupActivities(97, "series", object : HttpCallBack<List<SeriesActivityBean>?>() {
                override fun onResponse(response: List<SeriesActivityBean>?, code: Int) {
                    // A null or empty response hides the series section; otherwise setupSeries
                    // builds a new adapter for it.
                    if (response == null || response.isEmpty()) {
                        seriesLayout?.visibility = View.GONE
                    } else {
                        seriesLayout?.visibility = View.VISIBLE
                        setupSeries(response)
                    }

                }
            })
    }

    /**
     * 活动推荐 数据 获取
     */
    private fun loadRecommend() {
        val recomeListener =
            object : HttpCallBack<ActivityHomeRecomeResponse>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(response: ActivityHomeRecomeResponse?, code: Int) {
                    if (response != null) {
                        // The list's contents are replaced, not the list object, because
                        // ActivityInfoAdapter holds this same list.
                        activityList.clear()
                        val data = response.data
                        if (data != null) {
                            activityList.addAll(data)
                        }
                        if (recommendRecycler != null) {
                            // The RecyclerView's adapter is the HeaderFooterAdapter wrapping the
                            // list adapter, so the footer is redrawn with the items.
                            recommendRecycler?.adapter?.notifyDataSetChanged()
                        }
                    }
                    // Both paths end the pull-to-refresh spinner and the loading view shown by
                    // loadData; this is the only one of the five requests whose callbacks do so.
                    swipeToLoadLayout?.isRefreshing = false
                    dismissLoadingView()
                }

                override fun onError(call: Call?, exception: Exception?, code: Int) {
                    super.onError(call, exception, code)
                    swipeToLoadLayout?.isRefreshing = false
                    dismissLoadingView()
                }
            }
        ActivityApi.getInstance().getHomeRecome(pageIndex, "", recomeListener)
    }

    /**
     * 更多活动(日历位置)
     */
    @SensorsDataInstrumented
    private fun onCalendarClick(v: View?) {
        // Handlers with an origin term pass a per-entry bean from buildJumpUrl, so each grid entry
        // reports its own spm.
        val originBean = buildJumpUrl("宫格_活动日历")
        val url =
            "sampleapp://openwith?miniLink=pages/calendar/calendar&ghId=YOUR_MINI_PROGRAM_GH_ID&origin=${originBean.origin}&spm=${originBean.origin_spm}"
        ARouter
            .getInstance()
            .build("/app/arouter/filter")
            .withString("linkUrl", url)
            .withSerializable(JumpRouter.filterBeanKey, originBean)
            .navigation(activity)
        trackElementClick("活动日历", "宫格位置")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 新活动提醒
     */
    @SensorsDataInstrumented
    private fun onSubscribeClick(v: View?) {
        // Logged-in users open the subscription page and mark pendingSubscribe; guests go to login
        // with the base origin bean under the key "fliterBean".
        val isLogin = UserManager.getInstance().isLogin()
        if (isLogin) {
            pendingSubscribe = true
            reopenSubscribe()
        } else {
            ARouter.getInstance().build("/user/login").withSerializable("fliterBean", jumpUrlBean).navigation(context)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    /**
     * 下拉刷新
     */
    private fun onRefresh() {
        // A refresh re-runs every load without showLoadingView; loadRecommend's callbacks end the
        // spinner.
        initData()
    }

    // region 平台精选
    /**
     * 平台官方
     */
    @SensorsDataInstrumented
    private fun onOfficialClick(v: View?) {
        val originBean = buildJumpUrl("宫格_平台官方")
        // miniLink is the encoded form of pages/all/all?key=activity, so the key filter reaches
        // the mini program as part of the link.
        val url =
            "sampleapp://openwith?miniLink=pages%2Fall%2Fall%3Fkey%3Dactivity&ghId=YOUR_MINI_PROGRAM_GH_ID&origin=${originBean.origin}&spm=${originBean.origin_spm}"
        ARouter
            .getInstance()
            .build("/app/arouter/filter")
            .withString("linkUrl", url)
            .withSerializable(JumpRouter.filterBeanKey, originBean)
            .navigation(activity)
        trackElementClick("平台官方", "宫格位置")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 全部活动
     */
    @SensorsDataInstrumented
    private fun onAllMenuClick(v: View?) {
        // Same target as the footer link and onAllActivityClick; only the tracked element position
        // differs.
        val url =
            "sampleapp://openwith?miniLink=pages/all/all&ghId=YOUR_MINI_PROGRAM_GH_ID&origin=${jumpUrlBean.origin}&spm=${jumpUrlBean.origin_spm}"
        ARouter
            .getInstance()
            .build("/app/arouter/filter")
            .withString("linkUrl", url)
            .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
            .navigation(activity)
        trackElementClick("全部活动", "宫格位置")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onAllActivityClick(v: View?) {
        val url =
            "sampleapp://openwith?miniLink=pages/all/all&ghId=YOUR_MINI_PROGRAM_GH_ID&origin=${jumpUrlBean.origin}&spm=${jumpUrlBean.origin_spm}"
        ARouter
            .getInstance()
            .build("/app/arouter/filter")
            .withString("linkUrl", url)
            .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean).navigation(activity)
        trackElementClick("全部活动", "为您推荐")
        SensorsDataAutoTrackHelper
            .trackViewOnClick(
                v
            )
    }

    @SensorsDataInstrumented
    private fun onMorePlatformClick(v: View?) {
        val url =
            "sampleapp://openwith?miniLink=pages%2Fall%2Fall%3Fkey%3Dactivity&ghId=YOUR_MINI_PROGRAM_GH_ID&origin=${jumpUrlBean.origin}&spm=${jumpUrlBean.origin_spm}"
        ARouter
            .getInstance()
            .build("/app/arouter/filter")
            .withString("linkUrl", url)
            .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
            .navigation(activity)
        trackElementClick("更多", "平台官方")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    // endregion

    // region 精选专区
    /**
     * 老板专享
     */
    @SensorsDataInstrumented
    private fun onVipClick(v: View?) {
        val originBean = buildJumpUrl("宫格_老板专享")
        // Same encoded all-activities path as onOfficialClick, with key=boss instead of
        // key=activity.
        val url =
            "sampleapp://openwith?miniLink=pages%2Fall%2Fall%3Fkey%3Dboss&ghId=YOUR_MINI_PROGRAM_GH_ID&origin=${originBean.origin}&spm=${originBean.origin_spm}"
        ARouter
            .getInstance()
            .build("/app/arouter/filter")
            .withString("linkUrl", url)
            .withSerializable(JumpRouter.filterBeanKey, originBean)
            .navigation(activity)
        trackElementClick("老板专享", "宫格位置")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * CCEE
     */
    @SensorsDataInstrumented
    private fun onCceeClick(v: View?) {
        val originBean = buildJumpUrl("宫格_CCEE")
        // Opens a different mini program, named by its own ghId, at pages/index/index.
        val url =
            "sampleapp://openwith?miniLink=pages/index/index&ghId=YOUR_CCEE_MINI_PROGRAM_GH_ID&origin=${originBean.origin}&spm=${originBean.origin_spm}"
        ARouter
            .getInstance()
            .build("/app/arouter/filter")
            .withString("linkUrl", url)
            .withSerializable(JumpRouter.filterBeanKey, originBean)
            .navigation(activity)
        trackElementClick("CCEE", "宫格位置")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    //endregion

    /**
     * 跳转小程序 订阅活动通知
     */
    private fun reopenSubscribe() {
        // Called from onSubscribeClick and from the automatic path in loadFormComplete; both set
        // pendingSubscribe first.
        val originBean = buildJumpUrl("订阅提醒")
        val url =
            "sampleapp://openwith?miniLink=pages/activity-subscription/activity-subscription&ghId=YOUR_MINI_PROGRAM_GH_ID&origin=${originBean.origin}&spm=${originBean.origin_spm}"
        ARouter
            .getInstance()
            .build("/app/arouter/filter")
            .withString("linkUrl", url)
            .withSerializable(JumpRouter.filterBeanKey, originBean)
            .navigation(activity)
    }

    /**
     * 图片曝光 banner 初始化
     */
    private fun setupExposureBanner(adBannerList: List<AdvertisSystemResponse.AdvertisData.ContentsBean>) {
        // Returns early when the fragment is detached, since image loading below needs the
        // activity.
        if (activity == null || !isAdded || activity == null) {
            return
        }
        val imgList: MutableList<String> = ArrayList()
        for (bean in adBannerList) {
            // Image URLs are collected in list order, so banner position p maps to adBannerList[p]
            // in the click delegate.
            imgList.add(bean.imgUrl)
        }
        exposureBanner?.setAdapter(object : BGABanner.Adapter<ImageView, String> {
            override fun fillBannerItem(banner: BGABanner?, itemView: ImageView?, url: String?, position: Int) {
                // Checked again for each item because BGABanner fills items later, possibly after
                // the fragment is detached.
                if (itemView != null && (activity != null && isAdded)) {
                    GlideManager
                        .with(activity!!)
                        .load(url)
                        .fitCenter()
                        .into(itemView)
                }
            }
        })


        // The delegate captures this adBannerList parameter rather than a field, so each setup
        // binds taps to the list it was built from.
        exposureBanner?.setDelegate { banner, itemView, model, position ->
            onExposureBannerClick(adBannerList, banner, itemView, model, position)
        }

        exposureBanner?.setData(imgList, null)
        // With fewer than two images, e.g. one, auto-play is turned off so a lone image does not
        // cycle.
        if (imgList.size < 2) {
            exposureBanner?.setAutoPlayAble(false)
        }
    }

    /**
     * 图片曝光 banner 点击
     */
    private fun onExposureBannerClick(
        adBannerList: List<AdvertisSystemResponse.AdvertisData.ContentsBean>,
        banner: BGABanner?,
        itemView: View?,
        model: Any?,
        position: Int
    ) {
        // position comes from the banner and indexes the list captured at setup time.
        val bean = adBannerList[position]
        val originBeanBean = buildJumpUrl("图片推广位")
        // Handling of the tap is left to GeneralClickUtils, given the ad's action, image and link
        // plus an origin bean for this slot.
        GeneralClickUtils.buttonClick(requireActivity(), bean.action, bean.imgUrl, bean.linkUrl, originBeanBean, null)
    }

    /**
     * 轮播 banner 初始化
     */
    private fun setupRotationBanner() {
        // Reads bannerList, which loadAdvertisements has just refilled before calling this.
        val imgList: MutableList<String> = ArrayList()
        for (bean in bannerList) {
            imgList.add(bean.imgUrl)
        }
        rotationBanner?.setAdapter(object : BGABanner.Adapter<ImageView, String> {
            override fun fillBannerItem(banner: BGABanner?, itemView: ImageView?, url: String?, position: Int) {
                if (itemView != null && (activity != null && isAdded)) {
                    GlideManager
                        .with(activity!!)
                        .load(url)
                        .fitCenter()
                        .into(itemView)
                }
            }
        })

        rotationBanner
            ?.setDelegate { banner, itemView, model, position ->
                onRotationBannerClick(banner, itemView, model, position)
            }
        rotationBanner?.setData(imgList, null)
        if (imgList.size < 2) {
            rotationBanner?.setAutoPlayAble(false)
        }
    }

    /**
     * 轮播 banner 点击
     */
    private fun onRotationBannerClick(banner: BGABanner?, itemView: View?, model: Any?, position: Int) {
        // Indexes the bannerList field, which matches the shown images as long as no later
        // response has refilled it since setup.
        val bean = bannerList[position]
        val originBeanBean = buildJumpUrl("顶部轮播")
        GeneralClickUtils.buttonClick(requireActivity(), bean.action, bean.imgUrl, bean.linkUrl, originBeanBean, null)
    }

    /**
     * 系列活动
     */
    private fun setupSeries(series: List<SeriesActivityBean>) {
        // The callback may arrive while detached, and requireActivity below would throw then.
        if (activity == null) return
        val orginBean = buildJumpUrl("平台官方")

        seriesRecycler?.layoutManager = LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.HORIZONTAL, false
        )
        // A new adapter and layout manager are created on each load rather than updating the
        // previous ones.
        seriesRecycler?.adapter = SeriesActivityAdapter(requireActivity(), series, orginBean, "平台官方")
    }

    // region 私有方法

    /**
     * 请求数据
     */
    private fun initData() {
        // Requests start back to back and are not chained; their callbacks can finish in any
        // order, and each updates its own views.
        loadAdvertisements()
        loadWeekActivity()
        loadFormComplete()
        loadSeries()
        loadRecommend()
    }


    override fun loadData() {
        // The loading view shown here is dismissed only by loadRecommend's callbacks.
        showLoadingView()
        initData()
    }
    // endregion

    /**
     * 页面初始化
     */
    private fun initView(rootView: View) {
        //设置公共跳转页面所需参数
        jumpUrlBean.origin_module = "b17"
        jumpUrlBean.origin_page = "p1"      //页面简称
        // For example "b17" + "." + "p1" gives the spm "b17.p1".
        jumpUrlBean.origin_spm = jumpUrlBean.origin_module + "." + jumpUrlBean.origin_page

        rootView.findViewById<RelativeLayout>(R.id.rlImgLogo).visibility = View.VISIBLE

        swipeToLoadLayout = rootView.findViewById(R.id.swipeToLoadLayout)
        nestedScrollView = rootView.findViewById(R.id.swipe_target)
        // 轮播
        rotationCard = rootView.findViewById(R.id.card_banner)
        exposureCard = rootView.findViewById(R.id.card_exposure)
        exposureBanner = rootView.findViewById(R.id.expsoureaBanner)
        rotationBanner = rootView.findViewById(R.id.bgbanner)
        newActivityLayout = rootView.findViewById(R.id.rl_newactivity)
        // 推荐活动
        recommendRecycler = rootView.findViewById(R.id.recyRecoment)
        // 系列活动
        seriesRecycler = rootView.findViewById(R.id.systemActivityRecyclerView)
        seriesLayout = rootView.findViewById(R.id.systemActivityLinearLayout)
        // 订阅提醒
        formLayout = rootView.findViewById(R.id.router_form)
        dividerView = rootView.findViewById(R.id.viewline)
        // 最新活动推荐
        titleText = rootView.findViewById<TextView>(R.id.title_tv)
        subtitleText = rootView.findViewById<TextView>(R.id.subtitle_tv)
        addressLayout = rootView.findViewById<LinearLayout>(R.id.address_ly)


        // 滑动刷新标记事件
        swipeToLoadLayout?.setOnRefreshListener { onRefresh() }
        // 推荐活动 recommendRecycler 设置 adapter 等
        recommendRecycler?.layoutManager = LinearLayoutManager(activity)
        // 10dp converted to pixels serves as both the item spacing and the vertical padding of the
        // divider decoration.
        val space = DensityUtils2.dp2px(activity, 10f)
        val paddingvertical = DensityUtils2.dp2px(activity, 10f)
        val spaceItemDecor = SpaceItemDecoration(
            space,
            paddingvertical, ContextCompat.getColor(
                requireActivity(),
                R.color.c11color
            ), 1
        )
        recommendRecycler?.addItemDecoration(spaceItemDecor)

        // All recommendation items share one origin bean tagged "为您推荐".
        val originBeanBean = buildJumpUrl("为您推荐")
        val activityInfoAdapter =
            ActivityInfoAdapter(requireActivity(), activityList, originBeanBean)
        val headerFooterAdapter = HeaderFooterAdapter(activityInfoAdapter)
        // Inflated without a parent, then wired in initFootView before being added as the wrapping
        // adapter's footer.
        val view = LayoutInflater.from(activity).inflate(R.layout.foot_activity_home_recome, null)
        initFootView(view)

        headerFooterAdapter.addFooterView(view)
        // The wrapping adapter set here is the one loadRecommend later notifies.
        recommendRecycler?.adapter = headerFooterAdapter


        // 功能按钮
        rootView.findViewById<TextView>(R.id.tv_official).setOnClickListener { v ->
            onOfficialClick(v)
        }
        rootView.findViewById<TextView>(R.id.tvAllMenu).setOnClickListener { v ->
            onAllMenuClick(v)
        }
        rootView.findViewById<TextView>(R.id.tvAllActivity).setOnClickListener { v ->
            onAllActivityClick(v)
        }
        rootView.findViewById<TextView>(R.id.tvMorePlatform).setOnClickListener { v ->
            onMorePlatformClick(v)
        }
        rootView.findViewById<TextView>(R.id.tv_vip).setOnClickListener { v ->
            onVipClick(v)
        }
        rootView.findViewById<TextView>(R.id.tv_ccee).setOnClickListener { v ->
            onCceeClick(v)
        }
        rootView.findViewById<TextView>(R.id.tv_calendar).setOnClickListener { v ->
            onCalendarClick(v)
        }
        // The whole form row is the tap target for subscription.
        formLayout?.setOnClickListener { v ->
            onSubscribeClick(v)
        }
    }


    override fun onResume() {
        super.onResume()
        Log.e("indexActivity", "onResume=====")
        // Consumes the flag once: it is cleared before loadFormComplete, which may set it again if
        // it auto-opens the page.
        if (pendingSubscribe) {
            pendingSubscribe = false
            loadFormComplete()
        }
        // isHidden covers show/hide transactions; a hidden fragment skips tracking until
        // onHiddenChanged shows it.
        if (!isHidden) {
            trackPageView()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only stores the hint; loadFormComplete reads it later.
        userVisible = isVisibleToUser
    }

    // region 神策数据

    private fun trackPageView() {
        val properties = JSONObject()
        // The backslash escapes Kotlin's template syntax, so the property key is literally $title.
        properties.put("\$title", "跨境活动吧")
            .put("business_module", "b17")
            .put("page_terms", "app首页_活动")
            .put("page_type", "p1")              //页面简称
            .put("device_type", "android")
        SensorsDataAPI.sharedInstance().trackViewScreen(null, properties)
    }

    fun buildJumpUrl(originTerms: String): JumpUrlBean {
        // Works on the object returned by OriginTracker.copyJumpUrl, sets this entry's terms, then
        // rebuilds spm from it with buildSpmWithResource.
        val originBean = OriginTracker.copyJumpUrl(jumpUrlBean)
        originBean.origin_terms = originTerms
        originBean.origin_spm = OriginTracker.buildSpmWithResource(originBean)
        return originBean
    }

    private fun trackElementClick(elementName: String, elementPosition: String) {
        // Uses the same module and page codes as jumpUrlBean and is sent as an ad-click event
        // through AnalyticsTracker; backticks allow the $-prefixed property names.
        val track = SystemAdBean()
        track.business_module = "b17"
        track.page_type = "p1"
        track.`$title` = "活动首页"
        track.`$element_name` = elementName
        track.`$element_position` = elementPosition
        AnalyticsTracker.getInstance().trackAdClick(track)
    }
    // endregion

    // region 实现用户参数回调
    @Subscribe
    override fun onLoginStateChange(loginEvent: LoginStateChangeListener.LoginState?) {
        // Any login change re-queries the form status; loadFormComplete checks login itself, so
        // after a logout it just shows the form row.
        loadFormComplete()
    }
    //endregion

    // region 监听 tabBar 点击事件回调
    @Subscribe
    override fun onTabClick(event: TabClickForRefreshListener.TabClickForRefreshEvent?) {
        // Reacts only to the tab whose index equals TabType.TAB_YUKE.index, and only while the
        // view exists, since the handler can fire after onDestroyView.
        if (event != null && event.tabIndex == TabType.TAB_YUKE.index && view != null) {
            nestedScrollView?.scrollTo(0, 0)
            // Scrolls to the top first, then switches the layout into its refreshing state.
            swipeToLoadLayout?.isRefreshing = true
        }
    }
    //endregion
}
