/*
 * Binds the "latest live" row. It reuses the article row layout but sets its own icon and title
 * and uses OperationalLiveAdapter for the inner list. isForViewType accepts only non-null items
 * keyed ItemType.ITEM_LIVE. A tap anywhere on the row opens the same article dynamic route as the
 * document row; the only difference is that indexPager carries "zhibo".
 */
package com.dramerex.operational.adapter.delegate2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.module_operationalbible.R
import com.dramerex.operational.adapter.OperationalLiveAdapter
import com.dramerex.operationalbible.data.response.OperationalIndexInfo

/**
 * 最新直播
 */

class ArticleLiveDelegate (
    val context: Context,
    val jumpUrlBean: JumpUrlBean?,
    val operationalConfig: OperationalConfigResponse?,
    private val operationalKey: String?
    ): ItemViewDelegate<OperationalIndexInfo> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.operational_item_home_article
    }

    override fun isForViewType(item: OperationalIndexInfo?, position: Int): Boolean {
        return item != null && item.indexDelegateKey == ItemType.ITEM_LIVE
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: OperationalIndexInfo?, position: Int) {
        if (holder == null) {
            return
        }
        val tvTitle: TextView = holder.getView(R.id.tv_moduletitle)
        val tvMore: TextView = holder.getView(R.id.tv_more)
        val imgMore: ImageView = holder.getView(R.id.img_more)
        val imageContent: ImageView = holder.getView(R.id.img_content)
        val recyclerview: RecyclerView = holder.getView(R.id.recyclerview)
        // Every bind sets a fresh vertical LinearLayoutManager on the recycled RecyclerView.
        recyclerview.layoutManager = LinearLayoutManager(context)
        if(operationalConfig != null){
            try {
                // A colour string that fails to parse is ignored, leaving tvMore and imgMore with
                // their layout colours.
                tvMore.setTextColor(Color.parseColor(operationalConfig.color))
                imgMore.setColorFilter(Color.parseColor(operationalConfig.color))
            }catch (_: Exception){

            }
        }
        // The icon and title are set before the null-item check, so an empty item still shows its
        // header.
        imageContent.setImageResource(R.mipmap.operational_icon_zb)
        tvTitle.text = "最新直播"
        if (t == null) {
            return
        }
        // ITEM_LIVE rows must carry an OperationalHomeResponse.ArticleBean in data; any other type
        // throws ClassCastException.
        val data = t.data as OperationalHomeResponse.ArticleBean

        val articleInfos = data.data

            // Each bind builds a new OperationalLiveAdapter, so the inner list always reflects the
            // item currently bound.
            recyclerview.adapter = OperationalLiveAdapter(context, jumpUrlBean, articleInfos, true)
        // Each bind replaces the previous listener, so a recycled row always navigates with this
        // delegate's jumpUrlBean and key.
        holder.getConvertView().setOnClickListener {
            ARouter.getInstance()
                .build("/operational/articledynamic")
                .withSerializable("filterbean", jumpUrlBean)
                .withString("indexPager", "zhibo")
                .withString("operationalKey", operationalKey)
                .navigation(context)
        }

    }
}
