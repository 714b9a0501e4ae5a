/*
 * Binds an ARTICLE tab entry into a news-style row with a cover image, a title and a byline, and
 * opens the article's url on tap. The tag area of the shared layout is hidden on every bind.
 * Navigation goes through the "/app/arouter/filter" route with the url and jumpUrlBean.
 */
package com.dramerex.d.a.detailstab

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.articletheme.response.DetailsTabResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.module.channel.R
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ArticleItemDelegate(val context: Context, private val jumpUrlBean: JumpUrlBean?) :
    ItemViewDelegate<DetailsTabResponse.TabData> {
    override fun getLayoutRes(): Int {
        return com.example.dramerex.R.layout.item_home_hotmessage
    }

    @SuppressLint("SetTextI18n")
    override fun bindView(holder: ViewHolder?, data: DetailsTabResponse.TabData?, position: Int) {
        if (holder == null){
            return
        }
        val imgContent = holder.getView(R.id.img_content) as ImageView
        val tvTitle = holder.getView(com.dramerex.lib_common.R.id.tv_title) as TextView
        val tvTime = holder.getView(com.dramerex.lib_coremodel.R.id.tv_time) as TextView
        val rlTag = holder.getView(com.example.dramerex.R.id.rl_tag) as RelativeLayout
        // The tag is hidden before the null check, so it stays hidden even for a null entry.
        rlTag.visibility = View.GONE
        if (data != null) {
            tvTitle.text = data.name

            // The same default background serves as the placeholder while loading and as the
            // fallback when loading fails.
            GlideManager.with(context)
                .load(data.imgUrl)
                .centerCrop()
                .placeholder(com.pelvador.uilibs.R.mipmap.ic_defauct_bg)
                .error(com.pelvador.uilibs.R.mipmap.ic_defauct_bg)
                .into(imgContent)


            // An empty or null author shows the publish time alone; otherwise the line reads
            // author, then " · ", then publishTime.
            if(TextUtils.isEmpty(data.authorName)){
                tvTime.text = data.publishTime
            }else{
                tvTime.text = data.authorName + " · " + data.publishTime
            }

            holder.convertView.setOnClickListener {
                onItemClick(data)
            }
        }
    }

    @SensorsDataInstrumented
    private fun onItemClick(data: DetailsTabResponse.TabData){
        // Here jumpUrlBean is attached under the literal key "filterbean".
        ARouter.getInstance().build("/app/arouter/filter")
            .withString("linkUrl", data.url)
            .withSerializable("filterbean", jumpUrlBean)
            .navigation(context)
    }

    override fun isForViewType(data: DetailsTabResponse.TabData?, position: Int): Boolean {
        // Claims only non-null entries whose resourceType is exactly "ARTICLE".
        return data != null && TextUtils.equals("ARTICLE", data.resourceType)
    }

}
