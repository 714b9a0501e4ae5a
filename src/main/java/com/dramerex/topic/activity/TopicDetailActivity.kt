/*
 * Shows one topic's detail screen: a collapsing header with the topic's title, content count and
 * description, a follow button, a post button, and a paged list of discovery cards behind a
 * header-wrapping adapter. onCreate reads the topic id, entry flag and origin bean from the
 * intent, initView wires every view, and initData then starts three independent requests (detail,
 * follow state, first card page). Their callbacks fill shared fields such as topicDetail,
 * isFollowed, focusId, cards and hasMore, and both the detail and card callbacks leave the loading
 * state. Scrolling to the bottom pages in more cards and may open a recommended-topics dialog at
 * most once a day, and a successful post returned through onActivityResult reloads page one. Each
 * navigation and follow request carries a fresh JumpUrlBean from buildJumpUrl, so the origin trail
 * goes with the user.
 */
package com.dramerex.topic.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.arouter.JumpRouter
import com.dramerex.discovery.adapter.DiscoveryCardAdapter
import com.dramerex.discovery.data.DiscoveryApi
import com.dramerex.discovery.listener.DiscoveryCardListener
import com.dramerex.lib_common.base.bean.ListItemType
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.ShareEventsBean
import com.dramerex.lib_coremodel.bean.data.AppErrorInfo
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.dramerex.lib_coremodel.bean.data.response.TopicDetailResponse
import com.dramerex.lib_coremodel.bean.data.response.discovery.DiscoveryCardResponse
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean.ButtonBean
import com.dramerex.lib_coremodel.bean.discovery.TopicInfo
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.share.MediaType
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.platform.api.PlatformApi
import com.dramerex.topic.network.TopicApi
import com.dramerex.ui.appbar.AppBarStateListener
import com.dramerex.x.api.ServiceApi
import com.example.dramerex.R
import com.google.android.material.appbar.AppBarLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import dialog.RecommendTopicDialog
import okhttp3.Call
import org.json.JSONObject

/**
 * Automatic screen tracking is switched off here, and trackScreen sends the screen event by hand
 * once the topic detail has arrived, when getTrackProperties can already read topicDetail.
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/topic/deetail")
class TopicDetailActivity : BaseActivity() {

    /**
     * Origin bean from the caller's intent, possibly null; buildJumpUrl copies its origin into
     * every bean it builds, and getTrackProperties fills the screen origin from it.
     */
    private var jumpUrl: JumpUrlBean? = null

    // 头布局
    var headContentLayout: LinearLayout? = null
        /**
         * Assigned only in initHeadView, so it is null until initView has inflated the list
         * header.
         */
        private set
    /**
     * Title view inside the list header that shows the related-reading title.
     */
    private var headTitleView: TextView? = null

    // 专题Id
    private var topicId = 0

    // 加载类型：0、初始加载 1、下拉刷新 2、加载更多
    private var loadType = 0

    // 是否有下一页
    private var hasMore = false

    /**
     * Wraps the DiscoveryCardAdapter built over cards and adds one header view; loadCards calls
     * notifyDataSetChanged on it after changing cards.
     */
    var cardAdapter: HeaderFooterAdapter<DiscoveryCardBean>? = null
        private set

    // 是否关注话题
    var isFollowed = false

    // 话题详情
    var topicDetail: TopicDetailResponse? = null

    // 是否是来源于全部话题
    private var fromAllTopic = false

    // 是否需要给用户推荐相关话题
    private var needRecommend = false

    /**
     * Backing list shared by reference with DiscoveryCardAdapter; loadCards changes it in place.
     * When paging ends it may hold one trailing bean whose typeNoMore is NOMOREDATA.
     */
    val cards = ArrayList<DiscoveryCardBean>()
    /**
     * One-based page number: set back to 1 on refresh or after a post, and incremented before a
     * load-more request.
     */
    private var pageIndex = 1
    /**
     * Id of the follow record, set by loadFocusStatus or followTopic and passed to deleteAllFocus
     * when unfollowing.
     */
    var focusId: String? = ""


    /**
     * Request code for the post screen, matched in onActivityResult.
     */
    private val releaseRequestCode = 1

    /**
     * Gate for onCardJump: it is cleared before a consult request is sent, and while it is false
     * further card jumps are ignored. Nothing in this class sets it back to true.
     */
    var isRequestEnabled = true
    /**
     * Listener handed to DiscoveryCardAdapter; it turns card button clicks and exposures into
     * PlatformApi subscription calls and card jumps into a service order request.
     */
    private val cardActionListener = object : DiscoveryCardListener {
        override fun onCardButtonClick(
            relationKey: String,
            buttonBean: ButtonBean,
            position: Int,
            subscribeType: String,
            jumpUrlBean: JumpUrlBean
        ) {
            // A click subscribes with the button's own subscribeType; the callback receives that
            // type, the button, this activity and the card position.
            PlatformApi.getInstance()
                .subscribePlatform(
                    relationKey,
                    subscribeType,
                    jumpUrlBean,
                    OperationResultCallBack(subscribeType, buttonBean, this@TopicDetailActivity, position)
                )
        }

        override fun onCardButtonExpose(
            relationKey: String,
            buttonBean: ButtonBean,
            position: Int,
            jumpUrlBean: JumpUrlBean
        ) {
            // Exposure makes the same call with the fixed type "observer" and a different
            // callback, which gets the button, this activity and the position.
            PlatformApi.getInstance()
                .subscribePlatform(
                    relationKey,
                    "observer",
                    jumpUrlBean,
                    FollowResultCallBack(buttonBean, this@TopicDetailActivity, position)
                )
        }

        override fun onCardJump(
            clickJumpUrl: JumpUrlBean,
            productId: String,
            adviserGid: String,
            quest: String,
            answer: String
        ) {
            if (isRequestEnabled) {
                isRequestEnabled = false
                // productId arrives as a String and is parsed to Int for the request; the
                // question, answer, adviser and jump bean all go to ConsultOrderCallBack.
                ServiceApi.getInstance()
                    .getServiceOrderDetailsLogin(
                        clickJumpUrl,
                        1,
                        Integer.parseInt(productId),
                        adviserGid,
                        ConsultOrderCallBack(
                            this@TopicDetailActivity,
                            quest,
                            adviserGid,
                            answer,
                            productId,
                            clickJumpUrl
                        )
                    )
            }
        }
    }

    /**
     * 取消关注
     */
    private fun cancelFocus() {
        // The response value is ignored: any response, even null, shows the toast, marks the topic
        // unfollowed and redraws the button. focusId is kept as it was.
        CoreApi.getInstance().deleteAllFocus(focusId, buildJumpUrl(), object : HttpCallBack<Boolean>() {
            override fun onResponse(response: Boolean?, requestCode: Int) {
                ToastUtils.show("取消关注")
                isFollowed = false
                refreshFocusView()
            }
        })
    }

    /**
     * 加载卡片数据
     */
    private fun loadCards() {
        // Asks for page pageIndex of this topic's cards; loadType decides whether the result
        // replaces cards (0 initial, 1 refresh) or is appended (2 load more).
        DiscoveryApi.loadCardList(
            pageIndex,
            topicId.toString(),
            object : HttpCallBack<DiscoveryCardResponse>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(response: DiscoveryCardResponse?, requestCode: Int) {
                    if (null != response) {
                        if (loadType != 2) {
                            // Initial load and refresh start over from an empty list; only
                            // load-more keeps earlier pages.
                            cards.clear()
                        }
                        cards.addAll(response.data)

                        // 是否需要加载更多
                        hasMore = if (response.count > cards.size) {
                            true
                        } else {
                            if (cards.isNotEmpty()) {
                                // The sentinel is added only when some cards exist, and it sets
                                // needRecommend so the next time the list is scrolled to the
                                // bottom checkRecommendTime runs. An empty topic gets neither.
                                val noMoreDiscoveryCardBean = DiscoveryCardBean()
                                noMoreDiscoveryCardBean.typeNoMore = ListItemType.NOMOREDATA
                                cards.add(noMoreDiscoveryCardBean)
                                needRecommend = true
                            }
                            false
                        }
                        cardAdapter?.notifyDataSetChanged()
                        // The empty view follows the server's total count, not the local list
                        // size.
                        if (response.count > 0) {
                            findViewById<LinearLayout>(R.id.ly_card_empty)?.visibility = View.GONE

                        } else {
                            findViewById<LinearLayout>(R.id.ly_card_empty)?.visibility = View.VISIBLE
                        }

                    }
                    // Runs even when the response is null, so the refresh spinner stops and the
                    // loading view gives way to the content.
                    findViewById<SwipeToLoadLayout>(R.id.swipetoloadlayout)?.isRefreshing = false
                    showContentView()
                }
            }
        )
    }

    private fun loadFocusStatus() {
        // 加载关注状态
        if (UserManager.getInstance().isLogin()) {
            // Only asked when logged in; otherwise isFollowed keeps its default false and the
            // button reads as not followed.
            CoreApi.getInstance().isFocusObserver(
                topicId.toString(), "topicV2",
                object : HttpCallBack<List<IsFocusObserverResponse>?>() {
                    override fun onResponse(
                        response: List<IsFocusObserverResponse>?,
                        requestCode: Int
                    ) {
                        // Only the first entry is used; a null or empty list leaves isFollowed and
                        // focusId unchanged.
                        if (null != response && response.isNotEmpty()) {
                            val focusResponse = response[0]
                            isFollowed = focusResponse.isIsFollow()
                            focusId = focusResponse.id
                            refreshFocusView()
                        }
                    }
                })
        }
    }

    /**
     * Reads the time the dialog was last shown under "topicRecomeTime"; 0 means never.
     * needRecommend is cleared first so one bottom scroll leads to at most one request, and the
     * time is saved only when topics come back, so an empty answer allows another try the same
     * day.
     */
    private fun checkRecommendTime() {
        // 判断今天是否需要推荐用户关注的话题
        val time = UserManager.getInstance().getLong("topicRecomeTime", 0L)
        // Example: a time saved yesterday formats to a date other than today, so topics are
        // loaded; a time saved earlier today matches, and nothing is requested.
        if (time == 0L || DateUtils.getTodayDate() != DateUtils.formatDate(time)) {
            needRecommend = false
            loadRecommendTopics()
        }
    }

    /**
     * 加载话题详情
     */
    private fun loadTopicDetail() {
        // Fills the header from the detail, e.g. title "Foo" shows as "#Foo" and contentNumber 12
        // as "12条内容", and keeps the response in topicDetail for sharing, posting, the toolbar
        // title and tracking.
        TopicApi.instance.getTopicDetail(topicId, object : HttpCallBack<TopicDetailResponse>() {
            @SuppressLint("SetTextI18n")
            override fun onResponse(response: TopicDetailResponse?, requestCode: Int) {
                if (response != null) {
                    topicDetail = response

                    findViewById<TextView>(R.id.tv_topic_title)?.text = "#" + response.title

                    findViewById<TextView>(R.id.tv_topic_count)?.text = response.contentNumber.toString() + "条内容"

                    findViewById<TextView>(R.id.tv_topic_des)?.text = response.description
                    // 相关阅读头
                    if (!TextUtils.isEmpty(response.relationReadingTitle)) {
                        // The related-reading row is shown only when it has a title; a click
                        // routes relationReadingUrl through the "/app/arouter/filter" route with
                        // this screen's origin bean.
                        headContentLayout?.visibility = View.VISIBLE
                        headTitleView?.text = response.relationReadingTitle
                        headContentLayout?.setOnClickListener { v: View? ->
                            ARouter.getInstance().build("/app/arouter/filter")
                                .withString("linkUrl", response.relationReadingUrl)
                                .withSerializable(JumpRouter.filterBeanKey, buildJumpUrl())
                                .navigation(this@TopicDetailActivity)
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }
                    } else {
                        headContentLayout?.visibility = View.GONE
                    }
                    // Tracked only after topicDetail is set, so the screen event can carry the
                    // topic's id and title.
                    trackScreen()
                    showContentView()
                }
            }

            // An exception whose message contains "404" is handled as a removed topic: the error
            // screen opens with a fixed notice and this screen closes. Any other exception shows
            // the retry view; a null exception does nothing beyond the base handling.
            override fun onError(call: Call?, exception: Exception?, requestId: Int) {
                super.onError(call, exception, requestId)
                if (exception != null) {
                    if (!TextUtils.isEmpty(exception.message) && exception.message!!.contains("404")) {
                        val appErrorInfo = AppErrorInfo()
                        appErrorInfo.title = "话题详情"
                        appErrorInfo.content = "话题已下架~"
                        appErrorInfo.imgResource = R.mipmap.icon_theme_empty_bg
                        ARouter.getInstance().build("/app/error")
                            .withSerializable("appErrorInfo", appErrorInfo).navigation(this@TopicDetailActivity)
                        finish()
                        // Drops the close animation so the swap to the error screen shows no
                        // transition.
                        overridePendingTransition(0, 0)
                    } else {
                        showErrorView()
                        hideLoadingView()
                    }
                }
            }
        })
    }

    /**
     * 加载推荐话题
     */
    private fun loadRecommendTopics() {
        // Fetches topics related to this one and, if any come back, shows them in
        // RecommendTopicDialog together with the fromAllTopic flag from the intent.
        TopicApi.instance.getRecommendTopics(topicId, object : HttpCallBack<List<TopicInfo>>() {
            override fun onResponse(response: List<TopicInfo>?, requestCode: Int) {
                if (!response.isNullOrEmpty()) {
                    // 设置推荐时间
                    UserManager.getInstance().putLong(
                        "topicRecomeTime",
                        System.currentTimeMillis()
                    )
                    val bean = buildJumpUrl()
                    bean.origin_terms = "为您推荐"
                    // Example: with topicId 7, buildJumpUrl gives origin_spm "b44.p2.t43.i7", and
                    // this line makes it "b44.p2.t43.i7.m为您推荐".
                    bean.origin_spm = bean.origin_spm + ".m" + bean.origin_terms

                    // The response can arrive after the activity has been destroyed, and showing a
                    // dialog then would fail, so the dialog is skipped.
                    if (!isDestroyed) {
                        RecommendTopicDialog(
                            this@TopicDetailActivity,
                            response,
                            bean,
                            fromAllTopic
                        ).show()
                    }
                }
            }
        })
    }

    private fun trackScreen() {
        SensorsDataAPI.sharedInstance().trackViewScreen(this)
    }

    /**
     * The three requests are independent and run in no set order; the retry button calls this
     * method again to repeat all three.
     */
    private fun initData() {
        loadTopicDetail()
        // 加载关注状态
        loadFocusStatus()
        // 加载列表数据
        loadCards()
    }

    /**
     * The header has to be inflated before this lookup; the title id comes from the common
     * library's resources, not this module's.
     */
    private fun initHeadView(headView: View) {
        headContentLayout = headView.findViewById(R.id.ly_head_content)
        headTitleView = headView.findViewById(com.dramerex.lib_common.R.id.tv_title)
    }

    private fun initView() {
        // The loading view stays up until loadCards or loadTopicDetail calls showContentView.
        showLoadingView()
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.mipmap.ic_white_back)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { v ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // Sharing needs both topicDetail and its share data; before they load, a tap only records
        // the click.
        findViewById<ImageView>(R.id.img_share).setOnClickListener { v: View ->
            topicDetail?.let { topicDetail->
                topicDetail.share?.let {share->
                    // 分享
                    val shareDialog =
                        ShareDialog(this@TopicDetailActivity)
                    shareDialog.show()
                    shareDialog.share(
                        MediaType.PIC_TEXT,
                        share.title,
                        share.description,
                        share.imgUrl,
                        share.linkUrl,
                        "",
                        ""
                    )

                    val shareEventsBean = ShareEventsBean()
                    shareEventsBean.business_module = "话题"
                    shareEventsBean.item_type = "topicV2"
                    shareEventsBean.origin = "app_huati"
                    shareEventsBean.device_type = "android"
                    shareEventsBean.item_id = topicDetail.id.toString()
                    shareEventsBean.item_title = topicDetail.title
                    shareDialog.setShareEvent(shareEventsBean)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // When logged in, opens the post screen for a result with the current detail; otherwise
        // opens login with this screen's origin bean.
        findViewById<RelativeLayout>(R.id.ly_post).setOnClickListener { v: View? ->
            if (UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/topic/releasepoint")
                    .withSerializable(
                        "topicBean",
                        topicDetail
                    ).withSerializable(JumpRouter.filterBeanKey, buildJumpUrl()).navigation(
                        this@TopicDetailActivity,
                        releaseRequestCode
                    )
            } else {
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", buildJumpUrl())
                    .navigation(this@TopicDetailActivity)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // The same button toggles following when logged in, choosing cancelFocus or followTopic
        // from isFollowed; when logged out it sends the user to login.
        findViewById<TextView>(R.id.tv_focus).setOnClickListener { v: View? ->
            if (UserManager.getInstance().isLogin()) {
                if (isFollowed) {
                    cancelFocus()
                } else {
                    followTopic()
                }
            } else {
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", buildJumpUrl())
                    .navigation(this@TopicDetailActivity)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }


        // Pull-to-refresh is allowed only while the app bar is fully expanded; when collapsed the
        // topic title moves into the toolbar, and in any state between, refresh stays off.
        findViewById<AppBarLayout>(R.id.appbarlayout).addOnOffsetChangedListener(
            object : AppBarStateListener() {
                override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateListener.State?) {
                    if (state != null) {
                        if (state === AppBarStateListener.State.EXPANDED) {
                            findViewById<TextView>(R.id.tv_toolbar_title).text = ""
                            findViewById<SwipeToLoadLayout>(R.id.swipetoloadlayout).isRefreshEnabled = true
                        } else if (state === AppBarStateListener.State.COLLAPSED) {
                            if (topicDetail != null) {
                                findViewById<TextView>(R.id.tv_toolbar_title).text = topicDetail!!.title
                            }
                            findViewById<SwipeToLoadLayout>(R.id.swipetoloadlayout).isRefreshEnabled = false
                        } else {
                            findViewById<SwipeToLoadLayout>(R.id.swipetoloadlayout).isRefreshEnabled = false
                        }
                    }
                }
            }
        )


        findViewById<RecyclerView>(R.id.swipe_target).layoutManager = LinearLayoutManager(this)

        // 内容
        val cardAdapter = DiscoveryCardAdapter(
            this, cards, cardActionListener, buildJumpUrl()
        )

        // The card adapter gets the shared cards list and an origin bean built at this point, then
        // is wrapped so a header can sit above the cards.
        this.cardAdapter = HeaderFooterAdapter(cardAdapter)

        // Inflated with no parent and added as a header before the adapter is attached, so the
        // header lies at position 0 ahead of every card.
        val headView = layoutInflater.inflate(R.layout.head_topic_detail, null)
        this.cardAdapter?.addHeaderView(headView)
        initHeadView(headView)

        findViewById<RecyclerView>(R.id.swipe_target).adapter = this.cardAdapter

        findViewById<RecyclerView>(R.id.swipe_target).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Bottom is reached when scrolling has stopped and the list can no longer scroll
                // down.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && !findViewById<RecyclerView>(R.id.swipe_target)!!.canScrollVertically(1)
                ) {
                    // 上拉加载
                    if (hasMore) {
                        // hasMore is cleared before the request so further idle events can't load
                        // the same page twice; loadCards sets it again from the response.
                        hasMore = false
                        loadType = 2
                        pageIndex++
                        loadCards()
                    }
                    // 请求推荐话题
                    if (needRecommend) {
                        checkRecommendTime()
                    }
                }
            }
        })

        // Refresh starts again at page 1 and replaces cards, which also drops any no-more
        // sentinel.
        findViewById<SwipeToLoadLayout>(R.id.swipetoloadlayout).setOnRefreshListener {
            // 下拉刷新
            pageIndex = 1
            loadType = 1
            loadCards()
        }
        // Retry shows the loading view again and repeats all three initial requests.
        setOnRetryClickListener { v: View? ->
            showLoadingView()
            initData()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * 刷新关注视图
     */
    private fun refreshFocusView() {
        // Shows "已关注" or "+关注" with the matching colour; every change to isFollowed is followed by
        // a call here.
        if (isFollowed) {
            findViewById<TextView>(R.id.tv_focus)?.text = "已关注"
            findViewById<TextView>(R.id.tv_focus)?.setTextColor(
                ContextCompat.getColor(
                    this,
                    com.pelvador.uilibs.R.color.c5color
                )
            )
        } else {
            findViewById<TextView>(R.id.tv_focus)?.text = "+关注"
            findViewById<TextView>(R.id.tv_focus)?.setTextColor(
                ContextCompat.getColor(
                    this,
                    com.pelvador.uilibs.R.color.c1color
                )
            )
        }
    }

    /**
     * Follows the topic with type "topicV2"; the returned string is kept as focusId so a later
     * cancelFocus can remove this record.
     */
    private fun followTopic() {
        CoreApi.getInstance().subscribeAll(
            topicId.toString(), "topicV2", buildJumpUrl(),
            object : HttpCallBack<String>() {
                override fun onResponse(response: String?, requestCode: Int) {
                    ToastUtils.show("关注成功")
                    isFollowed = true
                    focusId = response
                    refreshFocusView()
                }
            })
    }

    /**
     * Builds a new bean on each call, so callers such as loadRecommendTopics can change it without
     * touching the others. The fixed fields are set after copyOrigin, so this screen's values win;
     * for topicId 7, origin_spm is "b44.p2.t43.i7".
     */
    fun buildJumpUrl(): JumpUrlBean {
        val jumpUrlBean = JumpUrlBean()
        OriginTracker.copyOrigin(jumpUrlBean, jumpUrl)
        jumpUrlBean.origin_module = "b44"
        jumpUrlBean.origin_page = "p2"
        jumpUrlBean.origin_item = "t43"
        jumpUrlBean.origin_id = topicId.toString()
        jumpUrlBean.origin_spm =
            jumpUrlBean.origin_module + "." + jumpUrlBean.origin_page + "." + jumpUrlBean.origin_item + ".i" + jumpUrlBean.origin_id
        return jumpUrlBean
    }

    override fun getScreenUrl(): String {
        return localClassName
    }

    /**
     * Topic fields are added only once topicDetail is loaded. The bean is turned into a JSON
     * string with fastjson and parsed back into an org.json JSONObject for the analytics call.
     */
    override fun getTrackProperties(): JSONObject {
        val screenBean = AppViewScreenBean()
        screenBean.business_module = "话题"
        screenBean.page_type = "详情页"
        if (topicDetail != null) {
            screenBean.`set$title`(topicDetail!!.title)
            screenBean.item_id = topicId.toString()
            screenBean.item_title = topicDetail!!.title
            screenBean.item_type = "topicV2"
        }
        OriginTracker.fillViewScreenOrigin(screenBean, jumpUrl)
        val propertiesStr = JSON.toJSONString(screenBean, true)
        return JSONObject(propertiesStr)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            releaseRequestCode -> {
                // Only a result from the post screen carrying postResult true counts; cancelling
                // or failing leaves the screen unchanged.
                if (data != null && data.getBooleanExtra("postResult", false)) {
                    checkRecommendTime()
                    if (findViewById<TextView>(R.id.tv_topic_count) != null) {
                        // After 500 ms page 1 is loaded again and the shown count becomes
                        // contentNumber + 1, e.g. 12 becomes "13条内容".
                        findViewById<TextView>(R.id.tv_topic_count)!!.postDelayed({
                            pageIndex = 1
                            loadType = 1
                            loadCards()
                            if (topicDetail != null) {
                                topicDetail!!.contentNumber = topicDetail!!.contentNumber + 1
                                findViewById<TextView>(R.id.tv_topic_count)?.text =
                                    topicDetail!!.contentNumber.toString() + "条内容"
                            }
                        }, 500)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_detail)

        val intent = intent
        // A missing topicId defaults to 0, and jumpUrl may be null when no origin bean was passed.
        topicId = intent.getIntExtra("topicId", 0)
        fromAllTopic = intent.getBooleanExtra("fromAllTopic", false)
        jumpUrl = intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
        initView()
        initData()
    }
}
