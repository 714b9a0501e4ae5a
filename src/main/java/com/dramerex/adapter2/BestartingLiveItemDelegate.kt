/*
 * Fills one row of upcoming or ongoing live sessions. It loads an OSS-styled cover and shows
 * either a status label, an animated live marker or a formatted start time, depending on
 * bean.status. A tap tags a bean from copyJumpUrl with a fixed origin and this item's resource id,
 * then opens the filter route with the linkUrl.
 */
package com.dramerex.adapter2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.ImageStyles
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R

class BestartingLiveItemDelegate(val context: Context, dataList: MutableList<out IndexInformationResponse.LiveBean>,private val curJumpUrlBean: JumpUrlBean) :
    BaseRecyclerAdapter<IndexInformationResponse.LiveBean>(
        context, R.layout.item_live_home_bestarting_delegate, dataList){

    override fun convert(holder: ViewHolder?, bean: IndexInformationResponse.LiveBean?, position: Int) {
        if (holder!=null){
            val img_content = holder.getView<ImageView>(R.id.img_content)
            val iv_live = holder.getView<ImageView>(R.id.iv_live)
            val mTvTitle = holder.getView<TextView>(R.id.tv_title)
            val tv_time = holder.getView<TextView>(R.id.tv_time)
            val tv_status = holder.getView<TextView>(R.id.tv_status)
            val rl_time = holder.getView<RelativeLayout>(R.id.rl_time)
            val mTvStatusLayout = holder.getView<LinearLayout>(R.id.mTvStatusLayout)

            if (bean!=null){
                mTvTitle.text = bean.title
                // The list style is appended to imgUrl by ImageStyles.appendOssStyle before the
                // URL goes to Glide. LiveItemDelegate, by contrast, loads the raw URL.
                val resultUrl = ImageStyles.appendOssStyle(bean.imgUrl,ImageStyles.zhiboListStyle)
                GlideManager.with(context).load(resultUrl).centerCrop().into(img_content)
                tv_status.text = bean.statusText
                // The status colour goes on the whole mTvStatusLayout container, not just on the
                // text view.
                ViewUtils.setStatusBackground(mTvStatusLayout, bean.statusBgColor)

                // These defaults are reset on every bind before the status branch, so a recycled
                // row that showed the time for status 3 goes back to the label for other statuses.
                rl_time.visibility = View.GONE
                mTvStatusLayout.visibility = View.VISIBLE

                // Status 4 keeps the label and also plays the ic_live_status GIF in iv_live.
                // Statuses other than 3 and 4 show only the label.
                if (bean.status == 4) {
                    iv_live.visibility = View.VISIBLE
                    GlideManager.with(context).asGif().load(R.drawable.ic_live_status).into(iv_live)
                } else {
                    iv_live.visibility = View.GONE
                    // status 3 shows the start time instead of the status label
                    if(bean.status == 3){
                        rl_time.visibility = View.VISIBLE
                        mTvStatusLayout.visibility = View.GONE
                        // For status 3, startTime is formatted with DateUtils.formatStartTime, not
                        // formatDate.
                        tv_time.text = DateUtils.formatStartTime(bean.startTime)
                    }
                }

                holder.getConvertView().setOnClickListener {
                    val jumpUrlBeanCurrent = OriginTracker.copyJumpUrl(curJumpUrlBean)
                    // The origin is a fixed string shared with LiveItemDelegate, so clicks from
                    // both lists carry the same origin.
                    jumpUrlBeanCurrent.origin = "home_zhibo_tuijian"
                    // For example, id 12 gives "rld_t18_i12". The spm on the next line is built
                    // only after this value is set.
                    jumpUrlBeanCurrent.origin_resource ="rld_t18_i"+bean.id
                    jumpUrlBeanCurrent.origin_spm = OriginTracker.buildSpmWithResource(jumpUrlBeanCurrent)

                    // This route receives the same extras as in ActivityItemDelegate, only in a
                    // different builder order.
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable(JumpRouter.filterBeanKey, jumpUrlBeanCurrent)
                        .withString("linkUrl", bean.linkUrl)
                        .navigation(context)

                }

            }

        }
    }
}
