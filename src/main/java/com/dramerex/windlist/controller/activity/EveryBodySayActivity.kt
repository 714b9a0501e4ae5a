/*
 * Shows one comment together with its paged list of child replies. onCreate reads the launch
 * extras, then builds a list whose header view holds the parent comment, then initData loads a
 * page from CommunityApi. Each successful load rebinds the header, replaces or extends commentList
 * and refreshes the adapter. It then asks CoreApi for the user's like state twice: once for the
 * parent ("top") and once for all loaded children ("list"), and CommentLikeStatusCallback merges
 * both answers back. Reaching the bottom while hasMore is true requests the next page, and a
 * PostCommentEvent from RxBus reloads from page 1.
 */
package com.dramerex.windlist.controller.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.api.CommunityApi
import com.dramerex.data.account.request.PostCommentRequest
import com.dramerex.data.mine.response.CommentReplyBean
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.AppErrorInfo
import com.dramerex.lib_coremodel.bean.data.response.CommentUserLikeResponse
import com.dramerex.lib_coremodel.events.PostCommentListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.wind.adapter.CommentReplyAdapter
import com.pelvador.uilibs.R
import app.dialog.CommentDialog
import okhttp3.Call
import org.json.JSONObject

/**
 * Registered under this ARouter path, so callers open it by route and pass filterBean, replyBean,
 * windDetailId, commentId, commentType and pageTitle as extras, which readIntentExtras reads.
 */
@Route(path = "/wind/everybodysay")
class EveryBodySayActivity : BaseBarActivity(), PostCommentListener {
    /**
     * These header views stay null until initHeadView runs, and bindComment uses safe calls on
     * them.
     */
    private var nameView: TextView? = null
    private var vipView: TextView? = null
    var goodView: TextView? = null
    private var contentView: TextView? = null
    private var timeView: TextView? = null
    private var replyView: TextView? = null
    private var headImage: ImageView? = null
    /**
     * Starts as an empty JumpUrlBean that readIntentExtras fills through OriginTracker.copyOrigin
     * from filterBean; it goes to the unlike call and to the reply dialog.
     */
    private var defaultFilter: JumpUrlBean? = JumpUrlBean()
    /**
     * The parent comment from the latest response; sendComment takes gid, itemName and itemImgUrl
     * from it, so these read as null until the first load succeeds.
     */
    var commentBean: CommentReplyBean? = null
    /**
     * A reply passed in at launch; while it is set and relationId is positive, every successful
     * load opens a reply dialog aimed at it, until commentSubscribe clears it.
     */
    var replyBean: CommentReplyBean? = null
    /**
     * True only when the last page returned at least 15 children; the scroll listener checks it
     * before asking for another page.
     */
    var hasMore: Boolean = false
    private var commentType: String? = ""
    private var pageTitle: String? = ""
    /**
     * One-based page number; page 1 means the loaded children replace the list instead of being
     * appended.
     */
    var page = 1
    /**
     * Comes from the windDetailId extra and is replaced by the response's relationId whenever that
     * string is non-empty.
     */
    var relationId = 0
    /**
     * Id of the parent comment: used to fetch children, to pick the "top" like status and as
     * parentId for new replies.
     */
    var commentId = 0
    var filterBean: JumpUrlBean? = null
    /**
     * The same list instance is handed to CommentReplyAdapter, so mutating it and then notifying
     * the adapter is how the rows update.
     */
    val commentList = ArrayList<CommentReplyBean>()
    /**
     * Does nothing when logged out, so like flags stay as the comment response delivered them; ids
     * is a comma-separated id string.
     */
    private fun queryUserLikes(ids: String, source: String) {
        if (UserManager.getInstance().isLogin()) {
            CoreApi.getInstance().getCommentUserLikeList(ids, CommentLikeStatusCallback(source, this))
        }
    }

    /**
     * Applies a like-status answer to the activity: any source other than "list" updates the
     * header comment, while "list" updates the loaded children.
     */
    class CommentLikeStatusCallback(
        private val source: String,
        private val activity: EveryBodySayActivity
    ) : HttpCallBack<List<CommentUserLikeResponse>>() {
        override fun onResponse(t: List<CommentUserLikeResponse>?, code: Int) {
            t?.let {
                if (source != "list") {
                    // Uses only the status whose commentId equals the parent's id; if none matches
                    // or commentBean is still null, nothing changes.
                    val likeStatus = it.stream()
                        .filter { param -> param.commentId == activity.commentId }
                        .findFirst().orElse(null) ?: return@let
                    val bindComment = activity.commentBean ?: return@let
                    bindComment.isLike = likeStatus.isLike
                    bindComment.isHate = likeStatus.isHate
                    // Rebinding is what redraws the header's like icon and colour from the new
                    // flags.
                    activity.bindComment(bindComment)
                } else {
                    // For each child, the first status with the same id wins; children without a
                    // status keep their current flags.
                    activity.commentList.forEach { bean ->
                        for (status in it) {
                            if (bean.id == status.commentId) {
                                bean.isLike = status.isLike
                                bean.isHate = status.isHate
                                break
                            }
                        }
                    }
                    // The RecyclerView's adapter is the HeaderFooterAdapter from initView, so this
                    // refreshes both header and rows.
                    activity.findViewById<RecyclerView>(com.example.dramerex.R.id.recyclerview)?.let {
                        it.adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Fetches page `page` of commentId's children; one response both rebinds the parent header and
     * supplies the child list.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initData() {
        CommunityApi.getInstance().getChildComments(commentId, page, object : HttpCallBack<CommentReplyBean>() {
            override fun onResponse(bean: CommentReplyBean?, code: Int) {
                bean?.let {
                    // Swaps out the loading view that initView showed.
                    this@EveryBodySayActivity.showContentView()
                    if (!TextUtils.isEmpty(it.relationId)) {
                        this@EveryBodySayActivity.relationId = bean.relationId.toInt()
                    }
                    this@EveryBodySayActivity.commentBean = it
                    bindComment(it)
                    // Page 1 clears the list and later pages append, e.g. a second page of 15
                    // items takes a 15-item list to 30.
                    if (page == 1) {
                        commentList.clear()
                    }
                    val childernLists = it.comment
                    if (childernLists == null || childernLists.isEmpty()) {
                        hasMore = false
                    } else {
                        commentList.addAll(childernLists)
                        // Fifteen counts as a full page: 15 items keep hasMore true, 14 end
                        // paging.
                        hasMore = childernLists.size >= 15
                    }
                    findViewById<RecyclerView>(com.example.dramerex.R.id.recyclerview).adapter?.notifyDataSetChanged()
                    // The parent's like state is queried again on every load, including later
                    // pages.
                    queryUserLikes(commentId.toString(), "top")
                    if (commentList.isNotEmpty()) {
                        // Joins the ids of all loaded children, not just the new page, e.g. ids 5,
                        // 8 and 9 become "5,8,9".
                        val sb: StringBuilder = StringBuilder()
                        var i: Int = 0
                        val len: Int = commentList.size
                        while (i < len) {
                            sb.append(commentList[i].id)
                            if (i != len - 1) {
                                sb.append(",")
                            }
                            i++
                        }
                        queryUserLikes(sb.toString(), "list")
                    }

                    // The reply request built in postReply carries relationId, so a positive value
                    // is required before opening it.
                    if (replyBean != null && relationId > 0) {
                        postReply()
                    }
                }
            }

            // Errors whose message contains "404" open the error route with a title, text and
            // image and close this screen with no transition; other messages show the error view,
            // and a null exception adds nothing beyond super.
            override fun onError(call: Call?, exception: Exception?, code: Int) {
                super.onError(call, exception, code)
                exception?.let {
                    if (!TextUtils.isEmpty(exception.message) && exception.message!!.contains("404")) {
                        val errorInfo = AppErrorInfo()
                        errorInfo.title = "评论详情"
                        errorInfo.content = "内容不存在~"
                        errorInfo.imgResource = R.mipmap.icon_empty_subscribe
                        ARouter.getInstance().build("/app/error").withSerializable("appErrorInfo", errorInfo).navigation(this@EveryBodySayActivity)
                        finish()
                        overridePendingTransition(0, 0)
                    } else {
                        this@EveryBodySayActivity.showErrorView()
                    }
                }
            }
        })
    }

    /**
     * Binds the header's views and click handlers; it must run before bindComment can show
     * anything.
     */
    private fun initHeadView(headView: View) {
        var rlHead: RelativeLayout = headView.findViewById(R.id.rl_head)
        // Acts only when replyBean is set with identity "observer": it takes the itemKey of the
        // first identities entry of type "observer" and opens the observers home with it, and an
        // empty key opens nothing.
        rlHead.setOnClickListener({ v: View ->
            if (null != replyBean) {
                if ("observer" == replyBean!!.identity) {
                    val jumpUrlBeen = replyBean!!.identities
                    var itemKey: String = ""
                    run {
                        for (i in jumpUrlBeen) {
                            if ("observer" == i.type) {
                                itemKey = i.itemKey
                                break
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(itemKey)) {
                        ARouter.getInstance()
                            .build("/observers/home")
                            .withSerializable("filterBean", filterBean)
                            .withString("observersKeyorGid", itemKey)
                            .navigation(this)
                    }
                }
            }

        })
        nameView = headView.findViewById(io.dcloud.base.R.id.tv_name)
        vipView = headView.findViewById(R.id.tv_vip)
        headImage = headView.findViewById(R.id.img_head)
        goodView = headView.findViewById(R.id.tv_good)
        contentView = headView.findViewById(R.id.tv_content)
        timeView = headView.findViewById(com.dramerex.lib_coremodel.R.id.tv_time)
        replyView = headView.findViewById(R.id.tv_reply)
        // Replying from the header posts a direct child of the parent comment, the same as the
        // bottom bar.
        replyView?.setOnClickListener {
            sendComment("快来分享你的精彩内容吧！", commentId)
        }
    }

    /**
     * Fills the header from bean; it is called on every page load and again when the "top" like
     * status arrives.
     */
    fun bindComment(bean: CommentReplyBean) {
        nameView?.text = bean.name
        if ("observer" == bean.identity) {
            vipView?.visibility = View.VISIBLE
        } else {
            vipView?.visibility = View.GONE
        }
        // Skips the image load once the activity is destroyed, because a response can arrive after
        // the screen closes.
        if (!isDestroyed && headImage != null) {
            val builder = GlideManager.with(this)
                .load(bean.imgUrl)
                .circleCrop()
            builder.into(headImage!!)
        }
        contentView?.text = bean.content
        timeView?.text = DateUtils.formatTime(bean.createTime)
        // Counts of zero or below display as "0", e.g. -1 shows "0".
        if (bean.likeNum > 0) {
            goodView?.text = bean.likeNum.toString()
        } else {
            goodView?.text = "0"
        }
        if (bean.isLike) {
            goodView?.setTextColor(ContextCompat.getColor(this, R.color.c1color))
            var pre = ContextCompat.getDrawable(this, com.example.dramerex.R.mipmap.icon_wind_good_pre)
            if (pre != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be
                // set or the icon would not appear.
                pre.setBounds(0, 0, pre.minimumWidth, pre.minimumHeight)
                goodView?.setCompoundDrawables(pre, null, null, null)
            }
        } else {
            goodView?.setTextColor(ContextCompat.getColor(this, R.color.c34color))
            var nor = ContextCompat.getDrawable(this, com.example.dramerex.R.mipmap.icon_wind_good_nor)
            if (nor != null) {
                nor.setBounds(0, 0, nor.minimumWidth, nor.minimumHeight)
                goodView?.setCompoundDrawables(nor, null, null, null)
            }
        }
        // The listener is replaced on each bind and captures this bean; flags, count, colour and
        // icon change only inside onResponse, after the server answers.
        goodView?.setOnClickListener {
            if (UserManager.getInstance().isLogin()) {
                if (bean.isLike) {
                    CoreApi.getInstance().commentLike(bean.id, "LIKE"
                        , defaultFilter, object : HttpCallBack<Boolean>() {
                            override fun onResponse(t: Boolean?, code: Int) {
                                ToastUtils.show("取消点赞")
                                bean.isLike = false
                                // One is subtracted from the stored count, e.g. 3 becomes 2, and
                                // the display rule above keeps negatives at "0".
                                bean.likeNum = bean.likeNum - 1
                                if (bean.likeNum > 0) {
                                    goodView?.text = bean.likeNum.toString()
                                } else {
                                    goodView?.text = "0"
                                }
                                goodView?.setTextColor(ContextCompat.getColor(this@EveryBodySayActivity, R.color.c34color))
                                var nor = ContextCompat.getDrawable(this@EveryBodySayActivity, com.example.dramerex.R.mipmap.icon_wind_good_nor)
                                if (nor != null) {
                                    nor.setBounds(0, 0, nor.minimumWidth, nor.minimumHeight)
                                    goodView?.setCompoundDrawables(nor, null, null, null)
                                }
                            }
                        })
                } else {
                    CoreApi.getInstance().postCommentLike(bean.id, "LIKE"
                        , filterBean, object : HttpCallBack<Boolean>() {
                            override fun onResponse(t: Boolean?, code: Int) {
                                ToastUtils.show("点赞成功")
                                bean.isLike = true
                                bean.likeNum = bean.likeNum + 1
                                if (bean.likeNum > 0) {
                                    goodView?.text = bean.likeNum.toString()
                                } else {
                                    goodView?.text = "0"
                                }
                                goodView?.setTextColor(ContextCompat.getColor(this@EveryBodySayActivity, R.color.c1color))
                                var pre = ContextCompat.getDrawable(this@EveryBodySayActivity, com.example.dramerex.R.mipmap.icon_wind_good_pre)
                                if (pre != null) {
                                    pre.setBounds(0, 0, pre.minimumWidth, pre.minimumHeight)
                                    goodView?.setCompoundDrawables(pre, null, null, null)
                                }
                            }
                        })
                }
            } else {
                // Logged-out users are sent to the login route with filterBean instead of toggling
                // the like.
                ARouter.getInstance()
                    .build("/user/login")
                    .withSerializable("fliterBean", filterBean)
                    .navigation(this)
            }
        }
    }

    /**
     * Builds a reply to replyBean, using its id as parentId and its item name and image, and opens
     * CommentDialog with a prompt that starts with the reply's author name.
     */
    private fun postReply() {
        val request = PostCommentRequest()
        request.relationId = relationId
        request.type = commentType
        request.itemName = replyBean?.itemName
        request.itemImgUrl = replyBean?.itemImgUrl
        request.parentId = replyBean?.id.toString()
        CommentDialog(this, "回复" + replyBean?.name, 300, request, defaultFilter).release()
    }

    /**
     * Posting needs login: the request carries the current user's gid as fromGid and the parent
     * comment's gid as toGid, and parentId selects what is answered.
     */
    private fun sendComment(content: String, parentId: Int) {
        if (UserManager.getInstance().isLogin()) {
            val request = PostCommentRequest()
            request.fromGid = UserManager.getInstance().getGid().toString()
            request.toGid = commentBean?.gid.toString()
            request.relationId = relationId
            request.type = commentType
            request.itemName = commentBean?.itemName
            request.itemImgUrl = commentBean?.itemImgUrl
            request.parentId = parentId.toString()
            CommentDialog(this, content, 300, request, filterBean).release()
        } else {
            ARouter.getInstance()
                .build("/user/login")
                .withSerializable("fliterBean", filterBean)
                .navigation(this)
        }
    }

    /**
     * Shows the loading view until the first response arrives, then wraps the reply adapter in a
     * HeaderFooterAdapter so the parent comment scrolls as the first row.
     */
    private fun initView() {
        setTitleText("评论详情")
        showLoadingView()
        findViewById<RecyclerView>(com.example.dramerex.R.id.recyclerview).layoutManager = LinearLayoutManager(this)
        // filterBean and commentId must already be read, which is why readIntentExtras runs first
        // in onCreate.
        val adapter = CommentReplyAdapter(this, commentList, filterBean, commentId)
        val headerFooterAdapter = HeaderFooterAdapter(adapter)
        val headView = layoutInflater.inflate(com.example.dramerex.R.layout.head_wind_everybodysay, null)
        initHeadView(headView)
        headerFooterAdapter.addHeaderView(headView)
        findViewById<RecyclerView>(com.example.dramerex.R.id.recyclerview).adapter = headerFooterAdapter
        findViewById<RelativeLayout>(com.example.dramerex.R.id.rl_boom).setOnClickListener {
            sendComment("快来分享你的精彩内容吧！", commentId)
        }

        findViewById<RecyclerView>(com.example.dramerex.R.id.recyclerview)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Loads more only when scrolling stops at a point where the list cannot scroll
                // further down, i.e. at the bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        // Cleared before the request so repeated idle events cannot ask for the
                        // same page twice; initData sets it again from the result.
                        hasMore = false
                        page += 1
                        initData()
                    }
                }

            }
        })
    }

    /**
     * Missing int extras default to 0, and a missing replyBean leaves reply mode off.
     */
    private fun readIntentExtras() {
        filterBean = intent.getSerializableExtra("filterBean") as JumpUrlBean?
        replyBean = intent.getSerializableExtra("replyBean") as CommentReplyBean?
        relationId = intent.getIntExtra("windDetailId", 0)
        commentId = intent.getIntExtra("commentId", 0)
        commentType = intent.getStringExtra("commentType")
        pageTitle = intent.getStringExtra("pageTitle")
        // Copies the origin from filterBean into defaultFilter, so defaultFilter must not be used
        // before this runs.
        OriginTracker.copyOrigin(filterBean, defaultFilter)
    }

    /**
     * Runs after a comment is posted: it clears replyBean so the reply dialog does not reopen,
     * then reloads from page 1 to show the new reply.
     */
    @Subscribe
    override fun commentSubscribe(event: PostCommentListener.PostCommentEvent?) {
        if (event != null) {
            replyBean = null
            page = 1
            initData()
        }
    }

    /**
     * Builds the screen-view tracking properties, adds origin from filterBean and converts them to
     * a JSONObject through a fastjson string.
     */
    override fun getTrackProperties(): JSONObject {
        val trackBean = AppViewScreenBean()
        trackBean.`$title` = "大家说"
        trackBean.page_type = "详情页"
        trackBean.page_terms = "评论详情页"
        OriginTracker.applyOrigin(trackBean, filterBean)
        return JSONObject(JSON.toJSONString(trackBean, true))
    }

    /**
     * Order matters: layout before view lookups, RxBus registration before any post can happen,
     * extras before the adapter is built, and views before the first response touches them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.example.dramerex.R.layout.activity_every_body_say)
        RxBus.getInstance().register(this)
        readIntentExtras()
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreate so the destroyed activity no longer receives
        // comment events.
        RxBus.getInstance().unregister(this)
    }

    /**
     * This screen reports an empty screen URL.
     */
    override fun getScreenUrl(): String {
        return ""
    }
}
