/*
 * Binds recommendation rows whose type is Live. The payload is parsed into LiveInfoResponse, whose
 * fields fill the title, the styled cover, the formatted start time, the status text and the
 * colored status strip. Clicking the row opens the live detail route with the jump bean and the
 * item id as chatroomid. The status views are reset on each bind: the animated indicator is hidden
 * first and shown again only for status 4.
 */
package com.dramerex.live.home.subscribe

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.data.newlive.response.LiveHomeRecomeResponse
import com.dramerex.data.newlive.response.LiveInfoResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.ImageStyles
import com.dramerex.lib_coremodel.util.ViewUtils
import com.dramerex.module.channel.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class LiveSubscribeItem(private val context: Context, private val jumpUrlBean: JumpUrlBean) : ItemViewDelegate<LiveHomeRecomeResponse.AllRecome> {
    override fun bindData(holder: ViewHolder?, recome: LiveHomeRecomeResponse.AllRecome?, position: Int) {
        if (holder == null) return
        val contentImageView = holder.getView<ImageView>(R.id.img_content)
        val titleView = holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
        val timeView = holder.getView<TextView>(com.dramerex.lib_coremodel.R.id.tv_time)

        val timeDateView = holder.getView<TextView>(com.example.dramerex.R.id.tv_bestarttime)
        val statusLinear = holder.getView<LinearLayout>(R.id.lin_one_type)
        val liveStatus = holder.getView<ImageView>(R.id.img_live_status1)
        val coverStatusText = holder.getView<TextView>(R.id.tv_status_text)


        recome?.run {
            val infoResponse = JSON.parseObject(data.toString(), LiveInfoResponse::class.java)
            infoResponse?.run {
                titleView.text = title
                // The list image style is appended to the cover URL before it is loaded.
                GlideManager.with(getContext()).load(ImageStyles.appendOssStyle(coverUrl, ImageStyles.zhiboListStyle))
                        .centerCrop()
                        .into(contentImageView!!)

                // startTime is parsed with the pattern yyyy-MM-dd HH:mm:ss, and the parsed date is
                // then turned into display text by DateUtils.
                timeView.text = DateUtils.toDisplayText(DateUtils.toDate(startTime, "yyyy-MM-dd HH:mm:ss"))
                //直播状态动画
                GlideManager.with(getContext()).asGif().load(com.example.dramerex.R.drawable.ic_live_status).into(liveStatus!!)
                // Hidden on every bind so that a recycled row that showed the indicator does not
                // keep it; only status 4 makes it visible and loads the GIF into it.
                liveStatus.visibility = View.GONE
                coverStatusText!!.text = statusText
                // The status strip background comes from the payload's statusBgColor.
                ViewUtils.setBgColor(statusLinear!!, statusBgColor)
                if (status == 4) {
                    liveStatus.visibility = View.VISIBLE
                    GlideManager.with(getContext()).asGif().load(com.example.dramerex.R.drawable.ic_live_status).into(liveStatus)
                }
                // When startTimeFormat is empty the text is cleared, so a recycled row does not
                // show the previous item's start time.
                timeDateView!!.text = startTimeFormat

                // The listener is replaced on each bind, so the id it captures belongs to the item
                // now bound to the row.
                holder.getConvertView().setOnClickListener {
                    ARouter.getInstance().build("/live/video/detail")
                            .withSerializable("jumpurldata", jumpUrlBean)
                            .withInt("chatroomid", id)
                            .navigation(getContext())
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }

            }


        }

    }


    fun getContext(): Context {
        return context
    }

    override fun getLayoutRes(): Int {
        return com.example.dramerex.R.layout.item_live_home_new_subscribe_normal
    }

    override fun accepts(recome: LiveHomeRecomeResponse.AllRecome?, position: Int): Boolean {
        // Only the exact, case-sensitive type Live is accepted; a null row or a null type is
        // rejected.
        return recome != null && "Live" == recome.type
    }

}
