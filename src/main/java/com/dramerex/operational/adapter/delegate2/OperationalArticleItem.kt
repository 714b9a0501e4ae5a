/*
 * Binds the latest-articles row of the operational home list. It tints the "more" text and its
 * arrow from the config color, sets a fixed title, fills a nested vertical list through
 * ArticleContentAdapter, and opens the article dynamic screen on a whole-row tap. It shares its
 * layout with the activity row and claims rows whose indexDelegateKey is ITEM_MESSAGE.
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
import com.dramerex.operationalbible.data.response.OperationalIndexInfo
import com.dramerex.operational.adapter.ArticleContentAdapter

/**
 * 最新文章
 */
class OperationalArticleItem(val context: Context, val curJumpUrlBean: JumpUrlBean?, val configBean: OperationalConfigResponse?,
                             val operationalKey: String?) : ItemViewDelegate<OperationalIndexInfo> {
    override fun getLayoutId(): Int {
        return R.layout.operational_item_home_article
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: OperationalIndexInfo?, position: Int) {
        holder?.run {
            val tvModuletitle = holder.getView(R.id.tv_moduletitle) as TextView
            val tvMore = holder.getView(R.id.tv_more) as TextView
            val imgMore = holder.getView(R.id.img_more) as ImageView
            val recyclerview = holder.getView(R.id.recyclerview) as RecyclerView
            // Color.parseColor throws for a color string it rejects, and the empty catch then
            // keeps the layout's default colors.
            configBean?.run {
                try {
                    tvMore.setTextColor(Color.parseColor(color))
                    imgMore.setColorFilter(Color.parseColor(color))
                } catch (e: Exception) {
                }
            }
            tvModuletitle.text = "最新文章"
            t?.run {
                // Unlike the activity row, this cast is nullable, so null data leaves the nested
                // list without a new adapter. Inside the run block, data resolves to the article
                // bean's own data, not the index item's.
                val bean = data as OperationalHomeResponse.ArticleBean?
                bean?.run {
                    recyclerview.layoutManager = LinearLayoutManager(context)
                    recyclerview.adapter = ArticleContentAdapter(context, curJumpUrlBean, operationalKey,data, configBean)
                }
            }
            // The row click is set outside the item check, so a null item still routes, sending
            // indexPager as article.
            holder.getConvertView().setOnClickListener {
                ARouter.getInstance().build("/operational/articledynamic")
                        .withSerializable("filterbean", curJumpUrlBean)
                        .withString("indexPager", "article")
                        .withString("operationalKey", operationalKey)
                        .navigation(context)
            }
        }
    }

    override fun isForViewType(t: OperationalIndexInfo?, position: Int): Boolean {
        return t != null && t.indexDelegateKey == ItemType.ITEM_MESSAGE
    }

}
