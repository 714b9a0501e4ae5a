/*
 * Renders a hand-picked module whose resourceType is "ZHIBO", handing its items to a
 * LiveHotlistAdapter in a nested vertical RecyclerView under the module title. The "more" row
 * starts hidden, is shown when the loaded items number fewer than count, and is hidden again when
 * dataList contains only one module. Clicking it posts a ModuleLoadMoreEvent on RxBus with the row
 * position and the bean's page.
 */
package com.dramerex.articletheme.delegate

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dramerex.articletheme.adapter.LiveHotlistAdapter
import com.dramerex.data.articletheme.response.ArtThemeDetailsResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.ModuleLoadMoreListener
import com.pelvador.uilibs.R

class LiveHandPickDelegate(var context: Context, val curJumpUrlBean: JumpUrlBean?, val dataList: List<ArtThemeDetailsResponse.HandPickBean>)
    : ItemViewDelegate<ArtThemeDetailsResponse.HandPickBean> {
    override fun getLayoutId(): Int = com.example.dramerex.R.layout.item_articletheme_handpick_module
    /**
     * Exact, case-sensitive string comparison; a null bean never matches.
     */
    override fun matchesType(bean: ArtThemeDetailsResponse.HandPickBean?, position: Int) = bean != null && bean.resourceType == "ZHIBO"
    override fun convert(holder: ViewHolder?, bean: ArtThemeDetailsResponse.HandPickBean?, position: Int) {
        holder?.let {
            val tv_module_title = it.getView<TextView>(R.id.tv_module_title)
            val rl_more = it.getView<RelativeLayout>(R.id.rl_more)
            val recyclerView = it.getView<RecyclerView>(com.dramerex.module.channel.R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            bean?.let {
                tv_module_title.text = bean.title
                // GONE at the start, so a null data list leaves the row hidden.
                rl_more.visibility = View.GONE
                bean.data?.let {
                    val liveHotlistAdapter = LiveHotlistAdapter(context, it, curJumpUrlBean)
                    recyclerView.adapter = liveHotlistAdapter
                    // With 8 items and a count of 8 the row stays hidden; with 7 items it shows.
                    if (it.size < bean.count) {
                        rl_more.visibility = View.VISIBLE
                    } else {
                        rl_more.visibility = View.GONE
                    }
                }
                if (dataList.size == 1) {
                    rl_more.visibility = View.GONE
                }
                // The lambda reads position and bean from this bind; the next bind swaps in a new
                // listener.
                rl_more.setOnClickListener {
                    RxBus.getInstance().post(ModuleLoadMoreListener.ModuleLoadMoreEvent(position, bean.page))
                }
            }
        }
    }
}
