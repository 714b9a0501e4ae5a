/*
 * Binds a VIDEO entry of the recommended-theme feed: the title, author, publish time, formatted
 * duration and cover, plus the optional theme strip. Tapping the row builds a dramerexApp
 * video-details URL from the item id and routes it through /app/arouter/filter, the same route the
 * theme strip uses for its appUrl. The JumpUrlBean passed at construction is attached to both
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
import com.dramerex.lib_coremodel.util.DateUtils
import com.example.dramerex.R

class VideoItemDelegate(val context: Context,private val jumpUrlBean: JumpUrlBean?,
                        ) : ItemViewDelegate<RecomeThemeResponse.ArticleModuleInfo> {
    override fun getItemLayoutId(): Int {
        return R.layout.item_home_minesubscribe_video
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: RecomeThemeResponse.ArticleModuleInfo?, position: Int) {
        if (null == holder)
            return
        var tv_theme_time: TextView = holder.getView(R.id.tv_theme_time)
        var tv_vidotime: TextView = holder.getView(R.id.tv_vidotime)
        var tv_messagetime: TextView = holder.getView(R.id.tv_messagetime)
        var tv_messagetitle: TextView = holder.getView(R.id.tv_messagetitle)
        var tv_status: TextView = holder.getView(R.id.tv_status)
        var img_messagecontent: ImageView = holder.getView(R.id.img_messagecontent)
        var img_bg: ImageView = holder.getView(R.id.img_bg)
        var rl_column: RelativeLayout = holder.getView(R.id.rl_column)
        t?.let { bean ->
            tv_messagetitle.text = bean.title
            tv_messagetime.text = bean.authorName
            tv_theme_time.text = bean.publishTime
            // duration is turned into display text by DateUtils.formatDuration, so its format is
            // decided there and not in this class.
            tv_vidotime.text = DateUtils.formatDuration(bean.duration)
            GlideManager.with(context).load(bean.imgUrl).centerCrop().into(img_messagecontent)

            // Both branches set visibility, so a recycled row never keeps a strip from a previous
            // item.
            if (null == bean.theme) {
                rl_column.visibility = View.GONE
            } else {
                var ZmDetail:ArticleThemeListResponse.ArticleThemeInfo=bean.theme
                rl_column.visibility = View.VISIBLE
                tv_status.text = bean.theme.title
                GlideManager.with(context).load(bean.theme.coverUrl).centerInside().into(img_bg)
                // The listener captures this item's theme, so each bind replaces the previous
                // row's target.
                rl_column.setOnClickListener {
                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", ZmDetail.appUrl)
                            .withSerializable("filterbean", jumpUrlBean).navigation(context)
                }
            }
            holder.convertView.setOnClickListener {
                var string = "dramerexApp://video/details/" + bean.id

                // This uses the same route and linkUrl key as the theme strip, but the bean
                // travels under the jumpurldata key instead of filterbean.
                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", string as String?)
                    .withSerializable("jumpurldata", jumpUrlBean).navigation(context)
            }
        }

    }




    override fun isForViewType(info: RecomeThemeResponse.ArticleModuleInfo?, position: Int): Boolean {

        // Matching is exact and case-sensitive on the type string, and a null info never matches.
        return info?.type == "VIDEO"
    }
}
