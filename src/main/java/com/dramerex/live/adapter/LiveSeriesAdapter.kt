/*
 * Binds the numbered list of sessions in a live series. Each row shows a title, a status label
 * with its server-supplied background color, and either the scheduled start time or, once the
 * status passes 4, the join count. Status 4 alone adds an animated live badge. Tapping a row opens
 * the live video detail page for that session's id, and the divider is hidden under the final row.
 */
package com.dramerex.live.adapter

import android.annotation.SuppressLint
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
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R

class LiveSeriesAdapter(
    val context: Context,
    val dataList: List<LiveInfoResponse>,
    private val jumpUrlBean: JumpUrlBean?
) : BaseRecyclerAdapter<LiveInfoResponse>(
    context, R.layout.item_live_details_series_child, dataList
) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: LiveInfoResponse?, position: Int) {
        // With no holder there are no views to bind, so the row is skipped.
        if (holder == null) return
        val tv_title = holder.getView<TextView>(R.id.tv_title)
        val tv_no = holder.getView<TextView>(R.id.tv_no)
        val tv_status = holder.getView<TextView>(R.id.tv_subscribe_status)
        val lyLayoutStatus = holder.getView<LinearLayout>(R.id.ly_layout_status)


        val ly_livetime = holder.getView<LinearLayout>(R.id.ly_livetime)
        val ly_joinnm=holder.getView<LinearLayout>(R.id.ly_joinnum)
        val ly_img_status=holder.getView<ImageView>(R.id.imgstatus)
        val tv_time = holder.getView<TextView>(R.id.tv_time)
        val tv_joinnum = holder.getView<TextView>(R.id.tv_joinnum)
        val viewline = holder.getView<View>(R.id.viewline)


        // Inside apply, title, status, id and the other bare names read from the bean.
        bean?.apply {
            tv_title?.text = title
            tv_status?.text = statusText
            ViewUtils.setBackgroundColor(lyLayoutStatus,statusBgColor)

            // status above 4: the live has ended, show the join count instead of the time
            if(status > 4 ){
                ly_livetime?.visibility =View.GONE
                ly_joinnm?.visibility=View.VISIBLE
                tv_joinnum?.text = "${appointmentCount}人"
            }else{
                ly_livetime?.visibility =View.VISIBLE
                ly_joinnm?.visibility=View.GONE
            }




            // Status 4 shows the looping GIF badge. Every other status hides it, so a recycled row
            // loses a badge left over from an earlier binding.
            if (status == 4){
                ly_img_status?.visibility=View.VISIBLE
                GlideManager.with(context).asGif().load(R.drawable.ic_live_status)
                    .into(ly_img_status!!)
            }else{
                ly_img_status?.visibility=View.GONE
            }

            // Numbering is one-based from the adapter position: position 0 shows 1, and position 4
            // shows 5.
            tv_no?.text = (position+1).toString()
            // The start time is parsed with a fixed pattern and reformatted for display. It is set
            // even when the time row is hidden.
            tv_time?.text =  DateUtils.formatTime(DateUtils.parseTime(startTime, "yyyy-MM-dd HH:mm:ss"))
            holder.getConvertView().setOnClickListener {
                ARouter.getInstance()
                    .build("/live/video/detail")
                    .withSerializable("jumpurldata", jumpUrlBean)
                    .withInt("chatroomid", id)
                    .navigation(context)
            }

            viewline?.apply {
                // The check compares against the constructor list, so with 3 sessions only
                // position 2 drops its divider.
                if(position==dataList.size-1){
                    visibility=View.GONE
                }else{
                    visibility=View.VISIBLE
                }

            }
        }
    }

}
