/*
 * Binds live-stream modules into the item_live_home_playing_delegate card. The card shows a cover,
 * a title, a status label on a server-supplied background colour, an animated indicator for one
 * status code, and an optional theme tag. There are two tap targets: the theme tag opens that
 * theme's details page, and the rest of the card opens the live video detail page by chatroom id.
 * The jumpUrlBean is forwarded on both routes, under filterbean and jumpurldata respectively.
 */
package com.dramerex.articletheme.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.articletheme.response.RecomeThemeResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R

class LivePlayingAdapter(val context: Context,
                         dataList: List<RecomeThemeResponse.ModuleData>,
                         private val jumpUrlBean: JumpUrlBean?)
    : BaseRecyclerAdapter<RecomeThemeResponse.ModuleData>(context, R.layout.item_live_home_playing_delegate, dataList) {

    override fun convert(holder: ViewHolder?, m: RecomeThemeResponse.ModuleData?, position: Int) {
        if (holder == null) {
            return
        }

        val img_content = holder.getView<ImageView>(R.id.img_content)
        val imgstatus = holder.getView<ImageView>(R.id.imgstatus)
        val tv_Title = holder.getView<TextView>(R.id.tv_title)
        val tv_livestatus = holder.getView<TextView>(R.id.tv_livestatus)
        val ll_livestatus = holder.getView<LinearLayout>(R.id.ll_livestatus)
        val rl_hotTag = holder.getView<RelativeLayout>(R.id.rl_hotTag)
        val articletheme_img = holder.getView<ImageView>(R.id.articletheme_img)
        val articletheme = holder.getView<TextView>(R.id.articletheme)
        val view_left = holder.getView<View>(R.id.view_left)

        // A null module returns here, before any text, image or click listener is set on the
        // fetched views.
        if (m == null) {
            return
        }

        // Only position 0 shows view_left, and every other position sets it to GONE, so recycled
        // cards do not carry the spacer over.
        if (position == 0) {
            view_left.visibility = View.VISIBLE
        } else {
            view_left.visibility = View.GONE
        }

        //标题
        tv_Title.text = m.name
        //封面图片
        GlideManager.with(context).load(m.imgUrl).centerCrop().into(img_content)

        tv_livestatus.text = m.statusText
        ViewUtils.setBgColor(ll_livestatus, m.statusBgColor)
        // The status is compared as the string "4". Only then is the indicator shown and loaded as
        // a GIF; any other value hides it.
        if ("4" == m.status) {
            imgstatus.visibility = View.VISIBLE
            GlideManager.with(context).asGif().load(R.drawable.ic_live_status).into(imgstatus)
        } else {
            imgstatus.visibility = View.GONE
        }

        //是否需要显示热点
        when (val theme = m.theme) {
            null -> rl_hotTag.visibility = View.GONE
            else -> {
                rl_hotTag.visibility = View.VISIBLE
                articletheme.text = theme.title
                GlideManager.with(context).load(theme.coverUrl).centerInside().into(articletheme_img)

                rl_hotTag.setOnClickListener {
                    ARouter.getInstance().build("/articletheme/details").withInt("themeId", theme.id).withSerializable("filterbean", jumpUrlBean).navigation(context)
                }
            }
        }

        // The whole card's listener sends the module id as chatroomid. Taps that land on the tag
        // go to the tag's own listener set above.
        holder.getConvertView().setOnClickListener {
            ARouter.getInstance().build("/live/video/detail").withSerializable("jumpurldata", jumpUrlBean).withInt("chatroomid", m.id).navigation(context)
        }
    }
}
