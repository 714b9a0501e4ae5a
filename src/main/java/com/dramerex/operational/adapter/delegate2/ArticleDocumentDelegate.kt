/*
 * Binds the "latest documents" row of the operational home list. The row has a header with a fixed
 * title and icon, tinted by the optional config colour, above a vertical list of articles rendered
 * by OperationalFileAdapter. isForViewType picks this delegate only for non-null items keyed
 * ItemType.ITEM_FILE, and convert then fills the holder. The constructor values are shared by
 * every bind and are passed both to the inner adapter and to the ARouter route that opens when the
 * row is tapped.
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
import com.dramerex.operational.adapter.OperationalFileAdapter
import com.dramerex.operationalbible.data.response.OperationalIndexInfo

/**
 * 最新资料
 */

class ArticleDocumentDelegate (
    val context: Context,
    val jumpUrlBean: JumpUrlBean?,
    val operationalConfig: OperationalConfigResponse?,
    val operationalKey: String?
): ItemViewDelegate<OperationalIndexInfo> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.operational_item_home_article
    }

    override fun isForViewType(item: OperationalIndexInfo?, position: Int): Boolean {
        return item != null && item.indexDelegateKey == ItemType.ITEM_FILE
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: OperationalIndexInfo?, position: Int) {
        if (holder == null) {
            return
        }
        // The header is set up before the null-item check, so a row with no data still shows its
        // icon, title and tint.
        val tvTitle: TextView = holder.getView(R.id.tv_moduletitle)
        val tvMore: TextView = holder.getView(R.id.tv_more)
        val imgMore: ImageView = holder.getView(R.id.img_more)
        val imageContent: ImageView = holder.getView(R.id.img_content)
        val recyclerview: RecyclerView = holder.getView(R.id.recyclerview)
        // Every bind installs a new vertical LinearLayoutManager, replacing whatever the recycled
        // RecyclerView held.
        recyclerview.layoutManager = LinearLayoutManager(context)
        imageContent.setImageResource(R.mipmap.operational_icon_wd)
        if(operationalConfig != null){
            try {
                // If the config colour cannot be parsed, the exception is swallowed and both views
                // keep the colours the layout gave them.
                tvMore.setTextColor(Color.parseColor(operationalConfig.color))
                imgMore.setColorFilter(Color.parseColor(operationalConfig.color))
            }catch (_: Exception){

            }
        }
        tvTitle.text = "最新资料"
        if (t == null) {
            return
        }
        // For ITEM_FILE rows, data must hold an OperationalHomeResponse.ArticleBean; any other
        // type throws ClassCastException here.
        val data = t.data as OperationalHomeResponse.ArticleBean

        val articleInfos = data.data
        // A null list clears whatever adapter the recycled holder already had.
        if (articleInfos != null) {
          recyclerview.adapter = OperationalFileAdapter(context, jumpUrlBean, articleInfos, operationalConfig, operationalKey, true, 0)
        } else {
          recyclerview.adapter = null
        }

        // The listener covers the whole row, not just the more link, and each bind replaces the
        // previous one. It opens the article dynamic page with indexPager "document".
        holder.getConvertView().setOnClickListener {

            ARouter.getInstance()
                .build("/operational/articledynamic")
                .withSerializable("filterbean", jumpUrlBean)
                .withString("indexPager", "document")
                .withString("operationalKey", operationalKey)
                .navigation(context)
        }

    }
}
