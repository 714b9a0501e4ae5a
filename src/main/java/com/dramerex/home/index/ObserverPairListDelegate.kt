/*
 * Binds a home-feed block of type OBSERVER whose count is above two. It takes the module title
 * from the block, regroups the observer list into pairs and shows those pairs in a horizontal
 * RecyclerView through ObserverPagerAdapter. ObserverShortListDelegate takes counts of one or two,
 * so the two delegates split OBSERVER blocks by count, and matchesType decides which one binds a
 * row before convert runs. The "see all" text opens the filter route with the block's linkUrl and
 * the shared jumpUrlBean.
 */
package com.dramerex.home.index

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.data.message.response.IndexObserverListInfo
import com.dramerex.adapter2.ObserverPagerAdapter
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.module.channel.R

/**
 * 至少3个智库内容
 */
class ObserverPairListDelegate(
    val mContext: Context,
    val jumpUrlBean: JumpUrlBean
) : ItemViewDelegate<IndexInformationResponse.InformationBean> {
    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_home_live_new

    }

    override fun convert(
        holder: ViewHolder?,
        bean: IndexInformationResponse.InformationBean?,
        position: Int
    ) {
        holder?.run {
            val recyclerView = getView<RecyclerView>(R.id.recyclerView)
            val tvModuleTitle = getView<TextView>(com.pelvador.uilibs.R.id.tv_module_title)
            val vline = getView<View>(com.pelvador.uilibs.R.id.viewline)
            val txtAll = getView<TextView>(R.id.txtAll)
            tvModuleTitle.paint.isFakeBoldText = true
            // The divider is hidden and the title made bold on every bind, because a recycled row
            // keeps whatever view state its previous bind left.
            vline.visibility = View.GONE
            // A new horizontal layout manager is attached on each bind, so the pairs lay out in
            // one sideways-scrolling row.
            recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            bean?.run {
                observers?.let { info ->
                    tvModuleTitle.text = info.title
                    info.data?.let { data ->
                        if (data.isNotEmpty()) {
                            val count = data.size
                            // Number of pairs, rounded up: 5 items give 5/2 + 5%2 = 3, and 4 items
                            // give 2 + 0 = 2.
                            val pageCount = count / 2 + count % 2
                            val resList = ArrayList<IndexObserverListInfo>()
                            // Each earlier pass adds one entry, so i + resList.size equals 2*i,
                            // the start of the current pair. The range is inclusive and runs
                            // pageCount+1 times; the index check skips the extra passes. For 5 items
                            // this gives pairs (0,1), (2,3), (4,-), and i=3 is skipped at index 6.
                            for (i in 0..pageCount) {
                                if (i + resList.size < data.size) {
                                    val observerBean = IndexObserverListInfo()
                                    observerBean.observerBeanOne = data[i + resList.size]
                                    // With an odd count the last pair has no second entry, and
                                    // observerBeanTwo stays unset.
                                    if (i + resList.size + 1 < data.size) {
                                        observerBean.observerBeanTwo = data[i + resList.size + 1]
                                    }
                                    resList.add(observerBean)
                                }
                            }
                            // A fresh adapter is built from the paired list on each bind.
                            recyclerView.adapter = ObserverPagerAdapter(mContext, resList, jumpUrlBean)
                        } else {
                            recyclerView.adapter = null
                        }
                    }
                    // The listener is replaced on every bind, so a recycled row navigates with the
                    // linkUrl of the block it now shows.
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
        // Only blocks with more than two observers match, judged by info.count rather than the
        // size of info.data; one or two go to ObserverShortListDelegate, and a count of zero or
        // less matches neither.
        val info = item?.observers
        return item != null && item.type == "OBSERVER" && info != null && info.count > 2
    }
}
