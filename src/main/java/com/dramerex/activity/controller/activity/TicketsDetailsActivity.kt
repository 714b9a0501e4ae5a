/*
 * Shows a purchased activity ticket. It reads a ticket id from the launching intent, fetches the
 * ticket details through ActivityApi, and binds the activity info, time, address, holder data, QR
 * code, audit and payment state, and recommended topics into the layout. onCreate fixes the order:
 * layout, event-bus registration, intent extras, origin setup, view and adapter setup, then the
 * request. The response feeds bindTicketsInfo and bindDetailButtons. Their buttons lead to share
 * and poster dialogs, a map app, a mini-program link or other routes, and all of them carry this
 * page's origin bean. A payment event from RxBus reloads the data, and onResume refreshes the
 * reminder buttons from the notification permission.
 */
package com.dramerex.activity.controller.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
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
import com.dramerex.activity.adapter.TicketAdapter
import com.dramerex.activity.adapter.ThemeAdapter
import com.dramerex.activity.api.ActivityApi
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.activity.response.ActivityInfoBean
import com.dramerex.data.activity.response.ActivityThemeInfo
import com.dramerex.data.activity.response.TicketsInfoBean
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.StatusBarUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.ShareEventsBean
import com.dramerex.lib_coremodel.events.PaySurcessListener
import com.dramerex.lib_coremodel.util.AppLauncher
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.MediaFileUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.utils.GeneralClickUtils
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

import app.dialog.PosterDialog
import app.dialog.ShareTwoMenuDialog

import org.json.JSONException
import org.json.JSONObject

/**
 * Reached through its ARouter path and excluded from automatic page-view tracking. Instead,
 * trackScreen reports the view once the details response has arrived.
 */
@Deprecated(message = "已迁移到uniAPP小程序")
@Route(path = "/app/ticketsdetails")
@SensorsDataIgnoreTrackAppViewScreen
class TicketsDetailsActivity : BaseActivity(), PaySurcessListener {

    /**
     * Read from the "ticketsId" extra. The default 0, or any non-positive value, makes initData
     * skip the request, so the layout stays unbound.
     */
    private var ticketId = 0

    /**
     * This page's own origin bean. initOriginParams sets its module, page and spm fields, and it
     * is passed to adapters, routes and link builders so later pages see this page as their
     * source.
     */
    private var origin = JumpUrlBean()
    /**
     * Origin bean received from the caller, null when the extra is missing. Only its origin and
     * utm feed the share events, and it is forwarded unchanged to the empty-ticket route.
     */
    private var originJumpUrl: JumpUrlBean? = null
    /**
     * Set only when a response carries a non-null active. Until then, share events and tracking
     * properties omit the item id and title.
     */
    private var activityInfo: ActivityInfoBean? = null

    /**
     * Backing list owned by ThemeAdapter. It is cleared and refilled in place on each response, so
     * it must stay the same instance for notifyDataSetChanged to show the change.
     */
    private val recommendSubjects = ArrayList<ActivityThemeInfo>()
    /**
     * True only when the single ticket is approved but unpaid. In that state tv_open is the pay
     * button, and updateRemindButtons leaves both reminder views alone.
     */
    private var isAuditPassed = false


    /**
     * Both tv_open and tv_open_more are set because either the single-ticket or the multi-ticket
     * layout may be showing. With notifications off, the buttons open system settings; with them
     * on, they only show a toast. Visibility is not touched here; bindTicketsInfo decides whether
     * the buttons appear at all.
     */
    private fun updateRemindButtons() {
        if (!isAuditPassed) {
            val enabled = PushNotificationHelper.isNotificationEnabled(this)
            if (!enabled) {
                findViewById<TextView>(R.id.tv_open)!!.text = "开启活动提醒"
                findViewById<TextView>(R.id.tv_open).setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner20_bg)
                findViewById<TextView>(R.id.tv_open).setOnClickListener {
                    AppLauncher.openNotificationSettings(this)
                }
                findViewById<TextView>(R.id.tv_open_more)!!.text = "开启活动提醒"
                findViewById<TextView>(R.id.tv_open_more).setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner20_bg)
                findViewById<TextView>(R.id.tv_open_more).setOnClickListener {
                    AppLauncher.openNotificationSettings(this)
                }
            } else {
                findViewById<TextView>(R.id.tv_open)!!.text = "已开启提醒"
                findViewById<TextView>(R.id.tv_open).setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c6_cor20)
                findViewById<TextView>(R.id.tv_open).setOnClickListener {
                    ToastUtils.show("已开启提醒")
                }
                findViewById<TextView>(R.id.tv_open_more)!!.text = "已开启提醒"
                findViewById<TextView>(R.id.tv_open_more).setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c6_cor20)
                findViewById<TextView>(R.id.tv_open_more).setOnClickListener {
                    ToastUtils.show("已开启提醒")
                }
            }
        }
    }


    /**
     * The last response passed to bindTicketsInfo. It is readable from outside but can only be
     * written inside this class.
     */
    var ticketsInfo: TicketsInfoBean? = null
        private set

    /**
     * Backing list for TicketAdapter in the multi-ticket layout. It is replaced in place only when
     * a response has at least one ticket; otherwise the earlier rows stay.
     */
    private val tickets = ArrayList<TicketsInfoBean.TicketBean>()
    /**
     * Called from the response handler rather than on open, so the reported view is sent after the
     * details request has returned.
     */
    private fun trackScreen() {
        SensorsDataAPI.sharedInstance().trackViewScreen(this)
    }

    override fun getScreenUrl(): String = ""

    private fun saveBitmap(bitmap: Bitmap) {
        MediaFileUtils.saveImage(this, bitmap)
    }

    /**
     * 底部按钮点击
     */
    private fun onDetailButtonClick(buttonInfo: ActivityInfoBean.DetailButtonInfo, activityInfo: ActivityInfoBean) {
        // Delegates to GeneralClickUtils with the button's type, image and link. It also passes
        // this page's origin and a freshly built share-events bean, so the target sees the current
        // activity id.
        GeneralClickUtils.buttonClick(
            this,
            buttonInfo.type,
            buttonInfo.imgUrl,
            buttonInfo.linkUrl,
            origin,
            buildShareEvents()
        )
    }

    /**
     * Called in onCreate after OriginTracker.fillOriginAndUtm. These three fields therefore end
     * with these fixed values, whatever that call put in them.
     */
    fun initOriginParams(){
        origin.origin_module = "b17"
        origin.origin_page = "p2"
        origin.origin_spm = "b17.p2"
    }

    /**
     * Built fresh on each call so it picks up activityInfo once it has loaded. Inside apply,
     * origin and utm refer to the bean's own fields. They are copied from originJumpUrl only when
     * non-empty, so an empty caller value leaves the field as the bean has it.
     */
    fun buildShareEvents(): ShareEventsBean {
        val shareEvents = ShareEventsBean().apply {
            business_module = "活动"
            page_type = "门票详情页"
            activityInfo?.let { item_id = it.id.toString() }
            mp_name = "跨境活动"
            item_type = "activity"
            device_type = "android"
            originJumpUrl?.let { ori ->
                val originValue = ori.origin
                if (!TextUtils.isEmpty(originValue)) {
                    origin = originValue
                }
                val utmValue = ori.utm
                if (!TextUtils.isEmpty(utmValue)) {
                    utm = utmValue
                }
            }
        }
        return shareEvents
    }

    private fun onBackClick(activity: TicketsDetailsActivity, view: View) {
        activity.finish()
    }

    /**
     * Fetches the details for ticketId; it is also the reload path after a payment event. On a
     * non-null response it rebuilds the recommendations, tracks the view, binds the ticket, and
     * shows the bottom bar only when the activity has ticket buttons. It hides the recommendation
     * section when the list is empty. A null response changes nothing on screen.
     */
    private fun initData() {
        if (ticketId > 0) {
            ActivityApi.getInstance()
                .getTicketsDetails(ticketId, object :
                    HttpCallBack<TicketsInfoBean>() {
                    @SuppressLint("NotifyDataSetChanged")
                    override fun onResponse(requstBackInfo: TicketsInfoBean?, timeS: Int) {
                        if (requstBackInfo != null) {
                            dismissLoadingDialog()
                            // Cleared before refilling so a reload after payment doesn't duplicate
                            // topics. A null recommendSubjects leaves the list empty.
                            recommendSubjects.clear()
                            val info = requstBackInfo.active
                            if (requstBackInfo.recommendSubjects != null) {
                                recommendSubjects.addAll(requstBackInfo.recommendSubjects)
                            }
                            // When active is null, bindTicketsInfo routes to the empty-ticket page
                            // and finishes this one.
                            bindTicketsInfo(requstBackInfo)
                            if (info != null) {
                                val detailButtons = info.ticketButton
                                // A null or empty list hides the whole bottom bar.
                                // bindDetailButtons relies on this check because it reads index 0
                                // without checking.
                                if (detailButtons == null || detailButtons.isEmpty()) {
                                    findViewById<LinearLayout>(R.id.ly_boomlayout)!!.visibility = View.GONE
                                } else {
                                    findViewById<LinearLayout>(R.id.ly_boomlayout)!!.visibility = View.VISIBLE
                                    bindDetailButtons(detailButtons, info)
                                }
                                activityInfo = info
                            }
                            trackScreen()
                            // The adapter already holds recommendSubjects, so notifying it is
                            // enough to redraw the refilled list.
                            if (findViewById<RecyclerView>(R.id.recyclerView).adapter != null) findViewById<RecyclerView>(R.id.recyclerView).adapter!!.notifyDataSetChanged()
                            if (recommendSubjects.isEmpty()) {
                                findViewById<LinearLayout>(R.id.ly_recome)!!.visibility = View.GONE
                            } else {
                                findViewById<LinearLayout>(R.id.ly_recome)!!.visibility = View.VISIBLE
                            }
                        }
                    }
                })
        }
    }

    /**
     * Must run before initData: the adapters are attached to the lists here, so a response only
     * needs to fill the lists and notify. Recommendation rows get 15dp spacing and a divider
     * colour, and the back image finishes the page.
     */
    private fun initView() {
        initStatusBar()
        StatusBarUtils.setStatusBar(this, 0, 0.2f,false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            SpaceItemDecoration(
                DensityUtils2.dp2px(this, 15f),DensityUtils2.dp2px(this, 15f), ContextCompat.getColor(this, com.pelvador.uilibs.R.color.c11color),1,true))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = ThemeAdapter(this, recommendSubjects,origin)
        findViewById<RecyclerView>(R.id.recyclerviewticket).layoutManager = LinearLayoutManager(this)
        val adapter = TicketAdapter(this, tickets)
        findViewById<RecyclerView>(R.id.recyclerviewticket).adapter = adapter
        findViewById<ImageView>(R.id.image_diy).setOnClickListener {
            onBackClick(
                this,
                it
            )
        }
    }

    /**
     * 绑定底部按钮；第二个按钮仅在存在时显示
     */
    private fun bindDetailButtons(detailButtons: List<ActivityInfoBean.DetailButtonInfo>, activityInfo: ActivityInfoBean) {
        // Precondition: detailButtons is non-empty, which the caller checks. Only the first two
        // entries are used. The first always goes to tv_aboutlive; the second goes to
        // tv_aboutsheet, which is hidden when there is only one entry. With three buttons, the
        // third is ignored.
        val buttonOne = detailButtons[0]

        findViewById<TextView>(R.id.tv_aboutlive).text = buttonOne.title

        findViewById<TextView>(R.id.tv_aboutlive).setOnClickListener {
            onDetailButtonClick(buttonOne, activityInfo)
        }
        if (detailButtons.size > 1) {
            findViewById<TextView>(R.id.tv_aboutsheet)!!.visibility = View.VISIBLE
            val buttonTwo = detailButtons[1]
            findViewById<TextView>(R.id.tv_aboutsheet)!!.text = buttonTwo.title
            findViewById<TextView>(R.id.tv_aboutsheet)!!.setOnClickListener {
                onDetailButtonClick(buttonTwo, activityInfo)
            }
        } else {
            findViewById<TextView>(R.id.tv_aboutsheet)!!.visibility = View.GONE
        }
    }

    /**
     * Binds one response. With a null active, it shows the empty view, routes to the empty-ticket
     * page with activeId and both origin beans, and finishes. Otherwise, count tracks how many
     * buttons the multi-ticket menu shows: 1 for an undetermined time or a start already passed, 2
     * for a future start (reminders shown), minus 1 when status is "END" (share hidden). A count
     * of 0 hides ly_menu_more; for example, started and ended gives 1 - 1 = 0.
     */
    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun bindTicketsInfo(data: TicketsInfoBean) {
        this.ticketsInfo = data
        var count = 0
        data.active?.let { active ->
            if (active.isHideNavigation) {
                // INVISIBLE rather than GONE keeps the location view's space in the layout.
                findViewById<TextView>(R.id.tv_location)?.visibility = View.INVISIBLE
            } else {
                findViewById<TextView>(R.id.tv_location)?.visibility = View.VISIBLE
            }
            findViewById<LinearLayout>(R.id.ly_empty)!!.visibility = View.GONE
            findViewById<TextView>(R.id.tv_title)!!.text = active.title
            //不确定时间不显示结束时间，按显示的按钮个数决定菜单是否显示
            if (active.isUndetermined) {
                count = 1
                findViewById<TextView>(R.id.tv_time).text = active.undeterminedText
                findViewById<TextView>(R.id.tv_open)!!.visibility = View.GONE
                findViewById<TextView>(R.id.tv_open_more)!!.visibility = View.GONE
            } else {
                // Both times are parsed from "yyyy-MM-dd HH:mm:ss" strings into millis, then
                // formatted and joined with "至". The start millis also decide whether the reminder
                // buttons show.
                val startTime = DateUtils.stringToMillis(active.startTime, "yyyy-MM-dd HH:mm:ss")
                findViewById<TextView>(R.id.tv_time).text = DateUtils.formatDate(startTime) + "至" + DateUtils.formatDate(
                        DateUtils.stringToMillis(active.endTime, "yyyy-MM-dd HH:mm:ss"))
                // Only a start later than now shows the reminder buttons; their labels and click
                // actions come from updateRemindButtons.
                if (startTime > System.currentTimeMillis() || active.isUndetermined) { //显示按钮
                    count = 2
                    findViewById<TextView>(R.id.tv_open)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_open_more)!!.visibility = View.VISIBLE
                } else { //不显示按钮
                    count = 1
                    findViewById<TextView>(R.id.tv_open)!!.visibility = View.GONE
                    findViewById<TextView>(R.id.tv_open_more)!!.visibility = View.GONE
                }
            }
            findViewById<TextView>(R.id.tv_address).setText(active.address)

            val ticketBeans = data.tickets
            // isMulti picks the layout. The list layout puts all tickets in the adapter and shows
            // the holder in the header; the single-ticket card uses only the first ticket.
            if (data.isMulti) {
                findViewById<LinearLayout>(R.id.ly_only_ticket)?.visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_more_ticket)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_user_name)?.text = data.userName
                findViewById<TextView>(R.id.tv_user_phone)?.text = data.telephone
                // An ended activity hides the share button and removes its slot from count.
                if ("END" == active.status) {
                    count -= 1
                    findViewById<TextView>(R.id.tv_call_more).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_call_more).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_call_more).setOnClickListener {
                        showShareDialog(
                            this,
                            active,
                            it
                        )
                    }
                }

                // count is read only here; the single-ticket branch ignores it.
                if (count == 0) {
                    findViewById<LinearLayout>(R.id.ly_menu_more).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.ly_menu_more).visibility = View.VISIBLE
                }

                // A null or empty ticket list keeps the previous rows in the adapter.
                if (ticketBeans != null && ticketBeans.isNotEmpty()) {
                    tickets.clear()
                    tickets.addAll(ticketBeans)
                    findViewById<RecyclerView>(R.id.recyclerviewticket)?.adapter?.notifyDataSetChanged()
                }

            } else {
                findViewById<LinearLayout>(R.id.ly_only_ticket)?.visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_more_ticket)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_username).text = data.userName
                findViewById<TextView>(R.id.tv_phone).text = data.telephone
                if (ticketBeans != null && ticketBeans.isNotEmpty()) {
                    // Only the first ticket is shown; further entries in a non-multi response are
                    // ignored.
                    val bean = ticketBeans[0]
                    findViewById<TextView>(R.id.tv_ticketsno).text = "票号：${bean.ticketNo}"
                    // The response can arrive after the activity is destroyed, and Glide rejects
                    // loads for a destroyed activity, so every load below is guarded the same way.
                    if (!isDestroyed) {
                        // Loaded first. The audit-state branches below load a status image into
                        // the same view, which replaces this request.
                        GlideManager.with(this).load(bean.qrCode).centerCrop().into(
                            findViewById<ImageView>(R.id.img_code))
                    }
                    var status = bean.status
                    // Sharing is offered unless status contains "OVERDUE"; an empty status counts
                    // as shareable. The unpaid branch below hides the button again.
                    if (TextUtils.isEmpty(status) || !status.contains("OVERDUE")) {
                        findViewById<TextView>(R.id.tv_call).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_call).setOnClickListener {
                            showTicketShareDialog(
                                this,
                                active,
                                it
                            )
                        }
                    } else {
                        findViewById<TextView>(R.id.tv_call).visibility = View.GONE
                    }

                    val sku = bean.sku
                    if (sku != null) {
                        val properties = sku.properties
                        if (properties != null) {
                            // Property values are concatenated with no separator, so "VIP" and
                            // "Day 1" give "VIPDay 1". A null property list leaves the type text
                            // as the layout has it.
                            val builder = StringBuilder()
                            for (skuProperty in properties) {
                                builder.append(skuProperty.value)
                            }
                            findViewById<TextView>(R.id.tv_tickettype).text = builder.toString()
                        }
                        val price = sku.sellPrice
                        // A sellPrice of zero or less shows the free label; anything above shows
                        // the yuan sign followed by the price as is.
                        if (price > 0) {
                            findViewById<TextView>(R.id.tv_price).text = "￥$price"
                        } else {
                            findViewById<TextView>(R.id.tv_price).text = "免费"
                        }
                        if (!TextUtils.isEmpty(sku.explain)) {
                            findViewById<TextView>(R.id.tv_ticket_des).text = sku.explain
                            findViewById<LinearLayout>(R.id.ly_explain).visibility = View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.ly_explain).visibility = View.GONE
                        }
                    }

                    // auditStatus 0 swaps the QR for the ticket_auditstatus_ing image and hides
                    // the ticket number. Status 1 branches on payStatus, and status 2 shows
                    // auditReason and the fail image. Any other value leaves the QR code and
                    // ticket number in place.
                    if (bean.auditStatus == 0) {
                        findViewById<TextView>(R.id.tv_ticketsno).visibility = View.GONE
                        if (!isDestroyed) {
                            GlideManager.with(this).load(R.mipmap.ticket_auditstatus_ing)
                                .fitCenter()
                                .into(findViewById<ImageView>(R.id.img_code))
                        }
                    } else if (bean.auditStatus == 1) {
                        if (bean.payStatus == 1) {
                            isAuditPassed = false
                            updateRemindButtons()
                            status = bean.status
                            if (!TextUtils.isEmpty(status)) {
                                // Checked with contains in this order, so a status holding both
                                // "NOT_SIGN_IN" and "OVERDUE" hides the badge. An empty status
                                // leaves the badge as the layout has it.
                                if (status.contains("NOT_SIGN_IN")) {
                                    findViewById<ImageView>(R.id.img_sigin).visibility = View.GONE
                                } else if (status.contains("OVERDUE")) {
                                    findViewById<ImageView>(R.id.img_sigin).visibility = View.VISIBLE
                                    findViewById<ImageView>(R.id.img_sigin).setImageResource(R.mipmap.icon_activity_overtime)
                                    // View.setForeground on non-frame views needs API 23, so older
                                    // devices get the overdue badge without the tint over the code
                                    // image.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        findViewById<ImageView>(R.id.img_code).foreground =
                                            ContextCompat.getDrawable(
                                                this,
                                                com.pelvador.uilibs.R.color.tickets_code_bg
                                            )
                                    }
                                } else {
                                    findViewById<ImageView>(R.id.img_sigin).visibility = View.VISIBLE
                                    findViewById<ImageView>(R.id.img_sigin).setImageResource(R.mipmap.icon_activity_siginin)
                                }
                            }
                        } else { //未支付则需要进行支付操作
                            // Set before tv_open is repurposed, so later onResume calls skip
                            // updateRemindButtons and the pay label and action survive. tv_open is
                            // made visible here even when the time check above hid it.
                            isAuditPassed = true
                            if (!isDestroyed) {
                                GlideManager.with(this).load(R.mipmap.ticket_auditstatus_pass)
                                    .fitCenter()
                                    .into(findViewById<ImageView>(R.id.img_code))
                            }
                            findViewById<TextView>(R.id.tv_call).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_open).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_open)
                                .setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner20_bg)

                            findViewById<TextView>(R.id.tv_ticketsno).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_open).text = "去支付"
                            findViewById<TextView>(R.id.tv_open).setOnClickListener {
                                openTicketMiniProgram(
                                    bean,
                                    this,
                                    it
                                )
                            }
                        }
                    } else if (bean.auditStatus == 2) {
                        // The rejection reason reuses the ticket-number view. With an empty
                        // reason, that view keeps the ticket-number text set above.
                        if (!TextUtils.isEmpty(bean.auditReason)) {
                            findViewById<TextView>(R.id.tv_ticketsno).text = bean.auditReason
                        }
                        if (!isDestroyed) {
                            GlideManager.with(this).load(R.mipmap.ticket_auditstatus_fail)
                                .fitCenter()
                                .into(findViewById<ImageView>(R.id.img_code))
                        }
                    }
                }
            }
            // The title opens the activity mini-program and the location opens a map app; both
            // listeners are set in the single and multi layouts.
            findViewById<TextView>(R.id.tv_title).setOnClickListener { openMiniProgram(active, this, it) }
            findViewById<TextView>(R.id.tv_location).setOnClickListener { openMap(active, this, it) }
        }?: run {
            findViewById<LinearLayout>(R.id.ly_empty).visibility = View.VISIBLE
            // withTransition(0, 0) suppresses the animation, so the switch to the empty page isn't
            // visible. finish() then removes this page from the back stack.
            ARouter.getInstance().build("/app/ticketsdetailsempty")
                .withTransition(0, 0) //设置无过渡动画
                .withInt("ticketsId", data.activeId)
                .withSerializable("origindata", origin)
                .withSerializable("filterbean", originJumpUrl)
                .navigation(
                    this
                )
            finish()
        }

        // Set on every bind, even when active is null and the page is already finishing.
        findViewById<TextView>(R.id.tv_moretheme).setOnClickListener { openSubscribe(this, it) }
    }

    /**
     * Builds a geo URI from latitude and longitude. If no installed app resolves ACTION_VIEW for
     * it, a toast replaces startActivity, which would otherwise throw ActivityNotFoundException.
     */
    private fun openMap(activeInfo: ActivityInfoBean, activity: TicketsDetailsActivity, view: View) {
        val uri = Uri.parse("geo:${activeInfo.latitude},${activeInfo.longitude}")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (intent.resolveActivity(activity.packageManager) == null) {
            ToastUtils.show("您还未安装地图app")
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * Opens the subscribe route with this page's origin bean under "OriginBean" and selectTabId
     * -2.
     */
    private fun openSubscribe(activity: TicketsDetailsActivity, view: View) {
        ARouter.getInstance()
            .build("/activity/subscribe")
            .withSerializable("OriginBean", activity.origin)
            .withInt("selectTabId", -2)
            .navigation(activity)
    }

    /**
     * Used by the share button in the multi-ticket menu. The dialog gets fresh share events. Its
     * extra item opens a poster dialog, and the poster bitmap is then saved through
     * MediaFileUtils.
     */
    private fun showShareDialog(
        activity: TicketsDetailsActivity,
        active: ActivityInfoBean,
        view: View
    ) {
        val shareTwoMenuDialog =
            ShareTwoMenuDialog(activity, active, activity.buildShareEvents())
        shareTwoMenuDialog.setExtraClickListener {
            onShareDialogItemClick(activity, active, it)
        }
        shareTwoMenuDialog.show()
    }

    private fun onShareDialogItemClick(
        activity: TicketsDetailsActivity,
        active: ActivityInfoBean,
        share: View,
    ) {
        val posterDialog = PosterDialog(activity, active)
        posterDialog.setOnBitmapCreatedListener { _, bitmap ->
            onPosterBitmapReady(activity, active, bitmap)
        }
        posterDialog.show()
    }


    private fun onPosterBitmapReady(
        activity: TicketsDetailsActivity,
        active: ActivityInfoBean,
        bitmap: Bitmap,
    ) {
        activity.saveBitmap(bitmap)
    }

    /**
     * Same flow as showShareDialog, reached from the share button on the single-ticket card.
     */
    private fun showTicketShareDialog(
        activity: TicketsDetailsActivity,
        activity1: ActivityInfoBean,
        view: View
    ) {
        val shareTwoMenuDialog = ShareTwoMenuDialog(
            activity,
            activity1,
            activity.buildShareEvents())
        shareTwoMenuDialog.setExtraClickListener { onTicketShareItemClick(activity, activity1, it) }
        shareTwoMenuDialog.show()
    }


    private fun onTicketShareItemClick(
        activity: TicketsDetailsActivity,
        active: ActivityInfoBean,
        share: View,
    ) {
        val posterDialog = PosterDialog(activity, active)
        posterDialog.setOnBitmapCreatedListener { _, bitmap ->
            onTicketPosterBitmapReady(activity, active, bitmap)
        }
        posterDialog.show()
    }

    private fun onTicketPosterBitmapReady(
        activity: TicketsDetailsActivity,
        active: ActivityInfoBean,
        bitmap: Bitmap,
    ) {
        activity.saveBitmap(bitmap)
    }

    /**
     * setContentView must come before any findViewById. The origin bean is finished before
     * initView because ThemeAdapter receives it there. initData runs last so the adapters already
     * exist when the response arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_act_tickets_details)
        // Paired with the unregister in onDestroy; while registered, payment events reach
        // onPaySurcessListener.
        RxBus.getInstance().register(this)
        ticketId = intent.getIntExtra("ticketsId", 0)
        // The cast yields null when the extra is missing. A value of another serializable type
        // would throw ClassCastException.
        originJumpUrl = intent.getSerializableExtra("origindata") as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(originJumpUrl, origin)
        initOriginParams()
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration in onCreate, so the bus stops delivering payment events to
        // this finished activity.
        RxBus.getInstance().unregister(this)
    }

    /**
     * A payment event re-runs initData, so the page is rebound with the ticket's new pay and audit
     * state.
     */
    @Subscribe //订阅事件源
    override fun onPaySurcessListener(aBoolean: PaySurcessListener.PaySurcessEvent?) { //接收到分发到事件
        initData()
    }

    /**
     * Runs on first show, before data arrives while isAuditPassed is still false, and again on
     * every return, including from notification settings.
     */
    override fun onResume() {
        super.onResume()
        updateRemindButtons()
    }

    /**
     * Builds a deep link whose miniLink value holds an already percent-encoded path ending with
     * the ticket number, so its separators don't split the outer query. Origin and spm are
     * appended raw. The link is sent to the "/app/arouter/filter" route together with this page's
     * origin bean.
     */
    private fun openTicketMiniProgram(
        ticketBean: TicketsInfoBean.TicketBean,
        activity: TicketsDetailsActivity,
        view: View
    ) {
        val miniPath = "pages%2Fticket%2Fdetail%3FitemId%3D" + ticketBean.ticketNo
        val ghId = "YOUR_MINI_PROGRAM_GH_ID"
        val linkUrl = "exampleapp://openwith?miniLink=$miniPath&ghId=$ghId&origin=" + activity.origin.origin + "&spm=" + activity.origin.origin_spm
        ARouter.getInstance()
            .build("/app/arouter/filter")
            .withString("linkUrl", linkUrl)
            .withSerializable(
                JumpRouter.filterBeanKey,
                activity.origin
            )
            .navigation(activity)
    }

    /**
     * Same link scheme as openTicketMiniProgram, except the encoded path ends with the activity id
     * instead of the ticket number.
     */
    private fun openMiniProgram(activeInfo: ActivityInfoBean, activity: TicketsDetailsActivity, view: View) {
        val miniPath = "pages%2Factive%2Factive%3FitemId%3D" + activeInfo.id
        val ghId = "YOUR_MINI_PROGRAM_GH_ID"
        val linkUrl = "exampleapp://openwith?miniLink=$miniPath&ghId=$ghId&origin=" + activity.origin.origin + "&spm=" + activity.origin.origin_spm
        ARouter.getInstance()
            .build("/app/arouter/filter")
            .withString("linkUrl", linkUrl)
            .withSerializable(
                JumpRouter.filterBeanKey,
                activity.origin
            )
            .navigation(activity)
    }

    /**
     * The properties come from an AppViewScreenBean: fixed page fields, the activity id and title
     * once activityInfo has loaded, and origin data from originJumpUrl when present. fastjson
     * serialises the bean pretty-printed and org.json parses it back, which is why JSONException
     * is declared.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean().apply {
            `$title` = "门票详情页"
            page_type = "门票详情页"
            page_terms = "门票详情页"
            business_module = "活动"
            // item_id 取活动 id，item_title 取活动标题
            activityInfo?.let {
                item_id = it.id.toString()
                item_title = it.title
            }
            item_type = "activity"
            originJumpUrl?.let {
                OriginTracker.fillViewScreenOrigin(this, it)
            }
        }
        return JSONObject(JSON.toJSONString(bean, true))
    }


}
