/*
 * Binds an OBSERVER block with one or two entries as a plain vertical list. The module title comes
 * from the block, and the observer list goes unchanged into ObserverOnlyAdapter. The "see all"
 * text opens the filter route with the block's linkUrl and the shared jumpUrlBean. It is the short
 * counterpart of ObserverPairListDelegate, which pairs up blocks whose count is above two.
 */
package com.dramerex.home.index

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.adapter2.ObserverOnlyAdapter
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.module.channel.R

/**
 * 1-2个智库内容
 */
class ObserverShortListDelegate(
    val mContext: Context,
    val jumpUrlBean: JumpUrlBean
) : ItemViewDelegate<IndexInformationResponse.InformationBean> {
    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_home_observer_list

    }

    override fun convert(
        holder: ViewHolder?,
        bean: IndexInformationResponse.InformationBean?,
        position: Int
    ) {
        holder?.run {
            val recyclerView = getView<RecyclerView>(R.id.recyclerView)
            val tvModuleTitle = getView<TextView>(com.pelvador.uilibs.R.id.tv_module_title)
            val txtAll = getView<TextView>(R.id.txtAll)
            // The default LinearLayoutManager is vertical, unlike the horizontal row the pair
            // delegate uses for larger blocks.
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            bean?.run {
                observers?.let { info ->
                    tvModuleTitle.text = info.title
                    info.data?.let { data ->
                        if (data.isNotEmpty()) {
                            // An empty list clears the adapter, so a recycled row shows no other
                            // block's observers.
                            recyclerView.adapter = ObserverOnlyAdapter(mContext, data, jumpUrlBean)
                        } else {
                            recyclerView.adapter = null
                        }
                    }
                    // The listener is set again on every bind, so the click carries the linkUrl of
                    // the block the row now shows.
                    txtAll.setOnClickListener {
                        ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", info.linkUrl)
                                .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                            .navigation(mContext)
                    }
                }
            }
        }
    }


    override fun matchesType(
        item: IndexInformationResponse.InformationBean?,
        position: Int
    ): Boolean {
        val info = item?.observers
        // The range 1..2 is inclusive, so counts 1 and 2 match and 3 goes to the pair delegate;
        // the check reads info.count, not the size of info.data.
        return item != null && item.type == "OBSERVER" && info != null && info.count in 1..2
    }
}
