/*
 * Shows the detail page for one question, opened through the router with a question id in the
 * intent extras. onCreate reads the extras, sets up three lists (images, answers, similar
 * questions) whose backing lists are refilled in place, then loads the detail and, if logged in,
 * the follow state. bindDetail fills the views, records one analytics page view and may show push
 * or warning dialogs. The focus fields (isFocus, focusId) are set by checkFollowStatus or
 * subscribeQuest and read by showCancelFocus. Login changes and the error view's reload button
 * both rerun initData.
 */
package com.dramerex.questanswer.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.questanswer.response.QuestAnswerDetailResponse
import com.dramerex.data.questanswer.response.QuestAnswerOther
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.decoration.GridSpacingDecoration
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.AppErrorInfo
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.dialog.OpenPushSuccessDialog
import com.dramerex.lib_coremodel.dialog.ReleasePointWarnDialog
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.questanswer.adapter.DiscoveryImageAdapter
import com.dramerex.questanswer.adapter.QuestAnswerOtherAdapter
import com.dramerex.questanswer.adapter.QuestAnswerReplyAdapter
import com.dramerex.questanswer.api.QuestAnswerApi
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.pelvador.uilibs.R

import okhttp3.Call

import kotlinx.android.synthetic.main.activity_quest_answer_detail.*

import org.json.JSONObject

/**
 * The automatic analytics page view is suppressed so that the manual trackViewScreen call in
 * bindDetail fires only after questData is set, letting getTrackProperties include the question's
 * fields.
 */
@Route(path = "/questanswer/askdetails")
@SensorsDataIgnoreTrackAppViewScreen
class QuestAnswerDetailActivity : BaseActivity(), LoginStateChangeListener {

    /**
     * Routing bean received from the caller. It seeds this page's origin data and is passed on
     * unchanged when a tag is clicked.
     */
    private var jumpBean: JumpUrlBean? = null

    private var questAnswerId: Int = 0
    /**
     * Chooses which detail endpoint initData calls.
     */
    private var isFromMineQuest: Boolean = false
    private var questData: QuestAnswerDetailResponse? = null
    /**
     * When true, bindDetail prompts about push notifications after the detail loads.
     */
    private var showPushNotify: Boolean = false
    /**
     * Follow state and the follow record id. They are set by checkFollowStatus or subscribeQuest,
     * and focusId is what deleteAllFocus receives when unfollowing.
     */
    private var isFocus: Boolean = false

    /**
     * These lists are handed to the adapters in initView, then cleared and refilled before each
     * notifyDataSetChanged call.
     */
    private val imgUrls: ArrayList<String> = ArrayList()
    private val answerList: ArrayList<QuestAnswerDetailResponse.QuestAnswer> = ArrayList()
    private val otherList: ArrayList<QuestAnswerOther> = ArrayList()

    /**
     * This page's own origin data, attached to outgoing navigation and to the follow and unfollow
     * calls.
     */
    private val jumpUrlBean = JumpUrlBean()
    private var focusId: String? = ""

    /**
     * Keeps the manual page view to once per activity, even though bindDetail runs again on reload
     * and on login change.
     */
    private var firstTrackViewScreen: Boolean = true
    private var questWarnMessage: String? = ""

    override fun getScreenUrl(): String {
        return localClassName
    }

    /**
     * Builds the analytics properties for the page view. Item fields are added only once questData
     * is loaded. Tags are set only when the list is non-empty, in which case the names and keys
     * arrays line up index by index.
     */
    override fun getTrackProperties(): JSONObject {
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.business_module = "问答"
        appViewScreenBean.page_type = "详情页"
        appViewScreenBean.page_terms = "问题详情页"

        questData?.let { detail ->
            appViewScreenBean.`set$title`("问题详情")
            appViewScreenBean.item_id = detail.id.toString()
            appViewScreenBean.item_title = detail.title
            appViewScreenBean.item_type = "question"
            detail.tags?.let { tagList ->
                if (tagList.isNotEmpty()) {
                    val tagNames = tagList.map { it.globalTagTitle }.toTypedArray()
                    val tagKeys = tagList.map { it.globalTagKey }.toTypedArray()
                    appViewScreenBean.item_tag = tagNames
                    appViewScreenBean.item_tag_key = tagKeys
                }
            }
            appViewScreenBean.item_provider = arrayOf(detail.userName)
            appViewScreenBean.item_create_time =
                DateUtils.parseDate(detail.createTime)
        }

        OriginTracker.fillViewScreenOrigin(appViewScreenBean, jumpBean)

        // The bean is serialized with fastjson using pretty formatting, then parsed back into an
        // org.json JSONObject, which is the type the override must return.
        val json = JSON.toJSONString(appViewScreenBean, true)
        return JSONObject(json)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.example.dramerex.R.layout.activity_quest_answer_detail)
        RxBus.getDefault()
            .register(this)

        // Order matters here. The extras, including questAnswerId and the origin beans, must be
        // read before initView builds the adapters with jumpUrlBean and before the network calls
        // use the id.
        loadIntentExtras()
        initView()
        initData()
        checkFollowStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault()
            .unregister(this)
    }

    /**
     * A login change reloads the detail through initData, so bindDetail runs again with the new
     * user.
     */
    @Subscribe
    override fun onLoginStateChange(state: LoginStateChangeListener.LoginState?) {
        initData()
        checkFollowStatus()
    }

    private fun loadIntentExtras() {
        jumpBean = intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
        questAnswerId = intent.getIntExtra("questAnswerId", 0)
        // The extra key is spelled "isFormMineQuest", and callers must use that exact spelling.
        isFromMineQuest = intent.getBooleanExtra("isFormMineQuest", false)
        showPushNotify = intent.getBooleanExtra("showPushNotify", false)
        questWarnMessage = intent.getStringExtra("questWarnMessage")

        // The origin and utm values are copied from the incoming bean first, then module and page
        // are overwritten. The spm joins them with a dot, so it becomes "b36.p2".
        OriginTracker.fillOriginAndUtm(jumpBean, jumpUrlBean)
        jumpUrlBean.origin_module = "b36"
        jumpUrlBean.origin_page = "p2"
        jumpUrlBean.origin_spm = jumpUrlBean.origin_module + "." + jumpUrlBean.origin_page
    }

    private fun initView() {
        imageback.setOnClickListener { finish() }
        // The error view's reload button repeats the detail request.
        setOnRetryClickListener { initData() }

        // Three-column image grid.
        recyclerview_img.layoutManager = GridLayoutManager(this, 3)
        val discoveryImageAdapter = DiscoveryImageAdapter(this, imgUrls)
        val space = DensityUtils2.dp2px(getActivityContext(), 10f)
        val itemSpace = DensityUtils2.dp2px(this, 10f)
        val spacingDecoration = GridSpacingDecoration(space, itemSpace, 0, false)
        recyclerview_img.addItemDecoration(spacingDecoration)
        recyclerview_img.adapter = discoveryImageAdapter

        recyclerview_reply.layoutManager = LinearLayoutManager(this)
        recyclerview_reply.addItemDecoration(
            DividerItemDecoration(
                this,
                0,
                DensityUtils2.dp2px(this, 0.5f),
                ContextCompat.getColor(this, R.color.c8color)
            )
        )
        recyclerview_reply.adapter = QuestAnswerReplyAdapter(this, answerList, jumpUrlBean)

        recyclerview_other.layoutManager = LinearLayoutManager(this)
        recyclerview_other.addItemDecoration(
            DividerItemDecoration(
                this,
                0,
                DensityUtils2.dp2px(this, 0.5f),
                ContextCompat.getColor(this, R.color.c8color)
            )
        )
        // The similar-questions list gets its own bean from copyJumpUrl, with its own terms and an
        // spm built from those terms. It does not use jumpUrlBean directly.
        val otherJumpBean = OriginTracker.copyJumpUrl(jumpUrlBean)
        otherJumpBean.origin_terms = "其他类似问题"
        otherJumpBean.origin_spm = OriginTracker.buildSpmWithResource(otherJumpBean)
        recyclerview_other.adapter = QuestAnswerOtherAdapter(this, otherList, otherJumpBean)

        // Logged-in users toggle the follow state. Following calls subscribeQuest, and an existing
        // follow asks for confirmation before unfollowing. Logged-out users are routed to login,
        // carrying this page's origin bean.
        tv_focus.setOnClickListener {
            if (UserManager.getInstance().isLogin()) {
                if (isFocus) {
                    showCancelFocus()
                } else {
                    subscribeQuest()
                }
            } else {
                //去登录
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", jumpUrlBean)
                    .navigation(this@QuestAnswerDetailActivity)
            }
        }
    }

    /**
     * Both branches share the same callbacks. A null record is ignored, leaving the views as they
     * were, and errors go to handleLoadError.
     */
    private fun initData() {
        if (isFromMineQuest) {
            QuestAnswerApi.instance.fetchStatusDetail(questAnswerId, object : HttpCallBack<QuestAnswerDetailResponse>() {
                override fun onResponse(record: QuestAnswerDetailResponse?, position: Int) {
                    record?.let { bindDetail(it) }
                }
                override fun onError(call: Call?, e: Exception?, position: Int) {
                    super.onError(call, e, position)
                    handleLoadError(e)
                }
            })
        } else {
            QuestAnswerApi.instance.fetchQuestDetail(questAnswerId, object : HttpCallBack<QuestAnswerDetailResponse>() {
                override fun onResponse(record: QuestAnswerDetailResponse?, position: Int) {
                    record?.let { bindDetail(it) }
                }
                override fun onError(call: Call?, e: Exception?, position: Int) {
                    super.onError(call, e, position)
                    handleLoadError(e)
                }
            })
        }
    }

    /**
     * Binds a loaded question to the views. It runs on every successful load, so each list is
     * cleared before being refilled.
     */
    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun bindDetail(detail: QuestAnswerDetailResponse) {
        showContentView()
        // questData must be set before loadOtherQuest runs just below, because that call sends
        // questData?.title.
        questData = detail
        val currentUserId = UserManager.getInstance().getUserId().toString()
        // The question's gid is compared with the current user id as strings. The author sees the
        // status badge and gets neither the follow button nor the similar-questions section. Other
        // users get the follow button, and the similar questions are loaded for them.
        if (detail.gid == currentUserId) {
            updateStatus(detail)
            ly_other_quest.visibility = View.GONE
            tv_focus.visibility = View.GONE
        } else {
            tv_focus.visibility = View.VISIBLE
            tv_status.visibility = View.GONE
            loadOtherQuest()
        }
        tv_questauthor.text = detail.userName + "  " + detail.createTimeStr
        tv_questtitle.text = detail.title
        if (TextUtils.isEmpty(detail.content)) {
            rl_content.visibility = View.GONE
        } else {
            rl_content.visibility = View.VISIBLE
            // Collapsed content shows three lines with a suffix and arrow icon. Tapping the suffix
            // swaps to a full-text view that shows the whole content.
            val drawable = ContextCompat.getDrawable(this, R.mipmap.icon_green_down)
            tv_questcontent.setExpandAction("展开", R.color.c14color, drawable, 13)
            val pad = resources.getDimension(R.dimen.dp15)
            // The available width is the screen width minus four of the dp15 dimension. For
            // example, on a 1080px screen with dp15 at 45px, the width is 1080 − 180 = 900px.
            tv_questcontent.initWidth(ScreenUtils.getScreenWidth() - (pad * 4).toInt())
            tv_questcontent.setMaxLines(3)
            tv_questcontent.updateLayout()
            tv_questcontent.setCloseText(detail.content)
            tv_quest_content_all.text = detail.content
            tv_questcontent.setExpandClick {
                tv_quest_content_all.visibility = View.VISIBLE
                tv_questcontent.visibility = View.GONE
            }
        }

        val tags = detail.tags
        if (tags.isNullOrEmpty()) {
            ly_tag_parent?.visibility = View.GONE
        } else {
            ly_tag_parent?.visibility = View.VISIBLE
            bindTags(tags)
        }

        // The image grid is hidden both when imgUrls is null and when it is empty.
        detail.imgUrls?.let {
            if (it.isNotEmpty()) {
                recyclerview_img?.visibility = View.VISIBLE
                imgUrls.clear()
                imgUrls.addAll(it)
                recyclerview_img?.adapter?.notifyDataSetChanged()
            } else {
                recyclerview_img?.visibility = View.GONE
            }
        } ?: run {
            recyclerview_img?.visibility = View.GONE
        }

        // Shows the formatted view count followed by the follower count. The follow and unfollow
        // callbacks rebuild this same text after changing subscribeNumber.
        tv_lookcount.text = TimeUtils.formatCount(detail.pv) + "浏览 · " + detail.subscribeNumber + "关注"

        val answers = detail.answers
        // A null or empty answer list hides the whole answers block. Otherwise the header shows
        // the answer count.
        if (answers.isNullOrEmpty()) {
            ly_answer_other.visibility = View.GONE
        } else {
            ly_answer_other.visibility = View.VISIBLE
            answerList.clear()
            answerList.addAll(answers)
            recyclerview_reply?.adapter?.notifyDataSetChanged()
            tv_quest_count.text = "共" + answers.size + "个回答"
        }

        if (firstTrackViewScreen) {
            firstTrackViewScreen = false
            SensorsDataAPI.sharedInstance().trackViewScreen(this)
        }

        // If system notifications are off, the dialog variant with the fourth argument false is
        // shown. If they are on but the "OpenPushMessage" preference is false, the variant with
        // true is shown. The preference defaults to true, so when it was never set, no dialog
        // appears.
        if (showPushNotify) {
            val pushSwitch = UserManager.getInstance().getBoolean("OpenPushMessage", true)
            if (!PushNotificationHelper.isNotificationEnabled(this)) {
                OpenPushSuccessDialog(this, "开启提醒", "问题有答案时提醒您~", false, false, R.drawable.shape_green_cor20).show()
            } else if (!pushSwitch) {
                OpenPushSuccessDialog(this, "关注成功", "问题有答案时提醒您~", true, false, R.drawable.shape_green_cor20).show()
            }
            showPushNotify = false
        }

        // When the caller supplied a non-empty warning message, it is shown once in a
        // ReleasePointWarnDialog.
        if (!TextUtils.isEmpty(questWarnMessage)) {
            ReleasePointWarnDialog(this, questWarnMessage).show()
            questWarnMessage = ""
        }
    }

    /**
     * A null exception does nothing. If the message contains "404", the app routes to the generic
     * error page with a question-not-found text, then closes this screen with no transition
     * animation. Any other error shows the error view, whose reload button calls initData.
     */
    private fun handleLoadError(e: Exception?) {
        if (e != null) {
            if (!TextUtils.isEmpty(e.message) && e.message!!.contains("404")) {
                val appErrorInfo = AppErrorInfo()
                appErrorInfo.title = "问题详情"
                appErrorInfo.content = "问题不存在~"
                appErrorInfo.imgResource = com.example.dramerex.R.mipmap.icon_theme_empty_bg
                ARouter.getInstance().build("/app/error")
                    .withSerializable("appErrorInfo", appErrorInfo)
                    .navigation(this@QuestAnswerDetailActivity)
                finish()
                overridePendingTransition(0, 0)
            } else {
                showErrorView()
            }
        }
    }

    /**
     * Maps the status to a label and colour. SUCCESS becomes awaiting answer in orange, FAIL
     * becomes rejected in review in red, AUDIT becomes awaiting review in orange, and ANSWERED
     * becomes answered in green. Any other value hides the badge.
     */
    private fun updateStatus(detail: QuestAnswerDetailResponse) {
        tv_status.visibility = View.VISIBLE
        when (detail.status) {
            "SUCCESS" -> {
                tv_status.text = "待解答"
                tv_status.setTextColor(Color.parseColor("#FF6600"))
            }
            "FAIL" -> {
                tv_status.text = "审核不通过"
                tv_status.setTextColor(Color.parseColor("#FF0000"))
            }
            "AUDIT" -> {
                tv_status.text = "待审核"
                tv_status.setTextColor(Color.parseColor("#FF6600"))
            }
            "ANSWERED" -> {
                tv_status.text = "已解答"
                tv_status.setTextColor(Color.parseColor("#4ACA6D"))
            }
            else -> tv_status.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showCancelFocus() {
        // The confirmation dialog's buttons are restyled green before it is shown. Confirming
        // deletes the follow record identified by focusId.
        val warnDialog = CancelFocusDialog(this, "是否确定取消该关注？")
        val btnCancel: TextView = warnDialog.findViewById(R.id.bt_cancel)
        val btnKnow: TextView = warnDialog.findViewById(R.id.bt_know)
        btnCancel.setTextColor(Color.parseColor("#4ACA6D"))
        btnCancel.setBackgroundResource(R.drawable.shape_green_c9_cor20)
        btnKnow.setBackgroundResource(R.drawable.shape_green_cor20)
        warnDialog.show()
        warnDialog.setKnowListener {
            CoreApi.getInstance().deleteAllFocus(focusId, jumpUrlBean, object : HttpCallBack<Boolean?>() {
                @SuppressLint("SetTextI18n")
                override fun onResponse(unused: Boolean?, i: Int) {
                    isFocus = false
                    ToastUtils.show("取消关注成功")
                    updateFocusButton()
                    questData?.let {
                        it.subscribeNumber -= 1
                        tv_lookcount.text = TimeUtils.formatCount(it.pv) + "浏览 · " + it.subscribeNumber + "关注"
                    }
                }
            })
        }
    }

    /**
     * Only the first entry of the response is used. A null or empty list leaves isFocus false and
     * focusId empty, so the button keeps its unfollowed look.
     */
    private fun checkFollowStatus() {
        if (UserManager.getInstance().isLogin()) {
            CoreApi.getInstance().isFocusObserver(questAnswerId.toString(), "question", object : HttpCallBack<List<IsFocusObserverResponse>?>() {
                override fun onResponse(list: List<IsFocusObserverResponse>?, id: Int) {
                    if (list != null && list.isNotEmpty()) {
                        val resp = list[0]
                        isFocus = resp.isIsFollow
                        focusId = resp.id
                        updateFocusButton()
                    }
                }
            })
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateFocusButton() {
        if (isFocus) {
            tv_focus?.text = "已关注"
            tv_focus?.setBackgroundResource(R.drawable.shape_c6_cor20)
        } else {
            tv_focus?.text = "+ 关注问题"
            tv_focus?.setBackgroundResource(R.drawable.shape_green_cor20)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun subscribeQuest() {
        CoreApi.getInstance().subscribeAll(questAnswerId.toString(), "question", jumpUrlBean, object : HttpCallBack<String?>() {
            @SuppressLint("SetTextI18n")
            override fun onResponse(id: String?, errorCode: Int) {
                isFocus = true
                focusId = id
                updateFocusButton()

                // The feedback takes one of three forms. With system notifications off, the dialog
                // variant with false is shown. With them on but the app preference off, the
                // variant with true is shown. Otherwise a plain toast confirms the follow.
                val pushSwitch = UserManager.getInstance().getBoolean("OpenPushMessage", true)
                if (!PushNotificationHelper.isNotificationEnabled(this@QuestAnswerDetailActivity)) {
                    OpenPushSuccessDialog(this@QuestAnswerDetailActivity, "关注成功", "问题有答案时提醒您~", false, false, R.drawable.shape_green_cor20).show()
                } else if (!pushSwitch) {
                    OpenPushSuccessDialog(this@QuestAnswerDetailActivity, "关注成功", "问题有答案时提醒您~", true, false, R.drawable.shape_green_cor20).show()
                } else {
                    ToastUtils.show("关注成功")
                }

                // The shown follower count is incremented locally to match the new follow.
                questData?.let {
                    it.subscribeNumber += 1
                    tv_lookcount.text = TimeUtils.formatCount(it.pv) + "浏览 · " + it.subscribeNumber + "关注"
                }
            }
        })
    }

    /**
     * The click handler indexes the same tags list that feeds the adapter, so a position maps
     * straight to its tag. The tag key and the incoming routing bean go to the tag question list.
     */
    private fun bindTags(tags: List<QuestAnswerDetailResponse.QuestTagBean>) {
        tagfly_content?.adapter = TagFlowAdapter(tags, this)

        tagfly_content?.setOnTagClickListener { view, position, parent ->
            val tagBean = tags[position]
            ARouter.getInstance().build("/questanswer/tagquest")
                .withString("tagKey", tagBean.globalTagKey)
                .withSerializable(JumpRouter.filterBeanKey, jumpBean)
                .navigation(this@QuestAnswerDetailActivity)
            true
        }
    }

    /**
     * Loads similar questions using the id and the current title. An empty result or an error
     * hides the section, so it never shows stale or blank content.
     */
    private fun loadOtherQuest() {
        QuestAnswerApi.instance.fetchOthersAnswers(questAnswerId, questData?.title, object : HttpCallBack<List<QuestAnswerOther>>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(list: List<QuestAnswerOther>?, id: Int) {
                if (list == null || list.isEmpty()) {
                    ly_other_quest?.visibility = View.GONE
                } else {
                    otherList.clear()
                    otherList.addAll(list)
                    // Show the section once the list has had time to lay out
                    recyclerview_other?.postDelayed({
                        ly_other_quest?.visibility = View.VISIBLE
                        recyclerview_other?.adapter?.notifyDataSetChanged()
                    }, 300)
                }
            }

            override fun onError(okHttpRequest: Call?, error: Exception?, i: Int) {
                super.onError(okHttpRequest, error, i)
                ly_other_quest?.visibility = View.GONE
            }
        })
    }
}
