/*
 * Shows a channel's sheet list. Each row pairs an observer header (avatar, name, description) with
 * a sheet title and description. The row and the inner rl_sheet block have separate click
 * handlers: the row opens the observer home page, and the inner block opens sheet details tagged
 * with channelId and the operational id. The empty view is registered in init, before any binding
 * happens.
 */
package com.dramerex.operational.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.module_operationalbible.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * dataList is handed straight to BaseRecyclerAdapter, and channelId, operationalKey, jumpUrlBean
 * and configResponse are only forwarded as navigation extras.
 */
class ChannelSheetAdapter constructor(
    val context: Context,
    private val dataList: List<OperationalHomeResponse.ArticleBean.DataBean>,
    val jumpUrlBean: JumpUrlBean?,
    val configResponse:OperationalConfigResponse?,
    val operationalKey:String?,
    val channelId:Int
) : BaseRecyclerAdapter<OperationalHomeResponse.ArticleBean.DataBean>(context, R.layout.operational_item_channel_sheet, dataList) {
    init {
        // Registers the empty-state text and grey icon; the 90dp value is converted to pixels for
        // the current screen density.
        setEmptyView("暂无内容~", R.mipmap.icon_none_gray, 100, DensityUtils.dpToPx(context,90f))
    }
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun convert(holder: ViewHolder?, item: OperationalHomeResponse.ArticleBean.DataBean?, position: Int) {
        // The getView results below are held as non-null views, so a null holder ends binding
        // early.
        if (null == holder) return
        val imgHead: ImageView = holder.getView(R.id.img_head)
        val imgContent: ImageView = holder.getView(R.id.img_content)
        val tvName: TextView = holder.getView(R.id.tv_name)
        val tvDes: TextView = holder.getView(R.id.tv_des)
        val tvContentTitle: TextView = holder.getView(R.id.tv_content_title)
        val tvContentDes: TextView = holder.getView(R.id.tv_content_des)
        val rlSheet: RelativeLayout = holder.getView(R.id.rl_sheet)

        if (null != item){
            val observerBean = item.observer
            if (null != observerBean){
                // The avatar is circle-cropped, and icon_mine_head is shown if the load fails.
                GlideManager.with(context).load(observerBean.coverImage).circleCrop().error(com.dramerex.module_operationalbible.R.mipmap.icon_mine_head).into(imgHead)
                tvName.text = observerBean.name
                tvDes.text = observerBean.description

                // The whole row opens the observer home page. This listener is set only when the
                // item has an observer, and is cleared otherwise.
                holder.itemView.setOnClickListener { v ->
                    ARouter.getInstance().build("/observers/home").withString("observersKeyorGid", observerBean.key).withSerializable("filterBean", jumpUrlBean).navigation(context)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            } else {
                // Resets the header views, so a recycled row does not keep showing a previous
                // item's observer.
                imgHead.setImageResource(R.mipmap.icon_mine_head)
                tvName.text = ""
                tvDes.text = ""
                holder.itemView.setOnClickListener(null)
            }


            tvContentTitle.text = item.title
            tvContentDes.text = item.description

            // Taps inside rl_sheet go to this listener, not the row's. Navigation runs only when
            // configResponse is present because its id becomes operationalId, while the analytics
            // report always runs.
            rlSheet.setOnClickListener { v: View? ->
                configResponse?.let {
                    ARouter.getInstance().build("/personal/sheetdetails").withInt("sheetId", item.id).withInt("channelId",channelId).withInt("operationalId", it.id)
                        .withString("operationalKey", operationalKey)
                        .withSerializable("OriginBean", jumpUrlBean).navigation(context)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }


    }
}
