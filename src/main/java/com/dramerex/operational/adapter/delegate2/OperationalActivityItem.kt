/*
 * Binds one row of the operational home list that shows a fixed title, a nested vertical list of
 * entries, and a whole-row tap that opens the article dynamic screen. isForViewType claims rows
 * whose indexDelegateKey is ITEM_ACTIVITY, getLayoutId supplies the article row layout (the
 * article row uses it too), and convert fills that layout. The config bean only tints the "more"
 * text and its arrow. The jump bean and operationalKey are passed on to the nested
 * LiveContentAdapter and to the route.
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
import com.dramerex.operational.adapter.LiveContentAdapter

/**
 * 运营宝
 * 最新活动
 */
class OperationalActivityItem(val context: Context, val curJumpUrlBean: JumpUrlBean?, val configBean: OperationalConfigResponse?,
                              private val operationalKey: String?) : ItemViewDelegate<OperationalIndexInfo> {
    override fun getLayoutId(): Int {
        return R.layout.operational_item_home_article
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: OperationalIndexInfo?, position: Int) {
        holder?.run {
            val tvModuletitle = holder.getView(R.id.tv_moduletitle) as TextView
            val tvMore = holder.getView(R.id.tv_more) as TextView
            val imgContent = holder.getView(R.id.img_content) as ImageView
            val imgMore = holder.getView(R.id.img_more) as ImageView
            val recyclerview = holder.getView(R.id.recyclerview) as RecyclerView
            imgContent.setImageResource(R.mipmap.operational_icon_hd)
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // the empty catch then keeps the layout's default colors. A null config skips tinting
            // altogether.
            configBean?.run {
                try {
                    tvMore.setTextColor(Color.parseColor(color))
                    imgMore.setColorFilter(Color.parseColor(color))
                } catch (e: Exception) {
                }
            }
            tvModuletitle.text = "最新活动"
            // A new layout manager and adapter are set on every bind, so a recycled row never
            // keeps the previous item's entries.
            recyclerview.layoutManager = LinearLayoutManager(context)
            t?.run {
                val bean = data as OperationalHomeResponse.ArticleBean
                recyclerview.adapter = LiveContentAdapter(context, curJumpUrlBean, bean.data, true)
                // The listener is registered only when the item is non-null and covers the whole
                // row. indexPager is sent as activity here, while the article row sends article to
                // the same route.
                holder.getConvertView().setOnClickListener {
                    ARouter.getInstance().build("/operational/articledynamic")
                            .withSerializable("filterbean", curJumpUrlBean)
                            .withString("indexPager", "activity")
                            .withString("operationalKey", operationalKey)
                            .navigation(context)
                }
            }
        }
    }

    override fun isForViewType(t: OperationalIndexInfo?, position: Int): Boolean {
        return t != null && t.indexDelegateKey == ItemType.ITEM_ACTIVITY
    }

}
