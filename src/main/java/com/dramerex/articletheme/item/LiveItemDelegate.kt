/*
 * Binds a ZHIBO entry of the recommended-theme feed: the title, status text on a colored badge,
 * publish time, cover image and an optional theme strip. A status of 4 also shows an animated GIF
 * beside the badge. Tapping the row opens /live/video/detail with the item id passed as the
 * integer chatroomid extra. Tapping the theme strip routes its appUrl through /app/arouter/filter,
 * and the constructor's JumpUrlBean travels with both.
 */
package com.dramerex.articletheme.item

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.articletheme.response.ArticleThemeListResponse
import com.dramerex.data.articletheme.response.RecomeThemeResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R

class LiveItemDelegate(val context: Context,private val jumpUrlBean: JumpUrlBean?
                       ) : ItemViewDelegate<RecomeThemeResponse.ArticleModuleInfo> {
    override fun getItemLayoutId(): Int {
        return R.layout.item_index_subscribe_live
    }
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: RecomeThemeResponse.ArticleModuleInfo?, position: Int) {
        if (null == holder)
            return
        var tv_messagetitle: TextView = holder.getView(R.id.tv_messagetitle)
        var tv_status: TextView = holder.getView(R.id.tv_status)
        var img_messagecontent: ImageView = holder.getView(R.id.img_messagecontent)
        var img_bg: ImageView = holder.getView(R.id.img_bg)
        var rl_column: RelativeLayout = holder.getView(R.id.rl_column)
        var tv_time: TextView =holder.getView(R.id.tv_time)
        var img_playing: ImageView = holder.getView(R.id.img_playing)
        var ll_playing: LinearLayout = holder.getView(R.id.ll_playing)
        var tv_type: TextView = holder.getView(R.id.tv_type)
        t?.let { bean ->
            tv_messagetitle.text = bean.title
            tv_type.text=bean.statusText
            tv_time.text=bean.publishTime

            // The background color is applied to the ll_playing container rather than to the
            // status text itself, so it also frames the GIF when that is shown.
            ViewUtils.setBgColor(ll_playing,bean.statusBgColor)
            // Status 4 shows the animated "live" indicator
            if (bean.status==4){
                img_playing.visibility=View.VISIBLE
                GlideManager.with(context).asGif().load(R.drawable.ic_live_status).into(img_playing)
            }else{
                img_playing.visibility=View.GONE
            }
            GlideManager.with(context).load(bean.imgUrl).centerCrop().into(img_messagecontent)


            // The theme strip is hidden when the item has no theme. Otherwise it is shown, and its
            // listener captures that theme's appUrl.
            if (null == bean.theme) {
                rl_column.visibility = View.GONE
            } else {
                var ZmDetail:ArticleThemeListResponse.ArticleThemeInfo=bean.theme
                rl_column.visibility = View.VISIBLE
                tv_status.text = bean.theme.title
                GlideManager.with(context).load(bean.theme.coverUrl).centerInside().into(img_bg)
                rl_column.setOnClickListener {
                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", ZmDetail.appUrl)
                            .withSerializable("filterbean", jumpUrlBean).navigation(context)
                }
            }
            // Unlike the other delegates here, this one sends the id out as an Int extra rather
            // than as a string or URL.
            holder.convertView.setOnClickListener {
                ARouter.getInstance().build("/live/video/detail").withInt("chatroomid", bean.id).withSerializable("jumpurldata", jumpUrlBean).navigation(context)
            }
        }
    }

    override fun isForViewType(info: RecomeThemeResponse.ArticleModuleInfo?, position: Int): Boolean {
        // Items whose type is null or any other string are left to other delegates.
        return info?.type == "ZHIBO"
    }
}
