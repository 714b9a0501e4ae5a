/*
 * Binds guide category rows in a RecyclerView and drives their appointment button. convert sets
 * title, cover, a count line, a label badge and the button style from status and isUserAppoint,
 * then wires row and button clicks to companion functions. onAppointClick checks login, then
 * offers to cancel an existing appointment, checks a lock for form-type guides and opens a page,
 * or calls requestAppoint. requestAppoint sends subscribe and collect requests;
 * GuideAppointCallback and cancelAppoint then flip isUserAppoint and restyle the same views, so
 * the button matches the bean without a rebind.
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
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideInfoBean
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.thesea.activity.TheSeaGuideActivity
import app.dialog.GuideSuccessDialog
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 出海
 * 指南分类列表
 */
class TheSeaGuideClassifyAdapter(
    private val context: Context,
    childList: MutableList<out GuideInfoBean>,
    private val jumpUrlBean: JumpUrlBean,
    private val groupPosition: Int
) : BaseRecyclerAdapter<GuideInfoBean>(context, R.layout.item_thesea_guide_classify_vertical, childList) {

    /**
     * These functions receive the adapter as a parameter and reach its private members (context,
     * jumpUrlBean, requestAppoint) through it, since the companion object has no adapter instance
     * of its own.
     */
    companion object {

        /**
         * 更新预约状态
         */
        private fun updateAppointState(
            adapter: TheSeaGuideClassifyAdapter,
            bean: GuideInfoBean,
            imgAppoint: ImageView,
            tvAppoint: TextView,
            lyAppoint: LinearLayout
        ) {

            // Only forwards to requestAppoint; reached from the lock check when the guide is not
            // locked.
            adapter.requestAppoint(bean, imgAppoint, tvAppoint, lyAppoint)
        }

        /**
         * 事件点击 预约
         */
        @SensorsDataInstrumented
        private fun onAppointClick(
            bean: GuideInfoBean,
            adapter: TheSeaGuideClassifyAdapter,
            imgAppoint: ImageView,
            tvAppoint: TextView,
            lyAppoint: LinearLayout,
            position: Int,
            lyappoin: View
        ) {
            //判断用户是否登录
            if (UserManager.getInstance().isLogin()) {
                //是否已预约
                if (bean.isUserAppoint) {
                    // The confirm dialog uses the same blue text colour and drawables as the
                    // unbooked button style.
                    val cancelFocusDialog = CancelFocusDialog(
                        adapter.context,
                        "是否确定取消该预约？",
                        Color.parseColor("#2C50FA"),
                        R.drawable.shape_blue_c9_bg,
                        Color.parseColor("#FFFFFF"),
                        R.drawable.shape_blue_bg
                    )
                    cancelFocusDialog.show()
                    // The cancel requests are sent only from the dialog's know listener, so
                    // showing the dialog alone changes nothing.
                    cancelFocusDialog.setKnowListener { cancelAppoint(bean, adapter, imgAppoint, tvAppoint, lyAppoint, it) }
                } else {
                    // Form-type guides (showType FORM or FORM_NOTIFY with isIsAppointForm true)
                    // first ask the server whether the guide is locked; every other unbooked guide
                    // is booked directly.
                    if ((bean.showType == "FORM" || bean.showType == "FORM_NOTIFY") && bean.isIsAppointForm) {
                        OutSeaApi.getInstance().isGuideLocked("CATEGORY", bean.path, object : HttpCallBack<String>() {
                            override fun onResponse(response: String?, id: Int) {
                                // Only the exact response "lock" counts as locked; null, empty or
                                // any other string falls through to booking.
                                if (!TextUtils.isEmpty(response) && response == "lock") {
                                    // A locked guide opens a page instead of booking: a non-empty
                                    // cmsUrl wins, otherwise a form URL built from formId; with
                                    // neither, the click does nothing.
                                    if (!TextUtils.isEmpty(bean.cmsUrl)) {
                                        //跳转链接
                                        if (adapter.getContext() is TheSeaGuideActivity) {
                                            //记录点击的分组和位置
                                            (adapter.getContext() as TheSeaGuideActivity).setClickGroupPosition(adapter.getGroupPosition())
                                            (adapter.getContext() as TheSeaGuideActivity).setClickChildPosition(position)
                                        }
                                        ARouter.getInstance().build("/app/activity")
                                            .withString("formType", "SeaGuideLock")
                                            .withString("activityurl", bean.cmsUrl)
                                            .withSerializable("jumpurldata",adapter.getJumpUrlBean())
                                            .navigation(adapter.getContext())
                                    } else if (bean.formId > 0) {
                                        // The group and child positions are stored on the host
                                        // activity only when the context is a TheSeaGuideActivity;
                                        // other hosts just navigate.
                                        if (adapter.getContext() is TheSeaGuideActivity) {
                                            //记录点击的分组和位置
                                            (adapter.getContext() as TheSeaGuideActivity).setClickGroupPosition(adapter.getGroupPosition())
                                            (adapter.getContext() as TheSeaGuideActivity).setClickChildPosition(position)
                                        }
                                        // Example: formId 42 gives FORM_BASE_URL with "42"
                                        // appended; a formId of 0 or below skips this branch.
                                        val formUrl = UrlConfig.FORM_BASE_URL + bean.formId
                                        ARouter.getInstance().build("/app/activity")
                                            .withString("formType", "SeaGuideLock")
                                            .withString("activityurl", formUrl)
                                            .withSerializable("jumpurldata",adapter.getJumpUrlBean())
                                            .navigation(adapter.getContext())
                                    }
                                } else {
                                    updateAppointState(adapter, bean, imgAppoint, tvAppoint, lyAppoint)
                                }
                            }
                        })
                    } else {
                        adapter.requestAppoint(bean, imgAppoint, tvAppoint, lyAppoint)
                    }
                }
            } else {
                // A logged-out user is sent to login with the JumpUrlBean under the "fliterBean"
                // key, and nothing is booked.
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", adapter.jumpUrlBean)
                    .navigation(adapter.context)
            }
            // Tracking runs on every path, including the login redirect, and before any server
            // response arrives.
            SensorsDataAutoTrackHelper.trackViewOnClick(lyappoin)
        }

        private fun cancelAppoint(
            bean: GuideInfoBean,
            adapter: TheSeaGuideClassifyAdapter,
            imgAppoint: ImageView,
            tvAppoint: TextView,
            lyAppoint: LinearLayout,
            it: View
        ) {
            // On response the bean and views are reset to the unbooked state whatever Boolean
            // comes back; cancelId is the value stored by GuideAppointCallback.
            CoreApi.getInstance().deleteAllFocus(bean.cancelId, adapter.jumpUrlBean, object : HttpCallBack<Boolean>() {
                override fun onResponse(b: Boolean?, i: Int) {
                    bean.isUserAppoint = false
                    ToastUtils.show("已取消预约")
                    imgAppoint.visibility = View.VISIBLE
                    tvAppoint.text = "预约"
                    tvAppoint.setTextColor(Color.parseColor("#2C50FA"))
                    lyAppoint.setBackgroundResource(R.drawable.shape_blue_c9_bg)
                }
            })

            // Removes the collection record by bean.id at the same time as the delete, with no
            // callback, so its outcome never touches the UI.
            CoreApi.getInstance().cancelCollection(bean.id, "CATEGORY", adapter.jumpUrlBean, null)
        }

        /**
         * 事件点击 条目跳转
         */
        @SensorsDataInstrumented
        private fun openFilter(bean: GuideInfoBean, adapter: TheSeaGuideClassifyAdapter, v: View?) {
            // Routes to the filter page with the item link and the adapter's JumpUrlBean, then
            // reports the click.
            ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", bean.linkUrl)
                .withSerializable(JumpRouter.FILTER_BEAN_KEY, adapter.jumpUrlBean)
                .navigation(adapter.context)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * These getters let the companion functions and GuideAppointCallback read the private
     * constructor values.
     */
    fun getContext(): Context = context

    fun getGroupPosition(): Int = groupPosition

    fun getJumpUrlBean(): JumpUrlBean = jumpUrlBean

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: GuideInfoBean?, position: Int) {
        if (holder == null) return
        val lyAppoint = holder.getView(R.id.ly_appoint) as LinearLayout
        val tvTitle = holder.getView(com.dramerex.lib_common.R.id.tv_title) as TextView
        val tvCount = holder.getView(R.id.tv_count) as TextView
        val tvLabel = holder.getView(R.id.tv_label) as TextView
        val tvRighttag = holder.getView(R.id.tv_righttag) as TextView
        val tvAppoint = holder.getView(R.id.tv_appoint) as TextView
        val imgContent = holder.getView(com.dramerex.module.channel.R.id.img_content) as ImageView
        val imgAppoint = holder.getView(R.id.img_apoint) as ImageView
        // A null bean skips all binding, so the recycled row keeps its previous content and
        // listeners.
        bean?.let { infoBean ->
            tvTitle.text = infoBean.title
            GlideManager.with(getContext()).load(infoBean.coverImg).centerCrop().into(imgContent)

            // Status 0 shows the button with a booked count; any other status hides it and shows a
            // read count instead.
            if (infoBean.status == 0) {//预约
                lyAppoint.visibility = View.VISIBLE
                tvCount.text = TimeUtils.formatCount(bean.count) + "人已预约"
                // These two styles must stay in step with the ones applied in GuideAppointCallback
                // and cancelAppoint, which restyle the views without a rebind.
                if (bean.isUserAppoint) {
                    imgAppoint.visibility = View.GONE
                    tvAppoint.text = "已预约"
                    tvAppoint.setTextColor(ContextCompat.getColor(getContext(), com.pelvador.uilibs.R.color.c3color))
                    lyAppoint.setBackgroundResource(com.pelvador.uilibs.R.drawable.c11_white_bg)
                } else {
                    imgAppoint.visibility = View.VISIBLE
                    tvAppoint.text = "预约"
                    tvAppoint.setTextColor(Color.parseColor("#2C50FA"))
                    lyAppoint.setBackgroundResource(R.drawable.shape_blue_c9_bg)
                }
            } else {
                lyAppoint.visibility = View.GONE
                tvCount.text = TimeUtils.formatCount(bean.count) + "人已阅读"
            }
            // Reset on every bind because only the "展示文案" label shows the right tag; a recycled
            // row would otherwise keep it.
            tvRighttag.visibility = View.GONE

            val label = bean.label
            if (label == null) {
                tvLabel.visibility = View.GONE
            } else {
                tvLabel.visibility = View.VISIBLE
                tvLabel.text = label.title
                // The label key picks the badge colours; "展示文案" moves the title into the right tag
                // instead, and any unknown key hides the badge.
                when (label.key) {
                    "最热" -> {
                        tvLabel.setTextColor(ContextCompat.getColor(getContext(), com.pelvador.uilibs.R.color.c9color))
                        tvLabel.setBackgroundResource(R.drawable.c1_conner40_bg)
                    }
                    "最新" -> {
                        tvLabel.setTextColor(Color.parseColor("#C2F147"))
                        tvLabel.setBackgroundResource(com.pelvador.uilibs.R.drawable.blue_allcorners_bg)
                    }
                    "上升" -> {
                        tvLabel.setTextColor(ContextCompat.getColor(getContext(), com.pelvador.uilibs.R.color.c3color))
                        tvLabel.setBackgroundResource(com.pelvador.uilibs.R.drawable.green_allcorners_bg)

                    }
                    "展示文案" -> {
                        tvLabel.visibility = View.GONE
                        tvRighttag.visibility = View.VISIBLE
                        tvRighttag.text = label.title
                    }
                    else -> tvLabel.visibility = View.GONE
                }
            }

            //预约点击事件
            lyAppoint.setOnClickListener {
                // The bound position is passed so a locked-guide jump can store it as the clicked
                // child position.
                onAppointClick(bean, this, imgAppoint, tvAppoint, lyAppoint,position,it)
            }

            //点击条目跳转
            holder.convertView.setOnClickListener {
                openFilter(bean, this, it)
            }
        }

    }

    /**
     * 订阅
     * */
    class GuideAppointCallback(private val bean: GuideInfoBean, private val imgAppoint: ImageView, private val tvAppoint: TextView, private val adapter: TheSeaGuideClassifyAdapter, private val ly_appoint: LinearLayout) : HttpCallBack<String>() {
        /**
         * The response string is kept as cancelId, which cancelAppoint later sends to
         * deleteAllFocus.
         */
        override fun onResponse(response: String?, id: Int) {
            bean.isUserAppoint = true
            bean.cancelId = response
            imgAppoint.visibility = View.GONE
            tvAppoint.text = "已预约"
            tvAppoint.setTextColor(ContextCompat.getColor(adapter.getContext(), com.pelvador.uilibs.R.color.c3color))
            ly_appoint.setBackgroundResource(com.pelvador.uilibs.R.drawable.c11_white_bg)

            // A plain toast appears only when system notifications are enabled and the user's
            // OpenPushMessage setting, which defaults to true, is on; otherwise a dialog asks the
            // user to turn on notifications.
            val hasOpenPushMessage = UserManager.getInstance().getBoolean("OpenPushMessage", true)
            if (PushNotificationHelper.isNotificationEnabled(adapter.getContext()) && hasOpenPushMessage) {
                ToastUtils.show("预约成功")
            } else {
                GuideSuccessDialog(adapter.getContext(), "预约成功", "开启通知，及时接收指南发布提醒~").show()
            }
        }
    }

    /**
     * 预约
     */
    private fun requestAppoint(bean: GuideInfoBean, imgAppoint: ImageView, tvAppoint: TextView, ly_appoint: LinearLayout) {
        // The subscribe result drives the UI through GuideAppointCallback; the collect request
        // below is sent at once with no callback.
        CoreApi.getInstance().subscribeAll(bean.path, "category", jumpUrlBean, GuideAppointCallback(bean, imgAppoint, tvAppoint, this, ly_appoint))
        // Copies the four origin fields from the JumpUrlBean into OriginData for the collect
        // request.
        val originData = OriginData().apply {
            this.origin_module = jumpUrlBean.origin_module
            this.origin = jumpUrlBean.origin
            this.origin_page = jumpUrlBean.origin_page
            this.origin_spm = jumpUrlBean.origin_spm
        }
        CoreApi.getInstance().collect(bean.id, "category", originData, null)
    }
}
