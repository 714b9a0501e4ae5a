/*
 * Binds one search result per row: the title from KeywordUtil.searchKeyworld, a follower-count
 * line ending in "人在学" and a center-cropped cover. A tap routes to /app/arouter/filter with the
 * item's appUrl, and only the last row gets extra right padding.
 */
package com.dramerex.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

import utils.KeywordUtil

class SearchYukeAdapter(context: Context, datas: List<SearchContenAllResponse.ListBean>, private val seaarchtitle: String, private val curJumpUrlBean: JumpUrlBean?) : BaseRecyclerAdapter<SearchContenAllResponse.ListBean>(context, R.layout.item_search_yuke, datas) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder, subMesPostBean: SearchContenAllResponse.ListBean, i: Int) {
        val tv_tittle = holder.getView<TextView>(R.id.yuketitleview)
        val  img_content= holder.getView<ImageView>(R.id.contentimage)
        val ukCutpriceView = holder.getView<TextView>(R.id.yukecutpriceview)
        // followerCount is shown as is, so a count of 0 reads "0人在学".
        ukCutpriceView.text = subMesPostBean.followerCount.toString() + "人在学"
        tv_tittle.text = KeywordUtil.searchKeyworld(subMesPostBean.title, seaarchtitle)
        // The same holder image shows while loading and after a failed load.
        GlideManager.with(mContext).load(subMesPostBean.coverImage)
                .placeholder(R.mipmap.holder)
                .centerCrop().error(R.mipmap.holder)
                .into(img_content)      //加载图片
        holder.itemView.setOnClickListener {
            ARouter.getInstance().build("/app/arouter/filter")
                    .withSerializable("filterbean", curJumpUrlBean)
                    .withString("linkUrl", subMesPostBean.appUrl)
                    .navigation(ActivityStackManager.getInstance().getCurrentActivity())
        }
        if (holder.convertView != null) {
            // Only the final position gets a 40 px right inset; every other row is reset to 0,
            // because its view may have been the last row before.
            if (i == datas.size - 1) {
                holder.convertView.setPadding(0, 0, 40, 0)
            } else {
                holder.convertView.setPadding(0, 0, 0, 0)
            }
        }
    }
}
