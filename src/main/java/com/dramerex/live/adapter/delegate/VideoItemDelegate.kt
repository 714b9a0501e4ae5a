/*
 * Binds a live row for every item that is not a pre-signup. convert fills the title, cover and
 * status from one LiveInfoResponse, colours the status container and shows an animated mark only
 * for status 4. The tap uses the same route and extras as ProductItemDelegate, so both row kinds
 * open one detail page keyed by the item id.
 */
package com.dramerex.live.adapter.delegate

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.newlive.response.LiveInfoResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R

/**
 * A live of a list (every kind but 2, the pre-signups): cover, title and status, the playing mark
 * while it is on (status 4); a tap opens its detail page.
 */
class VideoItemDelegate(val context: Context, private val jumpUrlBean: JumpUrlBean?) :
    ItemViewDelegate<LiveInfoResponse> {

    override fun getItemLayoutId(): Int = R.layout.item_live_home_new_delegate

    /**
     * The negation of ProductItemDelegate's kind check; a null item matches neither.
     */
    override fun isForViewType(item: LiveInfoResponse?, position: Int): Boolean = item != null && item.kind != 2

    override fun convert(holder: ViewHolder?, bean: LiveInfoResponse?, position: Int) {
        if (holder == null || bean == null) return
        holder.getView<TextView>(R.id.tv_title).text = bean.title
        GlideManager.with(context).load(bean.coverUrl).centerCrop().into(holder.getView<ImageView>(R.id.img_content))
        holder.getView<TextView>(R.id.tv_status).text = bean.statusText
        // The colour goes on the status container here, not on the status text as in the
        // pre-signup row.
        ViewUtils.setBgColor(holder.getView<LinearLayout>(R.id.layout_status), bean.statusBgColor)
        val imgStatus = holder.getView<ImageView>(R.id.live_iv_status)
        // Visibility is set in both branches because rows are reused; the mark is loaded as a GIF
        // from a drawable resource.
        if (bean.status == 4) {
            imgStatus.visibility = View.VISIBLE
            GlideManager.with(context).asGif().load(R.drawable.ic_live_status).into(imgStatus)
        } else {
            imgStatus.visibility = View.GONE
        }
        holder.convertView.setOnClickListener {
            ARouter.getInstance().build("/live/video/detail")
                .withSerializable("jumpurldata", jumpUrlBean)
                .withInt("chatroomid", bean.id)
                .navigation(context)
        }
    }
}
