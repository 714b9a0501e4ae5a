/*
 * Binds activity entries of the operational home list into a row and, on tap, sends a mini-program
 * link through the filter route. getItemViewLayoutId supplies the row layout, and isForViewType
 * accepts only non-null items whose type is "ACTIVITY". convert fills the title, styled cover,
 * start time and city, then installs the click handler. The jumpUrlBean passed to the constructor
 * is shared by every row; it supplies the origin fields of the link and also travels with the
 * navigation as a serialized extra.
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

class ActivityItemDelegate constructor(
    val context: Context,
    private val jumpUrlBean: JumpUrlBean?
) : ItemViewDelegate<OperationalHomeResponse.ArticleBean.DataBean?> {

    /**
     * LiveItemDelegate uses this same layout, so convert sets the visibility of the status row and
     * the city view itself instead of relying on the layout defaults.
     */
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
        val tvCity = holder?.getView<TextView>(R.id.tv_city)

        // A null entity binds nothing and installs no click listener.
        if (entity != null) {
            tvTitle?.text = entity.title
            imgContent?.let {
                // The list image style is appended to the cover URL before Glide loads it and
                // centre-crops it into the view.
                GlideManager.with(context).load(ImageStyles.appendOssStyle(entity.coverImage, ImageStyles.zhiboListStyle)).centerCrop().into(it)
            }

            tvTime?.text = entity.startTimeFormat
            // The status row is hidden and the city shown, which gives this row a different look
            // from a live row built on the same layout.
            lyStatus?.visibility = View.GONE
            tvCity?.visibility = View.VISIBLE
            tvCity?.text = entity.city

            // The link embeds entity.id followed by jumpUrlBean's origin and origin_spm, and the
            // whole jumpUrlBean is also passed under "filterbean". The click is reported to
            // analytics after the navigation call.
            holder?.itemView?.setOnClickListener { v ->
                ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl","portalapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D" + entity.id + "&ghId=YOUR_MINI_PROGRAM_ID&origin=" + jumpUrlBean?.origin + "&spm=" + jumpUrlBean?.origin_spm)
                    .withSerializable("filterbean", jumpUrlBean)
                    .navigation(context)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    override fun isForViewType(item: OperationalHomeResponse.ArticleBean.DataBean?, position: Int): Boolean {
        return null != item && item.type == "ACTIVITY"
    }
}
