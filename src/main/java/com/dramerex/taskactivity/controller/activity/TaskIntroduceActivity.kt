/*
 * Shows an introduction page for one task activity, picked by the taskAppId intent extra, and
 * sends users who have already joined on to the details page. On every resume, a logged-in user's
 * join status is checked first. A "not involved" answer, a failed check or a logged-out user leads
 * to initData, which fetches the details and fills the cover, avatars, ticker, join button and
 * introduction list. The fetched response is kept in taskDetails and reused by the collapsed
 * toolbar title, the share dialog and screen tracking. The activity registers with RxBus in
 * onCreate and unregisters in onDestroy, so login changes reach onLoginStateChange only while it
 * is alive.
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
import com.dramerex.data.taskapp.response.JoinActivityInfo
import com.dramerex.data.taskapp.response.TaskDetailsResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.StatusBarUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.appbar.AppBarStateListener
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.ShareEventsBean
import com.dramerex.lib_coremodel.events.JoinActivitySuccessListener
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.share.MediaType
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.task.adapter.TaskIntroduceAdapter
import com.dramerex.task.api.TaskActivityApi
import com.example.dramerex.R
import com.google.android.material.appbar.AppBarLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject

/**
 * Description:活动主体介绍页
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/task/introduce")
class TaskIntroduceActivity: BaseActivity(),LoginStateChangeListener {

    private var taskAppId: Int  = 0 //活动id
    /**
     * Stays null until the first successful detail response, so sharing and the collapsed title do
     * nothing until then.
     */
    private var taskDetails: TaskDetailsResponse? = null
    /**
     * Created on the first share tap and reused for later taps.
     */
    private var shareDialog: ShareDialog? = null
    /**
     * Source info from the launching intent, passed on as "OriginBean" to the details page and
     * read for the share event and screen tracking.
     */
    private var filterBean: JumpUrlBean? = null
    /**
     * The adapter holds this same list, so updateIntroduceContent changes it in place and then
     * notifies, rather than replacing it.
     */
    private val introduceContents = ArrayList<TaskDetailsResponse.IntroduceContentBean>()
    /**
     * initData runs on every resume, but this flag lets trackScreen fire only once per activity
     * instance.
     */
    private var firstLoad: Boolean = true
    /**
     * 打点===========
     * */
    private var originBean: JumpUrlBean = JumpUrlBean()
    /**
     * Set when a login arrives, so the next join status check joins a user who is not involved yet.
     */
    private var joinAfterLogin: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_details)
        RxBus.getInstance().register(this)
        // Falls back to 0 when the extra is missing.
        taskAppId = intent.getIntExtra("taskAppId",0)
        // The nullable cast yields null when no filterBean was passed.
        filterBean = intent.getSerializableExtra("filterBean") as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(filterBean,originBean)
        // Views and the adapter are set up before any request runs, since data only arrives from
        // onResume.
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs after returning from other pages, such as login, so the page state is
        // rechecked every time it becomes visible.
        if (UserManager.getInstance().isLogin()) {
            checkJoinStatus()
        } else {
            initData()
        }
    }

    private fun initView() {
        initStatusBar()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.mipmap.ic_white_back)
        toolbar.setNavigationOnClickListener { v ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // The share container stays hidden but is still used as the view that posts the delayed
        // finish in openDetailsPage.
        findViewById<View>(R.id.ly_share).visibility = View.GONE
        findViewById<AppBarLayout>(R.id.applayout).addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                if (state != null) {
                    // Expanded over the cover image: white back and share icons and an empty
                    // title.
                    if (state == State.EXPANDED) { //展开状态
                        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.mipmap.ic_white_back)
                        findViewById<ImageView>(R.id.shareiamgeview).setImageResource(R.mipmap.ic_audio_share_white)
                        findViewById<TextView>(R.id.titleview).text = ""
                        StatusBarUtils.setStatusBar(this@TaskIntroduceActivity, 0, 0.2f, false)
                    } else if (state == State.COLLAPSED) { //折叠状态

                        // Collapsed: dark icons, and the activity title once details have loaded.
                        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(com.pelvador.uilibs.R.mipmap.ic_back)
                        findViewById<ImageView>(R.id.shareiamgeview).setImageResource(R.mipmap.ic_livevideo_share)
                        if (taskDetails != null) findViewById<TextView>(R.id.titleview).text =
                            taskDetails?.title

                        StatusBarUtils.setStatusBar(this@TaskIntroduceActivity, 0, 0.2f, true)
                    }
                }
            }

        })
        val recyclerview: RecyclerView = findViewById(R.id.recyclerview)
        recyclerview.layoutManager = LinearLayoutManager(this)
        // Rows are separated by a 10 dp gap, converted to pixels, drawn in c8color.
        recyclerview.addItemDecoration(
            SpaceItemDecoration(
                0, 0,
                ContextCompat.getColor(this, com.pelvador.uilibs.R.color.c8color), DensityUtils2.dp2px(this, 10f), true
            )
        )
        // The adapter is created once over introduceContents and later only notified.
        recyclerview.adapter = TaskIntroduceAdapter(this, introduceContents)
        findViewById<ImageView>(R.id.shareiamgeview).setOnClickListener { v ->
            showShareDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    private fun initData() {
        // Only onResponse is overridden, so dismissLoading runs only there; a null response leaves
        // the page as it was.
        TaskActivityApi.getInstance().getTaskDetails(taskAppId, object : HttpCallBack<TaskDetailsResponse>(){
            override fun onResponse(response: TaskDetailsResponse?, id: Int) {
                dismissLoading()
                response?.let {
                    taskDetails = it
                    bindTaskDetails(it)
                    updateIntroduceContent(it)
                    // Later reloads still refresh the views but skip the screen event.
                    if (firstLoad){
                        firstLoad = false
                        trackScreen()
                    }
                }
            }
        })
    }
    /**
     * 刷新活动信息
     * */

    @SuppressLint("SetTextI18n")
    private fun bindTaskDetails(response: TaskDetailsResponse) {
        // Image loads are skipped once the activity is destroyed, since this runs from a network
        // callback that may arrive late.
        if (!isDestroyed) { //活动封面
            GlideManager.with(this)
                .load(response.backgroundImg)
                .centerCrop()
                .into(findViewById(R.id.subjectcover))
        }
        //活动标题
        findViewById<TextView>(R.id.tv_title).text = response.title
        //活动描述
        findViewById<TextView>(R.id.tv_description).text = response.description
        //滚动通知
        val enrollUsers = response.enrollUsers
        // A null or empty list hides both the avatar row and the ticker.
        if (enrollUsers == null || enrollUsers.isEmpty()){
            //活动头像
            findViewById<LinearLayout>(R.id.ly_head).visibility = View.GONE
            //滚动通知
            findViewById<LinearLayout>(R.id.ly_flipper).visibility = View.GONE
        }else{
            //活动头像
            findViewById<LinearLayout>(R.id.ly_head).visibility = View.VISIBLE
            //滚动通知
            findViewById<LinearLayout>(R.id.ly_flipper).visibility = View.VISIBLE
            if (!isDestroyed){
                // Only the first five users get avatars. img_head1 is loaded without a visibility
                // change, while slots 2 to 5 are made visible when filled; slot 5 is shown through
                // its wrapping rl_head5. With 3 users, img_head1 to img_head3 are loaded and slots
                // 4 and 5 are left as they were.
                for (i in 0 until enrollUsers.size) {
                    when (i) {
                        0 -> GlideManager.with(this)
                            .load(enrollUsers[i].getHead())
                            .circleCrop()
                            .into(findViewById(R.id.img_head1))
                        1 -> {
                            findViewById<ImageView>(R.id.img_head2).visibility = View.VISIBLE
                            GlideManager.with(this)
                                .load(enrollUsers[i].getHead())
                                .circleCrop()
                                .into(findViewById(R.id.img_head2))

                        }
                        2 -> {
                            findViewById<ImageView>(R.id.img_head3).visibility = View.VISIBLE
                            GlideManager.with(this)
                                .load(enrollUsers[i].getHead())
                                .circleCrop()
                                .into(findViewById(R.id.img_head3))
                        }
                        3 -> {
                            findViewById<ImageView>(R.id.img_head4).visibility = View.VISIBLE
                            GlideManager.with(this)
                                .load(enrollUsers[i].getHead())
                                .circleCrop()
                                .into(findViewById(R.id.img_head4))
                        }
                        4 -> {
                            findViewById<RelativeLayout>(R.id.rl_head5).visibility = View.VISIBLE
                            GlideManager.with(this)
                                .load(enrollUsers[i].getHead())
                                .circleCrop()
                                .into(findViewById(R.id.img_head5))
                        }
                    }
                }
            }
            // The ticker gets every enrolled user, not just the first five.
            showEnrollUsers(enrollUsers)
        }
        //参与人数
        findViewById<TextView>(R.id.tv_joinnum).text = response.enrollNumber.toString() + "人已参与"
        //截至时间
        findViewById<TextView>(R.id.tv_time).text = response.endTime + "  截止"

        // Logged in, only HAS_ENDED greys the button; any other status, NOT_STARTED included,
        // shows "立即参与" in c1color. Logged out, three statuses are mapped, and any other value
        // leaves the previous text and background.
        if (UserManager.getInstance().isLogin()) {
            if ("HAS_ENDED" == response.activityStatus) { //已结束
                findViewById<TextView>(R.id.tv_join).text = "已结束"
                findViewById<LinearLayout>(R.id.ly_join).setBackgroundResource(
                    com.pelvador.uilibs.R.color.c5color
                )
            }else{
                findViewById<TextView>(R.id.tv_join).text = "立即参与"
                findViewById<LinearLayout>(R.id.ly_join).setBackgroundResource(
                    com.pelvador.uilibs.R.color.c1color
                )
            }
        } else {
            //未登录
            when (response.activityStatus) {
                "NOT_STARTED" -> { //"未开始"
                    findViewById<TextView>(R.id.tv_join).text = "未开始"
                    findViewById<LinearLayout>(R.id.ly_join).setBackgroundResource(
                        com.pelvador.uilibs.R.color.c5color
                    )
                }
                "HAS_ENDED" -> { //"已结束"
                    findViewById<TextView>(R.id.tv_join).text = "已结束"
                    findViewById<LinearLayout>(R.id.ly_join).setBackgroundResource(
                        com.pelvador.uilibs.R.color.c5color
                    )
                }
                "UNDER_WAY" -> { //"进行中"
                    findViewById<TextView>(R.id.tv_join).text = "立即参与"
                    findViewById<LinearLayout>(R.id.ly_join).setBackgroundResource(
                        com.pelvador.uilibs.R.color.c1color
                    )
                }
            }
        }

        // The listener is set again on every bind and captures that response's status. For an
        // ended activity, a tap is only tracked; a logged-out tap opens the login route, and
        // joining then follows from onLoginStateChange.
        findViewById<LinearLayout>(R.id.ly_join).setOnClickListener { v ->
            if ("HAS_ENDED" == response.activityStatus) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }
            if (UserManager.getInstance().isLogin()) {
                joinActivity()
            } else {
                ARouter.getInstance()
                    .build("/user/login")
                    .withSerializable("fliterBean", null)
                    .navigation(this)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

    }
    /**
     * 展示滚动通知
     * */
    @SuppressLint("SetTextI18n")
    private fun showEnrollUsers(list: List<TaskDetailsResponse.EnrollUsersBean>) {
        // Old ticker items are removed first so repeated binds on resume don't stack duplicates.
        findViewById<ViewFlipper>(R.id.flipper).removeAllViews()
        for (responseBean in list) {
            val view =
                layoutInflater.inflate(R.layout.item_task_viewfillper, null)
            val imgHead = view.findViewById<ImageView>(R.id.imghead)
            val tvContent = view.findViewById<TextView>(com.pelvador.uilibs.R.id.tv_content)

            if (!isDestroyed) {
                GlideManager.with(this)
                    .load(responseBean.head)
                    .circleCrop()
                    .into(imgHead)

            }
            // Each item reads the user's name followed by "领取了奖品".
            tvContent.text = responseBean.name + "领取了奖品"
            findViewById<ViewFlipper>(R.id.flipper).addView(view)

        }
    }
    /**
     * 刷新活动主体介绍
     * */
    private fun updateIntroduceContent(response: TaskDetailsResponse) {
        // The list is cleared first, so a null introduceContent leaves an empty list and not stale
        // rows.
        introduceContents.clear()
        response.introduceContent?.run {
            introduceContents.addAll(this)
        }
        findViewById<RecyclerView>(R.id.recyclerview).adapter?.notifyDataSetChanged()
    }
    /**
     * 判断参加活动
     * */
    private fun checkJoinStatus() {
        // The join status decides whether this page is shown at all.
        TaskActivityApi.getInstance()
            .getJoinActivityInfo(taskAppId, object : HttpCallBack<JoinActivityInfo>() {
                override fun onResponse(joinActivityInfo: JoinActivityInfo?, id: Int) {
                    if (joinActivityInfo != null) { //判断是否已参与活动
                        // Only NOT_INVOLVED keeps the user on this page; any other status goes to
                        // the details page, and a null response does nothing.
                        val pendingJoin = joinAfterLogin
                        joinAfterLogin = false
                        if ("NOT_INVOLVED" == joinActivityInfo.userActivityStatus) {
                            if (pendingJoin) {
                                joinActivity()
                            } else {
                                initData()
                            }
                        } else {
                            openDetailsPage()
                        }
                    }
                }

                // If the status check fails, the introduction is shown instead of leaving the page
                // empty.
                override fun onError(call: Call?, ex: Exception?, id: Int) {
                    super.onError(call, ex, id)
                    joinAfterLogin = false
                    initData()
                }
            })
    }
    /**
     * 参加活动
     * */
    private fun joinActivity() {
        // originBean carries the source info into the join request.
        TaskActivityApi.getInstance()
            .joinActivity(taskAppId, originBean, object : HttpCallBack<String>() {
                override fun onResponse(otherEnrollModuleResponse: String?, id: Int) {
                    // Other RxBus subscribers are told of the join before this page goes away.
                    RxBus.getInstance().post(JoinActivitySuccessListener.JoinActivitySuccessEvent())
                    ARouter.getInstance()
                        .build("/task/details")
                        .withSerializable("OriginBean",filterBean)
                        .withInt("taskAppId",taskAppId)
                        .navigation(this@TaskIntroduceActivity)
                    // Finishing after navigation means back from the details page doesn't return
                    // here.
                    finish()
                }
            })
    }
    /**
     * 跳转参与活动
     * */
    private fun openDetailsPage() {
        // The details page opens with a fade-in transition.
        ARouter.getInstance()
            .build("/task/details")
            .withTransition(com.pelvador.uilibs.R.anim.alpha_show,0)
            .withInt("taskAppId",taskAppId)
            .withSerializable("OriginBean",filterBean)
            .navigation(this@TaskIntroduceActivity)
        // This page finishes 500 ms later, posted on ly_share, so it is not closed at the moment
        // the details page opens.
        findViewById<View>(R.id.ly_share).postDelayed(Runnable { finish() }, 500)
    }
    /**
     * 分享
     * */
    private fun showShareDialog() {
        // Sharing needs loaded details with share data, and a live activity for the dialog.
        if (taskDetails != null && taskDetails?.share != null && !isDestroyed) {
            if (shareDialog == null) {
                shareDialog = ShareDialog(this)
            }
            shareDialog?.show()
            var shareBean: TaskDetailsResponse.ShareBean? = taskDetails?.share
            // The share is plain picture and text, built from the response's share fields, with
            // the last two arguments empty.
            shareDialog?.share(
                MediaType.PIC_TEXT,
                shareBean!!.title,
                shareBean!!.description,
                shareBean.imgUrl,
                shareBean.linkUrl,
                "",
                ""
            )
            // The share event records the activity title and taskAppId as item fields.
            val shareEventsBean = ShareEventsBean()
            shareEventsBean.item_title = taskDetails?.title
            shareEventsBean.item_id = taskAppId.toString()
            // Origin and utm are copied only when non-empty, so the bean keeps its own values
            // otherwise.
            filterBean?.let {
                val origin = it.getOrigin()
                if (!TextUtils.isEmpty(origin)) {
                    shareEventsBean.origin = origin
                }
                val utm = it.getUtm()
                if (!TextUtils.isEmpty(utm)) {
                    shareEventsBean.utm = utm
                }
            }
            shareDialog?.setShareEvent(shareEventsBean)
        }
    }
    /**
     * Runs on every login state change while registered. When logged in, a join is marked for the
     * next join status check, and in either case the details are fetched again.
     */
    @Subscribe
    override fun onLoginStateChange(backType: LoginStateChangeListener.LoginState?) {
        //被观察者接收到被观察者的改变时，直接在这里修改UI就可以了
        if (UserManager.getInstance().isLogin()) {
            joinAfterLogin = true
        }
        initData()
    }
    /**
     * 打点==============
     */
    private fun trackScreen() {
        // Sends a view-screen event; its properties are built by getTrackProperties below.
        SensorsDataAPI.sharedInstance().trackViewScreen(this)
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // The page type, terms and business module are fixed labels for this page.
        var bean = AppViewScreenBean()
        bean.page_type = "福利中心"
        bean.page_terms = "活动介绍页"
        bean.business_module = "用户中心"
        // trackScreen fires only after taskDetails is set, so that event carries the activity
        // title.
        taskDetails?.let {
            bean.`$title` = it.title
        }
        filterBean?.let {
            // Origin fields are added only when the page was opened with a filterBean.
            OriginTracker.fillViewScreenOrigin(bean, it)
        }
        // The bean is serialized with fastjson and parsed back into an org.json object, the type
        // that getTrackProperties returns.
        return JSONObject(JSON.toJSONString(bean, true))
    }

    override fun getScreenUrl(): String {
        // No screen URL is reported for this page.
        return ""
    }

}
