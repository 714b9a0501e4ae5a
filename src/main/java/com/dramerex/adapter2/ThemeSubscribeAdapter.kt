/*
 * Shows article themes as subscription choices in item_index_minesubscribe_theme rows. Each row
 * shows a cover image, a title, a subscriber count and a selection icon, and the icon's filled or
 * empty state is chosen from the theme's isDefaultSelect flag. Rows have no click handling here.
 */
package com.dramerex.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dramerex.data.articletheme.response.ArticleThemeListResponse.ArticleThemeInfo
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.example.dramerex.R

class ThemeSubscribeAdapter(val context: Context, dataList: List<ArticleThemeInfo>) : BaseRecyclerAdapter<ArticleThemeInfo?>(context, R.layout.item_index_minesubscribe_theme, dataList) {
    /**
     * Holds the list passed to the constructor; it is assigned in init.
     */
    private val themes: List<ArticleThemeInfo>

    init {
        themes = dataList
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, theme: ArticleThemeInfo?, position: Int) {
        if (holder == null) {
            return
        }
        val img: ImageView = holder.getView(R.id.img_content) as ImageView
        val img_select: ImageView = holder.getView(R.id.img_select) as ImageView
        val name: TextView = holder.getView(R.id.tv_title) as TextView
        val desc: TextView = holder.getView(R.id.tv_des) as TextView
        if (theme != null) {
            name.setText(theme.title)
            // The count is joined with a fixed suffix; for example, displayNumber 120 shows
            // "120人已订阅".
            desc.text = theme.displayNumber.toString() + "人已订阅"
            GlideManager.with(context).load(theme.coverUrl).centerCrop().into(img)
            // The icon is set in both branches, so a recycled row never keeps the previous theme's
            // selection mark.
            if (theme.isDefaultSelect) {
                img_select.setImageResource(R.mipmap.icon_select_oval_pre)
            } else {
                img_select.setImageResource(R.mipmap.icon_select_oval_nor)
            }
        }
    }
}
