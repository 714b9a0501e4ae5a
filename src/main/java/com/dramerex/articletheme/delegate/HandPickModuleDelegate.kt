/*
 * Renders one hand-picked "DIRECTORY" module as a titled block with a nested vertical list of its
 * entries, plus a "more" row. bindView builds a SheetItemAdapter from the module's own data for
 * the inner RecyclerView. It shows or hides the more row by comparing the shown size with the
 * module's count and by how many modules the constructor list holds. Tapping more loads nothing
 * here; it posts a ModuleLoadMoreEvent on RxBus with the row position and the module's page, so a
 * subscriber must do the loading.
 */
package com.dramerex.articletheme.delegate

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.articletheme.adapter.SheetItemAdapter
import com.dramerex.data.articletheme.response.ArtThemeDetailsResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.ModuleLoadMoreListener
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.pelvador.uilibs.R

/**
 * dataList is the whole list of modules on the page and is read only to hide the more row when
 * there is one module; it is distinct from each module's own data list.
 */
class HandPickModuleDelegate(val context: Context, val jumpUrlBean: JumpUrlBean?, val dataList: List<ArtThemeDetailsResponse.HandPickBean>) :
    ItemViewDelegate<ArtThemeDetailsResponse.HandPickBean> {
    override fun getLayoutRes(): Int {
        return com.example.dramerex.R.layout.item_articletheme_handpick_module
    }

    override fun isForViewType(data: ArtThemeDetailsResponse.HandPickBean?, position: Int): Boolean {
        return data != null && TextUtils.equals("DIRECTORY", data.resourceType)
    }

    override fun bindView(holder: ViewHolder?, data: ArtThemeDetailsResponse.HandPickBean?, position: Int) {
        if (holder == null) {
            return
        }
        val tvModuleTitle = holder.getView(R.id.tv_module_title) as TextView
        val rlMore = holder.getView(R.id.rl_more) as RelativeLayout
        val recyclerView = holder.getView(com.dramerex.module.channel.R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        if (data != null) {
            tvModuleTitle.text = data.title
            // The row starts hidden, so a module whose data list is null never shows more.
            rlMore.visibility = View.GONE
            val dataList = data.data
            if (dataList != null) {
                recyclerView.adapter = SheetItemAdapter(context, dataList, jumpUrlBean)
                // More is offered only while fewer items are shown than the module's count, e.g. 3
                // of 10 shows it and 10 of 10 hides it.
                if (dataList.size < data.count) {
                    rlMore.visibility = View.VISIBLE
                } else {
                    rlMore.visibility = View.GONE
                }
            }
            // this.dataList is the constructor list, not the local that shadows it above; with a
            // single module on the page the row is hidden, overriding the count check.
            if (this.dataList.size == 1) {
               rlMore.visibility = View.GONE
            }
            rlMore.setOnClickListener {
                onMoreClick(position, data)
            }
        }
    }

    @SensorsDataInstrumented
    private fun onMoreClick(position: Int, data: ArtThemeDetailsResponse.HandPickBean){
        // The position and data.page let the listener fetch the next page for this one module.
        RxBus.getInstance()
            .post(ModuleLoadMoreListener.ModuleLoadMoreEvent(position, data.page))
    }

}
