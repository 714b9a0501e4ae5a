/*
 * Binds each menu bean to a grid cell: it loads the image center-cropped and sets the title. Its
 * click routes the link through the app's filter route, with a JumpUrlBean naming where the visit
 * came from. Every cell shares the origin module given at construction.
 */
package com.dramerex.menu.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.message.response.MessageMenuBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

/**
 * A grid of menu entries, each an icon over a title. A tap opens the entry's link, with the page's
 * origin module and the entry's title as where the visit came from.
 */
class MenuGridAdapter(
    private val originModule: String,
    context: Context,
    dataList: List<MessageMenuBean>,
    layoutId: Int
) : BaseRecyclerAdapter<MessageMenuBean>(context, layoutId, dataList) {

    override fun convert(holder: ViewHolder?, bean: MessageMenuBean?, position: Int) {
        if (holder == null || bean == null) return
        GlideManager.with(mContext).load(bean.imgUrl).centerCrop().into(holder.getView<ImageView>(R.id.iv_photo))
        holder.getView<TextView>(R.id.tv_title).text = bean.title
        holder.convertView.setOnClickListener {
            // Entries with a null or empty link are still shown but do nothing when tapped.
            if (bean.linkUrl.isNullOrEmpty()) return@setOnClickListener
            val jumpUrlBean = JumpUrlBean()
            jumpUrlBean.origin_module = originModule
            jumpUrlBean.origin_terms = bean.title
            // The spm joins the module and the title with ".m", so module "home" and title "News"
            // give "home.mNews".
            jumpUrlBean.origin_spm = originModule + ".m" + bean.title
            ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", bean.linkUrl)
                .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                .navigation(mContext)
        }
    }
}
