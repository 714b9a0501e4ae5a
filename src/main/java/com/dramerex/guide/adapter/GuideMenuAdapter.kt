/*
 * Binds a row of menu entries, each with a title and an icon loaded by Glide at a fixed height.
 * When the list has fewer than five entries they share the screen width; otherwise each is dp85
 * wide and the row scrolls. A tap passes the entry's info type and app image and link URLs to
 * GeneralClickUtils, together with jumpUrl.
 */
package com.dramerex.guide.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.thesea.OutSeaGuideHomeResponse
import com.dramerex.utils.GeneralClickUtils
import com.example.dramerex.R

/**
 * 指南菜单适配器
 */
class GuideMenuAdapter(
    val context: Context,
    private val childList: List<OutSeaGuideHomeResponse.Menu>,
    val jumpUrl: JumpUrlBean
) : BaseRecyclerAdapter<OutSeaGuideHomeResponse.Menu>(
    context,
    R.layout.item_thesea_guide_menu, childList
) {

    val itemHeight: Int = context.getResources().getDimension(com.pelvador.uilibs.R.dimen.dp80).toInt()

    /**
     * Starts at dp85 and is recomputed on every bind from the list size, so its value reflects the
     * most recent bind.
     */
    var itemWidth: Int = context.getResources().getDimension(com.pelvador.uilibs.R.dimen.dp85).toInt()

    override fun convert(holder: ViewHolder?, menu: OutSeaGuideHomeResponse.Menu?, i: Int) {
        holder?.run {
            val llContent = getView<LinearLayout>(com.dramerex.lib_coremodel.R.id.ly_content)
            val tvTitle = getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
            val imgContent = getView<ImageView>(com.dramerex.module.channel.R.id.img_content)

            menu?.apply {
                tvTitle.text = title
                // 少于5项时平分屏幕宽度
                itemWidth = if (childList.size < 5) {
                    ScreenUtils.getScreenWidth() / childList.size
                } else {
                    context.getResources().getDimension(com.pelvador.uilibs.R.dimen.dp85).toInt()
                }
                llContent.layoutParams = RelativeLayout.LayoutParams(itemWidth, itemHeight)
                GlideManager.with(context).load(icon).centerCrop().into(imgContent)
                // Taps do nothing when info or info.app is null, so entries without a target are
                // inert.
                holder.convertView.setOnClickListener {
                    val info = this.info
                    if (info != null) {
                        val app = info.app
                        if (app != null) {
                            GeneralClickUtils.buttonClick(context, info.type, app.imgUrl, app.linkUrl, jumpUrl, null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Every entry is shown; there is no cap here, unlike the customize list.
     */
    override fun getItemCount(): Int {
        return childList.size
    }

}
