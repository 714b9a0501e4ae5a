/*
 * Shows one task event: a collapsing header with cover, title, enrolled-user avatars, a rolling
 * list of award winners and an award button, and below it a list of detail sections, one of which,
 * typed "TASK", carries the task list. Loading is a chain: onCreate optionally resends a saved
 * submission, then loadJoinInfo fetches the user's join state, handleActivityInfo fetches the
 * details and binds the header, and applyDetailContents fetches the task list when a TASK section
 * exists. Every successful claim or award restarts that chain from loadJoinInfo, so the screen is
 * always rebuilt from server state rather than patched. currentTask, pendingTaskCheck and
 * pendingCompletion are set by the public task methods or by callbacks and consumed later in
 * onResume or shareSuccess, so their order across leaving and returning to the screen matters.
 */
package com.dramerex.taskactivity.controller.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.data.platform.response.FocusInfoResponse
import com.dramerex.data.taskapp.response.JoinActivityInfo
import com.dramerex.data.taskapp.response.TaskDetailsResponse
import com.dramerex.data.taskapp.response.TaskDetailsResponse.DetailContent
import com.dramerex.data.taskapp.response.TaskDetailsResponse.EnrollUsersBean
import com.dramerex.data.taskapp.response.TaskListResponse
import com.dramerex.data.taskapp.response.TaskListResponse.TaskListBean
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.utils.DensityUtils
import com.dramerex.lib_common.utils.StatusBarUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.appbar.AppBarStateListener
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.ShareEventsBean
import com.dramerex.lib_coremodel.events.LuckyDrawShareListener
import com.dramerex.lib_coremodel.share.MediaType
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.platform.api.PlatformApi
import com.dramerex.task.adapter.TaskDetailsAdapter
import com.dramerex.task.api.TaskActivityApi
import com.example.dramerex.R
import com.google.android.material.appbar.AppBarLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.dialog.GetAwardDialog
import app.dialog.GetAwardSuccessDialog
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject

/**
 * Automatic page-view tracking is turned off for this screen; trackPageView reports it once after
 * the first details load instead, so the tracked properties can include the event title.
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/task/details")
class TaskDetailsActivity : BaseActivity(), LuckyDrawShareListener {

    /**
     * Read from the intent with a default of 0; it keys every request and both stored keys,
     * "AppTask<id>" and "AppTaskContent<id>".
     */
    private var taskAppId: Int = 0
    /**
     * Last successful details response, null until the first one arrives; shareTask ignores calls
     * and the collapsed toolbar shows no title while it is null.
     */
    private var taskDetails: TaskDetailsResponse? = null
    private var shareDialog: ShareDialog? = null
    /**
     * Task the user last acted on through shareTask, openTaskLink or setPendingTask; the header
     * share buttons set it to null, which makes shareSuccess fall back to the first unfinished
     * SHARE task.
     */
    internal var currentTask: TaskListBean? = null
    /**
     * Set by setPendingTask and consumed at most once by the next onResume that has no pending
     * completion.
     */
    private var pendingTaskCheck: Boolean = false
    private var originBean: JumpUrlBean? = null
    /**
     * The adapter receives this exact list in initView, so it is only cleared and refilled in
     * place, never reassigned, and notifyDataSetChanged is enough to show new data.
     */
    private val detailContents = ArrayList<DetailContent>()
    /**
     * Copy of the latest task list, searched by shareSuccess when no task is current.
     */
    private val taskList = ArrayList<TaskListBean>()
    /**
     * Index in detailContents of the first "TASK" section, or -1 while none has been found.
     */
    private var taskPosition = -1
    /**
     * Id of a task completed with showDialog set; a value above 0 makes onResume show
     * completeMessage and reload, then resets it to -1.
     */
    internal var pendingCompletion = -1
    /**
     * Toast text for a deferred completion, replaced by the completed task's own message.
     */
    internal var completeMessage = "任务完成"
    private var firstLoad: Boolean = true
    /**
     * Filled from originBean in onCreate and sent with claim, saved-submit and award requests.
     */
    private var jumpUrl: JumpUrlBean = JumpUrlBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_details)
        // Registration lets the @Subscribe method shareSuccess receive share events; onDestroy
        // undoes it.
        RxBus.getInstance().register(this)
        taskAppId = intent.getIntExtra("taskAppId", 0)
        originBean = intent.getSerializableExtra("OriginBean") as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(originBean, jumpUrl)
        initView()
        // A positive id under "AppTask<taskAppId>" marks a submission stored earlier. For example,
        // a stored 42 leads to submitSavedTask(42), and the page loads only from that request's
        // response.
        val savedSubmitId = UserManager.getInstance().getInt(
            "AppTask$taskAppId", 0)
        if (savedSubmitId > 0) {
            submitSavedTask(savedSubmitId)
        } else {
            loadJoinInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // A deferred completion takes precedence; pendingTaskCheck is left untouched in that
        // branch and is handled on a later resume.
        if (pendingCompletion > 0) {
            // 完成任务
            ToastUtils.show(completeMessage)
            loadJoinInfo()
            pendingCompletion = -1
        } else if (pendingTaskCheck) {
            // Cleared before claiming, so a second resume cannot claim the same task twice.
            pendingTaskCheck = false
            val curTask = currentTask
            if (curTask != null) {
                // For a push-setup task the claim is made only if notifications are enabled on
                // return; otherwise nothing happens and the flag stays cleared.
                if ("config_push" == curTask.nextContent) {
                    if (PushNotificationHelper.isNotificationEnabled(this)) {
                        claimTask(curTask)
                    }
                } else {
                    claimTask(curTask)
                    // Any other task is claimed outright, and a stored submission for this event
                    // is wiped so the next onCreate does not resend it.
                    val lastSignId = UserManager.getInstance().getInt("AppTask$taskAppId", 0)
                    if (lastSignId > 0) {
                        UserManager.getInstance().putInt("AppTask$taskAppId", 0)
                        UserManager.getInstance().putString("AppTaskContent$taskAppId", "")
                    }
                }
            }
        }
    }

    /**
     * First link of the load chain. A network error still goes on to load details with a null join
     * state, so the button shows its not-joined form. A successful but null response stops the
     * chain.
     */
    internal fun loadJoinInfo() {
        TaskActivityApi.getInstance().getJoinInfo(taskAppId, object : HttpCallBack<JoinActivityInfo?>() {
            override fun onResponse(info: JoinActivityInfo?, responseCode: Int) {
                if (info != null) {
                    handleActivityInfo(info)
                }
            }

            override fun onError(call: Call?, e: Exception?, responseCode: Int) {
                super.onError(call, e, responseCode)
                handleActivityInfo(null)
            }
        })
    }

    /**
     * Fetches the details and, on a non-null response, stores them, binds the header against the
     * join state and rebuilds the section list; the loading indicator is hidden on any successful
     * response.
     */
    private fun handleActivityInfo(info: JoinActivityInfo?) {
         TaskActivityApi.getInstance().getTaskDetails(taskAppId,object : HttpCallBack<TaskDetailsResponse?>() {
            override fun onResponse(response: TaskDetailsResponse?, responseCode: Int) {
                hideLoading()
                if (response != null) {
                    taskDetails = response
                    bindDetail(response, info)
                    applyDetailContents(response)
                    // firstLoad is flipped only here, so each later reload skips the page-view
                    // event.
                    if (firstLoad) {
                        firstLoad = false
                        trackPageView()
                    }
                }
            }
        })
    }

    private fun trackPageView() {
        SensorsDataAPI.sharedInstance().trackViewScreen(this)
    }

    private fun applyDetailContents(response: TaskDetailsResponse) {

        // The scan stops at the first TASK section. For example, section types [TEXT, TASK, TASK]
        // give taskPosition 1. All sections are copied whatever their type.
        detailContents.clear()
        taskPosition = -1
        val detailContentList = response.detailContent
        if (detailContentList != null) {
            val size = detailContentList.size
            for (i in 0 until size) {
                if ("TASK" == detailContentList[i].type) {
                    taskPosition = i
                    break
                }
            }
            detailContents.addAll(detailContentList)
        }
        // With a TASK section, the list refresh waits for the task list so the section is not
        // drawn empty; otherwise the list is refreshed at once.
        if (taskPosition != -1) {
            loadTaskList()
        } else {
            findViewById<RecyclerView>(R.id.recyclerview)?.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Sends the stored id and content for this event. Any successful response clears both keys so
     * they are not resent, then starts the normal load.
     */
    private fun submitSavedTask(savedSubmitId: Int) {
        val savedContent = UserManager.getInstance().getString("AppTaskContent$taskAppId", "")

         TaskActivityApi.getInstance().submitSavedTask(taskAppId, savedSubmitId, savedContent, jumpUrl, object : HttpCallBack<Boolean?>() {
            override fun onResponse(b: Boolean?, responseCode: Int) {
                UserManager.getInstance().putInt("AppTask$taskAppId", 0)
                UserManager.getInstance().putString("AppTaskContent$taskAppId", "")
                loadJoinInfo()
            }
        })
    }

    private fun loadTaskList() {
         TaskActivityApi.getInstance().getTaskList(taskAppId, object : HttpCallBack<TaskListResponse?>() {
            override fun onResponse(response: TaskListResponse?, responseCode: Int) {
                if (response != null) {
                    val tasks = response.taskList
                    // Each unfinished SUBSCRIBE task triggers a follow-status check that may claim
                    // it; these checks run on their own and do not hold up applyTaskList.
                    if (tasks != null && !tasks.isEmpty()) {
                        for (task in tasks) {
                            if ("SUBSCRIBE" == task.actionType && "HAS_FINISH" != task.userTaskStatus) {
                                checkSubscribeThenJoin(task)
                            }
                        }
                    }
                    applyTaskList(response)
                }
            }
        })
    }

    /**
     * Replaces taskList, completes notification tasks that are already satisfied, attaches the
     * response to the TASK section for the adapter, and refreshes the list.
     */
    private fun applyTaskList(response: TaskListResponse) {
        val tasks = response.taskList
        taskList.clear()
        if (tasks != null) {
            taskList.addAll(tasks)
            for (task in tasks) {
                // An unfinished OPEN_NOTIFY push-setup task counts as done once notifications are
                // enabled on the device.
                if ("OPEN_NOTIFY" == task.actionType && "config_push" == task.nextContent
                    && "HAS_FINISH" != task.userTaskStatus
                    && PushNotificationHelper.isNotificationEnabled(this)) {
                    // The task is marked finished and its count bumped locally, so the list shows
                    // it as done before the server reload arrives. Silent completion shows no
                    // toast but still reloads.
                    task.userTaskStatus = "HAS_FINISH"
                    task.finishCount = task.finishCount + 1
                    completeTask(task, false, true)
                }
            }
        }
        // Guards the index; loadTaskList runs only after taskPosition was set from this same
        // detailContents.
        if (taskPosition < detailContents.size) {
            val taskDetailResponse = detailContents[taskPosition]
            taskDetailResponse.taskListResponse = response
        }
        findViewById<RecyclerView>(R.id.recyclerview)?.adapter?.notifyDataSetChanged()
    }

    private fun checkSubscribeThenJoin(task: TaskListBean) {
        // Only the first result's follow flag counts. A user who already follows gets the task
        // claimed without doing anything here, and a null or empty result leaves the task as it
        // is.
        PlatformApi.getInstance().selectFocusInfo(task.nextContentSubscribeKey, task.nextContentSubscribeType, object : HttpCallBack<List<FocusInfoResponse?>?>() {
                override fun onResponse(response: List<FocusInfoResponse?>?, responseCode: Int) {
                    if (response != null && !response.isEmpty()) {
                        val focusInfoResponse = response[0]
                        if (focusInfoResponse != null) {
                            val isFollow = focusInfoResponse.isIsFollow
                            if (isFollow) {
                                claimTask(task)
                            }
                        }
                    }
                }
            })
    }

    fun subscribeAndJoin(curTaskInfor: TaskListBean) {
        // A translucent overlay blocks the screen until the subscribe request ends; both the error
        // and the response path hide it.
        showLoading(R.color.half_half_transparency)
        val origin = JumpUrlBean()
        // Subscriptions made here always carry this fixed origin instead of jumpUrl.
        origin.origin = "app_flzx"
        PlatformApi.getInstance().subscribePlatform(curTaskInfor.nextContentSubscribeKey, curTaskInfor.nextContentSubscribeType, origin, object : HttpCallBack<String?>() {
                override fun onError(call: Call?, e: Exception?, responseCode: Int) {
                    super.onError(call, e, responseCode)
                    hideLoading()
                }

                override fun onResponse(response: String?, responseCode: Int) {
                    hideLoading()
                    // The task is claimed only when the subscribe response has a non-null body.
                    if (response != null) {
                        claimTask(curTaskInfor)
                    }
                }
            })
    }

    /**
     * Claims a task and, only on a true result, shows the completion toast and restarts the load
     * chain; false, null or an error change nothing on screen.
     */
    private fun claimTask(bean: TaskListBean) {
         TaskActivityApi.getInstance().claimTask(
             taskAppId, bean.id, bean.nextContent,
            bean.nextContentSubscribeType, bean.nextContentSubscribeKey, jumpUrl,
            object : HttpCallBack<Boolean?>() {
                override fun onResponse(b: Boolean?, responseCode: Int) {
                    if (b != null && b) {
                        ToastUtils.show("任务完成")
                        loadJoinInfo()
                    }
                }
            })
    }

    private fun initView() {
        initStatusBar()
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationIcon(R.mipmap.ic_white_back)
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // When the header is expanded the icons are white over the cover image and the title is
        // blank; when it is collapsed the icons are dark and the toolbar shows the event title, if
        // details have loaded. In-between states change nothing.
        findViewById<AppBarLayout>(R.id.applayout)?.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                if (state != null) {
                    if (state === State.EXPANDED) {
                        //展开状态
                        findViewById<Toolbar>(R.id.toolbar)?.setNavigationIcon(R.mipmap.ic_white_back)
                        findViewById<ImageView>(R.id.shareiamgeview)?.setImageResource(R.mipmap.ic_audio_share_white)
                        findViewById<TextView>(R.id.titleview)?.text = ""
                        StatusBarUtils.setStatusBar(this@TaskDetailsActivity, 0, 0.2f, false)

                    } else if (state === State.COLLAPSED) {
                        //折叠状态
                        findViewById<Toolbar>(R.id.toolbar)?.setNavigationIcon(R.mipmap.ic_back)
                        findViewById<ImageView>(R.id.shareiamgeview)?.setImageResource(R.mipmap.ic_livevideo_share)
                        if (taskDetails != null) {
                            findViewById<TextView>(R.id.titleview)?.text = taskDetails?.title
                        }
                        StatusBarUtils.setStatusBar(this@TaskDetailsActivity, 0, 0.2f, true)

                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager = LinearLayoutManager(this)
        // Sections are separated by 10dp gaps drawn in c8color.
        findViewById<RecyclerView>(R.id.recyclerview)?.addItemDecoration(
            SpaceItemDecoration(
                0, 0,
                ContextCompat.getColor(this, R.color.c8color),
                DensityUtils.dp2px(this, 10f), true
            )
        )
        findViewById<RecyclerView>(R.id.recyclerview)?.adapter = TaskDetailsAdapter(this, detailContents, taskAppId)
        // Both header share entries pass a null task, so a later share success completes the first
        // unfinished SHARE task, if any.
        findViewById<ImageView>(R.id.shareiamgeview)?.setOnClickListener { view ->
            shareTask(true, null)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<LinearLayout>(R.id.ly_share)?.setOnClickListener { view ->
            shareTask(true, null)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

    }


    @SuppressLint("SetTextI18n")
    private fun bindDetail(response: TaskDetailsResponse, info: JoinActivityInfo?) {
       // Guarded because this runs from a network callback that may arrive after the activity is
       // destroyed; the same guard wraps every image load below.
       if(!isDestroyed) GlideManager.with(this).load(response.backgroundImg)
            .centerCrop()
            .into(findViewById<ImageView>(R.id.subjectcover))

        findViewById<TextView>(R.id.tv_title)?.text = response.title
        findViewById<TextView>(R.id.tv_description)?.text = response.description
        if (response.enrollUsers == null || response.enrollUsers.isEmpty()) {
            findViewById<LinearLayout>(R.id.ly_head)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ly_flipper)?.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ly_head)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ly_flipper)?.visibility = View.VISIBLE
            if(!isDestroyed) {
                // Fills up to five avatar slots by index; the first slot is always shown and slots
                // two to five are made visible only when used. For example, 3 users fill head1 to
                // head3, and users past the fifth get no slot.
                for (i in response.enrollUsers.indices) {
                    when (i) {
                        0 -> GlideManager.with(this)
                            .load(response.enrollUsers[i].head)
                            .circleCrop()
                            .into(findViewById<ImageView>(R.id.img_head1))

                        1 -> {
                            findViewById<ImageView>(R.id.img_head2)?.visibility = View.VISIBLE
                            GlideManager.with(this)
                                .load(response.enrollUsers[i].head)
                                .circleCrop()
                                .into(findViewById<ImageView>(R.id.img_head2))
                        }
                        2 -> {
                            findViewById<ImageView>(R.id.img_head3)?.visibility = View.VISIBLE
                            GlideManager.with(this)
                                .load(response.enrollUsers[i].head)
                                .circleCrop()
                                .into(findViewById<ImageView>(R.id.img_head3))
                        }
                        3 -> {
                            findViewById<ImageView>(R.id.img_head4)?.visibility = View.VISIBLE
                            GlideManager.with(this)
                                .load(response.enrollUsers[i].head)
                                .circleCrop()
                                .into(findViewById<ImageView>(R.id.img_head4))
                        }
                        4 -> {
                            findViewById<RelativeLayout>(R.id.rl_head5)?.visibility = View.VISIBLE
                            GlideManager.with(this)
                                .load(response.enrollUsers[i].head)
                                .circleCrop()
                                .into(findViewById<ImageView>(R.id.img_head5))
                        }
                    }
                }
            }
            // Every enrolled user, not just the first five, also gets a row in the flipper.
            showEnrollUsers(response.enrollUsers)
        }
        findViewById<TextView>(R.id.tv_joinnum)?.text = response.enrollNumber.toString() + "人已参与"
        findViewById<TextView>(R.id.tv_time)?.text = response.endTime + "  截止"
        // The hint under the button is hidden by default and shown only in the two ongoing,
        // not-yet-finished states.
        findViewById<TextView>(R.id.tv_button_des)?.visibility = View.GONE
        // Finished users get the same button whether the event has ended or not: view-reward when
        // awarded, claim-reward otherwise. Unfinished users see a grey ended label on an ended
        // event, or on an ongoing one the claim label with the hint and a toast asking them to
        // finish the tasks first.
        if ("HAS_ENDED" == response.activityStatus) {
            if (info != null) {
                if ("HAS_FINISH" == info.userActivityStatus) {
                    if (info.isAward) {
                        findViewById<TextView>(R.id.tv_join)?.text = "查看奖励"
                        findViewById<LinearLayout>(R.id.ly_join)?.setBackgroundResource(R.color.c1color)
                        findViewById<LinearLayout>(R.id.ly_join)?.setOnClickListener {view ->
                            if (info.awardId > 0) {
                                // A positive awardId opens the rights page on that card; otherwise
                                // the page opens without a card.
                                ARouter.getInstance().build("/app/myrights").withInt("tabCardId", info.awardId).navigation(this)
                            } else {
                                ARouter.getInstance().build("/app/myrights").navigation(this)
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    } else {
                        findViewById<TextView>(R.id.tv_join)?.text = "领取奖励"
                        findViewById<LinearLayout>(R.id.ly_join)?.setBackgroundResource(R.color.c1color)
                        findViewById<LinearLayout>(R.id.ly_join)?.let {
                            // Repeated taps within 1000 ms send only one award request.
                            it.setOnClickListener(ThrottledClickListener(it, 1000L, this))
                        }
                    }
                } else {
                    findViewById<TextView>(R.id.tv_join)?.text = "已结束"
                    findViewById<LinearLayout>(R.id.ly_join)?.setBackgroundResource(R.color.c5color)
                }
            } else {
                findViewById<TextView>(R.id.tv_join)?.text = "已结束"
                findViewById<LinearLayout>(R.id.ly_join)?.setBackgroundResource(R.color.c5color)
            }
        } else {
            if (info != null) {
                if ("HAS_FINISH" == info.userActivityStatus) {
                    if (info.isAward) {
                        findViewById<TextView>(R.id.tv_join)?.text = "查看奖励"
                        findViewById<LinearLayout>(R.id.ly_join)?.setBackgroundResource(R.color.c1color)
                        findViewById<LinearLayout>(R.id.ly_join)?.setOnClickListener {view ->
                            if (info.awardId > 0) {
                                ARouter.getInstance().build("/app/myrights").withInt("tabCardId", info.awardId).navigation(this)
                            } else {
                                ARouter.getInstance().build("/app/myrights").navigation(this)
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    } else {
                        findViewById<TextView>(R.id.tv_join)?.text = "领取奖励"
                        findViewById<LinearLayout>(R.id.ly_join)?.setBackgroundResource(R.color.c1color)
                        findViewById<LinearLayout>(R.id.ly_join)?.let {
                            it.setOnClickListener(ThrottledClickListener(it, 1000L, this))
                        }
                    }
                } else {
                    findViewById<TextView>(R.id.tv_join)?.text = "领取奖励"
                    findViewById<LinearLayout>(R.id.ly_join)?.setBackgroundResource(R.color.c1color)
                    findViewById<TextView>(R.id.tv_button_des)?.visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ly_join)?.setOnClickListener {view ->

                        ToastUtils.show("请先完成活动任务~")
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                }
            } else {
                findViewById<TextView>(R.id.tv_join)?.text = "领取奖励"
                findViewById<TextView>(R.id.tv_button_des)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ly_join)?.setBackgroundResource(R.color.c1color)
                findViewById<LinearLayout>(R.id.ly_join)?.setOnClickListener {view ->
                    ToastUtils.show("请先完成活动任务~")
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }
        // Shown on every bind while the user has finished but not collected the award, so each
        // reload may show it again until the award is collected.
        if (info != null && "HAS_FINISH" == info.userActivityStatus && !info.isAward) {
            //领取奖励弹框
            val awardDialog = GetAwardDialog(this, "可领取" +info.awardTitle)
            awardDialog.setConfirmListener {view ->
                loadPendingAward()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            awardDialog.show()
        }
    }


    @SuppressLint("SetTextI18n")
    private fun showEnrollUsers(enrollUsers: List<EnrollUsersBean>) {
        // Old rows are removed first so repeated loads do not stack duplicate rows.
        findViewById<ViewFlipper>(R.id.flipper)?.removeAllViews()
        val it = enrollUsers.iterator()
        while (it.hasNext()) {
            val enrollUsersBean = it.next()
            val view: View = layoutInflater.inflate(R.layout.item_task_viewfillper, null)
            val hadFlipper = view.findViewById<ImageView>(R.id.imghead)
            val  tvContent = view.findViewById<TextView>(R.id.tv_content)
           if(!isDestroyed) GlideManager.with(this).load(enrollUsersBean.head).circleCrop().into(hadFlipper)
            tvContent?.text = enrollUsersBean.name + "领取了奖品"
            findViewById<ViewFlipper>(R.id.flipper)?.addView(view)
        }
    }

    /**
     * Asks the server for the award. A non-null, non-zero card id opens the success dialog and
     * reloads, which switches the button to view-reward; 0 or null does nothing.
     */
    internal fun loadPendingAward() {
         TaskActivityApi.getInstance().getPendingAward(taskAppId,jumpUrl, object : HttpCallBack<Int?>() {
            override fun onResponse(awardCardId: Int?, responseCode: Int) {
                if (awardCardId != null && 0 != awardCardId) {
                    val awardDialog = GetAwardSuccessDialog(this@TaskDetailsActivity, awardCardId)
                    awardDialog.setClickListener {view ->
                        showShareDialog(false)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                    awardDialog.show()
                    loadJoinInfo()
                }
            }
        })
    }

    private fun showShareDialog(luckyDrawEnabled: Boolean) {
        val share = taskDetails?.share
        // Nothing opens without share data in the details, or after the activity is destroyed; one
        // dialog instance is created and reused across shows.
        if (share != null && !isDestroyed) {
            if (shareDialog == null) {
                shareDialog = ShareDialog(this)
            }
            val dialog = shareDialog
            if (dialog != null) {
                dialog.luckyDrawEnabled = luckyDrawEnabled
            }
            dialog?.show()
            dialog?.share(MediaType.PIC_TEXT, share.title, share.description,
                share.imgUrl, share.linkUrl, "", "")
            // Share analytics reuse the page's type, terms and module, adding origin and utm only
            // when they are non-empty.
            val properties = ShareEventsBean()
            properties.page_type = "福利中心"
            properties.page_terms = "活动详情页"
            properties.`$title` = taskDetails?.title
            properties.business_module = "用户中心"
            val trace = originBean
            if (trace != null) {
                val origin = trace.origin
                if (!TextUtils.isEmpty(origin)) {
                    properties.origin = origin
                }
                val utm = trace.utm
                if (!TextUtils.isEmpty(utm)) {
                    properties.utm = utm
                }
            }
            dialog?.setShareEvent(properties)
        }
    }

    /**
     * Ignored until details have loaded. currentTask is replaced even with null, which decides
     * what shareSuccess completes.
     */
    fun shareTask(luckyDrawEnabled: Boolean, task: TaskListBean?) {
        if (taskDetails != null) {
            currentTask = task
            showShareDialog(luckyDrawEnabled)
        }
    }

    fun openTaskLink(curTask: TaskListBean) {
        // Records the task before leaving the screen so later events know which task was opened.
        currentTask = curTask
        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", curTask.nextContent).navigation(this)
    }

    /**
     * Defers the claim to the next onResume, where push-setup tasks are rechecked against
     * notification permission.
     */
    fun setPendingTask(task: TaskListBean) {
        currentTask = task
        pendingTaskCheck = true
    }

    /**
     * Called through RxBus when a share succeeds. With no current task it completes at most one
     * unfinished SHARE task; showDialog true defers the toast to onResume through
     * pendingCompletion.
     */
    @Subscribe
    override fun shareSuccess(event: LuckyDrawShareListener.LuckyDrawShareEvent?) {
        if (currentTask == null) {
            for (bean in taskList) {
                if ("SHARE" == bean.actionType && "HAS_FINISH" != bean.userTaskStatus) {
                    completeTask(bean, true, false)
                    break
                }
            }
            return
        }
        currentTask?.let { completeTask(it, true, false) }
    }

    /**
     * Sends the same claim request as claimTask, but TaskFinishCallback decides how success is
     * reported.
     */
    fun completeTask(bean: TaskListBean, showDialog: Boolean, silent: Boolean) {

         TaskActivityApi.getInstance().claimTask(
             taskAppId,bean.id, bean.nextContent,
             bean.nextContentSubscribeType, bean.nextContentSubscribeKey, jumpUrl,
             TaskFinishCallback(showDialog,this, bean,silent))
    }

    /**
     * Holds a reference to the activity so it can write the deferred-completion fields. With
     * showDialog true the id and message are stored for onResume; otherwise a toast appears unless
     * silent is set. Every true result reloads. For example, (showDialog = true, silent = false)
     * on task 7 sets pendingCompletion to 7 with no toast yet.
     */
    internal class TaskFinishCallback constructor(private val showDialog: Boolean, var activity: TaskDetailsActivity,
                                       private val task: TaskListBean, private val silent: Boolean)
        : HttpCallBack<Boolean?>() {
        override fun onResponse(b: Boolean?, responseCode: Int) {
            if (b != null && b) {
                if (showDialog) {
                    activity.pendingCompletion = task.id
                    activity.completeMessage = task.completeMessage
                } else if (!silent) {
                    ToastUtils.show("任务完成")
                }
                activity.loadJoinInfo()
            }
        }
    }

    /** Requests the pending award, ignoring repeated clicks within [interval] milliseconds. */
    private class ThrottledClickListener(
        private val view: View,
        private val interval: Long,
        private val activity: TaskDetailsActivity
    ) : View.OnClickListener {
        /**
         * Starts at 0, so the first click always passes. For example, clicks at t, t + 600 and t +
         * 1200 send two requests, because the second is within 1000 ms of the first.
         */
        private var lastClickTime = 0L

        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            if (now - lastClickTime > interval) {
                lastClickTime = now
                activity.loadPendingAward()
            }
        }
    }

    override fun getScreenUrl(): String {
        return ""
    }

    /**
     * The title is present only once details exist, and origin fields only when the intent carried
     * originBean. The bean is serialized with fastjson, then parsed into an org.json JSONObject.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean()
        bean.page_type = "福利中心"
        bean.page_terms = "活动详情页"
        bean.business_module = "用户中心"
        val detail = taskDetails
        if (detail != null) {
            bean.`set$title`(detail.title)
        }
        val trace = originBean
        if (trace != null) {
            OriginTracker.fillViewScreenOrigin(bean, trace)
        }
        return JSONObject(JSON.toJSONString(bean, true))
    }

}
