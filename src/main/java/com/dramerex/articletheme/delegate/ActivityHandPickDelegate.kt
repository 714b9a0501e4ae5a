/*
 * Renders a hand-picked module of type "ACTIVITY" as one row of a multi-type list: matchesType
 * claims the bean, and convert sets the title and feeds the bean's items to an ActivityHomeAdapter
 * in a nested vertical RecyclerView. A "more" row appears only when the items are fewer than count
 * and the page holds more than one module. Tapping that row posts a load-more event on RxBus; no
 * loading happens here.
 */
package com.dramerex.articletheme.delegate

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dramerex.articletheme.adapter.ActivityHomeAdapter
import com.dramerex.data.articletheme.response.ArtThemeDetailsResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.ModuleLoadMoreListener
import com.pelvador.uilibs.R

class ActivityHandPickDelegate(var context: Context, val curJumpUrlBean: JumpUrlBean?, val dataList: List<ArtThemeDetailsResponse.HandPickBean>)
    : ItemViewDelegate<ArtThemeDetailsResponse.HandPickBean> {
    override fun getLayoutId(): Int = com.example.dramerex.R.layout.item_articletheme_handpick_module
    override fun matchesType(t: ArtThemeDetailsResponse.HandPickBean?, position: Int) = t != null && t.resourceType == "ACTIVITY"
    override fun convert(holder: ViewHolder?, t: ArtThemeDetailsResponse.HandPickBean?, position: Int) {
        holder?.let {
            val tv_module_title = it.getView<TextView>(R.id.tv_module_title)
            val rl_more = it.getView<RelativeLayout>(R.id.rl_more)
            val recyclerView = it.getView<RecyclerView>(com.dramerex.module.channel.R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            t?.let {
                tv_module_title.text = t.title
                // Hidden by default, so a bean with null data never shows the more row.
                rl_more.visibility = View.GONE
                it.data?.let {
                    val activityHomeAdapter = ActivityHomeAdapter(context, it, curJumpUrlBean)
                    recyclerView.adapter = activityHomeAdapter
                    // For example, 3 items with a count of 5 shows the row, while 5 of 5 hides it.
                    if (it.size < t.count) {
                        rl_more.visibility = View.VISIBLE
                    } else {
                        rl_more.visibility = View.GONE
                    }
                }
                // Runs after the count check, so a lone module on the page never shows the more
                // row.
                if (dataList.size == 1) {
                    rl_more.visibility = View.GONE
                }
                // Replaces any listener from an earlier bind, so the event carries this bind's
                // position and page.
                rl_more.setOnClickListener {
                    RxBus.getInstance().post(ModuleLoadMoreListener.ModuleLoadMoreEvent(position, t.page))
                }
            }
        }
    }
}
