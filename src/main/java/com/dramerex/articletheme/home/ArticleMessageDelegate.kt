/*
 * Binds one article row in a delegate-based list: isForViewType claims items whose type is
 * "ARTICLE", getItemViewLayoutId supplies the row layout, and convert fills it. convert writes the
 * title, author name and publish time, loads the article image, and shows a theme panel only when
 * the item carries a theme. Taps go through ARouter: the panel opens theme details by id, and the
 * rest of the row opens the item's url through a filter route, both passing the JumpUrlBean given
 * at construction.
 */
package com.dramerex.articletheme.home

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.articletheme.response.RecomeThemeResponse.ArticleModuleInfo
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

/**
 * 类描述：选题消息
 */
class ArticleMessageDelegate(private var context: Context, private val jumpUrlBean: JumpUrlBean?) :
    ItemViewDelegate<ArticleModuleInfo> {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, data: ArticleModuleInfo?, position: Int) {
        // Views are looked up before the data check, so a null item exits with every view left as
        // it was.
        if (holder==null) return
        val tvThemeTime: TextView = holder.getView(R.id.tv_theme_time)
        val tvMsgTime: TextView = holder.getView(R.id.tv_messagetime)
        val tvMsgTitle: TextView = holder.getView(R.id.tv_messagetitle)
        val tvThemeTitle: TextView = holder.getView(R.id.tv_theme_title)
        val imgMsgContent: ImageView = holder.getView(R.id.img_messagecontent)
        val imgThemeCover: ImageView = holder.getView(R.id.img_theme_cover)
        val rlTheme: RelativeLayout = holder.getView(R.id.rl_theme)
        if (data==null) return
        tvMsgTitle.text = data.title
        tvMsgTime.text = data.authorName
        tvThemeTime.text = data.publishTime
        GlideManager.with(getContext())
            .load(data.imgUrl)
            .centerCrop()
            .into(imgMsgContent)
        // With a theme, the panel is shown and linked to its details by theme id; without one, the
        // elvis branch hides it, so the panel's visibility is set on every bind that has data.
        data.theme?.run {
            val role = this
            rlTheme.visibility = View.VISIBLE
            tvThemeTitle.text = role.title
            GlideManager.with(getContext())
                .load(role.coverUrl)
                .centerInside()
                .into(imgThemeCover)
            rlTheme.setOnClickListener {
                ARouter.getInstance()
                    .build("/articletheme/details")
                    .withInt("themeId", role.id)
                    .withSerializable("filterbean", jumpUrlBean)
                    .navigation(context)
            }
        } ?: run {
            rlTheme.visibility = View.GONE
        }
        // The whole-row listener is attached on every bind with data, whether or not a theme
        // exists, and carries the item's url as linkUrl.
        holder.getConvertView().setOnClickListener {
            ARouter.getInstance()
                .build("/app/arouter/filter")
                .withString("linkUrl", data.url)
                .withSerializable("filterbean", jumpUrlBean)
                .navigation(context)
        }
    }

    override fun getItemViewLayoutId(): Int = R.layout.item_articletheme_message

    /**
     * A null item gives false, because the safe call yields null, which doesn't equal "ARTICLE".
     */
    override fun isForViewType(item: ArticleModuleInfo?, position: Int): Boolean = item?.type=="ARTICLE"

    fun getContext(): Context = context
}
