/*
 * Binds the products suggested for a vote option into child rows, showing the title, the button
 * text, a self-support tag and a badge on the first row only. Tapping a row opens the
 * "/app/service/orderdetails" route with the product id and the shared curJumpUrlBean under
 * "OriginBean", then records the click with Sensors Data.
 */
package com.dramerex.module_personal.advert

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertVoteContent
import com.dramerex.module_personal.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class VoteProductAdapter (
    private val context: Context,
    dataList: List<AdvertVoteContent.VoteProductInfo>,
    private val curJumpUrlBean: JumpUrlBean?
) : BaseRecyclerAdapter<AdvertVoteContent.VoteProductInfo>(
    context, R.layout.item_dialog_voterecome_child, dataList
) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, info: AdvertVoteContent.VoteProductInfo?, position: Int) {
        if (holder == null) {
            return
        }
        val tv_title = holder.getView<TextView>(R.id.tv_title)
        val tv_good = holder.getView<TextView>(R.id.tv_good)
        val tv_tag = holder.getView<TextView>(R.id.tv_tag)
        val tv_call = holder.getView<TextView>(R.id.tv_call)

        if (info == null) {
            return
        }

        tv_title.text = info.title
        tv_call.text = info.buttonTitle
        // The tag is shown only for self-supported products; GONE frees its space otherwise.
        if (info.isSelfSupport) {
            tv_tag.visibility = View.VISIBLE
        }else {
            tv_tag.visibility = View.GONE
        }
        // Only adapter position 0 shows tv_good; with three products, rows 1 and 2 hide it but
        // keep its space through INVISIBLE.
        if (position == 0) {
            tv_good.visibility = View.VISIBLE
        }else {
            tv_good.visibility = View.INVISIBLE
        }


        holder.convertView.setOnClickListener {
            openProductDetail(info,it)
        }
    }


    @SensorsDataInstrumented
    private fun openProductDetail(info: AdvertVoteContent.VoteProductInfo, it: View?) {
        // The id is converted with toInt() because it is passed as an Int extra.
        ARouter.getInstance().build("/app/service/orderdetails")
            .withInt("productId",info.id.toInt())
            .withSerializable("OriginBean",curJumpUrlBean)
            .navigation(context)

        // Reports the click after navigation, so the tap is recorded once it has opened the detail
        // route.
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
