/*
 * Renders a hand-picked module of type "HELP" into the shared handpick layout, listing its items
 * with a HelpAdapter in a nested vertical RecyclerView. convert sets the bean's title and toggles
 * the "more" row from the item count and from how many modules dataList holds. Taps on that row go
 * out as a ModuleLoadMoreEvent on RxBus, with the row position and bean.page, for a subscriber to
 * act on.
 */
package com.dramerex.articletheme.delegate

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dramerex.articletheme.adapter.HelpAdapter
import com.dramerex.data.articletheme.response.ArtThemeDetailsResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.ModuleLoadMoreListener
import com.pelvador.uilibs.R

class HelpHandPickDelegate(var context: Context, val curJumpUrlBean: JumpUrlBean?,
                           val dataList: List<ArtThemeDetailsResponse.HandPickBean>)
    : ItemViewDelegate<ArtThemeDetailsResponse.HandPickBean> {
    override fun getLayoutId(): Int = com.example.dramerex.R.layout.item_articletheme_handpick_module
    override fun matchesType(bean: ArtThemeDetailsResponse.HandPickBean?, position: Int) = bean != null && bean.resourceType == "HELP"
    override fun convert(holder: ViewHolder?, bean: ArtThemeDetailsResponse.HandPickBean?, position: Int) {
        holder?.let {
            val tv_module_title = it.getView<TextView>(R.id.tv_module_title)
            val rl_more = it.getView<RelativeLayout>(R.id.rl_more)
            // INVISIBLE rather than GONE keeps the row's space when the bean or its data is null.
            rl_more.visibility = View.INVISIBLE
            val recyclerView = it.getView<RecyclerView>(com.dramerex.module.channel.R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            bean?.let {
                tv_module_title.text = bean.title
                bean.data?.let {
                    val helpAdapter = HelpAdapter(context, it, curJumpUrlBean)
                    recyclerView.adapter = helpAdapter
                    // count is the module's total, so with 1 of 3 items loaded the row is shown.
                    if (it.size < bean.count) {
                        rl_more.visibility = View.VISIBLE
                    } else {
                        rl_more.visibility = View.GONE
                    }
                }
                // A page with a single module never offers more, whatever the counts.
                if (dataList.size == 1) {
                    rl_more.visibility = View.GONE
                }
                // Set anew on each bind, so the event uses the current position and page.
                rl_more.setOnClickListener {
                    RxBus.getInstance().post(ModuleLoadMoreListener.ModuleLoadMoreEvent(position, bean.page))
                }
            }
        }
    }
}
