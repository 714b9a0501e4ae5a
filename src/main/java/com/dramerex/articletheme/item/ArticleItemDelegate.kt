/*
 * Binds an ARTICLE entry of the recommended-theme feed into a row showing the title, author,
 * publish time and cover image, with an optional theme strip beneath. Tapping the strip routes the
 * theme's appUrl through /app/arouter/filter. Tapping the row opens /app/web with the article id
 * passed as the messageId string. The JumpUrlBean supplied at construction goes along on both
 * navigations.
 */
package com.dramerex.articletheme.item

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.articletheme.response.ArticleThemeListResponse
import com.dramerex.data.articletheme.response.RecomeThemeResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

class ArticleItemDelegate(val context: Context,
                          private val jumpUrlBean: JumpUrlBean?,
) : ItemViewDelegate<RecomeThemeResponse.ArticleModuleInfo> {
    override fun getItemLayoutId(): Int {
        return R.layout.item_articletheme_message
    }
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: RecomeThemeResponse.ArticleModuleInfo?, position: Int) {
        if (null == holder) {
            return
        }

        val tv_theme_time: TextView = holder.getView(R.id.tv_theme_time)
        val tv_messagetime: TextView = holder.getView(R.id.tv_messagetime)
        val tv_messagetitle: TextView = holder.getView(R.id.tv_messagetitle)
        val tv_status: TextView = holder.getView(R.id.tv_status)
        val img_messagecontent: ImageView = holder.getView(R.id.img_messagecontent)
        val img_bg: ImageView = holder.getView(R.id.img_bg)
        val rl_column: RelativeLayout = holder.getView(R.id.rl_column)
        t?.let { bean ->
            tv_messagetitle.text = bean.title
            // The author name goes into tv_messagetime and the publish time into tv_theme_time.
            // Unlike the activity row, a missing time gets no placeholder here.
            tv_messagetime.text = bean.authorName
            tv_theme_time.text = bean.publishTime
            GlideManager.with(context).load(bean.imgUrl).centerCrop().into(img_messagecontent)

            // Visibility is set on both branches, so a recycled row that showed a theme hides it
            // when the next item has none.
            if (null == bean.theme) {
                rl_column.visibility = View.GONE
            } else {
                val ZmDetail: ArticleThemeListResponse.ArticleThemeInfo =bean.theme
                rl_column.visibility = View.VISIBLE
                tv_status.text = bean.theme.title
                GlideManager.with(context).load(bean.theme.coverUrl).centerInside().into(img_bg)
                rl_column.setOnClickListener {
                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", ZmDetail.appUrl)
                            .withSerializable("filterbean", jumpUrlBean).navigation(context)
                }
            }
            // setOnClickListener replaces any earlier listener, so a recycled row navigates for
            // the item bound last.
            holder.convertView.setOnClickListener {
                ARouter.getInstance().build("/app/web").withString("messageId", bean.id.toString())
                        .withSerializable("jumpurldata", jumpUrlBean).navigation(context)
            }
        }
    }



    override fun isForViewType(info: RecomeThemeResponse.ArticleModuleInfo?, position: Int): Boolean {

        // A null info yields false: the safe call gives null, and null never equals the type
        // string.
        return info?.type == "ARTICLE"
    }
}
