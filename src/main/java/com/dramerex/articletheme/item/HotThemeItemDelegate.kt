/*
 * Renders a HOTTHEME entry as a horizontal list of themes. convert gives the embedded RecyclerView
 * a horizontal LinearLayoutManager, then hands the item's hotThemeList to a new
 * ArticleThemeSubscribeAdapter along with the shared JumpUrlBean.
 */
package com.dramerex.articletheme.item

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.player.alivcplayerexpand.R
import com.dramerex.adapter2.ArticleThemeSubscribeAdapter
import com.dramerex.data.articletheme.response.RecomeThemeResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean

class HotThemeItemDelegate(val context: Context, val jumpUrlBean: JumpUrlBean?,
                           ) : ItemViewDelegate<RecomeThemeResponse.ArticleModuleInfo> {
    override fun getItemLayoutId(): Int {
        return com.example.dramerex.R.layout.item_index_minesubscribe_column
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: RecomeThemeResponse.ArticleModuleInfo?, position: Int) {
        if (null == holder)
            return
        // The view id comes from the imported player module's R, while the layout id is taken from
        // the app module's R.
        var rvHot: RecyclerView = holder.getView(R.id.recyclerview)
        rvHot.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // A new adapter is attached only for a non-null, non-empty hotThemeList. Otherwise the
        // RecyclerView's adapter is not touched.
        t?.hotThemeList?.let { list ->
        if (list.isNotEmpty()) {
            var adapter= ArticleThemeSubscribeAdapter(context, list,jumpUrlBean)
            rvHot.adapter = adapter
        }
        }
    }
    override fun isForViewType(info: RecomeThemeResponse.ArticleModuleInfo?, position: Int): Boolean {

        return info?.type == "HOTTHEME"

    }
}
