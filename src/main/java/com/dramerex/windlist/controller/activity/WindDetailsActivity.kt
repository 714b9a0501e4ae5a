/*
 * Shows a ranking detail screen for the id passed in the intent. onCreate registers with RxBus,
 * reads the intent extras and builds one RecyclerView: a header, the platform rows and a footer
 * that holds its own comment list. initData then requests the details and the first comment page
 * in parallel; the callbacks fill the shared platforms and comments lists and start follow-up
 * requests for like states, collection status and adviser info. Both lists are handed to their
 * adapters by reference, so every change is followed by notifyDataSetChanged. RxBus events for
 * login, posted comments and collection changes re-run the matching loads.
 */
package com.dramerex.windlist.controller.activity

import android.os.Bundle
import android.text.TextUtils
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
import com.dramerex.api.CommunityApi
import com.dramerex.arouter.JumpRouter
import com.dramerex.d0.wind.WindRepository
import com.dramerex.data.account.request.PostCommentRequest
import com.dramerex.data.mine.response.CommentReplyBean
import com.dramerex.data.mine.response.CommentReplyResponse
import com.dramerex.data.services.response.ServiceOrderResponse
import com.dramerex.data.windlist.response.WindDetailsResponse
import com.dramerex.data.windlist.response.WindListResponse
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.CollectionInfo
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.OriginData
import com.dramerex.lib_coremodel.bean.data.request.CommentListRequest
import com.dramerex.lib_coremodel.bean.data.response.CollectionResultResponse
import com.dramerex.lib_coremodel.bean.data.response.CommentUserLikeResponse
import com.dramerex.lib_coremodel.bean.data.response.LikeResponse
import com.dramerex.lib_coremodel.customview.recycler.TopSmoothScroller
import com.dramerex.lib_coremodel.events.CollectionSuccessListener
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.events.PostCommentListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.share.MediaType
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.x.api.ServiceApi
import com.dramerex.wind.adapter.WindDetailCommentAdapter
import com.dramerex.wind.adapter.WindDetailsContentAdapter
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.dialog.CommentDialog
import app.dialog.RuleDialog
import org.json.JSONObject

/**
 * Automatic view-screen tracking is turned off for this screen; initData calls trackViewScreen by
 * hand once the details have arrived, so the title can go into getTrackProperties.
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/wind/details")
class WindDetailsActivity : BaseActivity(), LoginStateChangeListener, PostCommentListener, CollectionSuccessListener {

    /**
     * Taken from the intent, and 0 when the extra is missing. It serves as the relation id for
     * comments, paging, collection matching and the adapters.
     */
    var windDetailId = 0
        private set
    var commentLayout: LinearLayout? = null
        private set
    private var moreCommentLayout: RelativeLayout? = null
    var commentCountView: TextView? = null
        private set
    var moreTextView: TextView? = null
        private set
    var commentRecyclerView: RecyclerView? = null
        private set
    /**
     * Stays null until the first details response. The share, rule and comment handlers check it,
     * so the share and rule dialogs do nothing before the details load.
     */
    var detailResponse: WindDetailsResponse? = null
    /**
     * Set by loadAdviserUser. The img_kefu handler does nothing while it is still null, even for a
     * logged-in user.
     */
    var adviserUser: ServiceOrderResponse.AdviserUser? = null
    var platformAdapter: WindDetailsContentAdapter? = null
        private set
    private var filterBean: JumpUrlBean? = null
    var headerImage: ImageView? = null
        private set

    /**
     * Running sum of the vertical scroll deltas reported to HeaderScrollListener.
     */
    var tabOffset:Int=0
    /**
     * Shared by reference with WindDetailsContentAdapter. Every clear or add must be followed by
     * notifyDataSetChanged on the outer recycler adapter.
     */
    val platforms = ArrayList<WindListResponse.PlatformBean>()
    /**
     * Shared by reference with WindDetailCommentAdapter in the footer's own RecyclerView.
     */
    val comments = ArrayList<CommentReplyBean>()
    //用来固定跳转过来来源
    val originJumpBean = JumpUrlBean().apply {
        this.origin_spm="b25.p1.t27"
        this.origin_module="b25"
        this.origin_page="p1"
        this.origin_item="t27"
    }
    /**
     * Next platform page for loadPlatforms. It starts at 2 because the first batch comes inside
     * the details response. It only advances on a non-null response, so a failed request asks for
     * the same page again.
     */
    var page = 2
    /**
     * Makes trackViewScreen fire once, even though initData runs again after every login change.
     */
    var trackPending = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wind_details)
        // Paired with unRegister in onDestroy. Registering before the loads start means events
        // raised while they are in flight still arrive.
        RxBus.getDefault().register(this)

        // Order matters here. windDetailId and originJumpBean must be set before initView builds
        // the adapters with them. The footer views must exist before the initData callbacks write
        // to them.
        initIntentArgs()
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unRegister(this)
    }
    private fun initIntentArgs() {
        windDetailId = intent.getIntExtra("windDetailId", 0)
        // The nullable cast yields null when the extra is absent, but it throws ClassCastException
        // if the extra holds some other Serializable type.
        filterBean = intent.getSerializableExtra("filterbean") as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(filterBean, originJumpBean)
    }

    private fun initView() {
        showLoadingView()
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        // Builds a CollectionInfo with the current collection flag. The share dialog opens only
        // once the details are loaded and carry a non-null share block.
        findViewById<ImageView>(R.id.img_menu).setOnClickListener {
            val info = CollectionInfo()
            info.id = windDetailId
            info.type = "ranking"
            var share: WindDetailsResponse.ShareBean? = null
            if (detailResponse != null) {
                share = detailResponse?.share
                // Holds the value from the last loadCollectionStatus result or collection event.
                info.isBeCollection =  detailResponse!!.isBeCollection
            }
            share?.let {
                var dataBean =  OriginData()
                dataBean.origin_spm=originJumpBean.origin_spm
                dataBean.origin=originJumpBean.origin

                info.originData = dataBean
                info.jumpUrlBean = originJumpBean
                val shareDialog =  ShareDialog(this, true, info)
                shareDialog.show()
                shareDialog.share(
                    MediaType.PIC_TEXT,
                    it.title,
                    it.description,
                    it.imgUrl,
                    it.linkUrl, "", ""
                )
            }
        }

        // Three cases: logged in with an adviser loaded fires requestProductService and opens the
        // chat route; logged in without an adviser does nothing; logged out goes to login,
        // carrying originJumpBean.
        findViewById<ImageView>(R.id.img_kefu).setOnClickListener {
            if ((UserManager.getInstance().isLogin())) {
                if(adviserUser!=null){

                    val bean= JumpUrlBean()
                    bean.origin_spm="b25.p2"
                    bean.origin_module="b25"
                    bean.origin_page="p2"
                    bean.origin="phb_right_gw"

                    // Fired before navigation. Its result is ignored by ServiceOrderCallback.
                    requestProductService(bean)
                    ARouter.getInstance().build("/chat/contactadviser")
                        .withString("adviserGid",adviserUser!!.gid.toString())
                        //增加一个jumpUrlBean
                        .withSerializable(JumpRouter.filterBeanKey, bean)
                        .navigation(this)
                }

            } else {
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", originJumpBean)
                    .navigation(this)
            }
        }
        // The title and banner are attached only when the details have loaded. A successful post
        // comes back as a PostCommentEvent, which reloads the comments.
        findViewById<ImageView>(R.id.img_evaluation).setOnClickListener {
            if ((UserManager.getInstance().isLogin())) {
                var request = PostCommentRequest().apply {
                    this.type = "ranking"
                    this.relationId = windDetailId
                    if (detailResponse != null) {
                        this.itemName = detailResponse?.title
                        this.itemImgUrl = detailResponse?.appBanner
                    }
                }
                val commentDialog = CommentDialog(this,
                    "快来分享你的精彩内容吧！", 300, request,
                        originJumpBean
                )

                commentDialog.release()

            } else {
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", originJumpBean)
                    .navigation(this)
            }
        }
        var linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = linearLayoutManager
        platformAdapter =  WindDetailsContentAdapter(this, platforms, originJumpBean, windDetailId)

        // One header and one footer are added. So position 0 is the header, platform rows take
        // positions 1..platforms.size, and the footer comes right after them.
        val commentAdapter = HeaderFooterAdapter(platformAdapter)

        //头部
        var headView = layoutInflater.inflate(R.layout.head_wind_details, null)
        // Inflated with no parent, so no root layout params apply.
        initHeadView(headView!!)
        commentAdapter.addHeaderView(headView)
        var footView = layoutInflater.inflate(R.layout.footview_wind_details, null)
        commentAdapter.addFooterView(footView)
        // Sets moreTextView, commentLayout and commentRecyclerView, which the initData callbacks
        // use later.
        initFootView(footView)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = commentAdapter
        // Fades the tab bar in or out as the header scrolls off or back.
        findViewById<RecyclerView>(R.id.recyclerview).addOnScrollListener(
                HeaderScrollListener(
                    linearLayoutManager,
                    this
                )
            )
        findViewById<RelativeLayout>(R.id.ly_list).setOnClickListener {
            // The tab bar is hidden at once rather than waiting for the scroll to reach the
            // header.
            findViewById<LinearLayout>(R.id.ly_tablayout).setAlpha(0f)
            findViewById<RecyclerView>(R.id.recyclerview)
                .smoothScrollToPosition(0)

        }
        findViewById<RelativeLayout>(R.id.rl_reply).setOnClickListener {
                val topSmoothScroller: RecyclerView.SmoothScroller =
                    TopSmoothScroller(this)
                // Targets the footer, which holds the comments. For example, with 10 platforms
                // loaded the header is 0, the rows are 1 to 10, and the target is 11.
                // TopSmoothScroller is used so the footer lands at the top.
                topSmoothScroller.targetPosition = platforms!!.size +1
                linearLayoutManager .startSmoothScroll(topSmoothScroller)
        }


    }

    /**
     * Keeps a reference to the banner view for initData. The rule dialog opens only after the
     * details have loaded.
     */
    private fun initHeadView(headView: View) {
        headerImage = headView.findViewById(R.id.img_content)
        headView.findViewById<TextView>(R.id.tv_module_info).setOnClickListener {
            detailResponse?.let {
                val ruleDialog = RuleDialog(this@WindDetailsActivity, "榜单规则", it.rule)
                ruleDialog.show()
            }
        }


    }

    /**
     * The details and comment requests run in parallel with no ordering between their callbacks.
     * Runs again on every login change.
     */
    private fun initData() {
        //加载榜单信息
        WindRepository.getInstance().loadWindDetails(
            windDetailId,

            (object : HttpCallBack<WindDetailsResponse>() {
                override fun onResponse(response: WindDetailsResponse?, code: Int) {
                    response?.let {
                        // The loading view is dismissed only on a non-null response; a null
                        // response leaves it on screen.
                        dismissLoadingView()
                        findViewById<TextView>(R.id.tv_module_title).setText(it.title)
                        detailResponse = it
                        platformAdapter?.setWindDetails(it)//给platformAdapter设置数据
                        //设置图片
                        if (!isDestroyed) {
                            headerImage?.let { header->
                                if(!TextUtils.isEmpty(it.appBanner))
                                    GlideManager.with(this@WindDetailsActivity).load(it.appBanner!!).centerCrop().into(header)
                            }
                        }
                        //判断是否有收藏
                        loadCollectionStatus()
                        //排行榜集合
                        it.platforms?.let {s ->
                            platforms!!.clear()
                            platforms!!.addAll(s)
                            findViewById<RecyclerView>(R.id.recyclerview).adapter?.notifyDataSetChanged()
                            var sbBuilder = StringBuilder()
                            platforms!!.forEachIndexed { index, windWithCategory ->
                                sbBuilder.append(windWithCategory.id)
                                if (index != platforms!!.size - 1) {
                                    sbBuilder.append(",")
                                }
                            }
                            if(platforms!!.isNotEmpty())
                                loadPlatformLikes(sbBuilder.toString())
                        }
                        // The more button stays visible while the server total is above the loaded
                        // count. For example, 25 total with 10 loaded shows it; 10 total with 10
                        // loaded hides it.
                        if (it.platformCount > platforms!!.size) {
                            moreTextView?.let {
                                it.visibility = View.VISIBLE
                            }
                        } else {
                            moreTextView?.let {
                                it.visibility = View.GONE
                            }
                        }
                        //商品
                        if(it.productId>0){
                            // Only products with a positive id get an adviser lookup, which
                            // decides whether img_kefu is shown.
                            loadAdviserUser(it.productId)
                        }


                        // 使用自动埋点
                        if (trackPending) {
                            trackPending=false
                            SensorsDataAPI.sharedInstance().trackViewScreen(this@WindDetailsActivity)
                        }
                    }
                }
            })
        )
        // Starts at once instead of waiting for the details response.
        loadComments()
    }


    /**
     * The footer's two "more comments" handlers open the same route with the same extras.
     */
    private fun initFootView(view: View) {
        moreTextView = view.findViewById<TextView>(R.id.tv_morelist)
        commentLayout = view.findViewById<LinearLayout>(R.id.rl_comment)
        moreCommentLayout = view.findViewById<RelativeLayout>(R.id.rl_morecomment)
        commentCountView = view.findViewById<TextView>(R.id.tv_comments_num)
        // Looked up inside the footer view, so this is the footer's own list and not the
        // activity's main RecyclerView with the same id.
        commentRecyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
        view.findViewById<TextView>(R.id.tv_comments_more).setOnClickListener {
            ARouter.getInstance().build("/wind/alleverybodysay")
                .withString("commentType","ranking")
                .withInt("commentId",windDetailId)
                .withSerializable("windDetail", detailResponse)
                .withSerializable("filterBean",originJumpBean)
                .navigation(this)
        }
        view.findViewById<RelativeLayout>(R.id.rl_morecomment).setOnClickListener {
            ARouter.getInstance().build("/wind/alleverybodysay")
                .withString("commentType","ranking")
                .withInt("commentId",windDetailId)
                .withSerializable("windDetail", detailResponse)
                .withSerializable("filterBean",originJumpBean)
                .navigation(this)
        }
        commentRecyclerView?.layoutManager = LinearLayoutManager(this)
        commentRecyclerView?.adapter =  WindDetailCommentAdapter(this, comments, originJumpBean, windDetailId)
        moreTextView?.setOnClickListener {
            loadPlatforms()
        }

    }
    /**
     * Appends the next page to platforms. The like lookup then covers every loaded platform, not
     * only the new page.
     */
    private fun loadPlatforms() {
        var  windRepository= WindRepository
            .getInstance()
        windRepository.loadWindDetailsPlatforms(
            windDetailId, page,
            object : HttpCallBack<List<WindListResponse.PlatformBean>>() {
                override fun onResponse(response: List<WindListResponse.PlatformBean>?, code: Int) {
                    response?.let {
                        // Advances only on success, so page always points at the next page not yet
                        // fetched.
                        page++
                        platforms?.addAll(it)
                        var adapter =findViewById<RecyclerView>(R.id.recyclerview).adapter
                        //开始点赞逻辑
                        adapter?.notifyDataSetChanged()
                        var sbBuilder = StringBuilder()
                        platforms!!.forEachIndexed { index, windWithCategory ->
                            sbBuilder.append(windWithCategory.id)
                            if (index != platforms!!.size - 1) {
                                sbBuilder.append(",")
                            }
                        }
                        if (platforms!!.isNotEmpty())
                            loadPlatformLikes(sbBuilder.toString())

                        detailResponse?.let {response->
                            if (response.platformCount > platforms!!.size) {
                                moreTextView?.let {
                                    it.visibility = View.VISIBLE
                                }
                            } else {
                                moreTextView?.let {
                                    it.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Skipped for logged-out users, so platforms keep the like counts from the list response.
     */
    private fun loadPlatformLikes(sbstring:String) {

        if (UserManager.getInstance().isLogin()) {
            CoreApi.getInstance()
                .getLikeList("ranking-platform", sbstring, (object :
                    HttpCallBack<List<LikeResponse>>() {
                    override fun onResponse(response: List<LikeResponse>?, code: Int) {
                        response?.let {
                            platforms.forEach { bean ->
                                for (res in response) {
                                    // The platform id is compared as a string to relationId. The
                                    // break keeps only the first match, and platforms without a
                                    // match keep their earlier values.
                                    if (bean.id.toString() == res.relationId) {
                                        //有这个帖子的点赞信息
                                        bean.likeCount = res.likeCount
                                        bean.isLike = res.isLike
                                        bean.hateCount = res.hateCount
                                        bean.isHate = res.isHate
                                        break
                                    }
                                }
                            }
                            // One refresh after all the merges, rather than one per platform.
                            findViewById<RecyclerView>(R.id.recyclerview).adapter?.notifyDataSetChanged()
                        }
                    }
                }))
        }
    }


    /**
     * 是否收藏
     */
    private fun loadCollectionStatus() {
        // Does nothing if the details have not loaded.
        detailResponse?.let {
            CoreApi.getInstance().isCollection(
                it.id,
                "RANKING",
                object : HttpCallBack<CollectionResultResponse>() {
                    override fun onResponse(response: CollectionResultResponse?, code: Int) {
                        response?.let {
                            // Only the flag is updated, with no redraw. The menu handler reads it
                            // on the next tap.
                            detailResponse!!.isBeCollection=response.isResult
                        }
                    }
                })
        }
    }
    /**
     * 所有用户评论列表
     */
    private fun loadComments() {
        // Always the first page of 10 comments. The full list lives behind the "alleverybodysay"
        // route.
        var request = CommentListRequest().apply {
            this.type = "ranking"
            this.relationId = windDetailId
            this.page = 1
            this.size = 10
        }
        CommunityApi.getInstance()
            .getCommentList(request, (object : HttpCallBack<CommentReplyResponse>() {
                override fun onResponse(response: CommentReplyResponse?, code: Int) {
                    response?.let {

                        // With no comments, both the footer comment block and the top tab bar are
                        // hidden, since there is nothing to jump to.
                        if (it.data.isNullOrEmpty()) {
                            commentLayout?.let {
                                it.visibility=View.GONE
                            }
                            findViewById<LinearLayout>(R.id.ly_tablayout).visibility = View.GONE

                        } else {
                            commentLayout?.let {
                                it.visibility=View.VISIBLE
                            }
                            findViewById<LinearLayout>(R.id.ly_tablayout).visibility = View.VISIBLE

                            // Replaced rather than appended, so a reload after posting shows the
                            // current first page.
                            comments.clear()
                            comments .addAll(it.data!!)
                            commentRecyclerView?.let {
                                it.adapter?.notifyDataSetChanged()
                            }
                            //处理评论的点赞
                            var sbBuilder = StringBuilder()
                            comments.forEachIndexed { index, windWithCategory ->
                                sbBuilder.append(windWithCategory.id)
                                if (index != comments.size - 1) {
                                    sbBuilder.append(",")
                                }
                            }
                            if (comments.isNotEmpty())
                                // Comment ids go out comma-joined, just as the platform ids do.
                                loadCommentLikes(sbBuilder.toString())
                        }
                        // Set on every non-null response, including the empty case.
                        commentCountView?.let {
                            it.setText(response?.count.toString())
                        }
                    }
                }
            }))
    }
    /**
     * 获取评论的点赞状态
     */
    private fun loadCommentLikes(sbString:String) {
        // Unlike loadPlatformLikes, this runs with no login check. Only isLike and isHate are
        // merged; counts come from the comment list.
        CoreApi.getInstance()
            .getCommentUserLikeList(
                sbString,
                (object : HttpCallBack<List<CommentUserLikeResponse>>() {
                    override fun onResponse(response: List<CommentUserLikeResponse>?, code: Int) {
                        response?.let {
                            comments.forEach { bean ->
                                for (res in response) {
                                    // Matched by direct id equality, first match only. Comments
                                    // without a match keep their values.
                                    if (bean.id == res.commentId) {
                                        //有这个帖子的点赞信息
                                        bean.isLike = res.isLike
                                        bean.isHate = res.isHate
                                        break
                                    }
                                }
                            }
                            commentRecyclerView?.let {
                                it.adapter?.notifyDataSetChanged()
                            }

                        }
                    }
                }))

    }

    /**
     * Only a collection change for this same ranking id updates the flag; events for other items
     * are ignored.
     */
    @Subscribe
    override fun checkCollectionSubscribe(event: CollectionSuccessListener.CollectionSuccessEvent?) {
        event?.let {
            it.info?.let { info->
                if (info.id == windDetailId) {
                    //排行榜详情id相同
                    detailResponse?.let{ res->
                        res.isBeCollection = info.isBeCollection
                    }
                }
            }

        }
    }
    /**
     * Any posted-comment event reloads the first comment page, whatever item it was posted to.
     */
    @Subscribe
    override fun commentSubscribe(event: PostCommentListener.PostCommentEvent?) {
        loadComments()
    }

    /**
     * Resets page and re-runs initData, so the details, platforms, like states and comments
     * reflect the new user.
     */
    @Subscribe
    override fun onLoginStateChange(event: LoginStateChangeListener.LoginState?) {
        //用户登录状态改变，重新初始化数据
        page = 2
        initData()

    }


    /**
     * Sends nothing when the details are not loaded or have no product. The origin bean comes from
     * the img_kefu handler.
     */
    private fun requestProductService(bean: JumpUrlBean){
        detailResponse?.let {
            if(it.productId>0){
                ServiceApi.getInstance().getServiceOrderDetailsLogin(
                    bean,
                    0,
                    it.productId,
                    "",

                    ServiceOrderCallback()
                )

            }
        }


    }

    /**
     * adviserUser is stored even when gid is 0, so the img_kefu handler still opens the chat route
     * if the button is tapped.
     */
    private fun loadAdviserUser(productId:Int) {
        ServiceApi.getInstance()
                .getAdviserInfo(productId, (object : HttpCallBack<ServiceOrderResponse.AdviserUser>() {
                    override fun onResponse(response: ServiceOrderResponse.AdviserUser?, code: Int) {
                        response?.let {
                            adviserUser = response
                            if(it.gid>0){
                                findViewById<ImageView>(R.id.img_kefu).visibility = View.VISIBLE
                            }else{
                                // INVISIBLE rather than GONE keeps the button's space in the
                                // layout.
                                findViewById<ImageView>(R.id.img_kefu).visibility = View.INVISIBLE
                            }

                        }

                    }
                }))

    }
    /**
     * The title is added only when the details have loaded. The bean is turned into a JSON string
     * with fastjson and then parsed into an org.json JSONObject.
     */
    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean()

        if (detailResponse != null) bean.`$title` = detailResponse?.title
        bean.page_type = "详情页"
        bean.page_terms = "详情页"
        bean.business_module = "排行榜"
        OriginTracker.fillViewScreenOrigin(bean, filterBean)
        return JSONObject(JSON.toJSONString(bean, true))
    }
    /**
     * Returns an empty URL for this screen.
     */
    override fun getScreenUrl(): String ="";

    /**
     * Only makes the request; the response is dropped.
     */
    private class ServiceOrderCallback : HttpCallBack<ServiceOrderResponse>() {
        override fun onResponse(response: ServiceOrderResponse?, code: Int) {
            // 只需发起请求，结果不做处理
        }
    }

    /**
     * A nested class with an explicit activity reference, rather than an anonymous listener.
     * Drives the tab strip of a details screen from the scroll position of a RecyclerView.
     * HeaderScrollListener reads the activity's platforms list and its tabOffset field. On every
     * scroll it restyles the list and reply tabs: one is shown in bold with its underline, the other
     * is left plain. It also fades the ly_tablayout bar in as the scroll distance grows, and shows
     * it in full once the header has left the screen.
     *
     * The manager must be the one attached to the scrolled RecyclerView; otherwise the first
     * visible position comes from a different list.
     */
    class HeaderScrollListener(private val manager: LinearLayoutManager,private val activity:WindDetailsActivity) : RecyclerView.OnScrollListener(){
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // 滚动越过列表项后切换到回复标签
            if (manager.findFirstVisibleItemPosition()>activity.platforms.size){
                activity.findViewById<TextView>(R.id.tv_list).setTextColor(ContextCompat.getColor(activity,com.pelvador.uilibs.R.color.c34color))
                activity.findViewById<TextView>(R.id.tv_list).paint.isFakeBoldText = false
                activity.findViewById<View>(R.id.view_list_line).visibility = View.INVISIBLE

                activity.findViewById<TextView>(R.id.tv_reply).setTextColor(ContextCompat.getColor(activity,com.pelvador.uilibs.R.color.c3color))
                activity.findViewById<View>(R.id.view_reply_line).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_reply).paint.isFakeBoldText = true
            }else{
                activity.findViewById<TextView>(R.id.tv_list).setTextColor(ContextCompat.getColor(activity,com.pelvador.uilibs.R.color.c3color))
                activity.findViewById<TextView>(R.id.tv_list).paint.isFakeBoldText = true
                activity.findViewById<View>(R.id.view_list_line).visibility = View.VISIBLE

                activity.findViewById<TextView>(R.id.tv_reply).setTextColor(ContextCompat.getColor(activity,com.pelvador.uilibs.R.color.c34color))
                activity.findViewById<View>(R.id.view_reply_line).visibility = View.INVISIBLE
                activity.findViewById<TextView>(R.id.tv_reply).paint.isFakeBoldText = false
            }
            //导航
            activity.tabOffset += dy
            // tabOffset adds up every dy since scrolling began, so it tracks total distance rather
            // than the current view. For example, 250 px gives alpha 0.5, and anything past 500 px
            // clamps to fully opaque.
            if (activity.tabOffset<=500){
                val alpha = activity.tabOffset.toFloat()/500
                activity.findViewById<LinearLayout>(R.id.ly_tablayout).alpha = alpha
            }else{
                activity.findViewById<LinearLayout>(R.id.ly_tablayout).alpha = 1.0f
            }
            // 离开头部后显示顶部的标签栏: findFirstVisibleItemPosition gives 0 while any part of the
            // header shows. Above 0 means the header has left the screen, so the bar is shown in full.
            if (manager.findFirstVisibleItemPosition() > 0) {
                activity.findViewById<LinearLayout>(R.id.ly_tablayout).alpha = 1f
            }
        }
    }
}
