/*
 * Binds each classification group of the rights center to a row that shows the group title above a
 * nested two-column grid of its card bags, which RightsCardBagAdapter fills. Through
 * BaseRecyclerAdapter, convert fills one row for each group in dataList.
 */
package com.dramerex.rights.adapter

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.rightspackage.response.RightsCenterClassifyResponse
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.AppContext
import com.example.dramerex.R

class RightsCenterContentAdapter(val context: Context, dataList: MutableList<RightsCenterClassifyResponse.CardbagBeanX>) :
    BaseRecyclerAdapter<RightsCenterClassifyResponse.CardbagBeanX>(
        context,
        R.layout.item_rights_center_content,
        dataList
    ) {
    override fun convert(
        holder: ViewHolder?,
        item: RightsCenterClassifyResponse.CardbagBeanX?,
        position: Int
    ) {
        if (holder == null) {
            return
        }
        // The null check above returns early, so these !! assertions cannot throw on holder.
        val tvGroupTitle = holder!!.getView(R.id.tvgrouptitle) as TextView
        val recycardbage = holder!!.getView(R.id.recycardbage) as RecyclerView
        //权益中心内容适配器
        //设置布局管理器
        recycardbage.layoutManager = GridLayoutManager(AppContext.getContext(),2)
        /*设置分割线 */
        if (recycardbage.itemDecorationCount == 0) {
            recycardbage.addItemDecoration(
                DividerItemDecoration(
                    context,
                    2,
                    26,
                    ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c8color)
                )
            )
        }
        item?.run {
            tvGroupTitle.text = this.title
            //权益包adapter
            this.cardbag?.apply {
                recycardbage.adapter = RightsCardBagAdapter(context, this)
            }
        }

    }
}
