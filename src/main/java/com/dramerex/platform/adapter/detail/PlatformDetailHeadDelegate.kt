/*
 * Binds the header row of a platform detail list and handles its subscribe button. convert reads a
 * PlatformHeadData from the item, paints the theme color, name, description and subscribe label,
 * and fills a four-column menu grid. The click listener calls subscribe. It either sends the
 * subscription through PlatformApi with a PlatformSubscribeCallback that updates the label, or
 * opens the login route. isForViewType picks this delegate for items whose key is
 * HomeItemType.ITEM_HEADER.
 */
package com.dramerex.platform.adapter.detail

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.platform.response.PlatformDetailBean
import com.dramerex.data.platform.response.PlatformDetialData
import com.dramerex.data.platform.response.PlatformHeadData
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.AppClickBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.OriginData
import com.dramerex.platform.adapter.PlatformMenuAdapter2
import com.dramerex.platform.api.PlatformApi
import com.dramerex.platform.adapter.type.HomeItemType
import com.example.dramerex.R

/**
 * 平台详情的头部
 */
class PlatformDetailHeadDelegate(private val context: Context,
                                 val jumpUrlBean: JumpUrlBean?) : ItemViewDelegate<PlatformDetialData> {

    override fun convert(holder: ViewHolder, detialData: PlatformDetialData, position: Int) {
        val layoutMenu: RelativeLayout = holder.getView(R.id.rl_menu)
        val tvName : TextView = holder.getView(io.dcloud.base.R.id.tv_name)
        val tvDesc : TextView = holder.getView(R.id.tv_desc)
        val tvSubscribe : TextView = holder.getView(R.id.tv_subscribe)
        val recyclerView: RecyclerView = holder.getView(com.aliyun.player.alivcplayerexpand.R.id.recyclerview)
        // The grid layout manager is set again on every bind, giving four menu cells per row.
        recyclerView.layoutManager = GridLayoutManager(context, 4)

        // The cast relies on header items carrying PlatformHeadData as their content.
        val data: PlatformHeadData = detialData.content as PlatformHeadData
        val menu = data.menu
        val bean: PlatformDetailBean? = data.platformInfo

        val layoutBody: RelativeLayout = holder.getView(com.pelvador.uilibs.R.id.rl_head)
        var viewBg : View = holder.getView(com.dramerex.module_personal.R.id.view_bg)
        bean?.let {
            val themeColor = it.themeColor
            if (!TextUtils.isEmpty(themeColor)){
                // Only a '#' followed by six characters, as in the example, is applied to both
                // backgrounds. Any other non-empty value leaves them unchanged.
                if (themeColor.startsWith("#") && themeColor.length == 7){//#00FFFF
                    layoutBody.setBackgroundColor(Color.parseColor(themeColor))
                    viewBg.setBackgroundColor(Color.parseColor(themeColor))
                }
            }
            tvName.text = it.name
            tvDesc.text = it.description
            // The label follows the bean's subscription flag at bind time.
            // PlatformSubscribeCallback later changes both the flag and this text.
            if (it.isHasSubscribe){
                tvSubscribe.text = "已订阅"
            }else{
                tvSubscribe.text = "订阅更新"
            }
        }
        // The menu area is shown only for a non-empty list, and a null list hides it too. The grid
        // adapter is attached only when platform info exists, because it takes the theme color,
        // name and id from it.
        if (menu != null) {
            if (menu.size > 0) {
                layoutMenu.visibility = View.VISIBLE
            } else {
                layoutMenu.visibility = View.GONE
            }
            bean?.let {
                val menuAdapter =
                    PlatformMenuAdapter2(context, menu, detialData.tagKey, it.themeColor, it.name, it.id)
                recyclerView.adapter = menuAdapter
            }
        } else {
            layoutMenu.visibility = View.GONE
        }

        // tagKey is read at click time, while bean is the one captured during this bind.
        tvSubscribe.setOnClickListener {
            val tagKey = detialData.tagKey
            subscribe(bean, tvSubscribe, tagKey)
        }
    }

    /**
     * When logged in, a request is sent only for a known platform that is not yet subscribed, but
     * the click is tracked either way. When logged out, nothing is sent or tracked. Instead the
     * user is routed to /user/login with an OriginData naming this detail page and the platform
     * key, which is null when bean is null.
     */
    private fun subscribe(bean: PlatformDetailBean?, tvSubscribe: TextView, tagKey: String) {
        if (UserManager.getInstance().isLogin) {//已登录
            if (bean != null && !bean.isHasSubscribe) {
                val deviceCode = ""
                val subscribeCallback =
                    PlatformSubscribeCallback(bean, tvSubscribe)
                PlatformApi.getInstance()
                    .subscribePlatformRightNow(bean.key, deviceCode, jumpUrlBean, subscribeCallback)
            }
            val clickBean = AppClickBean()
            clickBean.`set$element_name`("订阅更新")
            clickBean.business_module = "蓝帆会员"
            clickBean.page_type = "平台专区页"
            clickBean.element_module ="平台专区"
            clickBean.element_origin = tagKey
            // origin and utm are copied only when non-empty, so otherwise the click bean keeps its
            // own values.
            if (jumpUrlBean != null) {
                val origin = jumpUrlBean.origin
                if (!TextUtils.isEmpty(origin)) {
                    clickBean.origin = origin
                }
                val utm = jumpUrlBean.utm
                if (!TextUtils.isEmpty(utm)) {
                    clickBean.utm = utm
                }
            }
            AnalyticsTracker.getInstance().trackAppClick(tvSubscribe, clickBean)
        } else {
            val data = OriginData()
            data.origin_module = "platform_zone"
            data.origin_page = "detail"
            data.origin_id = bean?.key
            data.origin_terms = "订阅"
            ARouter.getInstance()
                .build("/user/login")
                .withSerializable("OriginData", data).navigation(context)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_platform_detail_head
    }

    override fun isForViewType(item: PlatformDetialData,
                               position: Int): Boolean {
        return item.key == HomeItemType.ITEM_HEADER
    }
}
