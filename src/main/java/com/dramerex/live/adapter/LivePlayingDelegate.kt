/*
 * Binds LiveInfoResponse items into playing-live rows with a styled cover, status text and
 * background, and a status GIF. On click it builds a new jump-url bean from curJumpUrlBean and
 * tags it with a fixed origin term. It then rebuilds the spm from that bean, routes to the live
 * detail page with the item id, and reports the click.
 */
package com.dramerex.live.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.newlive.response.LiveInfoResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.ImageStyles
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * @description 描述  最新直播代理
 */
class LivePlayingDelegate(
    val context: Context,
    dataList: List<LiveInfoResponse>,
    private val curJumpUrlBean: JumpUrlBean
) : BaseRecyclerAdapter<LiveInfoResponse>(
    context,
    R.layout.item_live_home_playing_delegate,
    dataList
) {

    /*************************
     * 数据展示
     */
    override fun convert(holder: ViewHolder?, bean: LiveInfoResponse?, position: Int) {
        // `!==` null is a reference check with the same effect as `!=`. A null holder binds
        // nothing.
        if (holder!==null){
            val img = holder.getView<ImageView>(R.id.img_content)

            val imgStatus = holder.getView<ImageView>(R.id.imgstatus)//直播状态

            val title = holder.getView<TextView>(R.id.tv_title)

            val status = holder.getView<TextView>(R.id.tv_status)
            val backgroun = holder.getView<LinearLayout>(R.id.layout_status)

            bean?.run {
                title.text = bean.title
                // The list style from ImageStyles is appended to coverUrl before Glide loads it.
                // LiveNewInfoDelegate, by contrast, loads the raw URL.
                GlideManager.with(context)
                    .load(ImageStyles.appendOssStyle(bean.coverUrl, ImageStyles.zhiboListStyle))
                    .centerCrop()
                    .into(img)


                status.text = bean. statusText
                ViewUtils.setBgColor(backgroun, bean.statusBgColor)

                // Either field equal to 4 is enough to show the icon. For example, status 2 with
                // liveStatus 4 still shows it, and only when both differ from 4 is it hidden.
                if (bean.status == 4||bean.liveStatus == 4){
                    imgStatus.visibility = View.VISIBLE
                    GlideManager.with(context).asGif().load(R.drawable.ic_live_status).into(imgStatus)
                }else{
                    imgStatus.visibility = View.GONE
                }
                // Loads the GIF again on every non-null bind, whichever branch ran above, so
                // imgStatus receives the animation even while GONE.
                GlideManager.with(context).asGif().load(R.drawable.ic_live_status).into(imgStatus)


                /***********
                 * 条目点击响应
                 */
                holder.convertView.setOnClickListener {
                    // The tagged bean is built inside the listener, so each click derives a fresh
                    // one from curJumpUrlBean. origin_terms is assigned before the spm is built
                    // from the bean.
                    val jumpUrlBeanCopy = OriginTracker.copyJumpUrl(curJumpUrlBean)
                    jumpUrlBeanCopy.origin_terms = "最新直播"
                    jumpUrlBeanCopy.origin_spm = OriginTracker.buildSpmWithResource(jumpUrlBeanCopy)

                    ARouter.getInstance().build("/live/video/detail")
                        .withSerializable("jumpurldata", jumpUrlBeanCopy)
                        .withInt("chatroomid",bean.id)
                        .navigation(context)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }
}
