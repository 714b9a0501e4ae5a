/*
 * Binds LiveInfoResponse items into newest-live rows. It sets the title, the raw cover URL, the
 * status text and background, and a status GIF. Tapping a row opens the live detail route with the
 * item id and the unmodified curJumpUrlBean.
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
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * @description 描述  最新直播代理
 */
class LiveNewInfoDelegate(
    val context: Context,
    dataList: List<LiveInfoResponse>,
    private val curJumpUrlBean: JumpUrlBean
) : BaseRecyclerAdapter<LiveInfoResponse>(
    context,
    R.layout.item_live_home_new_delegate,
    dataList
) {

    /*************************
     * 数据展示
     */
    override fun convert(holder: ViewHolder?, bean: LiveInfoResponse?, position: Int) {
        // `!==` is a reference check against null, and here it acts the same as `!=`. When the
        // holder is null, nothing is bound.
        if (holder!==null){
            var img = holder.getView<ImageView>(R.id.img_content)

            var imgStatus = holder.getView<ImageView>(R.id.live_iv_status)//直播状态
            var backgroud = holder.getView<LinearLayout>(R.id.layout_status)

            var title = holder.getView<TextView>(R.id.tv_title)

            var status = holder.getView<TextView>(R.id.tv_status)
            bean?.run {
                title.text = bean.title
                GlideManager.with(context)
                    .load(bean.coverUrl)
                    .centerCrop()
                    .into(img)

                status.text = bean. statusText
                ViewUtils.setBgColor(backgroud, bean.statusBgColor)
                // Status 4 shows the icon and loads the GIF into it. Other values hide it, which
                // resets any visibility left over from a recycled row.
                if (bean.status ==4){
                    imgStatus.visibility = View.VISIBLE
                    GlideManager.with(context).asGif().load(R.drawable.ic_live_status).into(imgStatus)
                }else{
                    imgStatus.visibility = View.GONE
                }

                /***********
                 * 条目点击响应
                 */
                holder.convertView.setOnClickListener {
                    // bean.id goes straight into the Int chatroom extra. The shared curJumpUrlBean
                    // is sent as given, with no origin term added.
                    ARouter.getInstance().build("/live/video/detail")
                        .withSerializable("jumpurldata", curJumpUrlBean)
                        .withInt("chatroomid",bean.id)
                        .navigation(context)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
            // This runs outside the bean block, so the GIF is loaded into imgStatus on every
            // non-null-holder bind. That includes a null bean or a status other than 4, where the
            // view has just been set GONE.
            GlideManager.with(context).asGif().load(R.drawable.ic_live_status).into(imgStatus)
        }
    }
}
