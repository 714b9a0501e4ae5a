/*
 * Binds course search results into item_search_yukecourseitem rows, and BaseRecyclerAdapter calls
 * convert for each position with its ListBean. Each row shows a cover, the title passed through
 * KeywordUtil with the search text, the sale price, a struck-through market price and a learner
 * count. A tap opens the /app/arouter/filter route with the result's appUrl and the caller's
 * JumpUrlBean.
 */
package com.dramerex.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.ImageStyles
import com.example.dramerex.R
import utils.KeywordUtil

class SearchCourseAdapter(
    private val context: Context,
    datas: List<SearchContenAllResponse.ListBean>,
    private val seaarchtitle: String, private val curJumpUrlBean: JumpUrlBean?
) :
    BaseRecyclerAdapter<SearchContenAllResponse.ListBean>(context, R.layout.item_search_yukecourseitem, datas) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder, subMesPostBean: SearchContenAllResponse.ListBean, position: Int) {
        val videoimage = holder.getView<ImageView>(R.id.videoimage)
        val coursetitle = holder.getView<TextView>(R.id.coursetitle)
        val coursetime = holder.getView<TextView>(R.id.coursetime)
        val tvPrice = holder.getView<TextView>(R.id.tv_price)
        val nopriceline = holder.getView<TextView>(R.id.tv_noprice)

        // Assigning flags replaces every flag the paint had, so only strike-through and
        // anti-aliasing remain. It is set on each bind, so a reused row always gets this style.
        nopriceline.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        tvPrice.text = "¥" + subMesPostBean.sellPrice
        nopriceline.text = "¥" + subMesPostBean.marketPrice

        // followerCount becomes the learner label, e.g. 25 gives "25人在学".
        coursetime.text = subMesPostBean.followerCount.toString() + "人在学"

        coursetitle.text = KeywordUtil.searchKeyworld(subMesPostBean.title, seaarchtitle)
        // The cover URL gets the course-list OSS style appended. The placeholder shows while it
        // loads, and ic_defauct_bg replaces it on failure.
        GlideManager.with(mContext)
            .load(ImageStyles.appendOssStyle(subMesPostBean.coverImage, ImageStyles.yukeCoursePcListStyle))
            .placeholder(R.mipmap.holder)
            .centerCrop()
            .error(R.mipmap.ic_defauct_bg)
            .into(videoimage)

        // curJumpUrlBean may be null and is passed as it is. Navigation starts from the
        // constructor context.
        holder.itemView.setOnClickListener {
            ARouter.getInstance().build("/app/arouter/filter")
                .withSerializable("filterbean", curJumpUrlBean)
                .withString("linkUrl", subMesPostBean.appUrl).navigation(context)
        }
    }
}
