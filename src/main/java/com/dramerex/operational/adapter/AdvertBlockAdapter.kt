/*
 * Binds advert blocks from a channel header response into menu rows. Each row loads the block
 * image with Glide, shows the block title and sizes its content container against the screen
 * width. A click hands the block's type, sub-image and link to PopupJumpHelper, together with the
 * jump-tracking bean and a new share event. Row width depends on the size of the whole list, so
 * every row in one list gets the same width.
 */
package com.dramerex.operational.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.ShareEventsBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OpChannelHeadResponse
import com.dramerex.lib_coremodel.util.PopupJumpHelper
import com.dramerex.module_operationalbible.R

class AdvertBlockAdapter(val context: Context, val dataList: List<OpChannelHeadResponse.AdvertBlock>,
                         private val jumpUrlBean: JumpUrlBean?

) : BaseRecyclerAdapter<OpChannelHeadResponse.AdvertBlock>(context, R.layout.item_articletheme_menu, dataList){
    /**
     * Read once per adapter instance and used as an Int, so screenWidth/4 below is integer
     * division.
     */
    val screenWidth = ScreenUtils.getScreenWidth()

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, data: OpChannelHeadResponse.AdvertBlock?, position: Int)  {
        holder?.let {
            val img = it.getView<ImageView>(R.id.iv_photo)
            val lyContent = it.getView<LinearLayout>(R.id.ly_content)
            val tv = it.getView<TextView>(R.id.platformname)
            data?.let {art->
                GlideManager.with(context).load(art.imgUrl).centerCrop().into(img)
                tv.text = art.title
                val layoutParams = lyContent.layoutParams
                // More than four blocks makes each row narrower so that about four and a half rows
                // fit across. With a width of 1080 that is 1080/4.5 = 240 per row, against 1080/4
                // = 270 for four or fewer blocks.
                if (dataList.size>4){
                    layoutParams.width = (screenWidth/4.5).toInt()
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }else{
                    layoutParams.width = screenWidth/4
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }

                it.convertView.setOnClickListener{
                   PopupJumpHelper.handleJump(context,art.type,art.subImgUrl,art.linkUrl,
                        jumpUrlBean,createShareEvent())
                }
            }
        }
    }

    /**
     * Each click gets its own new, empty ShareEventsBean.
     */
    private fun createShareEvent(): ShareEventsBean {
        return ShareEventsBean()
    }

}
