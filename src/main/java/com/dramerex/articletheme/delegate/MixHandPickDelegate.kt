/*
 * Renders a hand-picked module of type "MIX": convert sets the header title and lists the bean's
 * items through a DetailsTabAdapter in a nested vertical RecyclerView. The "more" row shows only
 * when there are fewer items than count and dataList holds more than one module; only dataList's
 * size is used from that list. A tap posts a ModuleLoadMoreEvent on RxBus carrying the row
 * position and bean.page.
 */
package com.dramerex.articletheme.delegate

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dramerex.articletheme.adapter.DetailsTabAdapter
import com.dramerex.data.articletheme.response.ArtThemeDetailsResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.ModuleLoadMoreListener
import com.pelvador.uilibs.R

class MixHandPickDelegate(var context: Context, val curJumpUrlBean: JumpUrlBean?, val dataList: List<ArtThemeDetailsResponse.HandPickBean>)
    : ItemViewDelegate<ArtThemeDetailsResponse.HandPickBean> {
    override fun getLayoutId(): Int = com.example.dramerex.R.layout.item_articletheme_handpick_module
    override fun matchesType(bean: ArtThemeDetailsResponse.HandPickBean?, position: Int) = bean != null && bean.resourceType == "MIX"
    override fun convert(holder: ViewHolder?, bean: ArtThemeDetailsResponse.HandPickBean?, position: Int) {
        holder?.let {
            val tv_module_title = it.getView<TextView>(R.id.tv_module_title)
            val rl_more = it.getView<RelativeLayout>(R.id.rl_more)
            val recyclerView = it.getView<RecyclerView>(com.dramerex.module.channel.R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            bean?.let {
                tv_module_title.text = bean.title
                // Reset on each bind, so a recycled holder does not keep the row from a previous
                // module.
                rl_more.visibility = View.GONE
                bean.data?.let {
                    val detailsTabAdapter = DetailsTabAdapter(context, it, curJumpUrlBean)
                    recyclerView.adapter = detailsTabAdapter
                    // For instance, 5 items against a count of 12 reveals the row.
                    if (it.size < bean.count) {
                        rl_more.visibility = View.VISIBLE
                    } else {
                        rl_more.visibility = View.GONE
                    }
                }
                // Checked last, so it wins over the count comparison above.
                if (dataList.size == 1) {
                    rl_more.visibility = View.GONE
                }
                // Posting is the only effect here; fetching the next page is left to the
                // subscriber of the event.
                rl_more.setOnClickListener {
                    RxBus.getInstance().post(ModuleLoadMoreListener.ModuleLoadMoreEvent(position, bean.page))
                }
            }
        }
    }
}
