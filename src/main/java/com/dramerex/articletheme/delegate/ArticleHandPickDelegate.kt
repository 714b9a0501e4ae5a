/*
 * Renders a hand-picked module of type "ARTICLE" in the shared handpick layout, listing its items
 * through a HotMessageAdapter inside a nested vertical RecyclerView. convert shows the title and
 * decides whether the "more" row is visible from the item count and the number of modules in
 * dataList. A tap on that row posts a ModuleLoadMoreEvent on RxBus with the row position and the
 * bean's page, and the event's subscriber does the loading.
 */
package com.dramerex.articletheme.delegate

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dramerex.articletheme.adapter.HotMessageAdapter
import com.dramerex.data.articletheme.response.ArtThemeDetailsResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.ModuleLoadMoreListener
import com.pelvador.uilibs.R

class ArticleHandPickDelegate(var context: Context, val curJumpUrlBean: JumpUrlBean?, val dataList: List<ArtThemeDetailsResponse.HandPickBean>)
    : ItemViewDelegate<ArtThemeDetailsResponse.HandPickBean> {
    override fun getLayoutId(): Int = com.example.dramerex.R.layout.item_articletheme_handpick_module
    override fun matchesType(bean: ArtThemeDetailsResponse.HandPickBean?, position: Int) = bean != null && bean.resourceType == "ARTICLE"
    override fun convert(holder: ViewHolder?, bean: ArtThemeDetailsResponse.HandPickBean?, position: Int) {
        holder?.let {
            val tv_module_title = it.getView<TextView>(R.id.tv_module_title)
            val rl_more = it.getView<RelativeLayout>(R.id.rl_more)
            // Set before the null check on bean, so even a null bean leaves the more row invisible
            // while it still keeps its space in the layout.
            rl_more.visibility = View.INVISIBLE
            val recyclerView = it.getView<RecyclerView>(com.dramerex.module.channel.R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            bean?.let {
                tv_module_title.text = bean.title
                bean.data?.let {
                    val hotMessageAdapter = HotMessageAdapter(context, it, curJumpUrlBean)
                    recyclerView.adapter = hotMessageAdapter
                    // Shows the row only when the loaded items fall short of count, for example 2
                    // items against a count of 6.
                    if (it.size < bean.count) {
                        rl_more.visibility = View.VISIBLE
                    } else {
                        rl_more.visibility = View.GONE
                    }
                }
                // Overrides the result above: with just one module in dataList the row is removed.
                if (dataList.size == 1) {
                    rl_more.visibility = View.GONE
                }
                rl_more.setOnClickListener {
                    RxBus.getInstance().post(ModuleLoadMoreListener.ModuleLoadMoreEvent(position, bean.page))
                }
            }
        }
    }
}
