package com.dramerex.operationalbible.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.AppErrorInfo
import com.dramerex.lib_coremodel.bean.data.request.PostCommentRequest
import com.dramerex.lib_coremodel.bean.data.response.CommentAskReplyBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.dialog.PostCommentDialog as CommentDialog
import com.dramerex.lib_coremodel.events.PostCommentListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.ColorUtils
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module_operationalbible.R
import com.dramerex.operational.OperationalRepository
import com.dramerex.operational.adapter.CommentAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject

@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/operational/questiondetail")
class QuestionDetailActivity : BaseBarActivity(), PostCommentListener {

    /**
     * Key used to fetch the operational config when none arrives in the intent; it is null if the
     * "operationalKey" extra is absent.
     */
    private var operationalKey: String? = ""
    /**
     * Id of the question whose detail and replies are loaded, 0 when the "questionId" extra is
     * missing; it is also the parentId of new replies and the tracked item_id.
     */
    private var questionId: Int = 0
    /**
     * When true, the reply dialog opens once after the first successful detail load, and then this
     * flag is cleared.
     */
    var showComment = false
    var questionBean: CommentAskReplyBean? = null
    /**
     * Filled by getViewById so that repeat lookups of the same id skip findViewById.
     */
    var viewCache = mutableMapOf<Int, View>()
    private var nameView: TextView? = null
    private var vipView: TextView? = null
    private var headImage: ImageView? = null
    /**
     * Like count label of the header, readable from outside but assigned only in initHeadView.
     */
    var goodView: TextView? = null
        private set
    private var contentView: TextView? = null
    private var timeView: TextView? = null
    var goodImage: ImageView? = null
        private set
    /**
     * Reply page number: loadDetail sends the current value, the scroll listener raises it before
     * each loadComments, and commentSubscribe resets it to 1.
     */
    var page = 1
    /**
     * True only while the last loaded page held at least 15 replies; it is cleared before a page
     * request so that one settled scroll starts one request.
     */
    var hasMore: Boolean = false
    var operationalConfig: OperationalConfigResponse? = null
    /**
     * Replies shown under the header; CommentAdapter is built with this list, so it is filled in
     * place and the adapter is notified rather than rebuilt.
     */
    val comments = ArrayList<CommentAskReplyBean>()
    /**
     * Filter from the "filterbean" extra, possibly null; it is passed on when liking and when
     * opening the login or observer pages.
     */
    var filterBean: JumpUrlBean? = null
        private set
    val pageFilter = JumpUrlBean()
    /**
     * Colour for the liked state and the ask button; it is replaced only by a config colour that
     * starts with "#".
     */
    var color: String = "#ff6600"
    /**
     * Keeps the manual screen event to one send, although loadDetail runs again after every posted
     * comment.
     */
    var needTrackScreen = true
    private var trackBean: JumpUrlBean = JumpUrlBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout must be set before getViewById can find views, and the intent must be parsed
        // before initData so that a config passed in skips the network fetch.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question_detail)
        RxBus.getInstance().register(this)
        parseIntent()
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate so that comment events stop reaching a
        // destroyed activity.
        RxBus.getInstance().unregister(this)
    }

    private fun setupAdapter() {
        // Runs only once a config exists, because CommentAdapter is built with it.
        val adapter = HeaderFooterAdapter(CommentAdapter(this, pageFilter, comments, operationalConfig))
        // The header shows the question itself; initHeadView binds its views into fields before
        // loadDetail fills them through bindQuestion.
        val headerView = layoutInflater.inflate(R.layout.operational_head_question_detail, null)
        initHeadView(headerView)
        adapter.addHeaderView(headerView)
        // A blank footer 200 px tall leaves empty room after the last reply.
        val footerView = TextView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200)
        }
        adapter.addFooterView(footerView)
        (getViewById(R.id.recyclerview) as RecyclerView?)?.adapter = adapter
    }

    private fun initData() {
        // The adapter is built and the detail loaded only after a config is available, either
        // straight from the intent or from the fetch by operationalKey; if the fetch returns null,
        // neither step runs and the list stays empty.
        if (operationalConfig == null) {
            OperationalRepository.getOperationalConfig(operationalKey, object : HttpCallBack<OperationalConfigResponse>() {
                override fun onResponse(bean: OperationalConfigResponse?, eid: Int) {
                    if (bean != null) {
                        operationalConfig = bean
                        applyConfigColor()
                        setupAdapter()
                        loadDetail()
                    }
                }
            })
        } else {
            setupAdapter()
            loadDetail()
        }
    }

    private fun initHeadView(headerView: View) {
        // Stores the header views in fields that bindQuestion, toggleLike and updateLikeState
        // write to later.
        nameView = headerView.findViewById(R.id.tv_name)
        vipView = headerView.findViewById(R.id.tv_vip)
        val headLayout: RelativeLayout = headerView.findViewById(R.id.rl_head)
        headImage = headerView.findViewById(R.id.img_head)
        val goodLayout: LinearLayout? = headerView.findViewById(R.id.ly_good)
        goodImage = headerView.findViewById(R.id.img_good)
        goodView = headerView.findViewById(R.id.tv_good)
        contentView = headerView.findViewById(R.id.tv_content)
        timeView = headerView.findViewById(R.id.tv_time)
        goodLayout?.setOnClickListener { v ->
            toggleLike()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        val replyView: TextView = headerView.findViewById(R.id.tv_reply)
        // Replying needs a login; otherwise the login page opens with pageFilter under the
        // "fliterBean" key.
        replyView.setOnClickListener { v ->
            if (UserManager.getInstance().isLogin()) {
                postReply()
            } else {
                ARouter.getInstance().build("/user/login")
                        .withSerializable("fliterBean", pageFilter)
                        .navigation(getPageContext())
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // 机构信息点击
        headLayout.setOnClickListener { v ->
            if (questionBean != null && !TextUtils.isEmpty(questionBean!!.identity) && "observer" == questionBean!!.identity && questionBean!!.identities != null && !questionBean!!.identities.isEmpty()) {
                // Reached only for a question whose identity is "observer" and whose identities
                // list is not empty; the first identity of type "observer" supplies the key, and
                // without one nothing opens.
                var keyOrGid = ""
                for (identitiesBean in questionBean!!.identities) {
                    if (!TextUtils.isEmpty(identitiesBean.type) && "observer" == identitiesBean.type) {
                        keyOrGid = identitiesBean.itemKey
                        break
                    }
                }
                if (!TextUtils.isEmpty(keyOrGid)) {
                    ARouter.getInstance().build("/observers/home").withString("observersKeyorGid", keyOrGid).withSerializable("filterBean", filterBean).navigation(this)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    private fun initView() {
        setTitleText("问答详情")
        setBackClickListener { finish() }
        (getViewById(R.id.recyclerview) as RecyclerView).layoutManager = LinearLayoutManager(this)
        (getViewById(R.id.recyclerview) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Paging starts when scrolling settles and the list cannot move further down; hasMore
            // is cleared first so that further idle events at the bottom do not request the same
            // page twice, and loadComments sets it again from its response.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!hasMore) return
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        hasMore = false
                        page += 1
                        loadComments()
                    }
                }
            }
        })
        (getViewById(R.id.ly_ask) as LinearLayout).setOnClickListener { v ->
            if (UserManager.getInstance().isLogin()) {
                postReply()
            } else {
                ARouter.getInstance().build("/user/login")
                        .withSerializable("fliterBean", pageFilter)
                        .navigation(getPageContext())
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * The request depends on the current flag: a liked question calls commentLike with pageFilter,
     * and an unliked one calls postCommentLike with filterBean. Local state and the header change
     * only in the success callback, and the count shows blank at zero; for example, likeNum 1
     * while liked goes to 0 and the label becomes "".
     */
    private fun toggleLike() {
        if (UserManager.getInstance().isLogin()) {
            if (questionBean != null) {
                if (questionBean!!.isLike) {
                    CoreApi.getInstance().commentLike(questionBean!!.id, "LIKE", pageFilter, object : HttpCallBack<Boolean>() {
                        override fun onResponse(bean: Boolean?, eid: Int) {
                            ToastUtils.show("取消点赞成功")
                            questionBean!!.isLike = false
                            questionBean!!.likeNum = questionBean!!.likeNum - 1
                            if (questionBean!!.likeNum > 0) {
                                goodView?.text = questionBean!!.likeNum.toString()
                            } else {
                                goodView?.text = ""
                            }
                            goodView?.setTextColor(ContextCompat.getColor(this@QuestionDetailActivity, R.color.c34color))
                            goodImage?.setImageResource(R.mipmap.operational_icon_use)
                            goodImage?.setColorFilter(Color.parseColor("#666666"))
                        }
                    })
                } else {
                    CoreApi.getInstance().postCommentLike(questionBean!!.id, "LIKE", filterBean, object : HttpCallBack<Boolean>() {
                        override fun onResponse(bean: Boolean?, eid: Int) {
                            ToastUtils.show("点赞成功")
                            questionBean!!.isLike = true
                            questionBean!!.likeNum = questionBean!!.likeNum + 1
                            if (questionBean!!.likeNum > 0) {
                                goodView?.text = questionBean!!.likeNum.toString()
                            } else {
                                goodView?.text = ""
                            }
                            goodView?.setTextColor(Color.parseColor(color))
                            goodImage?.setImageResource(R.mipmap.icon_dz_selected)
                            goodImage?.setColorFilter(Color.parseColor(color))
                        }
                    })
                }
            }
        } else {
            // When not logged in, the login page opens with filterBean rather than pageFilter.
            ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", filterBean)
                    .navigation(this)
        }
    }

    private fun loadDetail() {
        // Loads the question together with its first reply page and rebuilds the list from
        // scratch.
        CoreApi.getInstance().getChildCommentList(questionId, page, object : HttpCallBack<CommentAskReplyBean>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(bean: CommentAskReplyBean?, eid: Int) {
                if (bean != null) {
                    // bindQuestion starts the like-status request for the question, and
                    // questionBean is set right after so the LikeStatusCallback can read it when
                    // that response arrives.
                    bindQuestion(bean)
                    questionBean = bean
                    // Cleared here and refilled by LikeStatusCallback, so a reload replaces the
                    // replies instead of appending to them.
                    comments.clear()
                    val replayList: List<CommentAskReplyBean>? = bean.comment
                    if (replayList == null || replayList.isEmpty()) {
                        (getViewById(R.id.recyclerview) as RecyclerView?)?.adapter?.notifyDataSetChanged()
                    } else {
                        // Reply ids are joined with commas for the like-status lookup; replies 11,
                        // 12 and 13 give "11,12,13". The replies are shown only once that response
                        // arrives.
                        var sb = StringBuilder()
                        var i = 0
                        while (i < replayList.size) {
                            sb.append(replayList[i].id)
                            if (i < replayList.size - 1) {
                                sb.append(",")
                            }
                            i++
                        }
                        loadReplies(sb.toString(), replayList)
                    }
                    // A page of at least 15 replies is taken to mean more may follow: 15 gives
                    // true, 14 gives false, and none gives false.
                    hasMore = (replayList != null && replayList.isNotEmpty() && replayList.size >= 15)
                    showContent()
                    // 判断是否直接弹出回复框
                    if (showComment) {
                        // Cleared so that the reload that follows a posted comment does not reopen
                        // the dialog.
                        showComment = false
                        (getViewById(R.id.recyclerview) as RecyclerView?)?.postDelayed({ postReply() }, 500)
                    }
                    if (needTrackScreen) {
                        // The class is marked to skip automatic screen tracking, so this single
                        // manual call after loading lets getTrackProperties include the question
                        // content.
                        needTrackScreen = false
                        SensorsDataAPI.sharedInstance().trackViewScreen(this@QuestionDetailActivity)
                    }
                }
            }

            override fun onError(call: Call?, e: Exception?, eid: Int) {
                super.onError(call, e, eid)
                if (e != null) {
                    // A message containing "404" opens the error page with this info and closes
                    // this activity with no transition animation, skipping the error view.
                    if (!TextUtils.isEmpty(e.message) && e.message!!.contains("404")) {
                        val info = AppErrorInfo()
                        info.title = "问答详情"
                        info.content = "内容不存在~"
                        info.imgResource = R.mipmap.icon_empty_subscribe

                        ARouter.getInstance().build("/app/error")
                                .withSerializable("appErrorInfo", info)
                                .navigation(this@QuestionDetailActivity)
                        finish()
                        overridePendingTransition(0, 0)
                        return
                    }
                    // Other failures that carry an exception show the error view; a null exception
                    // leaves the screen unchanged.
                    showErrorView()
                }
            }
        })
    }

    /**
     * Redraws the header like colour, icon and count from questionBean, with the count formatted
     * by TimeUtils.formatCount and left blank at zero; LikeStatusCallback calls it after setting
     * the question's like flag.
     */
    fun updateLikeState() {
        if (questionBean != null) {
            if (questionBean!!.isLike) {
                goodView?.setTextColor(Color.parseColor(color))
                goodImage?.setImageResource(R.mipmap.icon_dz_selected)
                goodImage?.setColorFilter(Color.parseColor(color))
            } else {
                goodView?.setTextColor(ContextCompat.getColor(this, R.color.c34color))
                goodImage?.setImageResource(R.mipmap.operational_icon_use)
                goodImage?.setColorFilter(Color.parseColor("#666666"))
            }
            if (questionBean!!.likeNum > 0) {
                goodView?.text = TimeUtils.formatCount(questionBean!!.likeNum)
            } else {
                goodView?.text = ""
            }
        }
    }

    private fun loadReplies(replyIds: String, comments: List<CommentAskReplyBean>?) {
        // Null comments means replyIds is the question's own id and the callback updates the
        // question; otherwise the callback sets the like flags of these replies before adding
        // them.
        CoreApi.getInstance().getCommentUserLikeList(replyIds, LikeStatusCallback(comments, this))
    }

    /**
     * Fills the header and also requests the question's like status, so every detail or page load
     * refreshes that state.
     */
    private fun bindQuestion(bean: CommentAskReplyBean) {
        nameView?.text = bean.name
        if ("observer" == bean.identity) {
            vipView?.visibility = View.VISIBLE
        } else {
            vipView?.visibility = View.GONE
        }
        // The response can arrive after the activity is destroyed, so the image load is skipped
        // then.
        if (!isDestroyed && headImage != null) {
            GlideManager.with(this).load(bean.imgUrl).circleCrop().into(headImage!!)
        }
        contentView?.text = bean.content
        timeView?.text = DateUtils.formatTime(bean.createTime)
        loadReplies(bean.id.toString(), null)
    }

    private fun loadComments() {
        // Fetches the next page with the "OPERATION" type; unlike loadDetail it never clears
        // comments, so LikeStatusCallback appends the new replies after the earlier pages. It also
        // rebinds the header.
        CoreApi.getInstance().getChildCommentMoreList(questionId, page, "OPERATION", object : HttpCallBack<CommentAskReplyBean>() {

            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(bean: CommentAskReplyBean?, eid: Int) {
                if (bean != null) {
                    bindQuestion(bean)
                    val replayList: List<CommentAskReplyBean>? = bean.comment
                    if (replayList == null || replayList.isEmpty()) {
                        (getViewById(R.id.recyclerview) as RecyclerView?)?.adapter?.notifyDataSetChanged()
                    } else {
                        var sb = StringBuilder()
                        var i = 0
                        while (i < replayList.size) {
                            sb.append(replayList[i].id)
                            if (i < replayList.size - 1) {
                                sb.append(",")
                            }
                            i++
                        }
                        loadReplies(sb.toString(), replayList)
                    }
                    // Same 15-reply rule as loadDetail; a shorter page stops further paging.
                    hasMore = (replayList != null && replayList.isNotEmpty() && replayList.size >= 15)
                    (getViewById(R.id.recyclerview) as RecyclerView?)?.adapter?.notifyDataSetChanged()
                }
            }

            override fun onError(call: Call?, e: Exception?, eid: Int) {
                super.onError(call, e, eid)
                // The page was not loaded, so the same page can be requested again on the next
                // settled scroll.
                page -= 1
                hasMore = true
            }
        })
    }

    private fun parseIntent() {
        operationalKey = intent.getStringExtra("operationalKey")
        questionId = intent.getIntExtra("questionId", 0)
        showComment = intent.getBooleanExtra("showComment", false)
        filterBean = intent.getSerializableExtra("filterbean") as JumpUrlBean?

        OriginTracker.fillOriginAndUtm(filterBean, trackBean)
        // Origin fields are first copied from filterBean into trackBean, and then the fixed
        // module, page and type overwrite them; the spm joins those three with dots, giving
        // "b36.p2.t36".
        trackBean.origin_module = "b36"
        trackBean.origin_page = "p2"
        trackBean.item_type = "t36"
        trackBean.origin_spm = "${trackBean.origin_module}.${trackBean.origin_page}.${trackBean.item_type}"

        // A config passed in lets initData skip the fetch, and its colour is applied now.
        operationalConfig = intent.getSerializableExtra("configBean") as OperationalConfigResponse?
        applyConfigColor()
    }

    private fun applyConfigColor() {
        if (operationalConfig != null) {
            // Only a colour with a leading "#" is taken: "#1a73e8" replaces the default and
            // re-tints the ask button, while "" or "blue" keep "#ff6600".
            if (!TextUtils.isEmpty(operationalConfig!!.color) && operationalConfig!!.color.startsWith("#")) {
                color = operationalConfig!!.color
                (getViewById(R.id.ly_ask) as LinearLayout?)?.background = ColorUtils.createRoundDrawable(color)
            }
        }
    }

    private fun postReply() {
        // Does nothing until both the detail and the config have loaded, so early taps are
        // ignored.
        if (questionBean == null || operationalConfig == null) {
            return
        }
        val request = PostCommentRequest()
        request.type = "operation"
        request.relationId = operationalConfig!!.id
        request.itemName = operationalConfig?.title
        // The reply is tied to the config's id and title, with the question as its parent.
        request.parentId = questionId.toString()
        val dialog = CommentDialog(this, "回复" + questionBean!!.name, 300, request, pageFilter)
        dialog.show()
    }

    fun getViewById(id: Int): View? {
        // Returns the cached view first; a null lookup is not cached, so it is tried again on the
        // next call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    @Subscribe
    override fun commentSubscribe(o: PostCommentListener.PostCommentEvent?) {
        // After a comment is posted, paging restarts at 1 and loadDetail clears and rebuilds the
        // replies and rebinds the question.
        page = 1
        loadDetail()
    }

    override fun getScreenUrl(): String = localClassName

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // The question title and project name are added only once loaded, and origin fields only
        // when filterBean is present; fastjson serialises the bean with pretty formatting, and the
        // result is parsed into an org.json object.
        val bean = AppViewScreenBean()
        bean.business_module = "问答"
        bean.page_type = "详情页"
        bean.item_type = "comment"
        bean.item_id = questionId.toString()
        if (questionBean != null) {
            bean.item_title = questionBean!!.content
        }
        if (operationalConfig != null) {
            bean.project_name = operationalConfig!!.title
        }
        if (filterBean != null) {
            OriginTracker.fillViewScreenOrigin(bean, filterBean)
        }
        return JSONObject(JSON.toJSONString(bean, true))
    }
}
