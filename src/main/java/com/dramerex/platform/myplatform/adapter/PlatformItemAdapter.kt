/*
 * Renders one platform card per PlatformInfo: a circular logo, title, description, an adviser
 * button and a two-column grid of modules handled by PlatformModuleAdapter. Two click paths share
 * the tracking origin built by buildJumpBean. The adviser button requires a non-empty adviser gid
 * and a positive product id, then either opens the adviser chat (logged in) or the login screen.
 * The card itself routes through the link filter when an app link exists. Every click, handled or
 * not, is also reported to Sensors auto-tracking.
 */
package com.dramerex.platform.myplatform.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.platform.response.bean.PlatformInfo
import com.dramerex.data.services.response.ServiceOrderResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.x.api.ServiceApi
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PlatformItemAdapter(
    val context: Context,
    dataList: List<PlatformInfo>,
    private val originSpm: String,
    private val originMedium: String
) : BaseRecyclerAdapter<PlatformInfo?>(context, R.layout.item_platformhome, dataList) {
    /**
     * Runs on every bind, including when a recycled holder is reused, so each view's visibility,
     * listeners and nested adapter are reset here from the current bean rather than kept from a
     * previous item.
     */
    override fun convert(holder: ViewHolder?, bean: PlatformInfo?, position: Int) {
        if (holder == null) return
        val imgHead: ImageView? = holder?.getView<ImageView?>(R.id.img_head)
        val tvTitle: TextView? = holder?.getView<TextView?>(R.id.tv_title)
        val tvDescription: TextView? = holder?.getView<TextView?>(R.id.tv_description)
        val tvAdviser: TextView? = holder?.getView<TextView?>(R.id.tv_adviser)
        val recyclerView: RecyclerView? = holder?.getView<RecyclerView?>(R.id.recyclerView)
        val rlPlatform: RelativeLayout? = holder?.getView<RelativeLayout?>(R.id.rl_platform)
        // A new two-column GridLayoutManager is attached on each bind, so the nested grid always
        // lays out modules two per row.
        val gridLayoutManager: GridLayoutManager? = GridLayoutManager(context, 2)
        recyclerView?.setLayoutManager(gridLayoutManager)
        bean?.let { it ->
            GlideManager.with(context).load(it.getImgUrl()).circleCrop().into(imgHead!!)
            tvTitle?.setText(it.getTitle())
            tvDescription?.setText(it.getDescription())
            val adviserGid = it.getAdviserGid()
            // The adviser button is hidden when the gid is empty; the click branch below still
            // handles that case by showing the busy toast.
            if (TextUtils.isEmpty(adviserGid)) {
                tvAdviser?.setVisibility(View.GONE)
            } else {
                tvAdviser?.setVisibility(View.VISIBLE)
            }
            // adviserGid and the bean are captured per bind, so the listener acts on the item
            // bound last to this holder.
            tvAdviser?.setOnClickListener { v: View? ->
                if (TextUtils.isEmpty(adviserGid)) {
                    ToastUtils.show("顾问忙碌中~")
                } else {
                    // With a product id of zero or less nothing is opened; only the click tracking
                    // at the end runs.
                    if (it.getProductId() > 0) {
                        // A fresh bean is used here so the adviser-specific overrides below do not
                        // change the beans passed to the module grid or the card click.
                        val filterBean = buildJumpBean()
                        filterBean.setOrigin_terms("m联系顾问")
                        // This replaces the medium that buildJumpBean copied from originMedium, so
                        // adviser clicks always report this fixed medium.
                        filterBean.setOrigin_medium("c3")
                        filterBean.setOrigin_spm(originSpm)
                        // Logged-in users get the order-details request and then the chat screen;
                        // others are sent to login carrying the same bean.
                        if (UserManager.getInstance().isLogin()) {
                            // The request is sent and navigation follows at once without waiting
                            // for its callback.
                            ServiceApi.getInstance()
                                .getServiceOrderDetailsLogin(
                                    filterBean,
                                    0,
                                    it.getProductId(),
                                    adviserGid,
                                    object : HttpCallBack<ServiceOrderResponse?>() {
                                        override fun onResponse(response: ServiceOrderResponse?, id: Int) {
                                        }
                                    })
                            // The chat route receives the adviser gid and the bean under
                            // JumpRouter.filterBeanKey.
                            ARouter.getInstance().build("/chat/contactadviser")
                                .withString("adviserGid", adviserGid)
                                .withSerializable(
                                    JumpRouter.filterBeanKey,
                                    filterBean
                                )
                                .navigation(context)
                        } else {
                            // The login route receives the bean under the key "fliterBean", not
                            // under JumpRouter.filterBeanKey.
                            ARouter.getInstance().build("/user/login")
                                .withSerializable("fliterBean", filterBean)
                                .navigation(context)
                        }
                    }
                }
                // Tracking runs on every adviser click, whichever branch was taken.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            val resource = it.getModule()
            // The module grid gets its own bean, so it carries the default origin values, not the
            // adviser overrides.
            val platformModuleAdapter = PlatformModuleAdapter(context, resource, buildJumpBean())
            recyclerView?.setAdapter(platformModuleAdapter)
            val linkUrl = it.getLinkUrlApp()
            rlPlatform?.setOnClickListener { v: View? ->
                if (!TextUtils.isEmpty(linkUrl)) {
                    ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean", buildJumpBean()).withString("linkUrl", linkUrl).navigation(context)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    /**
     * Returns a new instance on every call, with fixed module and page values plus the medium
     * given to the constructor, so one caller's changes never reach another.
     */
    private fun buildJumpBean(): JumpUrlBean {
        val jumpBean = JumpUrlBean()
        jumpBean.setOrigin_module("b4")
        jumpBean.setOrigin_page("p3")
        jumpBean.setOrigin_medium(originMedium)
        return jumpBean
    }
}
