/*
 * Binds each series activity into a row showing its start date and city, and makes the row a link
 * routed through ARouter's filter path to the series page. When the list holds exactly two
 * entries, the second row is not shown as an activity but as a "more" entry: its text is cleared,
 * tvMore is shown, and its link opens the series without an activity id. Every click passes
 * curJumpUrlBean twice, with its origin and origin_spm as link query values and the whole bean as
 * a serializable extra.
 */
package com.dramerex.activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.RouterKeys
import com.dramerex.data.activity.response.ActivityInfoBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.example.dramerex.R

/**
 *
 * 系列活动子视图
 */
class ActivitySeriesChildAdapter(private val context: Context,
                                 val dataList: List<ActivityInfoBean>,
                                 private val curJumpUrlBean: JumpUrlBean,
                                 private val seriesId: Int):
    BaseRecyclerAdapter<ActivityInfoBean?>(context, R.layout.item_activity_series_child_content, dataList){
    @SuppressLint("SetTextI18n")
    override fun convert(helper: ViewHolder?, bean: ActivityInfoBean?, position: Int) {
        helper?.let {holder ->
            val tvTime = holder.getView(R.id.tvTime) as TextView
            val tvAddress = holder.getView(R.id.tvAddress) as TextView
            val tvMore = holder.getView(R.id.tvMore) as TextView
            val rlCityDate = holder.getView(R.id.rlCityDate) as RelativeLayout
            bean?.let {
                // Reset before the branch because rows are recycled; only the "more" branch shows
                // it again.
                tvMore.visibility = View.GONE
                // Example: with two entries, position 1 becomes the "more" row and position 0 a
                // normal row; with one or three entries every row is a normal row.
                if(dataList?.size == 2 && position == (dataList?.size?:1) - 1){
                    tvTime.text = ""
                    tvAddress.text = ""
                    tvMore.visibility = View.VISIBLE
                    rlCityDate.setOnClickListener {
                        val link =
                            "exampleapp://openwith?miniLink=pages%2Factive%2Fseries%3Fid%3D$seriesId&ghId=gh_xxxxxxxxxxxx&origin=${curJumpUrlBean.origin}&spm=${curJumpUrlBean.origin_spm}"
                        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", link)
                            .withSerializable(RouterKeys.JUMP_URL_BEAN, curJumpUrlBean).navigation(context)
                    }
                }else{
                    // startTime is parsed with the pattern yyyy-MM-dd into a timestamp and
                    // formatted back by DateUtils, then each dash in the result is shown as a dot.
                    tvTime.text = DateUtils.timeStampToStrng(
                        DateUtils.dateToTimeStamp(
                            bean?.startTime,
                            "yyyy-MM-dd"
                        )
                    ).replace("-", ".")
                    tvAddress.text = bean?.city
                    rlCityDate.setOnClickListener {
                        // Unlike the "more" link, the encoded miniLink here also carries activeId
                        // set to bean.id, so the target opens on this activity.
                        val link =
                            "exampleapp://openwith?miniLink=pages%2Factive%2Fseries%3Fid%3D$seriesId%26activeId%3D${bean.id}&ghId=gh_xxxxxxxxxxxx&origin=${curJumpUrlBean.origin}&spm=${curJumpUrlBean.origin_spm}"
                        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", link)
                            .withSerializable(RouterKeys.JUMP_URL_BEAN, curJumpUrlBean).navigation(context)
                    }
                }

            }
        }
    }

}
