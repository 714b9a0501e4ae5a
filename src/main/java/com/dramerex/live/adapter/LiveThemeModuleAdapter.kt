/*
 * Binds theme categories, each row nesting a vertical list of its themes in a
 * LiveThemeChildAdapter. One divider decoration is shared across all nested lists. A "more" view
 * appears for collapsed categories with over three themes. Tapping it flips isShowMore on the bean
 * and installs a new child adapter that reflects the flag.
 */
package com.dramerex.live.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.newlive.response.LiveThemeClassyfyResponse
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.DensityUtils2
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 *
 * @Description:直播主题模块适配器
 */
class LiveThemeModuleAdapter(val context: Context, dataList: List<LiveThemeClassyfyResponse>): BaseRecyclerAdapter<LiveThemeClassyfyResponse>(context, R.layout.item_subscribeindex_module, dataList) {
    /**
     * Created once per adapter and reused by every nested RecyclerView, with a 10dp size converted
     * to pixels and the c8color resource as its color.
     */
    private var itemDecoration: DividerItemDecoration? = DividerItemDecoration(context, 0,
            DensityUtils2.dp2px(context,10f), ContextCompat.getColor(context, R.color.c8color))
    /*************************
     * 数据展示
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: LiveThemeClassyfyResponse?, position: Int) {
        if (holder != null) {
            val recyclerView = holder.getView<RecyclerView>(R.id.childRecyclerview)
            val more = holder.getView<RelativeLayout>(R.id.layout_more)
            val tv = holder.getView<TextView>(R.id.tv_module_title)
            // Hidden at the start of every bind. A recycled row, or a category whose themes list
            // is null, therefore never keeps a previous row's more button.
            more.visibility = View.GONE
            bean?.run {
                val data = bean.themes
                tv.text = bean.title
                recyclerView.layoutManager = LinearLayoutManager(context)
                // Removing before adding keeps a recycled RecyclerView from attaching the same
                // shared decoration twice over repeated binds.
                itemDecoration?.run {
                    recyclerView.removeItemDecoration(this)
                    recyclerView.addItemDecoration(this)
                }
                data?.let {
                    recyclerView.adapter = LiveThemeChildAdapter(context, data,bean.isShowMore)
                    // With 4 or more themes, the button shows only while collapsed. With 3 or
                    // fewer, every theme already fits the child adapter's cap of 3, so it stays
                    // hidden.
                    if (it.size > 3) {
                        if (bean.isShowMore) more.visibility = View.GONE else more.visibility = View.VISIBLE
                    } else {
                        more.visibility = View.GONE
                    }


                    more.setOnClickListener {
                        // The flag lives on the bean, so a later rebind of this row keeps the
                        // expanded state. A new child adapter is installed because showMore is
                        // only a constructor value in LiveThemeChildAdapter.
                        bean.isShowMore = !bean.isShowMore
                        if (bean.isShowMore) more.visibility = View.GONE else more.visibility = View.VISIBLE
                        recyclerView.adapter = LiveThemeChildAdapter(context, data,bean.isShowMore)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }

            }

        }
    }



}
