/*
 * Binds theme items into a selectable list that shows a cover, title, subscriber count and
 * selection icon, with no click handling of its own. The icon follows each item's isDefaultSelect
 * flag. A divider view is shown only under the last row, found by comparing the position with the
 * size of dataList.
 */
package com.dramerex.articletheme.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dramerex.data.articletheme.response.ArticleThemeListResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.example.dramerex.R

/**
 * dataList is kept as a property so that convert can compare the position with its size.
 */
class ThemeClassifyAdapter(
    val context: Context,
    val dataList: List<ArticleThemeListResponse.ArticleThemeInfo>
) : BaseRecyclerAdapter<ArticleThemeListResponse.ArticleThemeInfo>(
    context,R.layout.item_live_theme_classify,dataList
){

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: ArticleThemeListResponse.ArticleThemeInfo?, position: Int) {
        if (null != holder) {
            val imgContent = holder.getView<ImageView>(com.dramerex.module.channel.R.id.img_content)
            val imgSelect = holder.getView<ImageView>(R.id.img_select)
            val tvTitle = holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
            val tvDescription = holder.getView<TextView>(R.id.tv_description)
            val viewline = holder.getView<View>(com.pelvador.uilibs.R.id.viewline)
            if (null != t) {
                tvTitle.text = t.title
                tvDescription.text = "${t.displayNumber}人已订阅"
                GlideManager.with(context).load(t.coverUrl).centerCrop().into(imgContent)
                // Both icon states are set explicitly, so a recycled row never keeps the previous
                // item's selection icon.
                if(t.isDefaultSelect){
                    imgSelect.setImageResource(R.mipmap.btn_act_select_select)
                }else{
                    imgSelect.setImageResource(R.mipmap.btn_act_select_normal)
                }

                // For a list of four items, only position 3 shows the divider; every other row
                // hides it.
                if (position == dataList.size - 1) {
                    viewline.visibility = View.VISIBLE
                } else {
                    viewline.visibility = View.GONE
                }
            }
        }
    }

}
