/*
 * Binds live entries, items whose type is "ZHIBO", into the live-content row and opens the live
 * video detail route on tap. convert sets the title, styled cover, start time and an animated
 * status image, then installs a click handler that carries the item id as the chat room id
 * together with the shared jumpUrlBean. ActivityItemDelegate uses the same layout, and each
 * delegate sets the shared views it depends on.
 */
package com.dramerex.operational.adapter.delegate

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.util.ImageStyles
import com.dramerex.module_operationalbible.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class LiveItemDelegate constructor(
    val context: Context,
    private val jumpUrlBean: JumpUrlBean?
) : ItemViewDelegate<OperationalHomeResponse.ArticleBean.DataBean?> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.operational_item_home_live_content
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, entity: OperationalHomeResponse.ArticleBean.DataBean?, position: Int) {
        val imgContent = holder?.getView<ImageView>(R.id.img_content)
        val tvTitle = holder?.getView<TextView>(R.id.tv_title)
        val tvTime = holder?.getView<TextView>(R.id.tv_time)
        val lyStatus = holder?.getView<LinearLayout>(R.id.ly_status)
        val imgLiveStatus = holder?.getView<ImageView>(R.id.img_live_status)
        val tvStatus = holder?.getView<TextView>(R.id.tv_status)

        // A null entity binds nothing and leaves the row without a new click listener.
        if (entity != null) {
            tvTitle?.text = entity.title
            imgContent?.let {
                // The live list image style is appended to the cover URL before Glide loads it,
                // centre-cropped.
                GlideManager.with(context).load(ImageStyles.appendOssStyle(entity.coverImage, ImageStyles.zhiboListStyle)).centerCrop().into(it)
            }
            tvTime?.text = entity.startTimeFormat
            imgLiveStatus?.let {
                // asGif makes Glide decode the drawable as an animated GIF rather than a single
                // static frame.
                GlideManager.with(context).asGif().load(R.drawable.general_ic_live_status).into(it)
            }
            // The status row is hidden for every live item, in the same way ActivityItemDelegate
            // hides it.
            lyStatus?.visibility = View.GONE
            // entity.id is passed as an int under "chatroomid", and jumpUrlBean is serialized
            // under "jumpurldata". The click is then reported to analytics.
            holder?.itemView?.setOnClickListener { v: View? ->
                ARouter.getInstance().build("/live/video/detail")
                    .withSerializable("jumpurldata", jumpUrlBean)
                    .withInt("chatroomid", entity.id)
                    .navigation(context)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }

    }

    override fun isForViewType(item: OperationalHomeResponse.ArticleBean.DataBean?, position: Int): Boolean {
        return null != item && item.type == "ZHIBO"
    }
}
