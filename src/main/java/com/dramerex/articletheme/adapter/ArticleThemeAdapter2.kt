/*
 * Binds theme list entries into the item_articletheme_myfocus row layout, showing each theme's
 * title and cover and routing taps through ARouter. One exact title value marks a trailing "more"
 * entry. That entry swaps the cover for a bundled icon on a transparent frame, and its tap opens
 * the theme square instead of a theme's details page. The jumpUrlBean passed in is forwarded
 * unchanged as the "filterbean" extra on both routes.
 */
package com.dramerex.articletheme.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.articletheme.response.ArticleThemeListResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

class ArticleThemeAdapter2(val context: Context,
                           dataList: List<ArticleThemeListResponse.ArticleThemeInfo>,
                           private val jumpUrlBean: JumpUrlBean?)
    : BaseRecyclerAdapter<ArticleThemeListResponse.ArticleThemeInfo>(context, R.layout.item_articletheme_myfocus, dataList) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, mData: ArticleThemeListResponse.ArticleThemeInfo?, position: Int) {
        // A null holder has no views to bind, so the row is skipped entirely.
        if (holder == null) {
            return
        }

        val tv_title = holder.getView<TextView>(R.id.tv_title)
        val img_content = holder.getView<ImageView>(R.id.img_content)
        val rl_img = holder.getView<RelativeLayout>(R.id.rl_img)
        if (mData != null) {
            tv_title.text = mData.title

            // The title is compared literally with the marker string, so any item whose title
            // matches it exactly is drawn and routed as the "more" entry.
            if ("订阅更多>" == mData.title) {
                img_content.setImageResource(R.mipmap.icon_arttheme_more)
                rl_img.setBackgroundResource(R.color.transparency)
            } else {
                GlideManager.with(context).load(mData.coverUrl).fitCenter().into(img_content)
                rl_img.setBackgroundResource(R.drawable.shape_c8_c9_conner4_bg)
            }

            // The lambda captures this item's mData, so the title check and id are read from the
            // item bound here when the tap happens.
            holder.getConvertView().setOnClickListener {
                //去话题广场
                if ("订阅更多>" == mData.title) {
                    // The square route gets a fixed curPager of 1, while the details route gets
                    // the theme's id as themeId.
                    ARouter.getInstance().build("/articletheme/square").withInt("curPager", 1).withSerializable("filterbean", jumpUrlBean).navigation(context)
                } else {
                    ARouter.getInstance().build("/articletheme/details").withInt("themeId", mData.id).withSerializable("filterbean", jumpUrlBean).navigation(context)
                }
            }
        }
    }
}
