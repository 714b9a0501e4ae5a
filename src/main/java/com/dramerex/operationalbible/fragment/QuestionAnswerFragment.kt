/*
 * Shows a question-and-answer page: a collapsing header with a banner, an observer strip and a
 * super-topic card, above a paged list of comments, with a button to ask a question. After initUi
 * builds the list and binds the header views, loadData calls loadHeader to fill the header and
 * loadComments to fill the shared askReplies list. When the user is logged in, loadComments then
 * calls loadLikeStatus to merge like and hate flags into those same items. Scrolling to the bottom
 * fetches the next page. A posted-comment event received through RxBus resets paging to page 1 and
 * reloads.
 */
package com.dramerex.operationalbible.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.appbar.AppBarStateListener
import com.dramerex.lib_coremodel.bean.CommentSuccessBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.data.request.CommentListRequest
import com.dramerex.lib_coremodel.bean.data.request.PostCommentRequest
import com.dramerex.lib_coremodel.bean.data.response.CommentAnswerResponse
import com.dramerex.lib_coremodel.bean.data.response.CommentAskReplyBean
import com.dramerex.lib_coremodel.bean.data.response.CommentUserLikeResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalAnswerHeadResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.dialog.PostCommentDialog
import com.dramerex.lib_coremodel.events.PostCommentListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.ColorUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module_operationalbible.R
import com.dramerex.operational.adapter.CommentAdapter
import com.dramerex.operational.adapter.ObserverAdapter
import com.dramerex.operationalbible.activity.OperationalHomeActivity
import com.dramerex.operational.OperationalRepository
import com.google.android.material.appbar.AppBarLayout

import kotlin.jvm.JvmStatic

/**
 * Implements PostCommentListener so that commentSubscribe can receive the RxBus event raised after
 * a comment is posted; registration happens in onCreate and ends in onDestroy.
 */
class QuestionAnswerFragment : BaseFragment2(),PostCommentListener{
    private var originBean: JumpUrlBean? = null
    private var configBean: OperationalConfigResponse? = null
    /**
     * Read from the arguments in onCreate; loadData only fetches when this is non-null.
     */
    var operationalKey: String? = null
    var observerLayout: LinearLayout? = null
    var topicLayout: RelativeLayout? = null
    var topicBottomLayout: RelativeLayout? = null
    var topicSelectLayout: RelativeLayout? = null
    var topicTitleView: TextView? = null
    var topicRedView: TextView? = null
    var topicBlueView: TextView? = null
    var topicMoreView: TextView? = null
    var flipper: ViewFlipper? = null
    var lineView: View? = null
    var adapter: ObserverAdapter? = null
    var shareBean: OperationalHomeResponse.ShareBean?=null
    /**
     * True while the server count exceeds the number of comments held; the scroll listener clears
     * it before asking for the next page, so one idle event triggers at most one request.
     */
    var hasMore:Boolean = false
    /**
     * The same list instance is handed to CommentAdapter in initUi, so it is only mutated in place
     * and followed by a notify, never reassigned.
     */
    private val askReplies = ArrayList<CommentAskReplyBean>()
    /**
     * One-based page index sent with each comment request; commentSubscribe resets it to 1 so the
     * next response replaces the list instead of appending to it.
     */
    var page = 1
    /**
     * Takes a comma-joined id string built by loadComments and copies the returned like and hate
     * flags onto the matching items in askReplies.
     */
    private fun loadLikeStatus(ids: String) {
        CoreApi.getInstance().getCommentUserLikeList(ids, object : HttpCallBack<List<CommentUserLikeResponse>>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(list: List<CommentUserLikeResponse>?, i: Int) {
                if (null == list) {
                    return
                }
                // Each reply is matched against the response by id, and the inner loop stops at
                // the first match; replies with no match keep their current flags.
                for (commentAskReplyBean in askReplies) {
                    for (commentUserLikeResponse in list) {
                        if (commentAskReplyBean.getId() == commentUserLikeResponse.getCommentId()) {
                            commentAskReplyBean.setLike(commentUserLikeResponse.isLike())
                            commentAskReplyBean.setHate(commentUserLikeResponse.isHate())
                            break
                        }
                    }
                }
                val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerview)
                recyclerView?.adapter?.notifyDataSetChanged()
            }

        })
    }

    /**
     * Requests the header data for operationalKey and fills the views that bindHeadViews stored;
     * all view updates use safe calls, so fields that were left null are skipped.
     */
    private fun loadHeader() {
        OperationalRepository.getAnswerHead(operationalKey, object : HttpCallBack<OperationalAnswerHeadResponse>() {
            @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
            override fun onResponse(response: OperationalAnswerHeadResponse?, i: Int) {
                // The response can arrive after the fragment is detached, and requireActivity
                // below would throw then, so late or empty responses are dropped.
                if (!isAdded || null == response) {
                    return
                }
                // Kept for the share icon's click handler in initUi, which does nothing until this
                // is set.
                shareBean = response.share
                val imgBanner = view?.findViewById<ImageView>(R.id.img_banner)
                if (null != imgBanner) {
                    if (!TextUtils.isEmpty(response.bannerUrl)) {
                        GlideManager.with(requireActivity()).load(response.bannerUrl).centerCrop().into(imgBanner)
                    }
                }
                val observerBean = response.observer
                if (null != observerBean) {
                    observerLayout?.visibility = View.VISIBLE
                    // The block is hidden when the count is zero even though the observer object
                    // is present; with a positive count but null data, the previous list is kept
                    // and only refreshed.
                    if (observerBean.count > 0) {
                        val observerList = observerBean.data
                        if (null != observerList) {
                            // ObserverAdapter holds a reference to observerList, so its contents
                            // are replaced instead of the list being swapped out.
                            this@QuestionAnswerFragment.observerList.clear()
                            this@QuestionAnswerFragment.observerList.addAll(observerList)
                        }
                        adapter?.notifyDataSetChanged()
                    } else {
                        observerLayout?.visibility = View.GONE
                    }
                } else {
                    observerLayout?.visibility = View.GONE
                }
                val toppicBean = response.superTopic
                if (null == toppicBean) {
                    topicLayout?.visibility = View.GONE
                } else {
                    // Only the first topic entry is rendered; the remaining entries are reached
                    // through the more link, shown when count is greater than 1.
                    if (null != toppicBean.data && !toppicBean.data.isEmpty()) {
                        topicLayout?.visibility = View.VISIBLE
                        if (!toppicBean.data.isEmpty()) {
                            val dataBean = toppicBean.data[0]
                            val voteModelBean = dataBean.voteModel
                            topicTitleView?.text = "#" + dataBean.title
                            if (voteModelBean != null) {
                                val optionListBeans = voteModelBean.optionList
                                // Option index 1 goes to the red label and index 0 to the blue
                                // one, and both are set only when at least two options exist;
                                // otherwise the labels keep their previous text.
                                if (optionListBeans.size > 1) {
                                    topicRedView?.text = optionListBeans[1].voteValue
                                    topicBlueView?.text = optionListBeans[0].voteValue
                                }
                            }
                            val commentData = dataBean.commentData
                            if (null != commentData && !commentData.isEmpty()) {
                                topicBottomLayout?.visibility = View.VISIBLE
                                fillCommentFlipper(commentData)
                            } else {
                                topicBottomLayout?.visibility = View.GONE
                            }
                            // The title and the selection area open the same filter route with the
                            // topic link and the tracking bean.
                            topicTitleView?.setOnClickListener {
                                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", dataBean.linkUrl)
                                        .withSerializable("filterbean", originBean).navigation(activity)
                            }
                            topicSelectLayout?.setOnClickListener {
                                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", dataBean.linkUrl)
                                        .withSerializable("filterbean", originBean).navigation(activity)
                            }
                            // An exposure event is sent each time the header loads with a topic,
                            // so reloading the header reports it again.
                            reportSuperTopic(dataBean)
                        }
                        // For example, a count of 3 shows the more link, which opens the topic
                        // list with the config and the key; a count of 1 hides it.
                        if (toppicBean.count > 1) {
                            topicMoreView?.visibility = View.VISIBLE
                            topicMoreView?.setOnClickListener {
                                ARouter.getInstance().build("/operational/toppic").withSerializable("jumpurldata", originBean)
                                        .withSerializable("configBean", configBean).withString("operationalKey", operationalKey)
                                        .navigation(requireActivity())
                            }
                        } else {
                            topicMoreView?.visibility = View.GONE
                        }
                    } else {
                        topicLayout?.visibility = View.GONE
                    }
                }
                // The divider is hidden only when neither the topic block nor the observer block is shown
                if (null == observerLayout || null == topicLayout || topicLayout!!.isShown || observerLayout!!.isShown) {
                    // When either layout reference is null the divider is always shown; isShown is
                    // true only if the view and all of its ancestors are visible.
                    lineView?.visibility = View.VISIBLE
                } else {
                    lineView?.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Caches the header's child views into fields and sets up the horizontal observer strip;
     * initUi calls it before loadHeader's callback can use those fields.
     */
    private fun bindHeadViews(view: View) {
        if (null == activity) {
            return
        }
        topicTitleView = view.findViewById(R.id.tv_topic_title)
        topicRedView = view.findViewById(R.id.tv_toppic_red)
        topicBlueView = view.findViewById(R.id.tv_toppic_blue)
        topicMoreView = view.findViewById(R.id.tv_topic_more)
        observerLayout = view.findViewById(R.id.ly_observer)
        topicLayout = view.findViewById(R.id.rl_toppic)
        topicBottomLayout = view.findViewById(R.id.rl_topic_bottom)
        topicSelectLayout = view.findViewById(R.id.rl_toppic_select)
        flipper = view.findViewById(R.id.flipper)
        lineView = view.findViewById(R.id.view_line)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        // The adapter shares observerList, which loadHeader later refills.
        adapter = ObserverAdapter(requireActivity(), originBean, observerList, configBean)
        recyclerView.adapter = adapter
        view.findViewById<TextView>(R.id.tv_myquestanswer).setOnClickListener {
            ARouter.getInstance().build("/operational/minequestanswer").withSerializable("filterbean", originBean)
                    .withSerializable("configBean", configBean).navigation(activity)
        }
    }

    /**
     * Requests one page of ten "operation" comments for the config's id; when configBean is null,
     * no relation id is set.
     */
    private fun loadComments() {
        val request = CommentListRequest()
        request.setType("operation")
        if (null != configBean) {
            request.setRelationId(configBean?.getId()!!)
        }
        request.setSize(10)
        request.setPage(page)
        CoreApi.getInstance().getCommentList(request, object : HttpCallBack<CommentAnswerResponse?>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(commentAnswerResponse: CommentAnswerResponse?, i: Int) {
                if (null == commentAnswerResponse) {
                    return
                }
                val list = commentAnswerResponse.data
                if (null != list) {
                    // A first-page response replaces the list, and any later page is appended; a
                    // null data list leaves the items unchanged.
                    if (page == 1) {
                        askReplies.clear()
                    }
                    askReplies.addAll(list)
                }
                // For example, with a count of 25 there is more after the first page (10 held) and
                // the second page (20 held), but not after the third (25 held).
                hasMore = commentAnswerResponse.count > askReplies.size
                val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerview)
                recyclerView?.adapter?.notifyDataSetChanged()
                // Like status is only asked for a logged-in user, and for every item held, not
                // just the new page.
                if (UserManager.getInstance().isLogin) {
                    val sb = StringBuilder()
                    for (i in askReplies.indices) {
                        sb.append(askReplies[i].getId())
                        // A separator is added after each id except the last, so ids 3, 7 and 9
                        // become "3,7,9".
                        if (i != askReplies.size - 1) {
                            sb.append(",")
                        }
                    }
                    if (askReplies.isNotEmpty()) {
                        val ids = sb.toString()
                        loadLikeStatus(ids)
                    }
                }
            }
        })
    }

    /**
     * Rebuilds the flipper with one inflated row (avatar and text) per topic comment, replacing
     * any rows from an earlier header load.
     */
    private fun fillCommentFlipper(datas: List<OperationalAnswerHeadResponse.SuperTopicBean.DataBeanX.CommentData>) {
        flipper?.removeAllViews()
        for (data in datas) {
            val view = LayoutInflater.from(requireActivity()).inflate(R.layout.operational_item_questanswer_filder, null)
            val avaterImg = view.findViewById<ImageView>(R.id.iv_user_avar)
            val conetentView = view.findViewById<TextView>(R.id.tv_toppic_content)
            GlideManager.with(requireActivity()).load(data.imgUrl).circleCrop().into(avaterImg)
            conetentView.text = data.content
            flipper?.addView(view)
        }
        // A single row stays static; two or more rows cycle automatically.
        flipper?.setAutoStart(datas.size > 1)
        if (datas.size > 1) {
            flipper?.startFlipping()
        } else {
            flipper?.stopFlipping()
        }
    }

    /**
     * Opens the post dialog for the current config and does nothing when there is no config; the
     * success bean sets the confirmation text and the prompt for turning on reply notifications.
     */
    private fun postComment() {
        if (null == configBean) {
            return
        }
        val commentRequest = PostCommentRequest()
        commentRequest.setType("operation")
        // The non-null assertion holds because of the early return above.
        commentRequest.setRelationId(configBean!!.getId())
        commentRequest.setItemName(configBean?.getTitle())
        val successBean = CommentSuccessBean()
        successBean.setShowNotify(true)
        successBean.setSuccessMessage("提交成功，有回复会第一时间通知您~")
        successBean.setPushDialogTitle("提交成功,开启回复提醒")
        successBean.setPushDialogContent("开启提醒，及时提醒您问答有新的回复")
        val jumpBean = JumpUrlBean()
        jumpBean.business_module = "问答"
        jumpBean.page_type = "首页"
        jumpBean.title = "开启通知"
        jumpBean.project_name = configBean!!.getTitle()
        successBean.setAppViewBean(jumpBean)
        PostCommentDialog(activity, "快来分享你的精彩内容吧！", 300, commentRequest, originBean, successBean).show()
    }

    companion object {
        @JvmStatic
        fun newInstance(originBean: JumpUrlBean, operationalKey: String?, configBean: OperationalConfigResponse): QuestionAnswerFragment {
            val fragment = QuestionAnswerFragment()
            val args = Bundle()
            args.putSerializable("originBean", originBean)
            args.putSerializable("configBean", configBean)
            args.putString("operationalKey", operationalKey)
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Holds the observers shown in the header strip; it is created when the fragment is
     * constructed, before bindHeadViews passes it to ObserverAdapter.
     */
    private val observerList =
        ArrayList<OperationalHomeResponse.ArticleBean.DataBean.ObserverBean>()

    /**
     * Registers with RxBus before reading the arguments, so that commentSubscribe can receive
     * events for the fragment's whole lifetime.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getInstance().register(this)
        val bundle = arguments
        if (null != bundle) {
            // The incoming bean is only a source for origin and UTM data copied into a new
            // tracking bean; it is not stored itself.
            val bean: JumpUrlBean? = bundle.getSerializable("originBean") as JumpUrlBean?
            configBean = bundle.getSerializable("configBean") as OperationalConfigResponse?
            operationalKey = bundle.getString("operationalKey", "")
            // Tracking starts from a fresh bean whose spm is the module and page joined by a dot,
            // giving "b36.p1".
            originBean = JumpUrlBean()
            originBean?.run {
                this.setOrigin_module("b36")
                this.setOrigin_page("p1")
                this.setOrigin_spm("${this.getOrigin_module()}.${this.getOrigin_page()}")
            }
            OriginTracker.fillOriginAndUtm(bean, originBean)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.operational_fragment_questionanswer
    }

    /**
     * Builds an ad-present analytics record for the shown super topic, labelled with the topic's
     * id and title and, when a config exists, the project title.
     */
    private fun reportSuperTopic(dataBean: OperationalAnswerHeadResponse.SuperTopicBean.DataBeanX) {
        val applicationBean = SystemAdBean()
        applicationBean.setBusiness_module("问答")
        applicationBean.setPage_type("首页")
        applicationBean.setPage_key("super_topic")
        applicationBean.setItem_type("supertopic")
        applicationBean.setItem_id(dataBean.getId().toString())
        applicationBean.`$title` = dataBean.getTitle()
        configBean?.run {
            applicationBean.project_name = getTitle()
        }
        AnalyticsTracker.getInstance().trackAdPresent(applicationBean)
    }

    /**
     * Sets up the comment list with a header and a footer, the share, back and ask buttons, the
     * collapsing title, and paging on scroll; loadData relies on the header views being bound
     * here.
     */
    override fun initUi() {
        if (!isAdded || null == activity) {
            return
        }
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        val adapter = CommentAdapter(requireActivity(), originBean, askReplies, configBean)
        val footerAdapter = HeaderFooterAdapter<CommentAdapter>(adapter)
        // The header is inflated without a parent and added through HeaderFooterAdapter, so its
        // views are reached only through the fields that bindHeadViews sets.
        val headView = LayoutInflater.from(requireActivity()).inflate(R.layout.operational_head_questionanswer, null)
        bindHeadViews(headView)
        footerAdapter.addHeader(headView)
        val bottomView = TextView(activity)
        // An empty full-width footer 210 pixels tall leaves space at the end of the list.
        bottomView.layoutParams = RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(), 210)
        footerAdapter.addFooter(bottomView)
        recyclerView?.adapter = footerAdapter
        val shareIcon = view?.findViewById<ImageView>(R.id.img_share)
        shareIcon?.setOnClickListener {
            // The cast requires the host to be OperationalHomeActivity; any other host throws a
            // ClassCastException here.
            if (null != activity && null != shareBean && isAdded) {
                (activity as OperationalHomeActivity).showShareDialog(shareBean)
            }
        }
        val backIcon = view?.findViewById<ImageView>(R.id.img_back)
        backIcon?.setOnClickListener { activity?.finish() }
        val applayout = view?.findViewById<AppBarLayout>(R.id.applayout)
        // The toolbar title appears only when the app bar is fully collapsed and is blank when
        // expanded or in between.
        applayout?.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                if (null == state) {
                    return
                }
                when (state) {
                    State.EXPANDED ->                         //展开状态
                        view?.findViewById<TextView>(R.id.tv_title)?.text = ""
                    State.COLLAPSED ->                         //折叠状态
                        view?.findViewById<TextView>(R.id.tv_title)?.text = "问答专区"
                    else ->                         //中间状态
                        view?.findViewById<TextView>(R.id.tv_title)?.text = ""
                }
            }
        })
        // The ask button gets a rounded background in the config color only when that value passes
        // the hex-color check; otherwise it keeps its layout background.
        if (null != configBean && ColorUtils.isHexColor(configBean!!.getColor())) {
            view?.findViewById<LinearLayout>(R.id.ly_ask)?.background = ColorUtils.createRoundDrawable(configBean!!.getColor())
        }

        val askBtn = view?.findViewById<LinearLayout>(R.id.ly_ask)
        // Logged-out users are sent to the login route with the tracking bean instead of the post
        // dialog.
        askBtn?.setOnClickListener {
            if (UserManager.getInstance().isLogin) {
                postComment()
            } else {
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", originBean).navigation(activity)
            }
        }
        // Loads the next page when scrolling stops at the bottom and hasMore is true.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (hasMore) {
                        // canScrollVertically with direction 1 is false once the list cannot move
                        // further down, meaning the end has been reached.
                        if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                            hasMore = false
                            page++
                            loadComments()
                        }
                    }
                }
            }
        })
    }

    /**
     * Both requests run in parallel and need operationalKey; their callbacks touch views bound in
     * initUi.
     */
    override fun loadData() {
        if (null != operationalKey) {
            loadHeader()
            loadComments()
        }
    }

    /**
     * Called through RxBus after a comment is posted; reloading from page 1 clears and refills
     * askReplies with the new comment included.
     */
    @Subscribe
    override fun commentSubscribe(event: PostCommentListener.PostCommentEvent?) {
        page = 1
        loadComments()
    }

    /**
     * Unregisters so RxBus holds no reference to the destroyed fragment, matching the register
     * call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
    }
}
