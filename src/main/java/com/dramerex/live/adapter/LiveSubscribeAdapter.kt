/*
 * Binds the list of live events. Each row shows a styled cover, title, start time, a status label
 * with its background color and a pre-formatted start text, plus an animated badge when the status
 * is 4. The notExists flag set at construction switches between two uses. One is a normal list
 * that shows a placeholder when empty. The other is a list shown from LiveNotExistActivity that
 * tints every row and closes that screen after a tap opens a live.
 */
package com.dramerex.live.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.newlive.response.LiveInfoResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.ImageStyles
import com.dramerex.lib_coremodel.util.ViewUtils
import com.dramerex.newlive.controller.activity.LiveNotExistActivity
import com.example.dramerex.R

class LiveSubscribeAdapter(
    val context: Context,
    dataList: List<LiveInfoResponse>,
    val notExists: Boolean,
    private val jumpUrlBean: JumpUrlBean?
) : BaseRecyclerAdapter<LiveInfoResponse>(
    context, R.layout.item_live_home_new_subscribe_normal, dataList
) {

    /**
     * The empty placeholder is registered only for the normal list; with notExists true, no empty
     * view is set here.
     */
    init {
        if(!notExists){
            this.setEmptyView("暂无直播", R.mipmap.icon_none_gray)
        }
    }

    override fun convert(holder: ViewHolder?, bean: LiveInfoResponse?, position: Int) {
        if (holder == null) return
        val rl_parentlayout = holder.getView<RelativeLayout>(R.id.rl_parentlayout)
        val img_content = holder.getView<ImageView>(R.id.img_content)
        val tv_title = holder.getView<TextView>(R.id.tv_title)
        val tv_time = holder.getView<TextView>(R.id.tv_time)
        val tv_bestarttime = holder.getView<TextView>(R.id.tv_bestarttime)
        val lyLayoutStatus = holder.getView<LinearLayout>(R.id.ly_layout_status)
        val imgStatus = holder.getView<ImageView>(R.id.img_status)
        val tvStatus = holder.getView<TextView>(R.id.tv_status)
        // The tint is applied before the bean check, so it lands even on rows with a null bean.
        if (notExists){
            rl_parentlayout?.setBackgroundColor(ContextCompat.getColor(this.context,R.color.c8color))
        }
        bean?.apply {
            tv_title?.text = title
            // The cover URL gets the list image style prefix before loading, then is
            // center-cropped into the row.
            GlideManager.with(context)
                .load(ImageStyles.createPrefixStyleAction(coverUrl, ImageStyles.zhiboListStyle))
                .centerCrop()
                .into(img_content!!)
            tv_time?.text = DateUtils.formatTime(DateUtils.parseTime(startTime, "yyyy-MM-dd HH:mm:ss"))

            tvStatus?.text = statusText
            ViewUtils.setBackgroundColor(lyLayoutStatus,statusBgColor)

            // status 4: currently live
            if (status == 4){
                imgStatus?.visibility =View.VISIBLE

                GlideManager.with(context).asGif().load(R.drawable.ic_live_status)
                    .into(imgStatus!!)
            }else{
                imgStatus?.visibility = View.GONE
            }

            // An empty or null formatted start is written as an empty string, so a recycled row
            // never keeps an earlier event's text.
            if(!TextUtils.isEmpty(startTimeFormat)){
                tv_bestarttime?.text = startTimeFormat
            }else{
                tv_bestarttime?.text = ""
            }

            holder.getConvertView().setOnClickListener {
                ARouter.getInstance()
                    .build("/live/video/detail")
                    .withSerializable("jumpurldata", jumpUrlBean)
                    .withInt("chatroomid", id)
                    .navigation(context)
                // Finishing after navigation removes the not-exist screen from the back stack. The
                // check on the context type keeps any other host open.
                if(notExists&&context is LiveNotExistActivity){
                    context.finish()
                }

            }
        }
    }

}
