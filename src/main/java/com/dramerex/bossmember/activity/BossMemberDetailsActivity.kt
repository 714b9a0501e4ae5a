/*
 * Shows one intelligence item in full and lets the reader like it, comment on it, share it and
 * move to the item before or after it. onCreate registers with RxBus, reads the intent into ids
 * and an outgoing origin bean, wires the views, and then starts three independent requests: the
 * detail, the like status and the first page of comments. The detail callback, on success or
 * error, also starts the member user-info request. The detail callback hands the response to the
 * show* and bind* helpers, and each one fills its section or hides it. The user-info result, the
 * stored close time and the login state decide whether the member banner shows; a banner click
 * starts a verify-state request, and its result together with cardStatus picks the next route.
 * likeResponse drives the like button, and commentList, commentPageNo, loadMode and hasMore
 * together drive comment paging.
 */
package com.dramerex.bossmember.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dramerex.arouter.JumpRouter
import com.dramerex.adapter.ActivityItemDelegate
import com.dramerex.adapter.BossReportDocumentDelegate
import com.dramerex.boss.api.BossMemberApi
import com.dramerex.bossreport.SingleImageFragment
import com.dramerex.bossreport.ThreeColumnImageFragment
import com.dramerex.bossreport.TwoColumnImageFragment
import com.dramerex.api.CommunityApi
import com.dramerex.data.account.request.PostCommentRequest
import com.dramerex.module_personal.data.response.BossUserinfoResponse
import com.dramerex.data.bossmember.response.IntelliGenceDetailsResponse
import com.dramerex.data.bossmember.response.IntelliGenceDetailsResponse.BossColumns
import com.dramerex.data.mine.response.CommentReplyBean
import com.dramerex.data.mine.response.CommentReplyResponse
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.widgets.FlowLayout
import com.dramerex.lib_common.widgets.TagAdapter
import com.dramerex.lib_common.widgets.TagFlowLayout
import com.dramerex.lib_coremodel.AppConfig
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.ShareEventsBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.data.request.CommentListRequest
import com.dramerex.lib_coremodel.bean.data.response.GiveLikeResponse
import com.dramerex.lib_coremodel.util.CenteredImageSpan
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.events.PostCommentListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.subject.api.SubjectApi
import com.dramerex.lib_coremodel.link.MiniProgramConfig
import com.dramerex.lib_coremodel.link.VerifyPaths
import com.dramerex.lib_coremodel.share.ShareLauncher
import com.dramerex.lib_coremodel.share.model.ShareWithBitmapExtra
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module_personal.data.response.VerifyStateResponse
import com.dramerex.wind.adapter.WindDetailCommentAdapter
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

import app.dialog.CommentDialog

import okhttp3.Call

import org.json.JSONException
import org.json.JSONObject
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * 老板会员-情报详情
 */
@Route(path = "/bossmember/details")
@SensorsDataIgnoreTrackAppViewScreen
class BossMemberDetailsActivity : BaseActivity(), PostCommentListener, LoginStateChangeListener {
    /**
     * Read from the "intelligenceId" extra, with 0 when the extra is absent. It is the relation id
     * for the like, comment and detail calls, and the origin_id of every origin bean built here.
     */
    private var intelligenceId: Int = 0 // 情报id
    /**
     * Sent with the detail request and passed on to the previous and next pages. While it is above
     * 0, showColumnTags swallows tag clicks.
     */
    private var columnId: Int = 0 // 专栏id
    /**
     * Stays null until loadLikeStatus gets a response. Like clicks do nothing while it is null,
     * and the like and cancel callbacks only change an instance that already exists.
     */
    var likeResponse: GiveLikeResponse? = null
    /**
     * Filled later by the Glide target in bindShare. If it is still null when share is clicked, a
     * default resource is decoded and kept here, so later shares reuse it.
     */
    var shareBitmap: Bitmap? = null
    /**
     * Set after each comment page as commentList.size < data.count. For example, 10 loaded of 23
     * gives true, and only then does reaching the bottom request another page.
     */
    var hasMore = false
    /**
     * When this is 2, the next comment response is appended; any other value clears the list
     * first. The bottom-scroll handler sets it to 2, and the reload button and a posted comment set
     * it back to 0.
     */
    var loadMode: Int = 0 // 加载模式(0：正常;2:加载更多)

    /**
     * Set by the detail callback. The comment dialog request and the tracking beans read it, so
     * until it arrives they leave out the title, image and item fields.
     */
    var intelligenceDetail: IntelliGenceDetailsResponse? = null
    /**
     * The incoming origin bean from the intent, and it may be null. parseIntent reads it, and
     * getTrackProperties hands it to OriginTracker.fillScreenOrigin.
     */
    var originJump: JumpUrlBean? = null
        private set
    /**
     * Shown when the detail request fails and hidden again by its own reload button.
     */
    var viewError: View? = null
    /**
     * Created by startVipAnimation. Every path that hides the banner cancels it first, so a fade
     * still running stops before the view goes GONE.
     */
    private var fadeAnimation: AlphaAnimation? = null
    /**
     * True while code has put the banner on screen. The scroll and touch listeners hide the banner
     * only when it is true, and the banner click needs it to be true before checking verify state.
     */
    private var vipBannerVisible = false
    /**
     * The last user-info response, kept for handleVerifyState, which returns without navigating
     * while this is null.
     */
    private var bossUserInfo: BossUserinfoResponse? = null
    /**
     * The outgoing origin bean for this page, filled once in parseIntent. It is passed to the
     * login route, the comment adapter and dialog, the like calls, the top tag and report routes,
     * and as the template in handleVerifyState.
     */
    private val originJumpData = JumpUrlBean()

    // 评论列表分页数据
    var commentPageNo = 1
    /**
     * The same list instance is handed to WindDetailCommentAdapter in initView. loadComments
     * therefore changes it in place and calls notifyDataSetChanged; assigning a new list would cut
     * the adapter off from the data.
     */
    val commentList = ArrayList<CommentReplyBean>()

    /**
     * Lets the banner exposure event fire once per activity instance, even though checkVipState
     * runs again after login changes or user-info reloads.
     */
    private var firstVisit = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boss_member_details)
        // Registers this activity for its two @Subscribe handlers, comment posted and login
        // change. onDestroy removes the registration.
        RxBus.getDefault().register(this)
        // Must run before initView, because the comment adapter is built there with the current
        // originJumpData and intelligenceId.
        parseIntent()
        initView()
        // These three requests are independent, and their callbacks may arrive in any order. Each
        // one only touches its own views and fields.
        initData()
        loadLikeStatus()
        loadComments()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        RxBus.getDefault().unregister(this)
    }

    /**
     *
     * 参数解析
     *
     */
    private fun parseIntent() {
        // The cast to a nullable type means a missing extra gives null here rather than throwing.
        this.originJump =
            intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
        intelligenceId = intent.getIntExtra("intelligenceId", 0)
        columnId = intent.getIntExtra("columnId", 0)

        // Copies origin and UTM data from the incoming bean, then overwrites module, page, id and
        // item with this page's own values.
        OriginTracker.fillOriginAndUtm(originJump, originJumpData)
        originJumpData.origin_module = "b30"
        originJumpData.origin_page = "p2"
        originJumpData.origin_id = intelligenceId.toString()
        originJumpData.origin_item = "information"
        // Joins the fields into an spm string. For example, intelligenceId 42 gives
        // "b30.p2.i42.tinformation".
        originJumpData.origin_spm =
            originJumpData.origin_module + "." + originJumpData.origin_page + ".i" + originJumpData.origin_id + ".t" + originJumpData.origin_item

        // When there is no incoming bean, the tag keeps its layout visibility. An incoming module
        // of "b30", which the previous and next beans built here use, hides the tag; any other
        // module shows it.
        if (originJump != null) {
            if (originJump!!.origin_module == "b30") {
                findViewById<LinearLayout>(R.id.lyTopTag)?.visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.lyTopTag)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     *
     * 初始化View
     *
     */
    private fun initView() {
        // Loading stays on until 300 ms after a successful detail response, or until the error
        // callback hides it at once.
        showLoading()

        val errorViewLayout = findViewById<View>(R.id.view_error)
        viewError = errorViewLayout

        // Reload goes back to page 1 and replace mode, then repeats all three requests before
        // hiding the error view. Every click listener here ends with
        // SensorsDataAutoTrackHelper.trackViewOnClick so the click is still tracked.
        errorViewLayout?.findViewById<TextView>(com.pelvador.uilibs.R.id.tv_reload)?.setOnClickListener {
            commentPageNo = 1
            loadMode = 0
            initData()
            loadLikeStatus()
            loadComments()

            viewError?.visibility = View.GONE

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Reports scroll vertically and activities scroll horizontally. Both adapters are set
        // later, once detail data arrives.
        findViewById<RecyclerView>(R.id.receiveviewreport).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.receiveviewact).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        findViewById<RecyclerView>(R.id.receiveviewevaluation).run {
            layoutManager = LinearLayoutManager(this@BossMemberDetailsActivity)
            // Built once, with references to commentList and the origin bean. Later pages only
            // mutate the list and notify the adapter.
            adapter = WindDetailCommentAdapter(
                this@BossMemberDetailsActivity,
                commentList,
                originJumpData,
                intelligenceId
            )
        }


        // 点赞
        val llLikeEmpty = findViewById<LinearLayout>(R.id.ly_like)
        llLikeEmpty.setOnClickListener {
            // Needs a login and a loaded likeResponse. isLike picks between cancelLike and
            // likeIntelligence. Without a login, the user goes to the login route with the origin
            // bean under the "fliterBean" key.
            if (UserManager.getInstance().isLogin) {
                val k = likeResponse
                if (k != null) {
                    if (k.isLike) { // 取消点赞
                        cancelLike()
                    } else { // 点赞内容
                        likeIntelligence()
                    }
                }
            } else {
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", originJumpData).navigation(this)
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 评论
        val llCommentEmpty = findViewById<LinearLayout>(R.id.ly_comment)

        llCommentEmpty.setOnClickListener {
            if (UserManager.getInstance().isLogin) {
                // Builds the request for the comment dialog. Title and first image are added only
                // after the detail has loaded and imgUrls is non-empty.
                val request = PostCommentRequest()
                request.type = "intelligence"
                request.relationId = this.intelligenceId
                if (intelligenceDetail != null) {
                    request.itemName = intelligenceDetail?.title
                    if (intelligenceDetail?.imgUrls != null && intelligenceDetail?.imgUrls?.isNotEmpty() == true) {
                        request.itemImgUrl = intelligenceDetail?.imgUrls?.get(0)
                    }
                }
                val commentDialog = CommentDialog(this,
                    "快来分享你的精彩内容吧！",
                    300,
                    request,
                    originJumpData
                )
                commentDialog.release()
            } else {
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", originJumpData).navigation(this)
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 滑动到底部加载更多评论，并隐藏会员浮层
        val nestedscrollview = findViewById<NestedScrollView>(R.id.nestedscrollview)
        // The bottom is detected by exact equality: scrollY must equal the child's height minus
        // the viewport height. With content 3000 tall and a viewport of 1800, it fires at scrollY
        // 1200, and only while hasMore is true. Any scroll also hides a visible banner.
        nestedscrollview.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v_, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (v_ != null) {
                if (scrollY == v_.getChildAt(0).measuredHeight - v_.measuredHeight) { // 到达底部，加载更多
                    if (hasMore) {
                        loadMode = 2
                        loadComments()
                    }
                }

                if (vipBannerVisible) {
                    fadeAnimation?.cancel()
                    findViewById<RelativeLayout>(R.id.rlBossVip)?.visibility = View.GONE
                }
            }
        })

        // The touch listener hides the banner as soon as a finger lands, before any scroll event.
        nestedscrollview.setOnTouchListener(ScrollTouchListener(this))

        // 顶部标签栏跳转会员首页
        findViewById<LinearLayout>(R.id.lyTopTag).setOnClickListener {
            // Opens the member index and passes this page's origin bean.
            ARouter.getInstance().build("/bossmember/index")
                .withSerializable(JumpRouter.filterBeanKey, originJumpData).navigation(this)

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<RelativeLayout>(R.id.rlBossVip).setOnClickListener {
            // Logged-in users with the banner shown get a verify-state request, which goes on to
            // handleVerifyState. Logged-out users go to login.
            if (UserManager.getInstance().isLogin) {
                if (vipBannerVisible) {
                    requestVerifyState()
                }
            } else {
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", originJumpData).navigation(this)
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<ImageView>(R.id.viewClose).setOnClickListener {
            // Stores the close time under "bossIntelligenceVipTime". checkVipState compares that
            // time's date with today, so the banner stays off until the date changes.
            fadeAnimation?.cancel()
            vipBannerVisible = false
            findViewById<RelativeLayout>(R.id.rlBossVip)?.visibility = View.GONE
            UserManager.getInstance()
                .putLong("bossIntelligenceVipTime", System.currentTimeMillis())

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Nested class that keeps a reference to the activity so it can reach its banner state and
     * views. It hides the rlBossVip banner on touch; once the finger lifts, it polls the touched
     * view's scrollY every 100 ms until it stops changing, then shows the banner again and starts
     * its animation.
     */
    class ScrollTouchListener(
        private val activity: BossMemberDetailsActivity
    ) : View.OnTouchListener {

        /**
         * The scrollY seen at the previous check, starting at 0.
         */
        private var lastScrollY: Int = 0
        /**
         * Identifies this listener's polling messages; handleMessage ignores any other what value.
         */
        private val messageWhat: Int = -9983761
        private val scrollHandler: Handler = ScrollCheckHandler(Looper.getMainLooper())

        inner class ScrollCheckHandler(looper: Looper) : Handler(looper) {
            @SuppressLint("HandlerLeak")
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val v = msg.obj as View
                if (msg.what == messageWhat) {
                    //说明滚动结束
                    if (lastScrollY == v.scrollY) {
                        showVipBanner(v)
                        Log.e("bossonTouch", "handleMessage---------Stop")
                        //更新滚动位置
                    } else {
                        scrollHandler.sendMessageDelayed(
                            scrollHandler.obtainMessage(messageWhat, v),
                            100
                        )
                        lastScrollY = v.scrollY
                        Log.e("bossonTouch", "handleMessage---------")
                    }
                }
            }

        }

        private fun showVipBanner(v: Any?) {
            (activity.findViewCached(R.id.rlBossVip) as RelativeLayout?)?.visibility = View.VISIBLE
            activity.startVipAnimation()
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            // The banner hides as soon as a finger lands, before any scroll event.
            if (activity.vipBannerVisible) {
                activity.fadeAnimation?.cancel()
                activity.findViewById<RelativeLayout>(R.id.rlBossVip)?.visibility = View.GONE
            }
            when (event.action) {
                // Polling starts only on finger release and only when the activity reports
                // vipBannerVisible.
                MotionEvent.ACTION_UP -> {
                    // 当触摸释放时，如果滚动着的话,则重新开启线程检查是否滚动
                    if (activity.vipBannerVisible) {
                        // 开启定时线程
                        scrollHandler.sendMessageDelayed(
                            scrollHandler.obtainMessage(
                                messageWhat, v
                            ), 100
                        )
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the NestedScrollView still scrolls
            // normally.
            return false
        }
    }

    /**
     * Asks for the like state of this intelligence. Only a non-null response is stored and drawn;
     * a null response leaves the button without data, so its clicks do nothing.
     */
    private fun loadLikeStatus() {
        CoreApi.getInstance()
            .getGiveLike("intelligence", intelligenceId.toString(), object : HttpCallBack<GiveLikeResponse>() {
                override fun onResponse(knowledgeInfoResponse: GiveLikeResponse?, code: Int) {
                    if (knowledgeInfoResponse != null) {
                        this@BossMemberDetailsActivity.likeResponse = knowledgeInfoResponse
                        refreshLikeView()
                    }
                }
            })
    }

    @SuppressLint("SetTextI18n")
    private fun refreshLikeView() {
        val k = likeResponse
        if (k != null) {
            // Switches text, colour and top icon between the liked and unliked looks. setBounds is
            // needed because setCompoundDrawables uses each drawable's bounds exactly as given.
            if (k.isLike) {
                findViewById<TextView>(R.id.tv_like).text = "已赞"
                findViewById<TextView>(R.id.tv_like).setTextColor(
                    ContextCompat.getColor(
                        this,
                        com.pelvador.uilibs.R.color.c51color
                    )
                )
                val drawable = ContextCompat.getDrawable(this, R.mipmap.icon_bossmember_praise__press)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    findViewById<TextView>(R.id.tv_like).setCompoundDrawables(null, drawable, null, null)
                }
            } else {
                findViewById<TextView>(R.id.tv_like).text = "点赞"
                findViewById<TextView>(R.id.tv_like).setTextColor(
                    ContextCompat.getColor(
                        this,
                        com.pelvador.uilibs.R.color.c5color
                    )
                )
                val drawable = ContextCompat.getDrawable(this, R.mipmap.icon_bossmember_praise_nor)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    findViewById<TextView>(R.id.tv_like).setCompoundDrawables(null, drawable, null, null)
                }
            }

            // Shows the like count through TimeUtils.formatCount, followed by a fixed suffix. It
            // is redrawn after every like or cancel.
            findViewById<TextView>(R.id.tv_good).text =
                TimeUtils.formatCount(k.likeCount.toLong()) + "点赞"
        }
    }

    /**
     * 展示内容图片
     *
     * @param intelliGenceDetails
     */
    private fun showContentFragment(intelliGenceDetails: IntelliGenceDetailsResponse) {
        val imgUrls = intelliGenceDetails.imgUrls
        // With no images, the fragment container is hidden.
        if (imgUrls == null || imgUrls.isEmpty()) {
            findViewById<FrameLayout>(R.id.fragmentlayout)?.visibility = View.GONE
        } else {
            val transaction = supportFragmentManager.beginTransaction()
            val size = imgUrls.size
            // The image count picks the layout: 1 gives the single-image fragment, 2 to 4 the
            // two-column one, and 5 or more the three-column one. For example, 4 images use two
            // columns and 5 use three.
            if (size == 1) {
                transaction.add(R.id.fragmentlayout, SingleImageFragment.newInstance(intelliGenceDetails))
            } else if (2 <= size && size < 5) {
                transaction.add(
                    R.id.fragmentlayout,
                    TwoColumnImageFragment.newInstance(intelliGenceDetails)
                )
            } else {
                transaction.add(
                    R.id.fragmentlayout,
                    ThreeColumnImageFragment.newInstance(intelliGenceDetails)
                )
            }
            // commitAllowingStateLoss lets the transaction go through even if the network callback
            // lands after the activity state has been saved.
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * 点赞内容
     */
    private fun likeIntelligence() {
        // A non-empty response string counts as success and is stored as the new like count. A
        // null or empty response changes nothing and shows no message.
        SubjectApi.getInstance().giveSubjectLike("intelligence", intelligenceId.toString(), "", "", originJumpData,
                object : HttpCallBack<String>() {
                    override fun onResponse(s: String?, code: Int) {
                        if (!TextUtils.isEmpty(s)) {
                            ToastUtils.show("点赞成功")
                            if (likeResponse != null) {
                                likeResponse!!.isLike = true
                                likeResponse!!.likeCount = s
                                refreshLikeView()
                            }
                        }
                    }
                })
    }

    /**
     * 填充关联活动信息
     *
     * @param intelliGenceDetails
     */
    private fun showActivities(intelliGenceDetails: IntelliGenceDetailsResponse) {
        val activities = intelliGenceDetails.activities

        // With no activities, the whole card is hidden. Otherwise a separate origin bean with its
        // own terms is built and passed to every activity item.
        if (activities == null || activities.isEmpty()) {
            findViewById<CardView>(R.id.cardview_act).visibility = View.GONE
        } else {
            val activityOrigin = JumpUrlBean()
            activityOrigin.origin_module = "b30"
            activityOrigin.origin_page = "p2"
            activityOrigin.origin_terms = "活动推荐"
            activityOrigin.origin_id = intelligenceId.toString()
            activityOrigin.origin_spm =
                activityOrigin.origin_module + "." + activityOrigin.origin_page + ".i" + activityOrigin.origin_id + ".t" + activityOrigin.origin_terms

            val activityItemDelegate = ActivityItemDelegate(this, activities, activityOrigin)
            // HeaderFooterAdapter wraps the item delegate so a leading spacer and an optional
            // trailing view can sit around the items.
            val adapterWrapper = HeaderFooterAdapter(activityItemDelegate)
            // add header view
            val headerView = TextView((this))
            // The spacer is 15 dp wide, converted to pixels, and 10 raw pixels tall. It gives the
            // horizontal list a left inset.
            val width = DensityUtils2.dp2px(this, 15.0f)
            headerView.layoutParams =
                RelativeLayout.LayoutParams(width, 10)

            adapterWrapper.addHeaderView(headerView)

            // add footer view
            if (activities.size == 1) {
                // The inline footer with its own "more" button is added only when there is exactly
                // one activity.
                val footView =
                    layoutInflater.inflate(R.layout.footview_bossmember_activity, null, false)
                bindActivityMore(footView, activityOrigin)
                adapterWrapper.addFooterView(footView)
            }

            // With fewer than 6 activities, the "more" text is hidden, but the rl_actmore row
            // below still gets its click listener.
            if (activities.size < 6) {
                val tvMoreEvent = findViewById<TextView>(R.id.tv_moreact)
                if (tvMoreEvent != null) {
                    tvMoreEvent.visibility = View.GONE
                }
            }

            val receiveviewact = findViewById<RecyclerView>(R.id.receiveviewact)
            if (receiveviewact != null) {
                receiveviewact.adapter = adapterWrapper
            }

            val rl_actmore = findViewById<RelativeLayout>(R.id.rl_actmore)
            if (rl_actmore != null) {
                rl_actmore.setOnClickListener {
                    openActivityTheme(activityOrigin)

                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }

    /**
     * Binds the footer's img_more so it opens the activity theme page with the activity origin
     * bean.
     */
    private fun bindActivityMore(view: View, activityOrigin: JumpUrlBean) {
        val moreView = view.findViewById<ImageView>(R.id.img_more)
        moreView.setOnClickListener {
            openActivityThemeMore(activityOrigin)

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun openActivityThemeMore(originData: JumpUrlBean) {
        // The theme id depends only on AppConfig.isTestEnv. This method and openActivityTheme
        // build the same route with the same extras.
        val themeId =
            if (!AppConfig.isTestEnv) 86 else 89
        ARouter.getInstance()
            .build("/activity/theme/details")
            .withInt("themeId", themeId)
            .withSerializable("filterBean", originData)
            .navigation(this)
    }

    private fun openActivityTheme(originDaata: JumpUrlBean) {
        val themeId =
            if (!AppConfig.isTestEnv) 86 else 89
        // Opens the activity theme details route with the activity origin bean under the
        // "filterBean" key.
        ARouter.getInstance()
            .build("/activity/theme/details")
            .withInt("themeId", themeId)
            .withSerializable("filterBean", originDaata)
            .navigation(this)
    }

    /**
     * 填充推荐报告信息
     *
     * @param intelliGenceDetails
     */
    private fun showReports(intelliGenceDetails: IntelliGenceDetailsResponse) {
        val originShare = JumpUrlBean()
        originShare.origin_module = "b30"
        originShare.origin_page = "p2"
        originShare.origin_terms = "报告推荐"
        originShare.origin_id = intelligenceId.toString()
        // The spm follows the same pattern as the page bean but ends in the report terms, for
        // example "b30.p2.i42.t报告推荐".
        originShare.origin_spm = originShare.origin_module + "." + originShare.origin_page + ".i" + originShare.origin_id + ".t报告推荐"

        val reports = intelliGenceDetails.documents
        // With no documents, the report card is hidden. Otherwise BossReportDocumentDelegate
        // becomes the vertical list's adapter.
        if (reports == null || reports.isEmpty()) {
            findViewById<CardView>(R.id.cardview_report)?.visibility = View.GONE
        } else {
            val bossReportDelegate = BossReportDocumentDelegate(this, reports, originShare)
            val receiveviewreport = findViewById<RecyclerView>(R.id.receiveviewreport)
            receiveviewreport?.adapter = bossReportDelegate
        }

        val rl_showmore = findViewById<RelativeLayout>(R.id.rl_more)
        // The "more" row is bound whether or not there are reports.
        rl_showmore?.setOnClickListener {
            openBossReport()

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 展示老板会员-查看更多报告
     */
    private fun openBossReport() {
        // Opens the report list with the page's origin bean rather than the report-specific one.
        ARouter.getInstance().build("/bossmember/bossreport").withSerializable(JumpRouter.filterBeanKey, originJumpData).navigation(this)
    }

    private fun checkVipState() {
        // Shows the banner when no close time is stored, or when the stored time's formatted date
        // differs from today's. For example, closed yesterday means it shows today; closed earlier
        // today means it stays hidden.
        val bannerTime = UserManager.getInstance().getLong("bossIntelligenceVipTime", 0)
        if (bannerTime == 0L || DateUtils.formatDate(bannerTime) != DateUtils.currentDate()) {
            findViewById<RelativeLayout>(R.id.rlBossVip)?.visibility = View.VISIBLE
            vipBannerVisible = true
            startVipAnimation()

            // The exposure event is sent only on the first showing per instance.
            if (firstVisit) {
                firstVisit = false

                reportBossPopupView()
            }
        } else {
            findViewById<RelativeLayout>(R.id.rlBossVip)?.visibility = View.GONE
            vipBannerVisible = false
        }
    }

    private fun findViewCached(resId: Int): View? = findViewById(resId)

    fun startVipAnimation() {
        // Fades the banner from transparent to opaque over 1000 ms. fillAfter keeps it opaque
        // after the animation ends. Only checkVipState and ScrollTouchListener call this, so the
        // logged-out path shows the banner without the fade.
        fadeAnimation = AlphaAnimation(0.0f, 1.0f)
        fadeAnimation!!.duration = 1000
        fadeAnimation!!.fillAfter = true
        //显示
        findViewById<RelativeLayout>(R.id.rlBossVip).startAnimation(fadeAnimation)
    }

    private fun initData() {

        // Requests the detail for intelligenceId and columnId. Every helper call below runs only
        // when the response is non-null, but loadUserInfo runs after any response and after an
        // error too.
        BossMemberApi.getLazyInstance().getIntelligenceDetails(intelligenceId, columnId, object : HttpCallBack<IntelliGenceDetailsResponse>() {
            override fun onResponse(intelliGenceDetailsResponse: IntelliGenceDetailsResponse?, code: Int) {
                if (intelliGenceDetailsResponse != null) {
                    intelligenceDetail = intelliGenceDetailsResponse

                    if (!TextUtils.isEmpty(intelliGenceDetailsResponse.pageTitle)) {
                        findViewById<TextView>(R.id.tv_page_title).text =
                            intelliGenceDetailsResponse.pageTitle
                    }
                    // When showAll is false, the title, time, tags, text and end note are skipped,
                    // the empty layout shows, and the bottom menu and comment area are hidden. The
                    // sections after this block still render.
                    if (intelliGenceDetailsResponse.showAll) {
                        if (TextUtils.isEmpty(intelliGenceDetailsResponse.title)) {
                            findViewById<TextView>(R.id.tv_title).visibility =
                                View.GONE
                        } else {
                            findViewById<TextView>(R.id.tv_title).text =
                                intelliGenceDetailsResponse.title
                        }
                        findViewById<TextView>(R.id.tv_time).text =
                            intelliGenceDetailsResponse.createTime

                        // columns is read without a null check. An empty list hides the tag
                        // layout.
                        if (intelliGenceDetailsResponse.columns.isEmpty()) {
                            findViewById<TagFlowLayout>(R.id.tagflowlayout).visibility = View.GONE
                        } else {
                            showColumnTags(intelliGenceDetailsResponse.columns)
                        }

                        if (!TextUtils.isEmpty(intelliGenceDetailsResponse.content)) {
                            // The content gets a two-character label and two spaces in front. The
                            // span over indices 0 to 2 then draws the icon in place of those two
                            // label characters, and the spaces keep a gap before the text.
                            val content = "情报  " + intelliGenceDetailsResponse.content
                            val contentSpanned =
                                SpannableString(content)
                            val boosModuleIcon = ContextCompat.getDrawable(this@BossMemberDetailsActivity,
                                    R.mipmap.bossmember_icon_int
                            )
                            // An ImageSpan needs bounds on its drawable to take up space, so they
                            // are set to the intrinsic size. A null drawable skips this step.
                            boosModuleIcon?.setBounds(
                                0,
                                0,
                                boosModuleIcon.intrinsicWidth,
                                boosModuleIcon.intrinsicHeight
                            )
                            // SPAN_INCLUSIVE_EXCLUSIVE: text inserted at index 0 would join the
                            // span, while text inserted at index 2 would not.
                            contentSpanned.setSpan(
                                CenteredImageSpan(boosModuleIcon, 0, 0),
                                0,
                                2,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            findViewById<TextView>(R.id.tv_content).text = contentSpanned
                        }
                        if (TextUtils.isEmpty(intelliGenceDetailsResponse.endDeclare)) {
                            findViewById<TextView>(R.id.tv_enddeclare).visibility =
                                View.GONE
                        } else {
                            findViewById<TextView>(R.id.tv_enddeclare).text =
                                intelliGenceDetailsResponse.endDeclare
                        }

                    } else {
                        findViewById<LinearLayout>(R.id.ly_empty).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ly_boom_menu).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_comment_parent).visibility =
                            View.GONE
                    }

                    // Each helper fills or hides its own section using the same response.
                    // trackPageView comes after intelligenceDetail is set, so the item fields are
                    // available.
                    showContentFragment(intelliGenceDetailsResponse)
                    showNearIntelligence(intelliGenceDetailsResponse)
                    showReports(intelliGenceDetailsResponse)
                    showActivities(intelliGenceDetailsResponse)
                    bindShare(intelliGenceDetailsResponse)
                    trackPageView()

                    // Loading is hidden 300 ms later, posted on a view so it runs on the UI thread
                    // after the views have been filled.
                    findViewById<TextView>(R.id.tv_content).postDelayed({ hideLoading() }, 300L)

                    // Rich content renders last, after intelligenceDetail is set, so its ad bean
                    // can include the title.
                    showRichContent(intelliGenceDetailsResponse)
                }

                loadUserInfo()
            }

            override fun onError(call: Call?, exception: Exception?, code: Int) {
                super.onError(call, exception, code)
                hideLoading()
                // On failure, the error view and the empty-state image are shown. User info is
                // still loaded so the banner decision happens anyway.
                viewError?.visibility = View.VISIBLE
                showErrorView(R.mipmap.icon_boss_empty_bg, R.drawable.shape_boss_menu_conner40)

                loadUserInfo()
            }

        })
    }

    private fun showRichContent(intelliGenceDetailsResponse: IntelliGenceDetailsResponse) {
        // Empty rich content hides the HTML view. Otherwise an ad exposure is tracked and the HTML
        // is rendered, with HtmlHttpImageGetter fetching the images it references.
        if (TextUtils.isEmpty(intelliGenceDetailsResponse.richContent)) {
            val htmlTextView = findViewById<HtmlTextView>(R.id.htmltextview)
            htmlTextView?.visibility = View.GONE
        } else {
            val adBean = SystemAdBean()
            adBean.business_module = "付费会员"
            adBean.page_type = "详情页"
            adBean.page_terms = "情报详情页"
            adBean.`$title` = "富文本广告位"
            adBean.item_type = "information"
            adBean.item_id = intelligenceId.toString()
            adBean.item_title = intelligenceDetail?.title
            AnalyticsTracker.getInstance().trackAdPresent(adBean)

            val htmlTextView = findViewById<HtmlTextView>(R.id.htmltextview)
            htmlTextView?.visibility = View.VISIBLE
            htmlTextView?.setHtml(
                intelliGenceDetailsResponse.richContent,
                HtmlHttpImageGetter(findViewById<HtmlTextView>(R.id.htmltextview), "", true))
            // A link with a non-empty href goes to the router filter with "linkUrl" and is tracked
            // as an ad click. Both branches return true, so every link click counts as handled
            // here.
            htmlTextView?.setOnClickATagListener { widget, spannText, href ->
                if (!TextUtils.isEmpty(href)) {
                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", href).navigation(this)

                    AnalyticsTracker.getInstance().trackAdClick(adBean)

                    return@setOnClickATagListener true
                }
                return@setOnClickATagListener true
            }
        }
    }

    private fun reportBossPopupView() {
        // Builds the banner exposure event. Item id and title are added only when the detail has
        // already loaded; otherwise they stay unset.
        val adBean = SystemAdBean()

        adBean.business_module = "b30"
        adBean.page_type = "p2"
        adBean.item_type = "information"
        intelligenceDetail?.let {
            adBean.item_id = it.id.toString()
            adBean.item_title = it.title
        }
        adBean.`$title` = "老板会员引导通道弹窗"

        AnalyticsTracker.getInstance().trackAdPresent(adBean)
    }

    private fun trackPageView() {
        // The class has auto page-view tracking turned off, so this sends the page view by hand,
        // once the detail has loaded.
        SensorsDataAPI.sharedInstance().trackViewScreen(this)
    }

    /**
     * 上一篇、下一篇内容
     *
     * @param intelliGenceDetails
     */
    @SuppressLint("SetTextI18n")
    private fun showNearIntelligence(intelliGenceDetails: IntelliGenceDetailsResponse) {
        // A null nearIntelligence hides the whole block. For each side, a missing neighbour gets a
        // grey background, a flat card, grey text, an end message and an arrow icon; a present
        // neighbour gets its title, or its content when the title is empty, and a click listener.
        val intelligenceBean = intelliGenceDetails.nearIntelligence

        if (intelligenceBean == null) {
            findViewById<LinearLayout>(R.id.ly_nearIntelligence)?.visibility =
                View.GONE
        } else {
            val beforeIntelIIgence = intelligenceBean.beforeIntelligence
            if (beforeIntelIIgence == null) {
                findViewById<LinearLayout>(R.id.ly_last)?.setBackgroundResource(com.pelvador.uilibs.R.drawable.c8_corners5_bg)
                findViewById<CardView>(R.id.cardview_last)?.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        com.pelvador.uilibs.R.color.c8color
                    )
                )
                findViewById<CardView>(R.id.cardview_last)?.elevation = 0f
                findViewById<TextView>(R.id.tv_last)?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        com.pelvador.uilibs.R.color.c6color
                    )
                )
                findViewById<TextView>(R.id.tv_last)?.text = "已是最新情报"

                val lastIcon = ContextCompat.getDrawable(this, R.mipmap.icon_enter_left_nor)
                if (lastIcon != null) {
                    lastIcon.setBounds(0, 0, lastIcon.minimumWidth, lastIcon.minimumHeight)
                    // The left arrow goes in the start slot for the previous side, and the right
                    // arrow in the end slot for the next side further down.
                    findViewById<TextView>(R.id.tv_last)?.setCompoundDrawables(lastIcon, null, null, null)
                }
            } else {
                if (TextUtils.isEmpty(beforeIntelIIgence.title)) {
                    findViewById<TextView>(R.id.tv_last)?.text = beforeIntelIIgence.content
                } else {
                    findViewById<TextView>(R.id.tv_last)?.text = beforeIntelIIgence.title
                }

                findViewById<LinearLayout>(R.id.ly_last)?.setOnClickListener {
                    // The origin bean for a neighbour jump carries module, page, this item's id
                    // and the direction terms, but no spm.
                    val originBean = JumpUrlBean()
                    originBean.origin_module = "b30"
                    originBean.origin_page = "p2"
                    originBean.origin_id = intelligenceId.toString()
                    originBean.origin_terms = "上一篇"
                    // Opens this same route again with the neighbour's id and the current
                    // columnId. finish follows, so moving through items does not pile up detail
                    // pages on the back stack.
                    ARouter.getInstance()
                        .build("/bossmember/details")
                        .withInt("intelligenceId", beforeIntelIIgence.id)
                        .withInt("columnId", columnId)
                        .withSerializable(JumpRouter.filterBeanKey, originBean)
                        .navigation(this)
                    finish()

                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }

            val afterIntelligence = intelligenceBean.afterIntelligence
            if (afterIntelligence == null) {
                findViewById<LinearLayout>(R.id.ly_next)?.setBackgroundResource(com.pelvador.uilibs.R.drawable.c8_corners5_bg)
                findViewById<CardView>(R.id.cardview_next)?.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        com.pelvador.uilibs.R.color.c8color
                    )
                )
                findViewById<CardView>(R.id.cardview_next)?.elevation = 0f
                findViewById<TextView>(R.id.tv_next)?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        com.pelvador.uilibs.R.color.c6color
                    )
                )
                findViewById<TextView>(R.id.tv_next)?.text = "已无历史情报"

                val nextIcon = ContextCompat.getDrawable(this, R.mipmap.icon_enter_right_nor)
                if (nextIcon != null) {
                    nextIcon.setBounds(0, 0, nextIcon.minimumWidth, nextIcon.minimumHeight)
                    findViewById<TextView>(R.id.tv_next)?.setCompoundDrawables(null, null, nextIcon, null)
                }
            } else {
                if (TextUtils.isEmpty(afterIntelligence.title)) {
                    findViewById<TextView>(R.id.tv_next)?.text = afterIntelligence.content
                } else {
                    findViewById<TextView>(R.id.tv_next)?.text = afterIntelligence.title
                }

                // Inside run, this is the LinearLayout, so navigation names the activity
                // explicitly.
                findViewById<LinearLayout>(R.id.ly_next)?.run {
                    setOnClickListener {
                        val originBean = JumpUrlBean()
                        originBean.origin_module = "b30"
                        originBean.origin_page = "p2"
                        originBean.origin_terms = "下一篇"
                        originBean.origin_id = intelligenceId.toString()
                        ARouter.getInstance()
                            .build("/bossmember/details")
                            .withInt("intelligenceId", afterIntelligence.id)
                            .withInt("columnId", columnId)
                            .withSerializable(JumpRouter.filterBeanKey, originBean)
                            .navigation(this@BossMemberDetailsActivity)
                        finish()

                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
            }
        }
    }

    /**
     * 显示专栏信息
     *
     * @param columns
     */
    private fun showColumnTags(columns: List<IntelliGenceDetailsResponse.BossColumns>) {
        val mTagFlowLayout = findViewById<TagFlowLayout>(R.id.tagflowlayout)
        if (mTagFlowLayout != null) {
            // The adapter builds one tag view per column. A null layout skips both the adapter and
            // the listener.
            mTagFlowLayout.adapter = TagFlowAdapter(columns, this)
        }
        mTagFlowLayout?.setOnTagClickListener { view_, position, parent ->
            if (columnId > 0) {
                return@setOnTagClickListener true
            }

            val column = columns[position]
            // 跳转到老板会员专栏类情报列表
            ARouter.getInstance()
                .build("/bossmember/intelligence/list")
                .withInt("columnId", column.id)
                .withString("intelliGenceName", column.title)
                .navigation(this@BossMemberDetailsActivity)

            return@setOnTagClickListener true
        }
    }

    private fun bindShare(intelliGenceDetails: IntelliGenceDetailsResponse) {
        // Nothing is bound without share data. With share data, the mini image is preloaded and
        // the share button is wired to launch sharing and track the event.
        val shareData = intelliGenceDetails.share
        if (shareData != null) {
            if (!TextUtils.isEmpty(shareData.miniImgUrl)) {
                // The image load is skipped once the activity is destroyed.
                if (!this@BossMemberDetailsActivity.isDestroyed) {
                    val simpleTarget: SimpleTarget<Drawable> = object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            // The loaded drawable is cast to BitmapDrawable. Only a non-null
                            // bitmap is kept, and it replaces any earlier one.
                            val drawable = resource as BitmapDrawable
                            val bitmap = drawable.bitmap
                            if (bitmap != null) {
                                shareBitmap = bitmap
                            }
                        }
                    }

                    GlideManager.with(this@BossMemberDetailsActivity)
                        .load(shareData.miniImgUrl)
                        .dontAnimate()
                        .centerCrop()
                        .into(simpleTarget)
                }
            }

            findViewById<LinearLayout>(R.id.ly_share)?.setOnClickListener {
                // When the preload has not finished or failed, a default resource bitmap is
                // decoded and stored, so the share always carries a bitmap.
                if (shareBitmap == null) {
                    shareBitmap = BitmapFactory.decodeResource(this@BossMemberDetailsActivity.resources, R.mipmap.ic_default_post)
                }

                val shareWithBitmapExtra = ShareWithBitmapExtra(
                    shareData.miniLinkUrl,
                    shareData.title,
                    shareData.linkUrl,
                    shareData.imgUrl,
                    shareData.content,
                    shareBitmap
                )
                // The extra field carries the mini program app id from MiniProgramConfig.
                shareWithBitmapExtra.extra = MiniProgramConfig.appId
                ShareLauncher.launch(this@BossMemberDetailsActivity, shareWithBitmapExtra)

                val adBean = ShareEventsBean()
                adBean.device_type = "android"
                adBean.business_module = "付费会员"
                adBean.page_type = "详情页"
                adBean.`$title` = "跨境情报"
                // Item fields and the output channel are set only when the detail is loaded; the
                // other event fields are always set.
                intelligenceDetail?.let {
                    adBean.item_id = it.id.toString()
                    adBean.item_type = "information"
                    adBean.item_title = it.title
                    adBean.output_channel = "weixin"
                }
                AnalyticsTracker.getInstance().trackShare(adBean)

                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    /**
     * Fetches one page of 10 comments for this intelligence at commentPageNo. Errors are ignored,
     * so on failure the page number and hasMore stay as they were.
     */
    private fun loadComments() {
        // 查询评论列表
        val commentCountRequest = CommentListRequest()
        commentCountRequest.type = "intelligence"
        commentCountRequest.relationId = intelligenceId
        commentCountRequest.page = commentPageNo
        commentCountRequest.size = 10

        CommunityApi.getInstance()
            .getCommentList(commentCountRequest, object : HttpCallBack<CommentReplyResponse>() {
                @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
                override fun onResponse(data: CommentReplyResponse?, code: Int) {
                    if (data != null) {
                        // Replace mode clears the list before adding. Append mode (2) keeps the
                        // earlier pages.
                        if (loadMode != 2) {
                            commentList.clear()
                        }
                        // An empty or null page shows the empty-comments layout and adds nothing.
                        if (data.data == null || data.data!!.isEmpty()) {
                            findViewById<LinearLayout>(R.id.ly_comment_empty).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.ly_comment_empty).visibility =
                                View.GONE
                            // 填充列表数据
                            val items = data.data
                            commentList.addAll(items)
                            val adapter = findViewById<RecyclerView>(R.id.receiveviewevaluation).adapter
                            adapter?.notifyDataSetChanged()
                        }

                        // The total from the server is shown in brackets, for example "(23)".
                        findViewById<TextView>(R.id.tv_evaluationcount).text =
                            "(" + data.count + ")"

                        // The page number advances after every non-null response. For example,
                        // with 23 comments: page 1 brings the list to 10 and sets hasMore true;
                        // page 2 brings it to 20, still true; page 3 brings it to 23, and hasMore
                        // becomes false.
                        commentPageNo++
                        hasMore = commentList.size < data.count
                    }
                }
            })
    }

    /**
     * 取消点赞
     */
    private fun cancelLike() {
        // Cancels the like with the same success rule as likeIntelligence: a non-empty string
        // becomes the new count, and isLike turns false.
        SubjectApi.getInstance()
            .giveLike("intelligence", intelligenceId.toString(), originJumpData, object : HttpCallBack<String>() {
                override fun onResponse(s: String?, code: Int) {
                    if (!TextUtils.isEmpty(s)) {
                        ToastUtils.show("取消点赞成功")
                        if (likeResponse != null) {
                            likeResponse!!.isLike = false
                            likeResponse!!.likeCount = s
                            refreshLikeView()
                        }
                    }
                }
            })
    }

    fun loadUserInfo() {
        // For logged-in users, cardStatus picks the outcome: 1 or 2 hides the banner, 3 or 4
        // applies the daily rule in checkVipState, and other values leave the banner as it is.
        // Logged-out users see the banner at once, with no fade and no check of the close time.
        if (UserManager.getInstance().isLogin) {
            BossMemberApi.getLazyInstance().getUserInfo(object : HttpCallBack<BossUserinfoResponse>() {
                override fun onResponse(detailsResponse: BossUserinfoResponse?, code: Int) {
                    // Stored even when null, so a null response makes handleVerifyState return
                    // early.
                    bossUserInfo = detailsResponse

                    if (detailsResponse != null) {
                        when (detailsResponse.cardStatus) {
                            1, 2 -> {
                                fadeAnimation?.cancel()
                                findViewById<RelativeLayout>(R.id.rlBossVip)?.visibility = View.GONE
                                vipBannerVisible = false
                            }
                            3, 4 -> {
                                checkVipState()
                            }
                        }
                    }
                }

                override fun onError(call: Call?, exception: Exception?, code: Int) {
                    super.onError(call, exception, code)

                    // On error, the daily rule still decides whether the banner shows.
                    checkVipState()
                }
            })
        } else {
            findViewById<RelativeLayout>(R.id.rlBossVip)?.visibility = View.VISIBLE
            vipBannerVisible = true
        }
    }

    private fun requestVerifyState() {
        // Both outcomes go to handleVerifyState; an error passes null there.
        BossMemberApi.getLazyInstance().getVerifyState(object : HttpCallBack<VerifyStateResponse>() {
            override fun onResponse(resp: VerifyStateResponse?, code: Int) {
                handleVerifyState(resp)
            }

            override fun onError(call: Call?, exception: Exception?, code: Int) {
                super.onError(call, exception, code)

                handleVerifyState(null)
            }
        })
    }

    private fun handleVerifyState(response: VerifyStateResponse?) {
        // Without a stored user-info response there is nothing to branch on, so no navigation
        // happens.
        if (bossUserInfo == null) {
            return
        }

        val originShare = JumpUrlBean()
        // Starts from the page's origin and UTM data, sets this banner's own terms, and lets
        // OriginTracker build the spm.
        OriginTracker.fillOriginAndUtm(originJumpData, originShare)
        originShare.origin_module = "b30"
        originShare.origin_page = "p2"
        originShare.origin_id = intelligenceId.toString()
        originShare.origin_terms = "老板会员引导弹窗"
        originShare.origin_spm = OriginTracker.buildSpmWithResource(originShare)

        when (bossUserInfo!!.cardStatus) {
            // For cardStatus 3: "init" or a null response opens company certification,
            // "certification" or "notPass" opens the verify status page, and any other status does
            // nothing.
            3 -> {
                if (response != null) {
                    when (response.status) {
                        "init" -> {
                            openCertification(originShare)
                        }
                        "certification", "notPass" -> {
                            ARouter.getInstance()
                                .build("/bossmember/bossverify/stau")
                                .withSerializable(JumpRouter.filterBeanKey, originShare)
                                .navigation(this)
                        }
                    }
                } else {
                    openCertification(originShare)
                }
            }
            // For cardStatus 4: "init" or a null response opens the enrollment page, "pass" opens
            // the member index, and every other status opens the verify status page. Other
            // cardStatus values never navigate.
            4 -> {
                if (response != null) {
                    when (response.status) {
                        "init" -> {
                            openVerifyIntro(originShare)
                        }
                        "pass" -> {
                            ARouter.getInstance()
                                .build("/bossmember/index")
                                .withSerializable(JumpRouter.filterBeanKey, originShare)
                                .navigation(this)
                        }
                        else -> {
                            ARouter.getInstance()
                                .build("/bossmember/bossverify/stau")
                                .withSerializable(JumpRouter.filterBeanKey, originShare)
                                .navigation(this)
                        }
                    }
                } else {
                    openVerifyIntro(originShare)
                }
            }
        }
    }

    private fun openVerifyIntro(originShare: JumpUrlBean) {
        // Opens the in-app web route with the enrollment path from VerifyPaths and formType
        // "bossMember".
        val memberEnrollPath = VerifyPaths.memberEnrollPath

        ARouter.getInstance()
            .build("/app/activity")
            .withSerializable("jumpurldata", originShare)
            .withString("activityurl", memberEnrollPath)
            .withString("formType", "bossMember")
            .navigation(this)
    }

    private fun openCertification(originShare: JumpUrlBean) {
        // Same route as openVerifyIntro, but it loads the company verification path.
        val companyVerifyPath = VerifyPaths.companyVerifyPath

        ARouter.getInstance()
            .build("/app/activity")
            .withSerializable("jumpurldata", originShare)
            .withString("activityurl", companyVerifyPath)
            .withString("formType", "bossMember")
            .navigation(this)
    }

    // 专栏标签适配器
    /**
     * Turns each column's title into a TextView chip.
     */
    class TagFlowAdapter(
        private val items: List<BossColumns>,
        private val activity: BossMemberDetailsActivity,
    ) :
        TagAdapter<BossColumns>(items) {

        override fun getCount(): Int {
            return items.size
        }

        /**
         * Inflates one tag TextView per column and takes the title from the column.
         * Inflates with the tag flow layout as parent but without attaching, so layout params come
         * from that parent. The item layout's root must be a TextView, or the cast throws.
         */
        override fun getView(parent: FlowLayout?, position: Int, item: BossColumns?): View {
            val inflateContent = LayoutInflater.from(activity).inflate(
                R.layout.item_tagflow_bossmember,
                activity.findViewCached(R.id.tagflowlayout) as TagFlowLayout?,
                false
            )
            val textView = inflateContent as TextView
            textView.text = item?.title
            return textView
        }
    }

    override fun getScreenUrl(): String {
        return ""
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // Builds the page-view properties. The item fields come from intelligenceDetail when it is
        // loaded, and the origin fields come from the incoming bean.
        val bean = AppViewScreenBean()
        bean.`$title` = "跨境情报"
        bean.business_module = "付费会员"
        bean.page_type = "详情页"
        bean.page_terms = "情报详情页"
        bean.item_type = "information"
        intelligenceDetail?.let {
            bean.item_id = it.id.toString()
            bean.item_title = it.title
            bean.item_create_time = it.createTimeStamp
        }
        OriginTracker.fillViewScreenOrigin(bean, originJump)

        // fastjson turns the bean into a JSON string, with pretty format on, and org.json parses
        // it back. That parse is where the declared JSONException can come from.
        return JSONObject(JSON.toJSONString(bean, true))
    }

    @Subscribe
    override fun commentSubscribe(event: PostCommentListener.PostCommentEvent?) {
        // A posted-comment event sends the list back to page 1 in replace mode and reloads it.
        commentPageNo = 1
        loadMode = 0
        loadComments()
    }

    @Subscribe
    override fun onLoginStateChange(event: LoginStateChangeListener.LoginState?) {
        // A login change runs the user-info request again, so the banner can hide or reappear for
        // the new state.
        loadUserInfo()
    }

}
