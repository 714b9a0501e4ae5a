/*
 * Binds the THEME_COLUMN entry as a titled horizontal list of columns, reusing the
 * item_home_live_new layout with its more link relabelled. The column adapter receives a jump
 * target whose origin terms and spm are fixed at bind time. The more link posts a
 * HomeTabChangeEvent on RxBus instead of navigating itself. A presentation is reported for every
 * non-null item, whether or not column data came with it.
 */
package com.dramerex.home.index

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.message.response.IndexInformationResponse.InformationBean
import com.dramerex.adapter2.ColumnItemDelegate
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.events.HomeTabChangeListener
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module.channel.R

/**
 *精选版块
 */
class ThemeColumnDelegate(
    val mContext: Context,
    val jumpUrlBean: JumpUrlBean,
) : ItemViewDelegate<InformationBean> {


    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_home_live_new
    }

    override fun convert(holder: ViewHolder?, item: InformationBean?, position: Int) {
        if (holder == null) {
            return
        }
        val tvmore = holder.getView(com.example.dramerex.R.id.tv_more) as TextView
        val recyclerView = holder.getView(R.id.recyclerView) as RecyclerView
        val moduletitle = holder.getView(com.pelvador.uilibs.R.id.tv_module_title) as TextView
        tvmore.text = "全部栏目"
        moduletitle.paint.isFakeBoldText = true
        val layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        val columns = item?.columns
        if (columns != null) {
            moduletitle.text = columns.title
            val data = columns.data
            if (data != null) {
                // Unlike the guide list's more link, the spm here is computed once per bind, and
                // that same object is handed to ColumnItemDelegate.
                val copiedJumpUrl = OriginTracker.copyJumpUrl(jumpUrlBean)
                copiedJumpUrl.origin_terms = "推荐_精选栏目"
                copiedJumpUrl.origin_spm = OriginTracker.buildSpmWithResource(copiedJumpUrl)
                recyclerView.adapter = ColumnItemDelegate(mContext, data, copiedJumpUrl)
            }

            tvmore.setOnClickListener {
                // The tab switch itself is left to whichever RxBus subscriber handles
                // HomeTabChangeEvent; this call only names the THEME_COLUMN tab.
                RxBus.getInstance().post(HomeTabChangeListener.HomeTabChangeEvent("THEME_COLUMN"))
            }
        }
        item?.let {
            val adBean = SystemAdBean()
            adBean.setBusiness_module("b5")
            adBean.setPage_type("p1")
            adBean.`$title` = "推荐_精选栏目"
            AnalyticsTracker.getInstance().trackAdPresent(adBean)
        }
    }

    /**
     * Only the type is checked, so convert must cope with null columns, and it does so by skipping
     * the title, the list and the more link.
     */
    override fun isForViewType(bean: InformationBean?, position: Int): Boolean {
        return bean != null && "THEME_COLUMN" == bean.type
    }
}
