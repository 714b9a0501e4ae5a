/*
 * Binds special-topic entries into rows with a center-cropped cover image, a title and a
 * description. A tap builds a fresh JumpUrlBean from fixed origin codes plus the optional
 * messageNav. It then opens the ARouter filter route with that bean and the topic's url, and
 * reports the click to the Sensors auto-track helper.
 */
package com.dramerex.adapter2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.data.message.response.SpecialResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class HomeSpecialAdapter(val context: Context, datas: List<SpecialResponse>, private val messageNav: MessageNavResponse?) :
    BaseRecyclerAdapter<SpecialResponse>(context, R.layout.item_home_special, datas) {
    init {
        setEmptyView("暂无相关内容", com.pelvador.uilibs.R.mipmap.icon_none_gray)
    }
    override fun convert(holder: ViewHolder?, item: SpecialResponse?, position: Int) {
        if (holder != null) {
            val imgContent = holder.getView<ImageView>(R.id.img_speical)
            val tvTitle = holder.getView<TextView>(R.id.tv_title)
            val tv_description = holder.getView<TextView>(R.id.tv_description)
            if (item != null) {
                GlideManager.with(context).load(item.coverUrl)
                    .centerCrop()
                    .into(imgContent)
                tvTitle.text = item.title
                tv_description.text = item.description

                // Replaced on each bind, so a recycled row navigates for the topic it currently
                // shows.
                holder.getConvertView().setOnClickListener(View.OnClickListener { view ->
                    val filterBean = JumpUrlBean().apply {
                        origin_module = "b5"
                        origin_page = "p1"
                        origin_medium = "c1"
                        // origin_terms and origin_spm are filled only when messageNav exists. With
                        // title "News" and a null or empty originSpm the spm becomes
                        // "b5.p1.c1.mNews", and with originSpm "a.b" it becomes "a.b.c1.mNews".
                        messageNav?.let { msgNav ->
                            origin_terms = "m" + msgNav.title
                            origin_spm = if (!TextUtils.isEmpty(msgNav.originSpm)) {
                                msgNav.originSpm + ".c1.m" + msgNav.title
                            } else {
                                "b5.p1.c1.m" + msgNav.title
                            }
                        }
                    }
                    // The bean goes under the literal key "filterbean" and the topic's url under
                    // "linkUrl".
                    ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean",filterBean).withString("linkUrl", item.url).navigation(context)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                })
            }


        }
    }

}
