/*
 * Shows one answer to a question, along with its parent question, the other answers to that
 * question and a paged list of comments on the answer. It also lets the user like or dislike the
 * answer, follow the question and post comments. onCreate runs initIntent, which reads the answer
 * id and tracking origin, then initView, which attaches adapters to the shared lists and wires
 * clicks, then initData. When initData succeeds it stores questionId and userCount and chains into
 * loadQuestDetail, which may call loadFollowState, and into loadReplies. The adapters hold the
 * imgUrls, replyList and otherAnswers instances, so callbacks change those lists in place and then
 * notify. userCount and isFollowing are local mirrors of server state that change only after
 * successful responses, and refreshActionButtons and refreshFocusButton render them.
 */
package com.dramerex.questanswer.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.questanswer.response.QuestAnswerDetailResponse
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.decoration.GridSpacingDecoration
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.ImageLoader2
import com.dramerex.lib_common.utils.DensityUtils
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.AppErrorInfo
import com.dramerex.lib_coremodel.bean.data.request.CommentListRequest
import com.dramerex.lib_coremodel.bean.data.request.PostCommentRequest
import com.dramerex.lib_coremodel.bean.data.response.CommentAnswerResponse
import com.dramerex.lib_coremodel.bean.data.response.CommentAskReplyBean
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.dialog.PostCommentDialog as CommentDialog
import com.dramerex.lib_coremodel.dialog.OpenPushSuccessDialog
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.events.PostCommentListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.questanswer.adapter.CommentAskReplyAdapter
import com.dramerex.questanswer.adapter.DiscoveryImageAdapter
import com.dramerex.questanswer.adapter.QuestAnswerReplyAdapter
import com.dramerex.questanswer.api.QuestAnswerApi
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import kotlinx.android.synthetic.main.activity_quest_reply_detail.*
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject

/**
 * 问答详情
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/questanswer/replydetail")
class QuestReplyDetailActivity : BaseActivity(), PostCommentListener, LoginStateChangeListener {

    /**
     * Routing and tracking bean taken from the intent, or null if the caller sent none. It seeds
     * trackBean's origin and is passed again when building screen-view properties.
     */
    private var jumpUrlBean: JumpUrlBean? = null


    /**
     * Vote and comment counts for this answer, plus the current user's like and hate flags, taken
     * from the reply-detail response. Every vote handler does nothing while this is null, which
     * means until initData has succeeded.
     */
    var userCount : QuestAnswerDetailResponse.UserCountBean? = null;
    /**
     * Parent question. loadQuestDetail sets it, and getTrackProperties adds question fields only
     * once it is non-null.
     */
    var detailResponse : QuestAnswerDetailResponse? = null;


    /**
     * Backing list owned jointly with DiscoveryImageAdapter. It must be cleared and refilled,
     * never reassigned, because the adapter keeps this instance.
     */
    val imgUrls = arrayListOf<String>();

    /**
     * Holds the id of the answer shown here, read from the "questId" extra and defaulting to 0. It
     * is the relationId for comments and the target of every vote call.
     */
    private var questId = 0;

    /**
     * Id of the parent question. It is known only after fetchReplyDetail returns and stays 0 until
     * then, so follow or question-row clicks made earlier use 0.
     */
    private var questionId = 0;

    /**
     * Offset of the comments section inside the scroll content. It is measured once, one second
     * after initView, and stays 0 before that.
     */
    private var replyContentTop = 0;

    /**
     * Whether the user follows the parent question. followId is the server id of that follow,
     * which deleteAllFocus needs in order to cancel it.
     */
    var isFollowing = false

    var followId: String? = "";

    /**
     * Answers to the same question other than this one. The list is shared with
     * QuestAnswerReplyAdapter.
     */
    private val otherAnswers : ArrayList<QuestAnswerDetailResponse.QuestAnswer> = ArrayList();


    /**
     * Comment pages accumulated so far. The list is shared with CommentAskReplyAdapter.
     */
    private val replyList  = ArrayList<CommentAskReplyBean>();

    /**
     * Tracking bean filled in initIntent and handed to every API call, dialog and route, so they
     * report this page as their origin.
     */
    val trackBean = JumpUrlBean();

    /**
     * 1-based comment page that loadReplies requests. Refresh, a posted comment and a login change
     * reset it to 1, and the "more" row increments it.
     */
    var page = 1
        private set

    /**
     * Registering on RxBus comes first so events are not missed. initIntent must set questId
     * before anything loads, and initView must attach the adapters before initData's callbacks
     * notify them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quest_reply_detail)
        RxBus.getInstance().register(this)
        initIntent();
        initView();
        initData()

    }

    /**
     * Sends a HATE vote. On success it marks the answer hated and increments hateCount, and if it
     * was liked it also clears the like. For example, a liked answer with likeCount 5 ends with
     * likeCount 4 and hateCount one higher. Counts are adjusted locally, not re-fetched.
     */
    private fun hateAnswer(){
        CoreApi.getInstance().giveLike("answer", questId.toString(), "", "HATE",trackBean,object : HttpCallBack<String>(){
            override fun onResponse(data: String?, code: Int) {
                userCount?.let {
                    it.isHate = true;
                    it.hateCount = (it.hateCount+1)
                    if (it.isLike){
                        it.isLike = false;
                        it.likeCount = (it.likeCount -1)
                    }
                    refreshActionButtons();
                }

            }

        })

    }

    /**
     * Sends a LIKE vote and mirrors hateAnswer. On success likeCount goes up by one, and any
     * existing hate is cleared with hateCount decremented.
     */
    private fun likeAnswer(){
        CoreApi.getInstance().giveLike("answer", questId.toString(), "", "LIKE",trackBean, object : HttpCallBack<String>(){
            override fun onResponse(data: String?, code: Int) {
                userCount?.let {
                    it.isLike = true;
                    it.likeCount = (it.likeCount+1)
                    if (it.isHate){
                        it.isHate = false;
                        it.hateCount = (it.hateCount -1)
                    }
                    refreshActionButtons();
                }
            }

        })

    }



    /**
     * Renders the comment count, the like count and the vote icons from userCount. Nothing is
     * drawn while userCount is null, and the hate count itself is never displayed.
     */
    private fun refreshActionButtons() {
        userCount?.also {
            tv_commentcount?.text = it.commentNumber.toString()
            tv_boom_good?.text = it.likeCount.toString()

            if (it.isLike){
                ContextCompat.getDrawable(this, R.mipmap.icon_quest_dzd_selected)?.let {
                    // setCompoundDrawables draws a drawable with the bounds it already has, so the
                    // bounds are set to the intrinsic minimum size first or the icon would not
                    // appear.
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight);
                    tv_boom_good?.setCompoundDrawables(it, null, null, null);
                }
                img_cai?.setImageResource(R.mipmap.icon_quest_dzx_normal)
            }else{
                ContextCompat.getDrawable(this, R.mipmap.icon_quest_dzd_normal)?.let {
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight);
                    tv_boom_good?.setCompoundDrawables(it, null, null, null);
                }

                if(it.isHate){
                    img_cai?.setImageResource(R.mipmap.icon_quest_dzx_selected)
                }else{
                    img_cai?.setImageResource(R.mipmap.icon_quest_dzx_normal)
                }

            }


        }



    }

    /**
     * Maps isFollowing to the follow button's label and background. Call it after every change to
     * isFollowing.
     */
    private fun refreshFocusButton() {
        if (isFollowing){
            tv_focus?.text = "已关注"
            tv_focus?.setBackgroundResource(R.drawable.shape_c6_cor20)
        }else{
            tv_focus?.text = "+ 关注问题"
            tv_focus?.setBackgroundResource(R.drawable.shape_green_cor20)
        }
    }

    /**
     * Opens the comment dialog bound to this answer through type "answer" and relationId questId.
     * The list is refreshed separately by commentSubscribe when a PostCommentEvent arrives on the
     * bus.
     */
    private fun showReplyDialog(){
        val postCommentRequest = PostCommentRequest().apply {
            this.type = "answer"
            relationId = questId
        }
        CommentDialog(this,"我来说两句~",300, postCommentRequest,trackBean,R.drawable.green_quest_cor2_bg).showDialog()

    }


    /**
     * Restyles the confirm dialog's two buttons to the green theme and shows it. Only the bt_know
     * listener cancels the follow, through deleteAllFocus with followId. isFollowing flips only
     * once the server responds.
     */
    private fun showCancelFollowDialog() {
        val cancelFocusDialog = CancelFocusDialog(this, "是否确定取消该关注？")
        val cancel = cancelFocusDialog.findViewById<TextView>(R.id.bt_cancel)
        val know = cancelFocusDialog.findViewById<TextView>(R.id.bt_know)
        cancel.setTextColor(Color.parseColor("#4ACA6D"))
        cancel.setBackgroundResource(R.drawable.shape_green_c9_cor20)
        know.setBackgroundResource(R.drawable.shape_green_cor20)
        cancelFocusDialog.show()
        cancelFocusDialog.setKnowListener {
            CoreApi.getInstance().deleteAllFocus(followId,trackBean,object : HttpCallBack<Boolean>(){
                override fun onResponse(data: Boolean?, code: Int) {
                    isFollowing = false
                    ToastUtils.show("取消关注成功")
                    refreshFocusButton();
                }
            })
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Withdraws the HATE vote through giveLikeWithType. On success it clears the flag and
     * decrements hateCount by one.
     */
    private fun cancelHate(){
        CoreApi.getInstance().giveLikeWithType("answer", questId.toString(), "HATE",trackBean,object : HttpCallBack<String>(){
            override fun onResponse(data: String?, code: Int) {
                userCount?.let {
                    it.isHate = false;
                    it.hateCount = (it.hateCount -1)
                    refreshActionButtons();
                }
            }

        })
    }

    /**
     * Withdraws the LIKE vote the same way. On success it clears isLike and decrements likeCount
     * by one.
     */
    private fun cancelLike(){
        CoreApi.getInstance().giveLikeWithType("answer", questId.toString(), "LIKE",trackBean,object : HttpCallBack<String>(){
            override fun onResponse(data: String?, code: Int) {
                userCount?.let {
                    it.isLike = false;
                    it.likeCount = (it.likeCount -1)
                    refreshActionButtons();
                }
            }

        })
    }

    /**
     * Follows the parent question. The response string is stored as followId so a later cancel can
     * name it. The success feedback then depends on the notification state: a dialog when system
     * notifications are off, a dialog with a different flag when the app's "OpenPushMessage"
     * setting is off, otherwise a toast.
     */
    private fun followQuest(){
        CoreApi.getInstance().subscribeAll(questionId.toString(), "question",trackBean,object : HttpCallBack<String>(){
            override fun onResponse(data: String?, code: Int) {
                isFollowing = true
                followId = data
                refreshFocusButton();
                // The default of true means a user who never changed this setting sees only the
                // toast, provided system notifications are enabled.
                val isOpen = UserManager.getInstance().getBoolean("OpenPushMessage",true)
                if (!PushNotificationHelper.isNotificationEnabled(this@QuestReplyDetailActivity)) {
                    val dialog = OpenPushSuccessDialog(this@QuestReplyDetailActivity, "关注成功",
                            "问题有答案时提醒您~", false, false, R.drawable.shape_green_cor20)
                    dialog.show()
                } else if (!isOpen) {
                    val dialog = OpenPushSuccessDialog(this@QuestReplyDetailActivity, "关注成功",
                            "问题有答案时提醒您~", true, false, R.drawable.shape_green_cor20)

                    dialog.show()

                } else {
                    ToastUtils.show("关注成功")
                }

            }

        })
    }

    /**
     * questId falls back to 0 and jumpUrlBean may be null. The caller's origin is copied into
     * trackBean before this page's own module and page codes are set. The spm joins the two with a
     * dot, giving "b36.p4".
     */
    private fun initIntent(){
        questId = intent.getIntExtra("questId",0);
        jumpUrlBean = intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(jumpUrlBean, trackBean)
        trackBean.origin_module = "b36"
        trackBean.origin_page = "p4"
        trackBean.origin_spm =  trackBean.origin_module + "." + trackBean.origin_page
    }

    /**
     * Requests one page of 10 comments on this answer. A non-empty page 1 replaces the list and
     * later pages append to it. The "more" row stays visible while the accumulated size is below
     * the server count. With count 25, it shows after page 1 (10 items) and page 2 (20 items) and
     * hides after page 3 (25 items). An empty page hides "more" but keeps the items already
     * loaded.
     */
    private fun loadReplies(){
        val commentListRequest = CommentListRequest().apply {
            type = "answer"
            size = 10
            // The qualified name is needed because inside apply the bare name page means the
            // request's own field.
            page = this@QuestReplyDetailActivity.page
            relationId = questId
        };

        CoreApi.getInstance().getCommentList(commentListRequest,object : HttpCallBack<CommentAnswerResponse>(){
            @android.annotation.SuppressLint("NotifyDataSetChanged")
            override fun onResponse(data: CommentAnswerResponse?, code: Int) {
                data?.let {
                    val comments = it.data
                    if (!comments.isNullOrEmpty()){
                        if(this@QuestReplyDetailActivity.page == 1){
                            this@QuestReplyDetailActivity.replyList.clear();
                        }
                        this@QuestReplyDetailActivity.replyList.addAll(comments)
                        if(this@QuestReplyDetailActivity.replyList.size<it.count){
                            ly_quest_more?.visibility = View.VISIBLE
                        }else{
                            ly_quest_more?.visibility = View.GONE
                        }
                    }else{
                        ly_quest_more?.visibility = View.GONE
                    }
                    // The whole comments section is hidden whenever no comments have been
                    // accumulated, including when page 1 comes back empty.
                    if(this@QuestReplyDetailActivity.replyList.isEmpty()){
                        ly_reply_content?.visibility = View.GONE
                    }else{
                        ly_reply_content?.visibility = View.VISIBLE
                    }
                    recyclerview_reply?.adapter?.notifyDataSetChanged()
                }
            }

        })

    }

    /**
     * Runs only for a logged-in user. It takes the follow flag and id from the first element of
     * the response, and a null or empty list leaves the current state as it is. The parameter
     * shadows the field of the same name.
     */
    private fun loadFollowState(questionId : Int){
        if(UserManager.getInstance().isLogin){
            CoreApi.getInstance().isFocusObserver(questionId.toString(),"question",object : HttpCallBack<List<IsFocusObserverResponse>>() {
                override fun onResponse(data: List<IsFocusObserverResponse>?, code: Int) {
                    data?.takeIf { it.isNotEmpty() }?.let {
                        val isFocusObserverResponse = it[0]
                        this@QuestReplyDetailActivity.isFollowing = isFocusObserverResponse.isIsFollow()
                        this@QuestReplyDetailActivity.followId = isFocusObserverResponse.id
                        refreshFocusButton()
                    }

                }

            });

        }
    }

    /**
     * Fills the question header and the other-answers block. When the question's gid equals the
     * current user id, compared as strings, the follow button becomes INVISIBLE, which keeps its
     * layout space, and follow state is not loaded. hideLoading and the screen-view report happen
     * only here, so loading ends and getTrackProperties can see detailResponse once the question
     * arrives.
     */
    private fun loadQuestDetail(questionId : Int){
        QuestAnswerApi.instance
                .fetchQuestDetail(questionId, object : HttpCallBack<QuestAnswerDetailResponse>(){
                    @android.annotation.SuppressLint("SetTextI18n", "NotifyDataSetChanged")
                    override fun onResponse(data: QuestAnswerDetailResponse?, code: Int) {
                        data?.let {
                            this@QuestReplyDetailActivity.detailResponse = data;
                            if(data.gid == UserManager.getInstance().userId.toString()){
                                tv_focus?.visibility = View.INVISIBLE
                            }else{
                                tv_focus?.visibility = View.VISIBLE
                                loadFollowState(questionId)
                            }

                            tv_quest_title?.text =  data.title;
                            // The line reads as the creation time, two spaces, then the formatted
                            // view count followed by "浏览".
                            tv_lookcount?.text =  data.createTimeStr +"  "+TimeUtils.formatCount(data.pv)+"浏览"

                            val answers = data.answers
                            // The other-answers block shows only when the question has more than
                            // one answer, and this answer is filtered out by id. For example,
                            // answers 7, 9 and 12 with questId 9 leave 7 and 12.
                            if(!answers.isNullOrEmpty() && answers.size>1){
                                ly_other_quest?.visibility = View.VISIBLE
                                this@QuestReplyDetailActivity.otherAnswers.clear();
                                answers.forEach {
                                    if(it.id != questId){
                                        this@QuestReplyDetailActivity.otherAnswers.add(it)
                                    }
                                }
                                recyclerview_other?.adapter?.notifyDataSetChanged()
                            }else{
                                ly_other_quest?.visibility = View.GONE
                            }

                            hideLoading()
                            SensorsDataAPI.sharedInstance().trackViewScreen(this@QuestReplyDetailActivity);

                        }
                    }

                })
    }

    /**
     * Main load, keyed by the answer id. On success it fills the images, author, content, badge
     * and vote state, then starts the question and comment loads, so those always follow a
     * successful answer fetch. Refresh and login changes call it again after resetting page to 1.
     */
    private fun initData(){
        QuestAnswerApi.instance
                .fetchReplyDetail(questId, object : HttpCallBack<QuestAnswerDetailResponse.QuestAnswer?>(){
                    @android.annotation.SuppressLint("NotifyDataSetChanged")
                    override fun onResponse(data: QuestAnswerDetailResponse.QuestAnswer?, code: Int) {
                        data?.let {
                            this@QuestReplyDetailActivity.questionId = it.questionId
                            // This local shadows the field, which is why the field is reached
                            // through the qualified this.
                            val imgUrls = it.imgUrls
                            if(imgUrls.isNullOrEmpty()){
                                recyclerview_img?.visibility = View.GONE
                            }else{
                                recyclerview_img?.visibility = View.VISIBLE
                                this@QuestReplyDetailActivity.imgUrls.clear();
                                this@QuestReplyDetailActivity.imgUrls.addAll(imgUrls);
                                recyclerview_img?.adapter?.notifyDataSetChanged();
                            }

                            if(!TextUtils.isEmpty(it.userHead)){
                                ImageLoader2.loadCircle(this@QuestReplyDetailActivity, it.userHead, findViewById<ImageView>(R.id.iv_avatar))
                            }

                            tv_name?.text = it.userName;

                            tv_content?.text = it.createTimeStr;
                            tv_reply_content?.text = it.content;

                            // A non-empty observerKey shows the badge and makes the author row
                            // open the observer home page with that key.
                            if(!TextUtils.isEmpty(it.observerKey)){
                                img_vip?.visibility = View.VISIBLE
                                rl_user?.setOnClickListener { view ->
                                    ARouter.getInstance().build("/observers/home")
                                            .withString("observersKeyorGid", it.observerKey)
                                            .withSerializable("filterBean", trackBean)
                                            .navigation(this@QuestReplyDetailActivity)
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            }else{
                                img_vip?.visibility = View.GONE
                            }

                            // userCount is replaced by the fresh response here, so the vote
                            // buttons redraw from server state on every reload.
                            this@QuestReplyDetailActivity.userCount = it.userCount
                            refreshActionButtons();

                            loadQuestDetail(it.questionId)
                            loadReplies()
                        }
                    }

                    // An exception message containing "404" means the answer is missing. It routes
                    // to the shared error page with an answer-not-found message, then finishes
                    // without a transition animation. Any other error shows the error view, and a
                    // null exception does nothing beyond the superclass.
                    override fun onError(call: Call?, exception: Exception?, code: Int) {
                        super.onError(call, exception, code)
                        exception?.let {
                            if (!TextUtils.isEmpty(it.message) && it.message!!.contains("404")) {
                                val error = AppErrorInfo()
                                error.title = "回答详情"
                                error.content = "回答不存在~";
                                error.setImgResource(R.mipmap.icon_theme_empty_bg)
                                ARouter.getInstance().build("/app/error").withSerializable("appErrorInfo", error).navigation(this@QuestReplyDetailActivity)
                                finish()
                                overridePendingTransition(0, 0)
                            } else {
                                showErrorView()
                            }
                        }
                    }
                })
    }

    private fun initView(){
        initStatusBar();
        // Pull-to-refresh resets paging before reloading, so loadReplies replaces the comment list
        // instead of appending to it.
        setOnRetryClickListener {
            page = 1;
            initData()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<ImageView>(R.id.imageback).setOnClickListener {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        };
        recyclerview_img.let {
            // Images are laid out in a three-column grid with 10dp spacing, converted to pixels,
            // between items.
            it.layoutManager = GridLayoutManager(this, 3)
            val discoveryImageAdapter = DiscoveryImageAdapter(this, imgUrls)
            val imgSpacingDecoration = GridSpacingDecoration(DensityUtils.dpToPx(this, 10.0f), DensityUtils.dpToPx(this, 10.0f), 0, false)
            it.addItemDecoration(imgSpacingDecoration)
            it.adapter = discoveryImageAdapter
        }

        recyclerview_reply.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = CommentAskReplyAdapter(this, trackBean,replyList)
        }

        recyclerview_other.let {
            it.layoutManager = LinearLayoutManager(this)
            // Draws a 0.5dp divider, converted to pixels, in the c8color colour between the other
            // answers.
            it.addItemDecoration(DividerItemDecoration(this,
                    LinearLayout.HORIZONTAL, DensityUtils.dpToPx(this, 0.5f),
                    ContextCompat.getColor(this, R.color.c8color)))
            it.adapter = QuestAnswerReplyAdapter(this,otherAnswers,trackBean)
        }

        // Scrolls to the measured comments offset. Before the delayed measurement runs, the offset
        // is 0 and this scrolls to the top.
        ly_comment.setOnClickListener {
            findViewById<NestedScrollView>(R.id.nestedscrollview).scrollTo(0, replyContentTop)
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }

        // 延迟记录评论区的位置，供点击评论时滚动
        ly_reply_content.postDelayed({
            // A view's top is relative to its own parent, so adding the container's top gives the
            // offset inside the scroll content.
            replyContentTop = ly_reply_content.top + ly_parent_reply.top;
            Log.e("ly_reply_content", "====" + replyContentTop)
        }, 1000)

        // A logged-in user gets the comment dialog. Anyone else is sent to login with trackBean
        // under "fliterBean".
        tv_evaluation.setOnClickListener {
            if (UserManager.getInstance().isLogin) {
                showReplyDialog();
            } else {
                ARouter.getInstance().build("/user/login")
                        .withSerializable("fliterBean", trackBean)
                        .navigation(this@QuestReplyDetailActivity)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        // Opens the parent question's detail page using questionId, which is 0 until the answer
        // has loaded.
        ly_question.setOnClickListener(
                View.OnClickListener(){
                    ARouter.getInstance().build("/questanswer/askdetails").withInt("questAnswerId", questionId).withSerializable(JumpRouter.filterBeanKey,trackBean).navigation(this@QuestReplyDetailActivity)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
        );

        // page is incremented before the request, so loadReplies asks for the next page.
        ly_quest_more.setOnClickListener{
            page++;
            loadReplies();
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }

        // For a logged-in user this toggles the follow: following asks for confirmation before
        // cancelling, otherwise it follows straight away.
        tv_focus?.setOnClickListener{
            if (UserManager.getInstance().isLogin) {
                if(isFollowing){
                    showCancelFollowDialog();
                }else{
                    followQuest();
                }
            } else {
                ARouter.getInstance().build("/user/login")
                        .withSerializable("fliterBean", trackBean)
                        .navigation(this@QuestReplyDetailActivity)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }

        // Likes and hates are mutually exclusive here. A hated answer only shows a toast and sends
        // no request, a liked answer is un-liked, and otherwise it is liked. Nothing happens while
        // userCount is null.
        tv_boom_good.setOnClickListener{
            if (UserManager.getInstance().isLogin) {
                userCount?.let {
                    if(it.isHate){
                        ToastUtils.show("踩过啦")
                    }else if(it.isLike){
                        cancelLike();
                    }else{
                        likeAnswer();
                    }
                }

            } else {
                ARouter.getInstance().build("/user/login")
                        .withSerializable("fliterBean", trackBean)
                        .navigation(this@QuestReplyDetailActivity)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }

        // Mirror of the like button. A liked answer only shows a toast, a hated answer is
        // un-hated, and otherwise a hate is sent.
        img_cai.setOnClickListener{
            if (UserManager.getInstance().isLogin) {
                userCount?.let {
                    if(it.isLike){
                        ToastUtils.show("您已赞")
                    }else if(it.isHate){
                        cancelHate();
                    }else{
                        hateAnswer();
                    }
                }

            } else {
                ARouter.getInstance().build("/user/login")
                        .withSerializable("fliterBean", trackBean)
                        .navigation(this@QuestReplyDetailActivity)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }

    }

    /**
     * Builds the screen-view properties. The module and page fields are always set, and question
     * fields are added only after detailResponse has loaded. Tags go into two parallel arrays, so
     * index i in both refers to the same tag. The bean goes through fastjson to a string and is
     * parsed into an org.json object, and that parse is the source of the declared JSONException.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val viewScreenBean =  AppViewScreenBean().apply {
            business_module = "问答";
            page_type = "详情页";
            page_terms = "回答详情页";
            item_type = "question";
        }
        if(detailResponse!=null){
            viewScreenBean.apply {
                `set$title`("回答详情")
                item_id = detailResponse!!.id.toString()
                item_title = detailResponse!!.title
                detailResponse!!.tags?.takeIf { it.isNotEmpty() }?.let {
                    val tagTitles = arrayOfNulls<String>(it.size)
                    val tagKeys = arrayOfNulls<String>(it.size)
                    it.forEachIndexed { index, item ->
                        tagTitles[index] = item.globalTagTitle
                        tagKeys[index] = item.globalTagKey
                    }
                    item_tag = tagTitles;
                    item_tag_key = tagKeys;
                }

                // Single-element provider array holding the question author's name.
                item_provider = arrayOfNulls<String>(1)
                item_provider[0] = detailResponse!!.userName
                item_create_time = DateUtils.parseToMillis(detailResponse!!.createTime)

            }
        }

        OriginTracker.fillViewScreenOrigin(viewScreenBean,jumpUrlBean)
        return JSONObject(JSON.toJSONString(viewScreenBean,true))
    }

    /**
     * Reports the activity's class name relative to the application package as its screen URL.
     */
    override fun getScreenUrl(): String {
        return localClassName;
    }



    /**
     * Runs for every PostCommentEvent on the bus without inspecting it. It reloads comments from
     * page 1 and adds one to the local comment count instead of re-fetching the count.
     */
    @Subscribe
    override fun commentSubscribe(event: PostCommentListener.PostCommentEvent?) {
        this.page = 1;
        loadReplies();
        userCount?.let {
            it.commentNumber = (1+it.commentNumber)
            tv_commentcount?.text = it.commentNumber.toString();
        }
    }

    /**
     * Pairs with the registration in onCreate so the bus stops delivering events to a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this);
    }

    /**
     * Vote flags and follow state depend on who is logged in, so any login change reloads the
     * whole answer from page 1.
     */
    @Subscribe
    override fun onLoginStateChange(loginState: LoginStateChangeListener.LoginState?) {
        this.page = 1;
        initData()
    }

}
