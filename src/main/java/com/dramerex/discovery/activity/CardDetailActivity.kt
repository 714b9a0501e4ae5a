/*
 * Shows the detail screen for one discovery card: it reads the card id and tracking origin from
 * the intent, fetches the card and its comments, and fills a toolbar publisher header, a content
 * fragment chosen by card type, and a bar with like, comment and share actions. initData starts
 * the card request and the first comment page independently. The card's success callback then
 * binds the publisher, adds the fragment, tracks the screen and requests the like state, in that
 * order. Comment paging shares page, comments and hasMoreComments between the scroll listener,
 * loadComments and the RxBus comment event. Like and unlike update the cached giveLikeResponse
 * locally instead of fetching it again.
 */
package com.dramerex.discovery.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.account.request.PostCommentRequest
import com.dramerex.discovery.adapter.CommentAdapter
import com.dramerex.discovery.data.DiscoveryApi
import com.dramerex.discovery.data.DiscoveryCardType
import com.dramerex.discovery.detail.ActivityCardFragment
import com.dramerex.discovery.detail.AdviserCardFragment
import com.dramerex.discovery.detail.ArticleCardFragment
import com.dramerex.discovery.detail.BossMemberCardFragment
import com.dramerex.discovery.detail.CardDetailCustomFragment
import com.dramerex.discovery.detail.CardDetailFaqFragment
import com.dramerex.discovery.detail.CardDetailImgFragment
import com.dramerex.discovery.detail.DiscoveryWelfareFragment
import com.dramerex.discovery.detail.DiscoveryYukeFragment
import com.dramerex.discovery.detail.LiveCardDetailFragment
import com.dramerex.discovery.detail.ObserverCardDetailFragment
import com.dramerex.discovery.detail.ProductCardFragment
import com.dramerex.discovery.detail.VideoCardFragment
import com.dramerex.discovery.listener.DiscoveryCardListener
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.ImageLoader2
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.widgets.LoadingErrorView
import com.dramerex.lib_coremodel.AppConfig
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.ShareEventsBean
import com.dramerex.lib_coremodel.bean.data.AppErrorInfo
import com.dramerex.lib_coremodel.bean.data.request.CommentListRequest
import com.dramerex.lib_coremodel.bean.data.response.CommentAnswerResponse
import com.dramerex.lib_coremodel.bean.data.response.CommentAskReplyBean
import com.dramerex.lib_coremodel.bean.data.response.CommentUserLikeResponse
import com.dramerex.lib_coremodel.bean.data.response.GiveLikeResponse
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.dramerex.lib_coremodel.events.PostCommentListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.share.MediaType
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.platform.api.PlatformApi
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.pelvador.uilibs.R
import com.example.dramerex.R as AppR

import customview.DiscoverCardObserver

import app.dialog.CommentDialog

import okhttp3.Call

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

/**
 * 发现-卡片详情页
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/discovery/card/deetail")
class CardDetailActivity : BaseActivity(), PostCommentListener {
    /**
     * The bean the caller passed under JumpRouter.filterBeanKey; it may be null, and it is
     * forwarded as it stands to the report form and to view-screen origin tracking.
     */
    private var intentJumpUrl: JumpUrlBean? = null
    /**
     * Card id from the intent extra; it is 0 when the extra is absent, and every request still
     * uses it.
     */
    private var cardId = 0
    /**
     * True while the server reports more comments than comments holds. It is cleared before each
     * page request, so repeated scroll events at the bottom start only one load.
     */
    private var hasMoreComments  = false
    /**
     * When set, the first successful card load scrolls to the comments once; it is then reset, so
     * a retry does not scroll again.
     */
    private var showComment = false;
    /**
     * Assigned only in loadCard's success callback; the handlers that read it through a null check
     * do nothing until then.
     */
    var cardBean:DiscoveryCardBean? = null
    /**
     * Created by initPopupMenu during initView; the menu button's click handler uses it without a
     * check.
     */
    lateinit var mPopupWindow: PopupWindow
    /**
     * Screen offsets for the popup menu; they stay 0 until the delayed measurement in
     * initPopupMenu runs.
     */
    private var popupX:Int = 0
    private var popupY = 0
    /**
     * Holds the fragment added by showContentFragment; a non-empty but unmatched itemType leaves
     * it unchanged.
     */
    private var contentFragment:Fragment? = null
    /**
     * Wraps CommentAdapter so a footer view can be appended. Other classes can read it, but only
     * this class assigns it.
     */
    var commentAdapter:HeaderFooterAdapter<CommentAskReplyBean>? = null
        private set
    /**
     * Assigned in initListener, which initView runs before any card callback can bind
     * DiscoverCardObserver with it.
     */
    lateinit var observerListener:DiscoveryCardListener

    /**
     * The user's like state and like count for this card; null until loadLikeStatus succeeds, and
     * the like button ignores taps while it is null.
     */
    var giveLikeResponse:GiveLikeResponse? = null

    /**
     * Backing store for findViewCached, keyed by view id.
     */
    private val viewCache =  mutableMapOf<Int, View>()
    /**
     * Tracking bean for this page. Its origin is copied from the incoming bean, then its module,
     * page, id and spm are overwritten. It is passed to outgoing navigations, the comment dialog,
     * the adapter and the like requests.
     */
    val trackingJumpUrl = JumpUrlBean()
    /**
     * The extras must be read before initView, because the CommentAdapter built there and the
     * requests in initData use cardId and trackingJumpUrl.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppR.layout.activity_card_detail)
        RxBus.getInstance().register(this)
        readIntentExtras()
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate; after this, commentSubscribe receives no more
        // events.
        RxBus.getInstance().unregister(this)
    }

    /**
     * Looks a view up once and memoizes it. A miss is not stored, so a later call tries
     * findViewById again.
     */
    fun findViewCached(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById<View>(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }


    private fun readIntentExtras() {
        showComment = intent.getBooleanExtra("showComment", false)
        cardId = intent.getIntExtra("cardId", 0)
        intentJumpUrl = intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
        OriginTracker.copyOrigin(trackingJumpUrl, intentJumpUrl)
        trackingJumpUrl.origin_module = "b52"
        trackingJumpUrl.origin_page = "p2"
        trackingJumpUrl.origin_id = cardId.toString()
        // Example: cardId 42 gives origin_spm "b52.p2.i42".
        trackingJumpUrl.origin_spm = "${trackingJumpUrl.origin_module}.${trackingJumpUrl.origin_page}.i${cardId}"
    }

    private fun initView() {
        // The loading state is cleared by hideLoading in loadCard's response callback.
        showLoading()
        val image_back = findViewCached(AppR.id.image_back) as ImageView?;
        image_back?.setOnClickListener {
            this.finish()
        }
        val img_menu = findViewCached(AppR.id.img_menu) as ImageView?;
        img_menu?.setOnClickListener {
            // Uses popupX and popupY as they are at tap time, so a tap within the first second
            // shows the menu at 0, 0.
            mPopupWindow.showAtLocation(
                findViewCached(AppR.id.ly_toolbar) as LinearLayout?, Gravity.NO_GRAVITY, popupX, popupY)
        }
        val recyclerview = findViewCached(AppR.id.recyclerview) as RecyclerView?
        recyclerview?.layoutManager = LinearLayoutManager(this)
        // The adapter gets the same comments list that loadComments and loadCommentLikeStatus
        // mutate, so their callbacks only need to call notifyDataSetChanged.
        commentAdapter = HeaderFooterAdapter(
            CommentAdapter(this, trackingJumpUrl, comments, cardId)
        )
        //评论列表底部，显示没有更多评论的下拉布局
        val emptyView: View = LayoutInflater.from(
            getActivityContext()
        ).inflate(AppR.layout.footview_empty_end, null)
        // The footer stays after every comment page; nothing here adds or removes it later.
        commentAdapter?.addFooterView(emptyView)
        recyclerview?.adapter = commentAdapter
        // The dp59 dimension converted to whole pixels; scrolling past it reveals rl_top_content.
        val scrollThreshold = resources.getDimension(R.dimen.dp59).toInt();
        val nestedscrollview = findViewCached(AppR.id.nestedscrollview) as NestedScrollView?;
        // One listener handles two jobs: it toggles the top header by scroll offset, and it loads
        // the next comment page when the content bottom is reached.
        nestedscrollview?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, currentX, currentY, _, oldY ->
            if (v != null) {
                if (currentY > scrollThreshold) {
                    (findViewCached(AppR.id.rl_top_content) as RelativeLayout).visibility = View.VISIBLE
                } else {
                    (findViewCached(AppR.id.rl_top_content) as RelativeLayout).visibility = View.GONE
                }
                //判断子View的高度是不是已经到了底部，如果是，则调用加载更多方法
                val view = (v as NestedScrollView).getChildAt(0)
                // The bottom counts as reached when the child's height fits within the offset plus
                // the viewport. Example: content 3000 px, viewport 1200 px, currentY 1800 gives
                // 3000 <= 3000, so the next page loads.
                if (view.height <= currentY + v.getHeight()) {
                    // The flag is cleared before page++, so later scroll callbacks wait until
                    // loadComments sets it again from the response; a null response leaves it
                    // false and stops paging.
                    if (hasMoreComments) {
                        hasMoreComments = false
                        page++
                        loadComments()
                    }
                }
            }
        })
        val ly_share = findViewCached(AppR.id.ly_share) as LinearLayout?;
        ly_share?.setOnClickListener {
            cardBean?.let {
                val bean = it;
                // When the card has no share data, the tap does nothing.
                if (bean.share != null) {
                    val share: ShareDialog = ShareDialog(this)
                    share.show()
                    // Shares as picture-and-text with the card's share title, content, image and
                    // link; the last two arguments are empty strings.
                    share.share(
                        MediaType.PIC_TEXT, bean.share?.title, bean.share?.content,
                        bean.share?.imgUrl, bean.share?.linkUrl, "", ""
                    )
                    // The analytics event is attached to the dialog; it takes the item id and
                    // title from the card, and the title is set only when it is non-empty.
                    val shareEventsBean = ShareEventsBean()
                    shareEventsBean.business_module = "b52"
                    shareEventsBean.setItem_type("dynamic")
                    shareEventsBean.setOrigin("app_faxian")
                    shareEventsBean.setDevice_type("android")
                    shareEventsBean.setItem_id(it.id.toString())
                    if (!TextUtils.isEmpty(it.title)) {
                        shareEventsBean.setItem_title(it.title)
                    }
                    share.setShareEvent(shareEventsBean)
                }
            }
        }
        val ly_comment = findViewCached(AppR.id.ly_comment )as LinearLayout?;
        ly_comment?.setOnClickListener {
            // A logged-out user is routed to the login screen with this page's tracking bean
            // instead of seeing the dialog.
            if (UserManager.getInstance().isLogin()) {
                // postComment reads cardBean's id to build the request.
                postComment()
            } else {
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", trackingJumpUrl)
                    .navigation(this)
            }
        }
        val ly_cardgood = findViewCached(AppR.id.ly_cardgood) as LinearLayout?;
        ly_cardgood?.setOnClickListener {
            if (UserManager.getInstance().isLogin()) {
                // Toggles the like: a liked card is unliked, otherwise it is liked.
                giveLikeResponse?.let {
                    if (it.isLike) {
                        unlike()
                    } else {
                        like()
                    }
                }
            } else {
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", trackingJumpUrl)
                    .navigation(this)
            }
        }
        // The popup must exist before the menu can be tapped, and initListener must run before the
        // card callback binds DiscoverCardObserver.
        initPopupMenu()
        initListener()
        val loaderrorview = findViewCached(AppR.id.loaderrorview) as LoadingErrorView?
        loaderrorview?.setOnReloadListener {
            showLoading()
            initData()
        }
    }

    private fun initPopupMenu() {
        val contentView: View = layoutInflater.inflate(AppR.layout.popupwindow_item_card_menu, null)
        // Full width, height wrapping the content, and focusable, so the popup takes input while
        // it is shown.
        mPopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // The form link ends in one of two fixed ids, chosen by AppConfig.isDebug.
        val formUrl = if (AppConfig.isDebug) UrlConfig.FORM_BASE_URL + "4682"  else UrlConfig.FORM_BASE_URL + "5269"
        val img_report = contentView.findViewById<View>(AppR.id.img_report) as ImageView?
        img_report?.setOnClickListener {
            mPopupWindow.dismiss()
            // The report entry closes the menu first. It then routes the form link with the
            // original intent bean, not trackingJumpUrl.
            ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", formUrl)
                .withSerializable(JumpRouter.filterBeanKey, intentJumpUrl)
                .navigation(this)
        }
        mPopupWindow.setTouchable(true)
        mPopupWindow.setOutsideTouchable(true)
        mPopupWindow.contentView?.setFocusableInTouchMode(true)
        mPopupWindow.contentView?.setFocusable(true)
        (findViewCached(AppR.id.ly_comment) as LinearLayout?)?.postDelayed(Runnable {
            val location = IntArray(2)
            (findViewCached(AppR.id.img_menu) as ImageView).getLocationOnScreen(location)
            popupX = location[0] + (findViewCached(AppR.id.img_menu) as ImageView).width / 3
            popupY = 200
        }, 1000)
    }

    private fun initListener() {
        // Only onCardButtonClick does anything; the exposure and jump callbacks are empty.
        observerListener = object : DiscoveryCardListener {
            override fun onCardButtonExpose(
                relationKey: String,
                buttonBean: DiscoveryCardBean.ButtonBean,
                position: Int,
                jumpUrlBean: JumpUrlBean
            ) {
            }

            override fun onCardButtonClick(
                relationKey: String,
                buttonBean: DiscoveryCardBean.ButtonBean,
                position: Int,
                subscribeType: String,
                jumpUrlBean: JumpUrlBean
            ) {
                // Subscribes with the relation key and type that the observer view passes. A
                // non-empty response turns the button into a LINK with a new label, and
                // bindPublisher then redraws the toolbar copy.
                PlatformApi.getInstance().subscribePlatform(relationKey, subscribeType,
                    jumpUrlBean, object : HttpCallBack<String>() {
                        override fun onResponse(response: String?, id: Int) {
                            if (!TextUtils.isEmpty(response)) {
                                // "platform" gets one label and any other type gets the other;
                                // these are the same two labels that subscribe() sets.
                                buttonBean.title = if ("platform" == subscribeType) "查看果园" else "查看主页"
                                buttonBean.type = "LINK"
                                bindPublisher()
                            }
                        }
                    })
            }

            override fun onCardJump(
                clickJumpUrl: JumpUrlBean,
                productId: String,
                adviserGid: String,
                quest: String,
                answer: String
            ) {
            }
        }
    }

    /**
     * The comment request does not wait for the card; the two callbacks may arrive in either
     * order.
     */
    private fun initData() {
        loadCard()
        loadComments()
    }

    /**
     * 加载卡片数据，并根据卡片类型生成详情内容
     */
    private fun loadCard() {
        // On success, the steps run in order: hide loading, store the card, bind the in-page
        // publisher and topic, bind the toolbar, add the content fragment, track the screen, fetch
        // the like state, and optionally scroll.
        DiscoveryApi.loadCardDetail(cardId, object:HttpCallBack<DiscoveryCardBean>(){
            override fun onResponse(bean: DiscoveryCardBean?, id: Int) {
               // hideLoading runs even when the body is null; a null bean then leaves the page
               // empty and does not show the error view.
               hideLoading()
                if (bean != null) {
                    cardBean = bean
                    setupPublisherAndTopic()
                    bindPublisher()
                    showContentFragment(bean)
                    // Tracking runs after cardBean is set, so getTrackProperties can include the
                    // item id, title and type.
                    trackScreen()
                    // The like state is requested only after the card exists, so
                    // updateActionButtons can also show the card's commentCount.
                    loadLikeStatus()
                    if (showComment) {
                        scrollToComments()
                        showComment = false
                    }
                }

            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                if (e != null) {
                    // When the exception message contains "404", the user goes to the error page
                    // with a fixed title, text and image, and this activity closes with no
                    // transition animation. Any other non-null exception shows the reload view. A
                    // null exception changes nothing.
                    if (!TextUtils.isEmpty(e.message) && e.message?.contains("404") == true) {
                        val errorInfo = AppErrorInfo()
                        errorInfo.setTitle("详情")
                        errorInfo.setContent("动态不存在，违规或已删除~")
                        errorInfo.setImgResource(AppR.mipmap.icon_theme_empty_bg)
                        ARouter.getInstance().build("/app/error").withSerializable("appErrorInfo",errorInfo).navigation(this@CardDetailActivity)
                        this@CardDetailActivity.finish()
                        overridePendingTransition(0, 0)
                        return
                    }
                    hideLoading()
                    val loaderrorview = findViewCached(AppR.id.loaderrorview) as LoadingErrorView?
                    loaderrorview?.visibility = View.VISIBLE
                }
            }

        })
    }

    /**
     * After 1000 ms, when the fragment and comments have been laid out, the comment block's
     * on-screen y is used directly as the scroll offset.
     */
    private fun scrollToComments() {
        (findViewCached(AppR.id.nestedscrollview) as NestedScrollView?)?.postDelayed(
            {
                val location = IntArray(2)
                (findViewCached(AppR.id.rl_commentparent) as RelativeLayout).getLocationOnScreen(location)
                (findViewCached(AppR.id.nestedscrollview) as NestedScrollView?)?.scrollTo(0, location[1])
            },
            1000
        )
    }

    /**
     * 加载卡片详情
     * @param bean 卡片数据
     */
    private fun showContentFragment(bean: DiscoveryCardBean){
        // An empty itemType shows a "card does not exist" toast and closes the screen. A non-empty
        // type that matches none of the branches commits an empty transaction.
        if (!TextUtils.isEmpty(bean.itemType)) {
            val transaction = supportFragmentManager.beginTransaction()
            // Each card type maps to its own fragment, and every fragment is built from the bean
            // and this page's tracking bean into the same container.
            if (bean.itemType == DiscoveryCardType.ARTICLE.value) {
                contentFragment = ArticleCardFragment.newInstance(bean,trackingJumpUrl)
                transaction.add(R.id.fragment_container, contentFragment!!)
            } else if (bean.itemType == DiscoveryCardType.WELFARE.value) {
                contentFragment = DiscoveryWelfareFragment.newInstance(bean,trackingJumpUrl)
                transaction.add(R.id.fragment_container, contentFragment!!)
            } else if (bean.itemType == DiscoveryCardType.OBSERVER.value) {
                contentFragment = ObserverCardDetailFragment.newInstance(bean,trackingJumpUrl)
                transaction.add(R.id.fragment_container, contentFragment!!)
            } else if (bean.itemType == DiscoveryCardType.ZHIBO.value) {
                contentFragment = LiveCardDetailFragment.newInstance(bean,trackingJumpUrl)
                transaction.add(R.id.fragment_container, contentFragment!!)
            } else if (bean.itemType == DiscoveryCardType.PRODUCT.value) {
                contentFragment = ProductCardFragment.newInstance(bean,trackingJumpUrl)
                transaction.add(R.id.fragment_container, contentFragment!!)
            } else if (bean.itemType == DiscoveryCardType.ACTIVITY.value) {
                contentFragment = ActivityCardFragment.newInstance(bean,trackingJumpUrl)
                transaction.add(R.id.fragment_container, contentFragment!!)
            } else if (bean.itemType == DiscoveryCardType.VIDEO.value) {
                contentFragment = VideoCardFragment.newInstance(bean,trackingJumpUrl)
                transaction.add(R.id.fragment_container, contentFragment!!)
            } else if (bean.itemType == DiscoveryCardType.CUSTOM.value) {
                contentFragment = CardDetailCustomFragment.newInstance(bean,trackingJumpUrl)
                transaction.add(R.id.fragment_container, contentFragment!!)
            } else if (bean.itemType == DiscoveryCardType.FAQ.value) {
                contentFragment = CardDetailFaqFragment.newInstance(bean,trackingJumpUrl)
                transaction.add(R.id.fragment_container, contentFragment!!)
            } else if (bean.itemType == DiscoveryCardType.ADVISER.value) {
                contentFragment = AdviserCardFragment.newInstance(bean,trackingJumpUrl)
                transaction.add(R.id.fragment_container, contentFragment!!)
            } else if (bean.itemType == DiscoveryCardType.YUKE.value) {
                contentFragment = DiscoveryYukeFragment.newInstance(bean,trackingJumpUrl)
                transaction.add(R.id.fragment_container, contentFragment!!)
            } else if (bean.itemType == DiscoveryCardType.BOSSMEMBER.value) {
                contentFragment = BossMemberCardFragment.newInstance(bean,trackingJumpUrl)
                transaction.add(R.id.fragment_container, contentFragment!!)
            }else if (bean.itemType == DiscoveryCardType.IMGSCONTENT.value) {
                contentFragment = CardDetailImgFragment.newInstance(bean,trackingJumpUrl)
                transaction.add(R.id.fragment_container, contentFragment!!)
            }
            // The commit runs inside a network callback, which can arrive after the activity state
            // has been saved; a plain commit would throw at that point, while this one drops the
            // state instead.
            transaction.commitAllowingStateLoss()
        } else {
            ToastUtils.showError("卡片不存在")
            finish()
        }
    }



    /**
     * Binds the in-page publisher block at position 0 with its divider hidden. The topic row
     * appears only when topicTitle is non-empty, and tapping it opens the topic.
     */
    private fun setupPublisherAndTopic(){
        cardBean?.let {
            // This is a non-null cast, so the layout must contain this view.
            val mDiscoverCardObserver = findViewCached(AppR.id.mDiscoverCardObserver) as DiscoverCardObserver
            mDiscoverCardObserver.bindData(cardBean?.publisher, cardBean?.button, 0, observerListener, trackingJumpUrl, cardBean?.publisherTimeFormat)
            mDiscoverCardObserver.setDividerVisible(false)
            if (!TextUtils.isEmpty(it.topicTitle)){
                val tv_topic_title = findViewCached(AppR.id.tv_topic_title) as TextView?
                tv_topic_title?.visibility = View.VISIBLE
                tv_topic_title?.text = it.topicTitle
                tv_topic_title?.setOnClickListener { v -> openTopic(v) }
            } else {
                val tv_topic_title = findViewCached(AppR.id.tv_topic_title) as TextView?
                tv_topic_title?.visibility = View.GONE
            }
        }
    }

    private fun openTopic(view: View) {
        // The click listener is attached only inside the cardBean check in setupPublisherAndTopic,
        // so cardBean is set whenever this runs.
        ARouter.getInstance().build("/topic/deetail").withInt("topicId", cardBean!!.topicId)
            .withSerializable(JumpRouter.filterBeanKey, trackingJumpUrl).navigation(this)
    }

    /**
     * 绑定发布者信息数据，并显示在标题栏
     */
    fun bindPublisher(){
        // Fills the toolbar with the publisher's name, avatar, an OBSERVER badge and the
        // right-hand action. It runs again after a subscription, so the relabelled button replaces
        // the old action.
        cardBean?.let {
            val publisher = it.publisher
            if (publisher != null) {
                (findViewCached(AppR.id.tv_name) as TextView?)?.setText(publisher.name)
                ImageLoader2.loadImage(this, publisher.headImg, findViewCached(AppR.id.img_head) as ImageView? )
                // The badge shows only when the publisher type is exactly "OBSERVER".
                if (("OBSERVER" == publisher.type)) {
                    (findViewCached(AppR.id.img_observer_vip) as ImageView?)?.visibility = View.VISIBLE
                } else {
                    (findViewCached(AppR.id.img_observer_vip) as ImageView?)?.visibility = View.GONE
                }
                val button = it.button
                // The right-hand action is visible only for a titled button of type LINK,
                // SUBJECT_OBSERVER or SUBJECT_GUOYUAN. Otherwise it becomes INVISIBLE, which keeps
                // its space in the toolbar.
                if (button != null && !TextUtils.isEmpty(button.title) && isLinkButton(button)) {
                    val tv_rightmenu = findViewCached(AppR.id.tv_rightmenu) as TextView?
                    tv_rightmenu?.visibility = View.VISIBLE
                    tv_rightmenu?.text = button.title
                    tv_rightmenu?.setOnClickListener(View.OnClickListener {
                        // The button type is read at click time: LINK routes the link URL, and the
                        // two subject types start a subscription.
                        if (button.type == "LINK") {
                            ARouter.getInstance().build("/app/arouter/filter")
                                .withString("linkUrl", button.linkUrl)
                                .withSerializable(JumpRouter.filterBeanKey, trackingJumpUrl)
                                .navigation(this)
                        } else if (button.type == "SUBJECT_OBSERVER" || button.type == "SUBJECT_GUOYUAN") {
                            if (UserManager.getInstance().isLogin()) {
                                // SUBJECT_OBSERVER maps to "observer" and SUBJECT_GUOYUAN to
                                // "platform"; these are the type strings that subscribe() and the
                                // label logic compare against.
                                val subscribeType: String
                                if (button.type == "SUBJECT_OBSERVER") {
                                    subscribeType = "observer"
                                } else if (button.type == "SUBJECT_GUOYUAN") {
                                    subscribeType = "platform"
                                } else {
                                    subscribeType = "observer"
                                }
                                subscribe(subscribeType, publisher)
                            } else {
                                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", trackingJumpUrl)
                                    .navigation(this)
                            }
                        }
                    })
                } else {
                    val tv_rightmenu = findViewCached(AppR.id.tv_rightmenu) as TextView?
                    tv_rightmenu?.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * True for the three button types that the toolbar handles; TextUtils.equals treats a null
     * type as no match.
     */
    fun isLinkButton(buttonBean: DiscoveryCardBean.ButtonBean): Boolean {
        return (TextUtils.equals(buttonBean.type, "LINK") || TextUtils.equals(
            buttonBean.type,
            "SUBJECT_OBSERVER"
        ) || TextUtils.equals(buttonBean.type, "SUBJECT_GUOYUAN"))
    }

    /**
     * 订阅平台和订阅观察者
     *
     * @param type      订阅类型，platform 或 observer
     * @param publisher 发布者
     */
    private fun subscribe(type: String, publisher: DiscoveryCardBean.PublisherBean) {
        // On a non-empty response, it shows a toast for the type, relabels the card's button,
        // switches it to LINK, and rebinds both the toolbar and the in-page observer block.
        PlatformApi.getInstance().subscribePlatform(
            publisher.key, type,
            trackingJumpUrl, object : HttpCallBack<String>() {
                override fun onResponse(response: String?, id: Int) {
                    if (!TextUtils.isEmpty(response)) {
                        // bindPublisher offered this action only for a non-null button, so the
                        // button is dereferenced directly below.
                        val button = cardBean?.button
                        if ("platform" == type) {
                            ToastUtils.showSuccess("订阅成功")
                            button!!.title = "查看果园"
                        } else if ("observer" == type) {
                            ToastUtils.showSuccess("关注成功")
                            button!!.title = "查看主页"
                        } else {
                            ToastUtils.showSuccess("操作成功")
                            button!!.title = "查看主页"
                        }
                        button!!.type = "LINK"
                        bindPublisher()
                        var mDiscoverCardObserver = findViewCached(AppR.id.mDiscoverCardObserver) as DiscoverCardObserver
                        mDiscoverCardObserver.bindData(cardBean!!.publisher, cardBean!!.button, 0, observerListener, trackingJumpUrl, cardBean!!.publisherTimeFormat)
                    }
                }
            })
    }

    private fun postComment() {
        val request = PostCommentRequest()
        request.setType("dynamic")
        // The relation id is the card's id converted to Int, under type "dynamic".
        val bean = cardBean ?: return
        request.setRelationId(bean.id.toInt())
        CommentDialog(this, "快来分享你的精彩内容吧！", 300, request, trackingJumpUrl)
    }

    /**
     * The current comment page, starting at 1. Reaching the scroll bottom advances it, and
     * commentSubscribe resets it to 1.
     */
    private var page = 1
    private var comments: ArrayList<CommentAskReplyBean> = arrayListOf()
    /**
     * Requests 10 comments of the current page for this card. Page 1 replaces the list and later
     * pages append to it.
     */
    private fun loadComments(){
        //加载评论
        val cListRequest = CommentListRequest()
        cListRequest.type = "dynamic"
        cListRequest.size = 10
        cListRequest.page = page
        cListRequest.relationId = cardId
        CoreApi.getInstance().getCommentList(cListRequest, object : HttpCallBack<CommentAnswerResponse>() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                if (page > 1) {
                    page--
                    hasMoreComments = true
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(response: CommentAnswerResponse?, id: Int) {
                if (response != null) {
                    if (null != response.data) {
                        if (page == 1) {
                            comments.clear()
                        }
                        comments.addAll(response.data)
                    }
                    // Example: with count 25, page 1 leaves 10 comments and gives true, page 2
                    // leaves 20 and gives true, and page 3 leaves 25 and gives false.
                    hasMoreComments = response.count > comments.size
                    if (UserManager.getInstance().isLogin()) {
                        // Joins the ids of every loaded comment, not just the new page: ids 5, 8
                        // and 9 give "5,8,9". The like states for the whole list are therefore
                        // refreshed.
                        val builder = StringBuilder()
                        for (i in comments.indices) {
                            builder.append(comments[i].id)
                            if (i != comments.size - 1) {
                                builder.append(",")
                            }
                        }
                        // An empty list has nothing to query, so the adapter is notified at once;
                        // otherwise loadCommentLikeStatus notifies it.
                        if (comments.isNotEmpty()) {
                            loadCommentLikeStatus(builder.toString())
                        } else {
                            commentAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        commentAdapter?.notifyDataSetChanged()
                    }
                }
            }

        });
    }

    private fun loadCommentLikeStatus(ids: String){
        CoreApi.getInstance().getCommentUserLikeList(ids, object : HttpCallBack<List<CommentUserLikeResponse>>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(response: List<CommentUserLikeResponse>?, id: Int) {
                response?.let {
                    // Each comment takes the flags from the first entry whose commentId matches
                    // its id; comments with no entry keep their current flags.
                    for (i in comments.indices) {
                        val bean = comments[i]
                        for (commentUserLikeResponse in it) {
                            if (bean.id == commentUserLikeResponse.commentId) {
                                bean.isLike = commentUserLikeResponse.isLike
                                bean.isHate = commentUserLikeResponse.isHate
                                break
                            }
                        }
                    }
                    commentAdapter?.notifyDataSetChanged()
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                // On failure the adapter is still notified, so the new page appears without
                // updated like flags.
                commentAdapter?.notifyDataSetChanged()
            }

        })
    }


    /**
     * Fetches the like state for type "dynamic" and this card id; a null response leaves
     * giveLikeResponse null and the like button inactive.
     */
    private fun loadLikeStatus() {
        CoreApi.getInstance()
            .getGiveLike("dynamic", cardId.toString(),object: HttpCallBack<GiveLikeResponse>(){
                override fun onResponse(response: GiveLikeResponse?, id: Int) {
                    if (response != null) {
                       this@CardDetailActivity.giveLikeResponse = response
                        updateActionButtons()
                    }
                }
            })

    }

    /**
     * After a successful like, the cached state changes locally with no refetch: a numeric "12"
     * becomes "13", and a non-numeric count becomes "0".
     */
    private fun like() {
        CoreApi.getInstance().giveLike(
            "dynamic",
            cardBean!!.id,
            cardBean!!.relationKey, "LIKE", trackingJumpUrl,object: HttpCallBack<String>(){
                override fun onResponse(response: String?, id: Int) {
                    ToastUtils.showSuccess("点赞成功")
                    if (giveLikeResponse != null) {
                        giveLikeResponse?.isLike = true
                        if (JumpUrlParser.isNumeric(giveLikeResponse!!.likeCount)) {
                            val curCount: Int = giveLikeResponse!!.likeCount.toInt()
                            giveLikeResponse?.likeCount = (curCount + 1).toString()
                        } else {
                            giveLikeResponse?.likeCount = "0"
                        }
                    }
                    updateActionButtons()
                }
            }
        )
    }

    /**
     * Unlike never goes below zero: "1" becomes "0", "0" stays "0", and a non-numeric count
     * becomes "0".
     */
    private fun unlike() {
        CoreApi.getInstance().cancelLike(
            "dynamic",
            cardBean!!.id,
            "LIKE", trackingJumpUrl,object: HttpCallBack<String>(){
                override fun onResponse(response: String?, id: Int) {
                    ToastUtils.showSuccess("取消点赞成功")
                    if (giveLikeResponse != null) {
                        giveLikeResponse?.isLike = false
                        if (JumpUrlParser.isNumeric(giveLikeResponse!!.likeCount)) {
                            val curCount: Int = giveLikeResponse!!.likeCount.toInt()
                            if (curCount > 0) {
                                giveLikeResponse?.likeCount = (curCount - 1).toString()
                            } else {
                                giveLikeResponse?.likeCount = "0"
                            }
                        } else {
                            giveLikeResponse?.likeCount = "0"
                        }
                    }
                    updateActionButtons()
                }
            }
        )
    }

    /**
     * Draws the like icon and its color from isLike. The like label shows the formatted count, or
     * the fixed text "点赞" when the count is empty, "0" or non-numeric. The comment label shows
     * commentCount when it is positive, otherwise the fixed text "评论".
     */
    private fun updateActionButtons() {
        if (giveLikeResponse != null) {
            if (giveLikeResponse!!.isLike) {
                (findViewCached(AppR.id.img_cardgood) as ImageView).setImageResource(R.mipmap.icon_dz_small_selected)
                (findViewCached(AppR.id.tv_cardgood) as TextView).setTextColor(ContextCompat.getColor(this, R.color.c1color))
            } else {
                (findViewCached(AppR.id.img_cardgood) as ImageView).setImageResource(R.mipmap.icon_dz_small_normal)
                (findViewCached(AppR.id.tv_cardgood) as TextView).setTextColor(ContextCompat.getColor(this, R.color.c34color))
            }
            if (!TextUtils.isEmpty(giveLikeResponse!!.likeCount) && giveLikeResponse!!.likeCount != "0") {
                if (JumpUrlParser.isNumeric(giveLikeResponse!!.likeCount)) {
                    (findViewCached(AppR.id.tv_cardgood) as TextView).text =
                        (TimeUtils.formatCount(giveLikeResponse!!.likeCount.toLong()))
                } else {
                    (findViewCached(AppR.id.tv_cardgood) as TextView).setText("点赞")
                }
            } else {
                (findViewCached(AppR.id.tv_cardgood) as TextView).setText("点赞")
            }
        }
        cardBean?.let {
            if (it.commentCount > 0) {
                (findViewCached(AppR.id.tv_comment) as TextView).text = it.commentCount.toString()
            } else {
                (findViewCached(AppR.id.tv_comment) as TextView).setText("评论")
            }
        }
    }

    /**
     * Handles a posted-comment event from RxBus: it increments the local comment count, redraws
     * the bar, and reloads from page 1, which clears the list first.
     */
    @Subscribe
    override fun commentSubscribe(event: PostCommentListener.PostCommentEvent?) {
        page = 1
        cardBean?.let {
            it.commentCount = it.commentCount + 1
            updateActionButtons()
        }
        loadComments()
    }

    /**
     * Screen views are tracked here by hand, because the class annotation opts out of automatic
     * view tracking.
     */
    private fun trackScreen() {
        SensorsDataAPI.sharedInstance().trackViewScreen(this)
    }

    override fun getScreenUrl(): String {
        // The screen URL reported for tracking is the activity's local class name.
        return localClassName
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // The properties start from fixed module, page and title values. Item fields are added
        // only once the card has loaded, and origin fields come from the intent bean. Everything
        // is serialized with fastjson, pretty-printed, and parsed into a JSONObject.
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.business_module = "b52"
        appViewScreenBean.page_type = "p2"
        appViewScreenBean.page_terms = "卡片详情页"
        appViewScreenBean.`set$title`("详情")
        cardBean?.let {
            appViewScreenBean.item_id = cardId.toString()
            if (!TextUtils.isEmpty(it.title)) {
                appViewScreenBean.item_title = it.title
            }
            appViewScreenBean.item_type = "dynamic"
        }

        OriginTracker.fillViewScreenOrigin(appViewScreenBean, intentJumpUrl)
        return JSONObject(JSON.toJSONString(appViewScreenBean, true))
    }
}
