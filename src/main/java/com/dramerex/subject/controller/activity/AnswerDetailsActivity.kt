/*
 * Shows one observer question with the observer's reply, the asker's images and the observer's
 * other replies, and lets the user follow the observer, ask a new question or share. onCreate
 * reads the intent extras and builds the list with a header and a footer. loadFocusInfo then
 * fetches whether the user follows the observer and hands off to initData whether that call
 * succeeds or fails; initData loads the answer, fills the header views and refills otherMessages.
 * focusInfo is shared state that decides the follow button, whether asking requires following
 * first, and whether a long reply is collapsed. Following goes through followObserver, which
 * reloads the data, so initData can run several times and its one-time work is guarded by
 * shouldTrackScreen.
 */
package com.dramerex.subject.controller.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dramerex.data.observers.response.ReplyQuestionResponse
import com.dramerex.data.platform.response.FocusInfoResponse
import com.dramerex.data.subject.response.AnswerDetailsResponse
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.AdvertScreenInfo
import com.dramerex.lib_coremodel.bean.AdvertVoteProductBean
import com.dramerex.lib_coremodel.bean.AppClickBean
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.AppErrorInfo
import com.dramerex.lib_coremodel.bean.data.request.AdvertRequest
import com.dramerex.lib_coremodel.util.CenteredImageSpan
import com.dramerex.lib_coremodel.dialog.OpenPushDialog
import com.dramerex.lib_coremodel.events.FocusObserverSuccessListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.module_personal.dialog.VoteRecommendDialog
import com.dramerex.platform.api.PlatformApi
import com.dramerex.subject.adapter.QuestionReplyAdapter
import com.dramerex.subject.api.SubjectApi
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

import app.dialog.OpinionDialog
import com.dramerex.lib_coremodel.share.ShareDialog

import okhttp3.Call

import kotlin.jvm.internal.Ref

import org.json.JSONException
import org.json.JSONObject

import java.util.ArrayList

/**
 * Opened through the router path. Automatic screen tracking is turned off by the annotation, and
 * the screen is tracked by hand in trackViewScreen once answer data exists.
 */
@Route(path = "/observers/answerdetail")
@SensorsDataIgnoreTrackAppViewScreen
class AnswerDetailsActivity : BaseBarActivity() {

    /**
     * Follow state for observerKey. It stays null when the lookup fails or returns an empty list;
     * then asking is allowed without following and replies are never collapsed.
     */
    private var focusInfo: FocusInfoResponse? = null

    /**
     * Replaced in onCreate by the 'observerKey' intent extra, so it is null when that extra is
     * absent. It is used for the follow lookup, the subscription, the answer request and the
     * question screen.
     */
    private var observerKey: String? = ""

    /**
     * Set from the answer message's observer in initData and read only by getTrackProperties for
     * the observer name and key arrays.
     */
    private var observerInfo: ReplyQuestionResponse.ObserverInfo? = null

    /**
     * Latest answer response. While it is null, showShareDialog does nothing and
     * getTrackProperties fills only the page-level fields.
     */
    private var answerDetails: AnswerDetailsResponse? = null


    /**
     * Created on the first share tap and reused afterwards.
     */
    private var shareDialog: ShareDialog? = null


    /**
     * Cleared after the first answer that carries a message, so the manual screen view and the
     * push prompt happen once, even though follows and retries reload the data.
     */
    private var shouldTrackScreen = true

    /**
     * From the intent; the push-enable dialog can only appear when this is true.
     */
    private var showNotify = false


    /**
     * From the intent; when true, every successful answer load also requests advert data through
     * fetchAdvertScreen.
     */
    private var showAdDialog = false

    /**
     * Origin data from the intent. It is forwarded to the follow request and merged into the
     * tracking properties.
     */
    private var jumpUrlBean: JumpUrlBean? = null

    /**
     * Requests a sign-up record with an empty key. VoteRecordCallback receives the vote, this
     * activity, the question key and a fresh state object, and what happens next depends on that
     * callback.
     */
    internal fun submitVoteProduct(vote: AdvertVoteProductBean, questionKey: String) {
        val voteState = kotlin.jvm.internal.Ref.BooleanRef()
        CoreApi.getInstance().getSignUpRecord(
            "",
            VoteRecordCallback(vote, this, questionKey, voteState)
        )
    }

    /**
     * Opens the vote recommendation dialog with origin fields tied to the question. For question
     * key 42, the spm becomes 'b8.p2.i42.m' followed by origin_terms, and the path passed is
     * '/observer/42'.
     */
    internal fun showSuccessPopup(vote: AdvertVoteProductBean, questionKey: String) {
        val bean = JumpUrlBean()
        bean.origin= "success_popup"
        bean.origin_module="b8"
        bean.origin_page="p2"
        bean.origin_id=questionKey
        bean.origin_terms="提问观察员弹窗"
        bean.origin_spm="b8.p2.i$questionKey.m${bean.origin_terms}"
        VoteRecommendDialog(this, bean, vote,"/observer/$questionKey").show()
    }

    /**
     * Taken from the 'answerId' extra, defaulting to 0. It is sent with the answer request and
     * also serves as the share id and the tracking child id.
     */
    private var answerId = 0
    /**
     * These header view fields are bound in initHeadView from the inflated header. They stay null
     * until then, which is why initData writes to them through safe calls.
     */
    private var headImage: ImageView? = null

    private var timeText: TextView? = null
    private var nameText: TextView? = null
    private var contentText: TextView? = null
    private var answerContentText: TextView? = null
    private var threeNorCommentsText: TextView? = null
    private var otherTitleText: TextView? = null

    private var noPassCauseText: TextView? = null
    private var noPassTimeText: TextView? = null
    private var observerReplyTimeText: TextView? = null

    private var groupCommentLayout: RelativeLayout? = null

    private var observerReplyLayout: LinearLayout? = null
    private var observerQuestionLayout: LinearLayout? = null
    private var emptyReplyLayout: LinearLayout? = null
    private var noPassCauseLayout: LinearLayout? = null
    private var imagesLayout: LinearLayout? = null
    private var otherReplyLayout: LinearLayout? = null
    private var observerReplyImageLayout: LinearLayout? = null
    /**
     * Backing cache for findCachedView, keyed by resource id. It only holds views found in the
     * activity's own layout, never the header's.
     */
    var cachedViews= mutableMapOf<Int,View>()

    // Looks a view up once and keeps it; missing views are not cached.
    fun findCachedView(resId:Int):View?{
        var view = cachedViews[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                cachedViews[resId] = view
            }
        }
        return view
    }

    /**
     * Fetches follow info for observerKey. Only the first list entry is used, and the bottom
     * follow button is hidden when the user already follows. Both outcomes end in initData, so the
     * answer still loads when this lookup fails.
     */
    private fun loadFocusInfo() {
        PlatformApi.getInstance().selectFocusInfo(observerKey, "observer", object :
                HttpCallBack<List<FocusInfoResponse>>() {
            override fun onResponse(result: List<FocusInfoResponse>?, code: Int) {
                result?.apply {
                    if (isNotEmpty()) {
                        setFocusInfo(result[0])
                        if (getFocusInfo() != null) {
                            if (getFocusInfo()!!.isIsFollow) {
                                (findCachedView(R.id.tv_focus_boom) as TextView).visibility = View.GONE
                            } else {
                                (findCachedView(R.id.tv_focus_boom) as TextView).visibility = View.VISIBLE
                            }
                        }
                    }
                }

                // Also runs for a null or empty result, which leaves focusInfo unchanged.
                initData()

            }

            override fun onError(call: Call?, e: java.lang.Exception?, code: Int) {
                super.onError(call, e, code)
                // focusInfo keeps its previous value here, which is null on the first load.
                initData()
            }

        })
    }

    fun setFocusInfo(focusInfo: FocusInfoResponse?) {
        this.focusInfo = focusInfo
    }

    fun getFocusInfo(): FocusInfoResponse? {
        return focusInfo
    }

    fun isShowAdDialog(): Boolean {
        return showAdDialog
    }


    /**
     * Backing list shared with QuestionReplyAdapter. initData refills it in place so that the
     * adapter picks up the change after notifyDataSetChanged.
     */
    private var otherMessages = ArrayList<ReplyQuestionResponse.ReplyQuestionBean>()
    /**
     * The views must exist before any response arrives, so initView runs before loadFocusInfo
     * starts the request chain.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question_details2)
        answerId = intent.getIntExtra("answerId", 0)
        observerKey = intent.getStringExtra("observerKey")
        showNotify =
                intent.getBooleanExtra("showNotify", false)
        showAdDialog =
                intent.getBooleanExtra("showAdDialog", false)
        jumpUrlBean = intent.getSerializableExtra("jumpurldata") as JumpUrlBean?
        initView()
        // Data loading always starts from the follow lookup; initData is only reached through it
        // or through followObserver.
        loadFocusInfo()
    }

    /**
     * Shows the loading state and wraps QuestionReplyAdapter in a HeaderFooterAdapter with the
     * answer header and a footer. It also wires the follow, ask, share and retry actions.
     */
    private fun initView() {
        showLoading()
        setBarTitle("问答详情")

        (findCachedView(R.id.recycler_answer) as RecyclerView).layoutManager=LinearLayoutManager(this)

        val mAdapter = QuestionReplyAdapter(this, otherMessages)
        // The header and footer are separate rows of the list, so the reply list itself contains
        // only otherMessages.
        val adapter = HeaderFooterAdapter(mAdapter)
        // Inflated without a parent, so its views cannot be reached through findCachedView at this
        // point; initHeadView binds them from the header itself.
        val headView = LayoutInflater.from(this).inflate(R.layout.head_observer_answerdetails, null)
        initHeadView(headView)
        adapter.addHeader(headView)
        val footView =
                LayoutInflater.from(this).inflate(R.layout.foot_answerdetails_empty, null)
        adapter.addFooter(footView)

        (findCachedView(R.id.recycler_answer) as RecyclerView).adapter=adapter

        (findCachedView(R.id.tv_focus_boom) as TextView).setOnClickListener {
            // Type 0 only follows and reloads, with no follow-up navigation.
            followObserver(0)
        }
        (findCachedView(R.id.tv_ask) as TextView).setOnClickListener {
            onAskQuestion()
        }
        setRightIcon(com.pelvador.uilibs.R.mipmap.btn_platform_share,View.OnClickListener {
                showShareDialog()
        })
        // Retry restarts from loadFocusInfo rather than initData, so the follow state is refreshed
        // as well.
        setOnRetryListener(View.OnClickListener {
            showLoading()
            loadFocusInfo()
        })
    }

    /**
     * Requires login. Without focusInfo, asking opens directly. A non-follower must confirm the
     * dialog, which follows with type 1 and then opens the question screen after the follow
     * succeeds.
     */
    private fun onAskQuestion() {
        if (!UserManager.getInstance().isLogin) {
            ARouter.getInstance().build("/user/login").navigation(this)
            return
        }
        if (focusInfo == null) {
            openQuestionReply()
        } else {
            focusInfo?.apply {
                if (isIsFollow) {
                    openQuestionReply()
                } else {
                    val focusDialog = OpinionDialog(
                        this@AnswerDetailsActivity,
                        "现在关注观察员，即可向观察员提问~", "关注并提问"
                    )
                    focusDialog.show()
                    focusDialog.setConfirmListener {
                        followObserver(1)
                    }
                }
            }
        }
    }

    /**
     * Opens the question screen for this observer with questionType 1 and showAdDialog set to
     * true.
     */
    private fun openQuestionReply() {
        ARouter.getInstance()
            .build("/observers/questionreply")
            .withString("observerKey", observerKey)
            .withInt("questionType", 1)
            .withBoolean("showAdDialog", true)
            .navigation(this)
    }

    /**
     * Binds the header fields from the header view passed in. The header's follow banner follows
     * with type 2, which reloads the answer once the follow succeeds.
     */
    private fun initHeadView(headView: View?) {

        headView?.apply {
            headImage = findViewById(com.pelvador.uilibs.R.id.img_head)

            nameText = findViewById(io.dcloud.base.R.id.tv_name)

            timeText = findViewById(R.id.tv_tiem)

            contentText = findViewById(com.pelvador.uilibs.R.id.tv_content)

            answerContentText = findViewById(R.id.tv_answercontent)

            threeNorCommentsText = findViewById(R.id.tv_threenorcomments)

            otherTitleText = findViewById(R.id.tv_othertitle)

            groupCommentLayout = findViewById(R.id.ly_groupcomment)

            observerReplyLayout = findViewById(R.id.ly_observer_reply)
            emptyReplyLayout = findViewById(R.id.rl_empty_reply)
            noPassCauseLayout = findViewById(R.id.ly_nopasscause)

            noPassCauseText = findViewById(R.id.tv_nopass_cause)
            noPassTimeText = findViewById(R.id.tv_nopass_time)
            observerReplyTimeText = findViewById(R.id.tv_observer_reply_time)
            observerQuestionLayout = findViewById(R.id.ly_observerquestion)
            imagesLayout = findViewById(R.id.ly_images)
            otherReplyLayout = findViewById(R.id.ly_otherreply)
            observerReplyImageLayout = findViewById(R.id.ly_observer_reply_image)

            (findViewById<View>(R.id.rl_focustoast)).setOnClickListener {
                followObserver(2)
            }
        }
    }

    /**
     * Does nothing unless the user is logged in and focusInfo is known and not yet followed. On
     * success it marks focusInfo as followed in place, posts the follow event with its key, hides
     * the bottom button and reloads. Type 1 then opens the question screen, type 2 calls initData
     * again, and other types stop after the reload.
     */
    fun followObserver(type: Int) {
        if (!UserManager.getInstance().isLogin) {
            ARouter.getInstance().build("/user/login").navigation(this)
            return
        }

        focusInfo?.apply {
            if (!isIsFollow) {
                showLoadingDialog()
                PlatformApi.getInstance().subscribePlatform(
                    observerKey,
                    "observer",
                    jumpUrlBean,
                    object : HttpCallBack<String?>() {
                        override fun onResponse(result: String?, code: Int) {
                            focusInfo!!.isIsFollow = true
                            ToastUtils.showShort("关注成功")
                            RxBus.getInstance().post(FocusObserverSuccessListener.FocusObserverSuccessEvent(focusInfo!!.key))
                            (findCachedView(R.id.tv_focus_boom) as TextView).visibility = View.GONE
                            initData()
                            if (type == 1) {
                                openQuestionReply()
                            } else if(type==2){
                                initData()
                            }
                        }
                    })
            }
        }
    }

    /**
     * Loads the answer for answerId and observerKey. A non-null result is stored, the content view
     * is shown, the header is filled from result.message, and otherMessages is refreshed; a null
     * result changes nothing.
     */
    private fun initData() {
        SubjectApi.getInstance()
            .getAnswerDetails(
                answerId,
                observerKey,
                object : HttpCallBack<AnswerDetailsResponse?>() {
                    @SuppressLint(
                        "UseCompatLoadingForDrawables",
                        "SetTextI18n"
                    )
                    override fun onResponse(
                        result: AnswerDetailsResponse?,
                        code: Int
                    ) {
                        if (result != null) {
                            answerDetails = result
                            showContent()
                            // Adverts are requested on every successful load when showAdDialog is
                            // set, including the reloads that follow a follow.
                            if (isShowAdDialog()){
                                fetchAdvertScreen(result)
                            }
                            result.message?.apply {
                                // Only the first load that has a message tracks the screen and may
                                // offer the push dialog.
                                if (shouldTrackScreen) {
                                    trackViewScreen()
                                    shouldTrackScreen = false
                                    val isOpenPushMessage =
                                        UserManager.getInstance().getBoolean("OpenPushMessage", true)
                                    val isPush = PushNotificationHelper.isNotificationEnabled(
                                        this@AnswerDetailsActivity
                                    )
                                    val lastPushNotifyTime =
                                        UserManager.getInstance().getLong("actionNotifyTime", 0L)
                                    // The push dialog needs showNotify plus either system
                                    // notifications being off or the stored 'OpenPushMessage' flag
                                    // being false (it defaults to true). PushNotificationHelper
                                    // must also report the stored 'actionNotifyTime' (default 0)
                                    // as past its threshold.
                                    if ((!isPush || !isOpenPushMessage) && showNotify) {
                                        if (PushNotificationHelper.isPastThreshold(lastPushNotifyTime)) {
                                            val elementBean = AppClickBean()
                                            elementBean.element_module = "观察员"
                                            elementBean.element_origin = "提问观察员"
                                            val dialog = OpenPushDialog(
                                                this@AnswerDetailsActivity,
                                                "提问成功！立即开启通知，及时接收TA的回复~",
                                                elementBean,
                                                isPush
                                            )
                                            dialog.show()
                                        }
                                    }
                                }
                                // The observer image is loaded from result.shareImgUrl, not from
                                // the observer record. The Glide call is skipped once the activity
                                // is destroyed.
                                observer?.apply {
                                    if (!isDestroyed) {
                                        GlideManager.with(this@AnswerDetailsActivity)
                                            .load(result.shareImgUrl)
                                            .circleCrop()
                                            .into(findCachedView(R.id.img_observer) as ImageView)
                                    }
                                    observerInfo = this
                                    (findCachedView(R.id.tv_observername) as TextView).text = this.name
                                    // The other-replies heading is built from the observer's name,
                                    // so it keeps its layout text when the message has no
                                    // observer.
                                    otherTitleText?.text = "${this.name} 的其他回复"
                                }
                                if (headImage != null && !isDestroyed) {
                                    GlideManager.with(this@AnswerDetailsActivity)
                                        .load(userAvatar)
                                        .circleCrop()
                                        .into(headImage!!)
                                }
                                timeText?.text = gmtCreate
                                nameText?.text = userName

                                // The margin is twice the dp15 dimension, converted to pixels and
                                // passed to each image target; the reply images below use four
                                // times that dimension.
                                val imgMar = (resources.getDimension(com.pelvador.uilibs.R.dimen.dp15) * 2).toInt()
                                if (imagesLayout != null) {
                                    showImages(images, imagesLayout!!, imgMar)
                                }

                                // Any status other than these two shows the rejection reason and
                                // time and hides the observer reply block.
                                if (status != "userReply" && status != "userUnReviewed") {//不通过
                                    noPassCauseLayout?.visibility = View.VISIBLE
                                    noPassCauseText?.text = "原因:" + reason
                                    noPassTimeText?.text = gmtCreate
                                    observerQuestionLayout?.visibility = View.GONE

                                } else {
                                    noPassCauseLayout?.visibility = View.GONE
                                    observerQuestionLayout?.visibility = View.VISIBLE
                                }

                                contentText?.text = content
                                // Only the first message counts as the observer's reply, and only
                                // when its status is 'observerReply'; in every other case the
                                // empty-reply layout is shown.
                                if (messages != null && messages.isNotEmpty()) {
                                    val observerReplyBean = messages[0]
                                    if (observerReplyBean.status == "observerReply") {
                                        emptyReplyLayout?.visibility = View.GONE

                                        val imgMar1 =
                                            (resources.getDimension(com.pelvador.uilibs.R.dimen.dp15) * 4).toInt()
                                        if (observerReplyImageLayout != null) {
                                            showImages(
                                                observerReplyBean.images,
                                                observerReplyImageLayout!!,
                                                imgMar1
                                            )
                                        }
                                        val childObserver = observerReplyBean.observer
                                        // Falls back to the literal 'XXX' when the reply carries
                                        // no observer.
                                        val observerName: String =
                                            if (childObserver == null) "XXX" else childObserver.name

                                        // This local content shadows the message's content, so
                                        // from here on content means the reply text.
                                        val content = observerReplyBean.content
                                        // For a 4-character name, the text is the name, a space,
                                        // '..', '∶' and then the reply. The color span covers
                                        // indices 0 to 6 (name, space and both dots), and the icon
                                        // span replaces indices 5 and 6. Both offsets rely on this
                                        // exact separator.
                                        val spanStr = "$observerName ..\u2236$content"
                                        val spanString = SpannableString(spanStr)
                                        val ss = ForegroundColorSpan(Color.parseColor("#333333"))
                                        spanString.setSpan(
                                            ss,
                                            0,
                                            observerName.length + 3,
                                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                        )
                                        val d =
                                            ContextCompat.getDrawable(
                                                this@AnswerDetailsActivity,
                                                com.pelvador.uilibs.R.mipmap.observers_icon_v
                                            )
                                        // Bounds give the image span its size. If the drawable is
                                        // missing, the two dots stay as plain text.
                                        d?.apply {
                                            setBounds(
                                                0,
                                                0,
                                                d.intrinsicWidth,
                                                d.intrinsicHeight
                                            )
                                            val span = CenteredImageSpan(
                                                d
                                            )
                                            spanString.setSpan(
                                                span,
                                                observerName.length + 1,
                                                observerName.length + 3,
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                            )
                                        }
                                        answerContentText?.text = spanString
                                        // The same spanned text goes into both the full reply view
                                        // and the collapsed group-comment view.
                                        threeNorCommentsText?.text = spanString

                                        observerReplyTimeText?.text = observerReplyBean.gmtCreate

                                        // A reply longer than 60 characters is collapsed into the
                                        // group-comment layout only when focusInfo is known and
                                        // not followed. After a follow and reload, the reply shows
                                        // in full.
                                        if (focusInfo != null) {
                                            if (!focusInfo!!.isIsFollow && content.length > 60) {
                                                groupCommentLayout?.visibility = View.VISIBLE
                                                observerReplyLayout?.visibility = View.GONE
                                            } else {
                                                groupCommentLayout?.visibility = View.GONE
                                                observerReplyLayout?.visibility = View.VISIBLE
                                            }
                                        } else {
                                            groupCommentLayout?.visibility = View.GONE
                                            observerReplyLayout?.visibility = View.VISIBLE
                                        }
                                    } else {
                                        answerContentText?.text = ""
                                        emptyReplyLayout?.visibility = View.VISIBLE
                                    }
                                } else {
                                    emptyReplyLayout?.visibility = View.VISIBLE
                                }
                            }
                            // The list is replaced only when the response carries one, so a null
                            // list keeps the previous entries. The other-replies section hides
                            // when the list ends up empty.
                            otherMessages?.apply {

                                if (result.otherMessages != null) {
                                    otherMessages.clear()
                                    otherMessages.addAll(result.otherMessages!!)
                                }
                                (findCachedView(R.id.recycler_answer) as RecyclerView).adapter?.notifyDataSetChanged()
                                if (otherMessages!!.isEmpty()) {
                                    otherReplyLayout?.visibility = View.GONE
                                } else {
                                    otherReplyLayout?.visibility = View.VISIBLE

                                }
                            }
                        }
                    }

                    // Only an error whose message contains '404' opens the error page. This
                    // activity then finishes without a transition so that the error page replaces
                    // it. Any other message, or an empty one, shows the retry state.
                    override fun onError(
                        call: Call?,
                        e: Exception?,
                        code: Int
                    ) {
                        super.onError(call, e, code)
                        if (e != null) {
                            if (!TextUtils.isEmpty(e.message)) {
                                if (e.message!!.contains("404")) {
                                    val appErrorInfo = AppErrorInfo()
                                    appErrorInfo.title = "问答详情"
                                    appErrorInfo.content = "内容不存在~"
                                    appErrorInfo.imgResource = com.pelvador.uilibs.R.mipmap.icon_empty_subscribe
                                    ARouter.getInstance().build("/app/error")
                                            .withSerializable("appErrorInfo", appErrorInfo)
                                            .navigation(this@AnswerDetailsActivity)
                                    finish()
                                    overridePendingTransition(0, 0)
                                } else {
                                    showError()
                                }
                            } else {
                                showError()
                            }
                        }
                    }
                })
    }

    /**
     * Builds an 'ask_detail' advert request from the answer's tags and observer. Tag keys are
     * joined with commas in order, so keys a, b and c give 'a,b,c', and empty categories are
     * dropped. AdvertScreenCallback receives the screen info, the tag builder, this activity and
     * the observer key holder.
     */
    private fun fetchAdvertScreen(result: AnswerDetailsResponse) {
        val tags = result.tags
        val tagBuilder = StringBuilder()
        val tagKeys = ArrayList<String>()
        val categories = ArrayList<String>()
        if (tags != null) {
            val size = tags.size
            for (index in 0 until size) {
                val tag = tags[index]
                tagBuilder.append(tag.key)
                tagKeys.add(tag.key)
                if (!TextUtils.isEmpty(tag.category)) {
                    categories.add(tag.category)
                }
                // Keeps a trailing comma off the last tag.
                if (index != tags.size - 1) {
                    tagBuilder.append(",")
                }
            }
        }
        val screenInfo = AdvertScreenInfo()
        val request = AdvertRequest()
        request.setKey("ask_detail")
        request.setTag(tagBuilder.toString())
        val message = result.message
        // Starts empty and stays empty when the message has no observer; it is filled alongside
        // the request path.
        val observerKeyRef = Ref.ObjectRef<String>()
        observerKeyRef.element = ""
        if (message != null) {
            val observer = message.observer
            if (observer != null) {
                request.setPath("/observer/" + observer.key)
                observerKeyRef.element = observer.key
            }
            screenInfo.setContent(message.content)
        }
        screenInfo.setType(result.observerType)
        // Copied after the optional path assignment, so the screen info carries the same path as
        // the request.
        screenInfo.setPath(request.getPath())
        screenInfo.setTags(tagKeys)
        screenInfo.setCategory(categories)
        CoreApi.getInstance().getAdvert(
            request,
            AdvertCallback(screenInfo, tagBuilder, this, observerKeyRef)
        )
    }


    /**
     * Clears the container first so reloads do not stack images; a null or empty list leaves it
     * empty. Each URL gets an ImageView, loaded as a center-cropped bitmap with 10-pixel rounded
     * corners into a BitmapTarget given imgMar. Clicking an image opens the preview at that
     * image's position.
     */
    private fun showImages(
        images: List<String>?,
        imagesLayout: LinearLayout,
        imgMar: Int
    ) {
        imagesLayout.removeAllViews()
        if (images.isNullOrEmpty()) {
            return
        }
        // One copy, shared by every click listener as the preview list.
        val imgList = ArrayList<String>()
        imgList.addAll(images)

        var i = 0
        val length = images.size
        while (i < length) {
            val imageView = ImageView(this@AnswerDetailsActivity)
            imagesLayout.addView(imageView)

            GlideManager.with(this@AnswerDetailsActivity).asBitmap().load(images.get(i))
                .dontAnimate()
                .transform(
                    CenterCrop(),
                    RoundedCorners(10)
                )
                .into(BitmapTarget(imgMar, this@AnswerDetailsActivity, imageView))

            // Captured per iteration so that each listener keeps its own position.
            val index = i
            imageView.setOnClickListener {
                openImagePreview(index, imgList)
            }
            i++
        }
    }

    /**
     * Opens the image viewer for remote URLs, starting at the given index.
     */
    private fun openImagePreview(index: Int, imgList: ArrayList<String>) {
        ARouter.getInstance().build("/coremodel/imageshow")
            .withInt("image_index", index)
            .withStringArrayList("image_urls", imgList)
            .withBoolean("local", false)
            .navigation(this@AnswerDetailsActivity)

    }

    /**
     * Does nothing until the answer has loaded. The dialog is built once, and its share info is
     * refreshed from answerDetails on every call, with answerId as the id.
     */
    private fun showShareDialog() {
        if (answerDetails == null) {
            return
        }
        if (shareDialog == null) {
            shareDialog = ShareDialog(
                this,
                com.pelvador.uilibs.R.layout.sharelayout,
                false
            )
        }
        shareDialog?.setShareData(answerId.toString()
            ,this,
            answerDetails?.shareTitle,
            answerDetails?.shareContent,
            answerDetails?.shareLink, answerDetails?.shareImgUrl)
        shareDialog?.show()
    }

    /**
     * Called only from initData, under the shouldTrackScreen guard.
     */
    private fun trackViewScreen() {
        SensorsDataAPI.sharedInstance().trackViewScreen(this)
    }
    /**
     * Answer fields are added only when answerDetails exists. item_id starts as answerId and is
     * replaced by the observer id when the message has an observer. The child fields describe the
     * question, and the creation time is set only when positive. Tag titles and keys go into
     * parallel arrays in tag order. The bean is serialized with fastjson and reparsed into a
     * JSONObject.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val model = AppViewScreenBean()
        if (answerDetails!=null){
            model.item_id = answerId.toString()
            answerDetails!!.apply {
                val message = answerDetails!!.message
                model.item_type=("observer")

                if (message!=null){
                    val observer = message.observer
                    val createdAt: Long = message.createTime
                    if (createdAt>0){
                        model.item_create_time = createdAt
                    }
                    model.child_id = answerId.toString()
                    model.child_title= message.content
                    model.child_type="question"
                    if (observer!=null){
                        model.item_title=observer.name
                        model.item_id=observer.id.toString()
                    }
                }

                if (observerInfo!=null){
                    val observerName = observerInfo?.name
                    observerName?.let {
                        model.item_observer = arrayOf(observerName)
                    }
                    val observerKey = observerInfo?.key
                    observerKey?.let {
                        model.item_observer_key = arrayOf(observerKey)
                    }
                }

                val tags = answerDetails?.tags
                if (!tags.isNullOrEmpty()){
                    var tagTitles = arrayOfNulls<String>(tags.size)
                    var tagKeys = arrayOfNulls<String>(tags.size)
                    var tagIndex=0
                    tags.forEach {
                        tagTitles[tagIndex] = it.title
                        tagKeys[tagIndex] = it.key
                        tagIndex++
                    }
                    model.item_tag = tagTitles
                    model.item_tag_key = tagKeys
                }
            }

        }
        // Origin fields from the intent are merged after the answer fields and before the fixed
        // page fields.
        jumpUrlBean?.apply {
            OriginTracker.fillViewScreenOrigin(model, this)
        }
        model.`set$title`("问答详情")
        model.page_type = "问答详情页"
        model.business_module = "观察员"
        // Set again so that the type is present even without answer data.
        model.item_type=("observer")

        return JSONObject(JSON.toJSONString(model, true))
    }

    /**
     * A fixed fully qualified class name, used as the screen URL.
     */
    override fun getScreenUrl(): String {
        return "com.dramerex.subject.controller.activity.AnswerDetailsActivity"
    }
}
