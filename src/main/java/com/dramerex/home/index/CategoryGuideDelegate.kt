/*
 * Binds a CATEGORY entry as a titled, horizontally scrolling list of guides, sharing the
 * item_home_live_new layout with ThemeColumnDelegate. convert gives the inner list a new
 * horizontal LinearLayoutManager on each bind and hands the category data and jumpUrlBean to
 * GuideItemDelegate as its adapter. The more link opens the guide list page with its own tracked
 * jump target.
 */
package com.dramerex.home.index

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.message.response.IndexInformationResponse.InformationBean
import com.dramerex.adapter2.GuideItemDelegate
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module.channel.R

class CategoryGuideDelegate(
    val mContext: Context,
    val jumpUrlBean: JumpUrlBean,
) : ItemViewDelegate<InformationBean> {


    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_home_live_new
    }

    override fun convert(holder: ViewHolder?, bean: InformationBean?, position: Int) {
        if (holder == null) {
            return
        }
        val tvmore = holder.getView(com.example.dramerex.R.id.tv_more) as TextView
        val recyclerView = holder.getView(R.id.recyclerView) as RecyclerView
        val moduletitle = holder.getView(com.pelvador.uilibs.R.id.tv_module_title) as TextView
        moduletitle.paint.isFakeBoldText = true
        val layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        if (bean != null) {
            val category = bean.category
            moduletitle.text = category.title
            val data = category.data
            // Without data the adapter is not replaced, so the list keeps whatever adapter the
            // view already had.
            if (data != null) {
                recyclerView.adapter = GuideItemDelegate(mContext, data, jumpUrlBean)
            }

            tvmore.setOnClickListener {
                // Built at click time from the return of copyJumpUrl, with origin_terms set before
                // the spm so that the spm reflects it.
                val jumpUrl = OriginTracker.copyJumpUrl(jumpUrlBean)
                jumpUrl.origin_terms = "推荐_热门指南"
                jumpUrl.origin_spm = OriginTracker.buildSpmWithResource(jumpUrl)
                ARouter.getInstance()
                    .build("/thesea/guide")
                    .withSerializable(JumpRouter.filterBeanKey, jumpUrl)
                    .navigation(mContext)
            }
        }
    }

    /**
     * A category needs a count above two to be matched here, so one with count 2 is not claimed by
     * this delegate.
     */
    override fun isForViewType(bean: InformationBean?, position: Int): Boolean {
        return (bean != null && "CATEGORY" == bean.type && bean.category != null
                && bean.category.count > 2)
    }


}
