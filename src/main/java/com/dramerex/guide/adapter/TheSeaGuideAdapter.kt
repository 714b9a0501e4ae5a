/*
 * Binds guide beans to horizontal cards showing an image, a title, a count line and an optional
 * label, and drives a booking toggle on each card. A tap on the booking area first requires login.
 * It then either confirms and cancels an existing booking, or books, possibly after a server lock
 * check that sends form-gated guides to a form page instead. Booking and cancelling each fire two
 * CoreApi requests and, on success, update both the bean and the row's views. Each row's tag holds
 * its current bean, so the booking callback can tell whether the row was rebound meanwhile.
 */
package com.dramerex.guide.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.thesea.api.OutSeaApi
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.OriginData
import com.dramerex.lib_coremodel.bean.data.response.ServiceOrderResponse
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideInfoBean
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.thesea.activity.TheSeaGuideActivity
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.dialog.GuideSuccessDialog

/**
 * childList goes straight to the base adapter with no count cap. groupPosition is this list's
 * group index; it is saved on TheSeaGuideActivity, with the tapped child position, before a form
 * navigation.
 */
class TheSeaGuideAdapter(
    val context: Context,
    childList: List<GuideInfoBean>,
    val jumpUrlBean: JumpUrlBean,
    val groupPosition: Int
) : BaseRecyclerAdapter<GuideInfoBean>(context, R.layout.item_thesea_guide_classify_horizontal, childList) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: GuideInfoBean?, position: Int) {

        if (holder != null) {

            val ly_appoint = holder.getView(R.id.ly_appoint) as LinearLayout
            val tv_title = holder.getView(com.dramerex.lib_common.R.id.tv_title) as TextView
            val tv_conent = holder.getView(R.id.tv_content) as TextView
            val tv_label = holder.getView(R.id.tv_label) as TextView
            val tv_righttag = holder.getView(R.id.tv_righttag) as TextView
            val tv_appoint = holder.getView(R.id.tv_appoint) as TextView

            val img_content = holder.getView(com.dramerex.module.channel.R.id.img_content) as ImageView
            val img_appoint = holder.getView(R.id.img_apoint) as ImageView

            if (bean != null) {

                tv_title.setText(bean.getTitle())
                // This tag is the identity AppointCallback compares with ===, to decide whether
                // this row still shows the bean that was booked.
                ly_appoint.setTag(bean)

                GlideManager.with(context)
                        .load(bean.getSecondImg())
                        .centerCrop()
                        .into(img_content)

                // Status 0 shows the booking control with a booked-count line. Any other status
                // hides it and shows a read count instead. Both counts go through
                // TimeUtils.formatCount.
                if (bean.getStatus() == 0) {
                    ly_appoint.setVisibility(View.VISIBLE)
                    tv_conent.setText(TimeUtils.formatCount(bean.getCount()) + "人已预约")

                    // Both the booked and unbooked branches set the icon visibility, text, text
                    // colour and background, so a recycled row keeps nothing from its previous
                    // bean.
                    if (bean.isUserAppoint()) {
                        img_appoint.setVisibility(View.GONE)
                        tv_appoint.setText("已预约")
                        tv_appoint.setTextColor(ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c3color))
                        ly_appoint.setBackgroundResource(com.pelvador.uilibs.R.drawable.c11_white_bg)
                    } else {
                        img_appoint.setVisibility(View.VISIBLE)

                        tv_appoint.setText("预约")
                        tv_appoint.setTextColor(Color.parseColor("#2C50FA"))
                        ly_appoint.setBackgroundResource(R.drawable.shape_blue_c9_bg)
                    }

                } else {
                    ly_appoint.setVisibility(View.GONE)
                    tv_conent.setText(TimeUtils.formatCount(bean.getCount()) + "人已阅读")
                }

                // Hidden up front because only the display-text label key shows it again, and a
                // recycled row may still have it visible.
                tv_righttag.setVisibility(View.GONE)
                val label: ServiceOrderResponse.ServicesBean.LabelBean? = bean.getLabel()
                if (label == null) {
                    tv_label.setVisibility(View.GONE)
                } else {
                    // The title is set before the key switch. Any key other than the four handled
                    // here hides the label again, so an unknown key shows no label at all.
                    tv_label.setVisibility(View.VISIBLE)
                    tv_label.setText(label.getTitle())
                    when (label.getKey()) {
                        "展示文案" -> {
                            // The display-text key moves the label title into the right tag
                            // instead of showing the styled label.
                            tv_label.setVisibility(View.GONE)
                            tv_righttag.setVisibility(View.VISIBLE)
                            tv_righttag.setText(label.getTitle())
                        }
                        "最热" -> {
                            tv_label.setTextColor(ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c9color))
                            tv_label.setBackgroundResource(R.drawable.c1_conner40_bg)
                        }
                        "上升" -> {
                            tv_label.setTextColor(ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c3color))
                            tv_label.setBackgroundResource(com.pelvador.uilibs.R.drawable.green_allcorners_bg)
                        }
                        "最新" -> {
                            tv_label.setTextColor(Color.parseColor("#C2F147"))
                            tv_label.setBackgroundResource(com.pelvador.uilibs.R.drawable.blue_allcorners_bg)
                        }
                        else -> tv_label.setVisibility(View.GONE)
                    }
                }

                // On tap, a signed-out user goes to login. A booked guide asks to cancel. An
                // unbooked guide either books at once or, when form-gated, waits for the lock
                // check first.
                ly_appoint.setOnClickListener { view ->

                    if (UserManager.getInstance().isLogin()) {

                        // Cancelling needs confirmation. The dialog's confirm listener runs
                        // cancelAppoint with the views captured at bind time.
                        if (bean.isUserAppoint()) {
                            val cancelDialog = CancelFocusDialog(context, "是否确定取消该预约？", Color.parseColor("#2C50FA"), R.drawable.shape_blue_c9_bg, Color.parseColor("#FFFFFF"), R.drawable.shape_blue_bg)
                            cancelDialog.show()
                            cancelDialog.setKnowListener {
                                cancelAppoint(bean, img_appoint, tv_appoint, ly_appoint)
                            }
                        } else {
                            // Only the FORM and FORM_NOTIFY show types with the appoint-form flag
                            // go through the lock check; every other unbooked case books
                            // immediately.
                            if ("FORM" == bean.getShowType() || "FORM_NOTIFY" == bean.getShowType()) {

                                if (bean.isIsAppointForm()) {
                                    // A locked guide sends the user to its form before subscribing
                                    OutSeaApi.getInstance().isGuideLocked("CATEGORY", bean.getPath(), object : HttpCallBack<String>() {
                                        // Only the exact response "lock" blocks booking; a null,
                                        // empty or other response books as usual.
                                        override fun onResponse(response: String?, id: Int) {

                                            if (!TextUtils.isEmpty(response) && response == "lock") {

                                                // A CMS URL takes priority over a form id. If the
                                                // URL is empty and formId is 0 or less, a locked tap
                                                // does nothing.
                                                if (!TextUtils.isEmpty(bean.getCmsUrl())) {
                                                    // When the host is TheSeaGuideActivity, the group
                                                    // and child positions are saved on it before
                                                    // navigating away; other host contexts skip this.
                                                    if (context is TheSeaGuideActivity) {
                                                        (context as TheSeaGuideActivity).setGroupPosition(groupPosition)
                                                        (context as TheSeaGuideActivity).setChildPosition(position)
                                                    }

                                                    ARouter.getInstance().build("/app/activity")
                                                            .withString("formType", "SeaGuideLock")
                                                            .withString("activityurl", bean.getCmsUrl())
                                                            .withSerializable("jumpurldata", jumpUrlBean)
                                                            .navigation(context)

                                                } else if (bean.getFormId() > 0) {

                                                    if (context is TheSeaGuideActivity) {
                                                        (context as TheSeaGuideActivity).setGroupPosition(groupPosition)
                                                        (context as TheSeaGuideActivity).setChildPosition(position)
                                                    }

                                                    // Example: formId 42 appends "42" to
                                                    // UrlConfig.formBaseUrl, and the result is opened
                                                    // with form type SeaGuideLock.
                                                    val formUrl = UrlConfig.formBaseUrl + bean.getFormId()
                                                    ARouter.getInstance().build("/app/activity")
                                                            .withString("formType", "SeaGuideLock")
                                                            .withString("activityurl", formUrl)
                                                            .withSerializable("jumpurldata", jumpUrlBean)
                                                            .navigation(context)
                                                }

                                            } else {
                                                appoint(bean, img_appoint, tv_appoint, ly_appoint)
                                            }
                                        }
                                    })
                                } else {
                                    appoint(bean, img_appoint, tv_appoint, ly_appoint)
                                }

                            } else {
                                appoint(bean, img_appoint, tv_appoint, ly_appoint)
                            }
                        }
                    } else {

                        // A signed-out user is routed to login with the shared JumpUrlBean under
                        // the key fliterBean, and nothing is booked.
                        ARouter.getInstance().build("/user/login").withSerializable("fliterBean", jumpUrlBean).navigation(context)
                    }
                    // This runs synchronously on every branch, before the lock check, the dialog
                    // or any request has returned.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }

                // A tap elsewhere on the card always navigates to the filter route, even when the
                // link URL is empty. This differs from the outsea card adapters, which stop when
                // the link is empty.
                holder.convertView.setOnClickListener { view ->

                    ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", bean.getLinkUrl()).withSerializable(JumpRouter.filterBeanKey, jumpUrlBean).navigation(context)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }
    }

    /**
     * Sends subscribeAll and collect back to back without waiting for either. Only the
     * subscription has a callback. The collect request carries an OriginData copied from four
     * origin fields of the shared JumpUrlBean.
     */
    private fun appoint(bean: GuideInfoBean, img_appoint: ImageView, tv_appoint: TextView, ly_apoint: LinearLayout) {

        CoreApi.getInstance().subscribeAll(bean.getPath(), "category", jumpUrlBean, AppointCallback(bean, img_appoint, tv_appoint, this, ly_apoint))

        val data = OriginData()
        data.setOrigin_module(jumpUrlBean.getOrigin_module())
        data.setOrigin(jumpUrlBean.getOrigin())
        data.setOrigin_page(jumpUrlBean.getOrigin_page())
        data.setOrigin_spm(jumpUrlBean.getOrigin_spm())
        CoreApi.getInstance().collect(bean.getId(), "category", data, null)
    }

    /**
     * Updates the bean and row after a successful booking. It holds the views directly, so the row
     * is styled only while it is still bound to the same bean.
     */
    private class AppointCallback(
        private val bean: GuideInfoBean,
        private val img_appoint: ImageView,
        private val tv_appoint: TextView,
        private val adapter: TheSeaGuideAdapter,
        private val ly_apoint: LinearLayout
    ) : HttpCallBack<String>() {

        /**
         * The response string becomes the cancel id that cancelAppoint later sends to
         * deleteAllFocus. The bean is marked booked even if its row has moved on, so its next bind
         * shows it as booked.
         */
        override fun onResponse(response: String?, id: Int) {
            bean.setUserAppoint(true)
            bean.setCancelId(response)

            // Example: if the row was rebound to bean B while A's request was pending, the tag is
            // B, so A's result only changes A's fields.
            if (ly_apoint.getTag() === bean) {
                img_appoint.setVisibility(View.GONE)
                tv_appoint.setText("已预约")
                tv_appoint.setTextColor(ContextCompat.getColor(adapter.context, com.pelvador.uilibs.R.color.c3color))
                ly_apoint.setBackgroundResource(com.pelvador.uilibs.R.drawable.c11_white_bg)
            }

            // Without push enabled, ask the user to turn on notifications
            val isNotice = UserManager.getInstance().getBoolean("OpenPushMessage", true)
            // OpenPushMessage defaults to true when unset. The toast appears only when both that
            // setting and system notifications are on; otherwise the dialog is shown.
            val isOpen = PushNotificationHelper.isNotificationEnabled(adapter.context)
            if (isOpen && isNotice) {
                ToastUtils.show("预约成功")
            } else {
                val successDialog = GuideSuccessDialog(adapter.context, "预约成功", "开启通知，及时接收指南发布提醒~")
                successDialog.show()
            }
        }
    }

    private fun cancelAppoint(bean: GuideInfoBean, img_appoint: ImageView, tv_appoint: TextView, ly_apoint: LinearLayout) {
        // Sends deleteAllFocus with the bean's stored cancel id, and cancelCollection by bean id
        // at the same time. cancelCollection has no callback and uses the type "CATEGORY" in upper
        // case, whereas appoint uses "category".
        CoreApi.getInstance().deleteAllFocus(bean.getCancelId(), jumpUrlBean, object : HttpCallBack<Boolean>() {
            override fun onResponse(response: Boolean?, id: Int) {
                // A null or false response leaves the bean booked and the row unchanged.
                if (response != true) {
                    return
                }

                bean.setUserAppoint(false)
                ToastUtils.show("已取消预约")

                img_appoint.setVisibility(View.VISIBLE)
                tv_appoint.setText("预约")
                tv_appoint.setTextColor(Color.parseColor("#2C50FA"))
                ly_apoint.setBackgroundResource(R.drawable.shape_blue_c9_bg)
            }
        })
        CoreApi.getInstance().cancelCollection(bean.getId(), "CATEGORY", jumpUrlBean, null)
    }
}
