/*
 * Binds advertisement cards on a service order page and reports their clicks. Each card shows a
 * title, description and image. A tap first fills origin data in jumpUrlBean and routes the ad's
 * link through the filter path. It then fills systemAdBean with origin and creative fields and
 * sends it to AnalyticsTracker. Both beans are shared by all cards and changed on each click, so
 * values written by one tap remain for the next.
 */
package com.dramerex.x.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.services.response.ServiceOrderResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.example.dramerex.R

class ServiceOrderAdAdapter(
    val context: Context, dataList: List<AdvertisSystemResponse.AdvertisData.ContentsBean>,
    orderResponse: ServiceOrderResponse?,
    jumpUrlBean: JumpUrlBean?,
    systemAdBean: SystemAdBean
) :
    BaseRecyclerAdapter<AdvertisSystemResponse.AdvertisData.ContentsBean?>(
        context,
        R.layout.item_service_order_ad,
        dataList
    ) {

    /**
     * Only its serviceNo is read, as the origin id. A null response skips setting the origin id on
     * either bean.
     */
    var orderResponse: ServiceOrderResponse? = orderResponse
        private set
    /**
     * Created on the first click if null, then reused by every later click on any card.
     */
    var jumpUrlBean: JumpUrlBean? = jumpUrlBean
        private set
    /**
     * One instance is shared by all clicks. Each click overwrites its creative fields with the
     * tapped ad's values before tracking.
     */
    var systemAdBean: SystemAdBean = systemAdBean
        private set

    override fun convert(
        holder: ViewHolder?,
        bean: AdvertisSystemResponse.AdvertisData.ContentsBean?,
        position: Int
    ) {
        if (null != holder) {
            val adContent = holder.getView(R.id.platformcontent) as TextView
            val adTitle = holder.getView(R.id.platname) as TextView
            val adIamge = holder.getView(R.id.platformimage) as ImageView
            if (null != bean) {
                adTitle.text = bean.title
                adContent.text = bean.description
                GlideManager.with(context).load(bean.imgUrl).centerCrop().into(adIamge)

                // 监听器
                holder.getConvertView()
                    .setOnClickListener { view ->
                        if (jumpUrlBean == null) {
                            jumpUrlBean = JumpUrlBean()
                        }
                        jumpUrlBean!!.setOrigin_module("service")
                        jumpUrlBean!!.setOrigin_page("order_detail")
                        if (orderResponse != null) {
                            jumpUrlBean!!.setOrigin_id(orderResponse!!.serviceNo)
                        }
                        jumpUrlBean!!.setOrigin_medium("important_bottom")
                        // The bean travels as the filterbean extra, with its origin fields already
                        // filled above.
                        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", bean.linkUrl)
                            .withSerializable("filterbean", jumpUrlBean)
                            .navigation(context)

                        // 广告点击数据上报
                        systemAdBean.setOrigin_module("service")
                        systemAdBean.setOrigin_page("order_detail")
                        if (orderResponse != null) {
                            systemAdBean.setOrigin_id(orderResponse!!.serviceNo)
                        }
                        systemAdBean.setOrigin_medium("important_bottom")
                        // The creative fields come from the tapped ad, replacing those of any
                        // earlier click.
                        systemAdBean.setCreative_id(bean.creativeId.toString())
                        systemAdBean.setCreative_title(bean.title)
                        systemAdBean.setCreative_description(bean.description)
                        systemAdBean.setCreative_linkUrl(bean.linkUrl)
                        systemAdBean.setCreative_imgUrl(bean.imgUrl)
                        systemAdBean.setCreative_formUrl(bean.formUrl)
                        // The bean was created above, so this branch always runs. origin and utm
                        // are copied only when non-empty, so an empty value leaves what
                        // systemAdBean already held.
                        if (jumpUrlBean != null) {
                            val origin = jumpUrlBean!!.origin
                            if (!TextUtils.isEmpty(origin)) {
                                systemAdBean.setOrigin(origin)
                            }
                            val utm = jumpUrlBean!!.utm
                            if (!TextUtils.isEmpty(utm)) {
                                systemAdBean.setUtm(utm)
                            }
                        }
                        // Tracking is sent after navigation is started, using the fully filled
                        // bean.
                        AnalyticsTracker.getInstance().trackAdClick(systemAdBean)
                    }
            }
        }
    }
}
