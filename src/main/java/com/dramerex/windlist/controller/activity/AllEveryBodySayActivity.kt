/*
 * Shows the full comment list for one item, picked by commentType and commentId, under a header of
 * label tags that filter the list. onCreate reads the intent extras and builds the views, then
 * initData fetches the labels and the first page. loadComments replaces the list, and
 * loadMoreReplies appends to it when a scroll stops at the bottom. After either one, the ids of
 * all loaded comments are joined and passed to loadUserLikes, which merges like and hate flags
 * into the same list. Listeners, loaders and LabelTagAdapter share page, hasMore, labelId and
 * expanded, and the RxBus registration lets commentSubscribe reload after a post.
 */
package com.dramerex.windlist.controller.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.api.CommunityApi
import com.dramerex.wind.adapter.CommentReplyAdapter
import com.dramerex.data.account.request.PostCommentRequest
import com.dramerex.data.account.response.RankingLabelResponse
import com.dramerex.data.mine.response.CommentReplyBean
import com.dramerex.data.mine.response.CommentReplyResponse
import com.dramerex.data.windlist.response.WindDetailsResponse
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.widgets.FlowLayout
import com.dramerex.lib_common.widgets.TagAdapter
import com.dramerex.lib_common.widgets.TagFlowLayout
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.request.CommentListRequest
import com.dramerex.lib_coremodel.bean.data.response.CommentUserLikeResponse
import com.dramerex.lib_coremodel.events.PostCommentListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.OriginTracker
import com.example.dramerex.R

import app.dialog.CommentDialog

import kotlinx.android.synthetic.main.activity_all_every_body_say.*

import org.json.JSONObject

/**
 * Registered with ARouter under this path; callers can pass filterBean, windDetail, commentType
 * and commentId as intent extras.
 */
@Route(path = "/wind/alleverybodysay")
class AllEveryBodySayActivity : BaseActivity(), PostCommentListener {

    /**
     * 筛选信息
     */
    private var filterBean: JumpUrlBean? = null
    /**
     * Relation id sent with every label, list and reply request; it is 0 when the extra is absent.
     */
    var commentId = 0
    var loadState = 0// 0：初始化;2：加载更多回复
    /**
     * Next page to request; every caller of loadComments starts from 1, and each non-null response
     * increments it.
     */
    var page = 1
    /**
     * Gates the scroll-to-bottom load; it is cleared before the request so repeated idle scroll
     * events cannot start a second load, then recomputed from the response.
     */
    var hasMore = false
    /**
     * Set from the header view in initHeadView, and null before that.
     */
    var tagLayout: TagFlowLayout? = null
    var showLayout: LinearLayout? = null
    var windDetail: WindDetailsResponse? = null
    /**
     * Read by LabelTagAdapter.getCount to decide whether the label list is cut short.
     */
    var expanded = false
    /**
     * Overwritten by the intent extra in onCreate, so it becomes null if the caller did not pass
     * one.
     */
    var commentType: String? = "ranking"
    val comments: ArrayList<CommentReplyBean> = ArrayList()
    var labels: ArrayList<RankingLabelResponse> = ArrayList()
    /**
     * Id of the selected label as a string; the tag click handler and the adapter compare label
     * ids to it in string form.
     */
    var labelId = "0"
    /**
     * Receives origin data from filterBean in onCreate and is later passed to CommentDialog and to
     * the login route.
     */
    val sharedFilter = JumpUrlBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_every_body_say)
        // Registering before any request means commentSubscribe can already receive post events;
        // onDestroy undoes it.
        RxBus.getDefault().register(this)
        filterBean = intent.getSerializableExtra("filterBean") as JumpUrlBean?
        windDetail = intent.getSerializableExtra("windDetail") as WindDetailsResponse?
        commentType = intent.getStringExtra("commentType")
        OriginTracker.fillOriginAndUtm(filterBean, sharedFilter)
        commentId = intent.getIntExtra("commentId", 0)
        // initView runs before initData because the response callbacks use the adapter and
        // tagLayout that initView creates.
        initView()
        initData()
    }

    private fun initData() {
        // The label request upper-cases commentType, while the list request sends it unchanged; a
        // null commentType is passed on as null.
        CommunityApi.getInstance().getRankingLabels(commentType?.toUpperCase(), commentId, object : HttpCallBack<List<RankingLabelResponse>>() {
            override fun onResponse(t: List<RankingLabelResponse>?, msgcode: Int) {
                t?.let {
                    // Labels are kept in a field so the expand toggle can rebind them without
                    // another request.
                    labels.clear()
                    labels.addAll(it)
                    showLabels(labels)
                }
            }
        })
        // 获取全部评论列表
        loadComments()
    }

    //获取评论列表
    private fun loadComments() {
        val commentListRequest = CommentListRequest()
        commentListRequest.type = commentType
        commentListRequest.relationId = commentId
        commentListRequest.page = page
        // Page size 15, which the hasMore checks below depend on.
        commentListRequest.size = 15
        commentListRequest.labelId = labelId
        CommunityApi.getInstance().getCommentList(
            commentListRequest,
            object : HttpCallBack<CommentReplyResponse>() {
                override fun onResponse(t: CommentReplyResponse?, msgcode: Int) {
                    t?.let {
                        val data = it.data
                        // page advances as soon as the response is non-null, even if its data
                        // turns out to be null.
                        page++
                        data?.let {
                            // The list is replaced, not appended, because this path always fetches
                            // the first page of the current label.
                            comments.clear()
                            comments.addAll(data)
                            recyclerview.adapter?.notifyDataSetChanged()
                            // A full page means more may exist: 15 items sets hasMore to true, and
                            // 14 sets it to false.
                            hasMore = data.size > 14
                            if (comments.isNotEmpty()) {
                                // Joins the ids of all loaded comments with commas, for example
                                // ids 5, 9 and 12 become "5,9,12".
                                val sb = StringBuilder()
                                for (i in comments.indices) {
                                    sb.append(comments[i].id)
                                    if (i != comments.size - 1) {
                                        sb.append(",")
                                    }
                                }
                                loadUserLikes(sb.toString())
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Appends the next page of comments; only the scroll listener calls it, after setting hasMore
     * to false.
     */
    private fun loadMoreReplies() {
        CommunityApi.getInstance()
            .getMoreChildComments(
                commentId,
                page,
                object : HttpCallBack<CommentReplyBean>() {
                    override fun onResponse(t: CommentReplyBean?, msgcode: Int) {
                        t?.let {
                            val newComments = it.comment
                            // A null list adds nothing, but the adapter is still notified and
                            // likes are still requested.
                            newComments?.let { it2 -> comments.addAll(it2) }
                            recyclerview.adapter?.notifyDataSetChanged()
                            if (comments.isNotEmpty()) {
                                val sb = StringBuilder()
                                for (i in comments.indices) {
                                    sb.append(comments[i].id)
                                    if (i != comments.size - 1) {
                                        sb.append(",")
                                    }
                                }
                                // Likes are requested for the whole list built so far, not just
                                // the new page, so the request grows with the list.
                                loadUserLikes(sb.toString())
                            }
                            // hasMore is true only for a non-empty page of at least 15 items; a
                            // null response leaves it false and page unchanged.
                            hasMore = !newComments.isNullOrEmpty() && newComments.size >= 15
                            page++
                        }
                    }
                }
            )
    }

    // 加载用户点赞
    private fun loadUserLikes(commentIds: String) {
        // For logged-out users no request is made, so the comments keep the flags the list
        // response gave them.
        if (UserManager.getInstance().isLogin()) {
            CoreApi.getInstance().getCommentUserLikeList(
                commentIds,
                object : HttpCallBack<List<CommentUserLikeResponse>>() {
                    override fun onResponse(t: List<CommentUserLikeResponse>?, msgCode: Int) {
                        t?.let {
                            // For each comment, the first like entry with the same commentId
                            // supplies isLike and isHate; comments with no match keep their flags.
                            for (bean in comments) {
                                for (like in it) {
                                    if (bean.id == like.commentId) {
                                        bean.isLike = like.isLike
                                        bean.isHate = like.isHate
                                        break
                                    }
                                }
                            }
                            recyclerview.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            )
        }
    }

    private fun showLabels(labelArrayList: List<RankingLabelResponse>) {
        // The expand toggle appears only when there are more than 7 labels: 8 labels show it, 7
        // hide it.
        if (labelArrayList.isNotEmpty() && labelArrayList.size > 7) {
            showLayout?.visibility = View.VISIBLE
        } else {
            showLayout?.visibility = View.GONE
        }
        bindTags(labelArrayList)
    }

    /**
     * A new adapter is built on every call, so calling this again after the expand toggle makes
     * getCount run again with the new state.
     */
    private fun bindTags(labelArrayList: List<RankingLabelResponse>) {
        tagLayout?.adapter = LabelTagAdapter(labelArrayList, this)
        tagLayout?.setOnTagClickListener { view, position, parent ->
            val labelBean = labelArrayList[position]
            // Tapping the label that is already selected consumes the click and skips the reload.
            if (labelId == labelBean.id.toString()) {
                return@setOnTagClickListener true
            }
            labelId =  labelBean.id.toString()
            // Redrawing the tags moves the highlight, since getView compares each id with the new
            // labelId.
            tagLayout?.adapter?.notifyDataChanged()
            // The page resets so loadComments fetches the first page for the new label.
            page = 1
            loadComments()

            true
        }
    }

    private fun initView() {
        img_back.setOnClickListener {
            finish()
        }
        recyclerview.layoutManager = LinearLayoutManager(this@AllEveryBodySayActivity)
        // The adapter holds the same comments list, so changes made by the loaders appear after
        // notifyDataSetChanged.
        var adapter = CommentReplyAdapter(this, comments, filterBean, commentId)
        // The wrapper puts the label header above the comment rows.
        val wrapAdapter = HeaderFooterAdapter(adapter)
        // 创建头部
        val headView = layoutInflater.inflate(R.layout.head_wind_everybodysay_labs, null)
        initHeadView(headView)
        wrapAdapter.addHeaderView(headView)
        recyclerview.adapter = wrapAdapter
        // The bottom bar opens the comment dialog for logged-in users; everyone else is sent to
        // the login route with sharedFilter.
        rl_boom.setOnClickListener {
            if (UserManager.getInstance().isLogin()) {
                val postCommentRequest = PostCommentRequest()
                postCommentRequest.type = commentType
                postCommentRequest.relationId = commentId
                // The item title and banner are attached only when the windDetail extra was
                // passed.
                if (windDetail != null) {
                    postCommentRequest.itemName = windDetail?.title
                    postCommentRequest.itemImgUrl = windDetail?.appBanner
                }

                CommentDialog(this@AllEveryBodySayActivity, "快来分享你的精彩内容吧！", 300, postCommentRequest,sharedFilter)
            } else {
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", sharedFilter).navigation(this)
            }
        }
        recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 0 滑动停止，1正在滑动，2，滑停后惯性滑动
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1) && hasMore) {
                    loadState = 2 //加载状态：加载更多回复
                    hasMore = false
                    loadMoreReplies()
                }
            }
        })

    }

    private fun initHeadView(headView: View) {
        tagLayout = headView.findViewById(R.id.tagfly)
        showLayout = headView.findViewById(R.id.ly_show)
        val showNumView: TextView = headView.findViewById(R.id.tv_show)
        // Flips expanded, swaps the text and arrow icon, then rebinds the tags so getCount uses
        // the new state.
        showLayout?.setOnClickListener {
            expanded = !expanded
            if (expanded) {
                showNumView.text = "收起"
                val top = ContextCompat.getDrawable(this, R.mipmap.icon_expandable_up)
                top?.let {
                    // setCompoundDrawables draws nothing unless the bounds are set, so they are
                    // sized to the drawable's minimum size.
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                    showNumView.setCompoundDrawables(null, null, top, null)
                }
            } else {
                showNumView.text = "展开"
                val top = ContextCompat.getDrawable(this, R.mipmap.icon_expandable_down)
                top?.let {
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                    showNumView.setCompoundDrawables(null, null, top, null)
                }
            }
            bindTags(labels)
        }
    }

    override fun getScreenUrl(): String {
        return ""
    }

    override fun getTrackProperties(): JSONObject? {
        return null
    }

    /**
     * As an inner class it reads expanded, labelId and tagLayout straight from the activity.
     */
    inner class LabelTagAdapter(private val list: List<RankingLabelResponse>,private val activity: AllEveryBodySayActivity) :
        TagAdapter<RankingLabelResponse?>(list) {
        override fun getCount(): Int {
            // With more than 7 labels, 6 show when collapsed and all show when expanded, so 10
            // labels give 6 or 10; with 7 or fewer, all show.
            return if (list.size > 7) {
                if (expanded) list.size else 6
            } else {
                list.size
            }
        }

        @SuppressLint("SetTextI18n")
        override fun getView(parent: FlowLayout?, position: Int, labelBean: RankingLabelResponse?): View {
            val textview =
                LayoutInflater.from(activity!!).inflate(R.layout.tagsearechlayout, tagLayout,false) as TextView
            var labelName = ""
            labelBean?.let {
                labelName = it.title
                // The count is shown only when it is positive, for example a title followed by "
                // 12".
                if (it.commentNum > 0) {
                    textview.text = "$labelName ${it.commentNum}"
                } else {
                    textview.text = labelName
                }
                // Style priority: the selected label first, then the label with id -1, then titles
                // containing 点赞, then all other labels.
                if (it.id.toString() == labelId) {
                    textview.setTextColor(ContextCompat.getColor(activity, R.color.c9color))
                    textview.setBackgroundResource(R.drawable.c1_conner20_bg)
                } else {
                    if (it.id==-1){
                        textview.setTextColor(ContextCompat.getColor(activity, R.color.c1color))
                        textview.setBackgroundResource(R.drawable.shape_tag_yellow_trancyscor15_bg)
                    }else {
                        if (it.title.contains("点赞")){
                            textview.setTextColor(ContextCompat.getColor(activity, R.color.c1color))
                        }else{
                            textview.setTextColor(ContextCompat.getColor(activity, R.color.c5color))
                        }
                        textview.setBackgroundResource(R.drawable.c8_conner15_bg)
                    }

                }

            }

            return textview
        }
    }

    /**
     * 发表评论成功回调
     */
    @Subscribe
    override fun commentSubscribe(event: PostCommentListener.PostCommentEvent?) {
        // After a post, the first page for the current label is loaded again.
        loadState = 0 //加载状态：重新加载comments
        page = 1
        loadComments()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate, so this activity no longer receives bus events
        // once it is destroyed.
        RxBus.getDefault().unregister(this)

    }


}
