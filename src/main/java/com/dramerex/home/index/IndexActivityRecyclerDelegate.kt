/*
 * Provides the ItemViewDelegate for ACTIVITY sections with a uiType above 1, shown as a
 * horizontally scrolling list. convert bolds and sets the section title and installs a new
 * ActivityItemDelegate over the section's data on the inner RecyclerView. It also wires the "more"
 * view to the section's linkUrl via the ARouter filter route. jumpUrlBean is shared with the inner
 * adapter through getJumpUrlBean.
 */
package com.dramerex.home.index

import android.content.Context
import android.text.TextPaint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.adapter2.ActivityItemDelegate
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module.channel.R

/**
 * 类描述 多个活动的 recycler显示
 */
class IndexActivityRecyclerDelegate(
    private val mContext: Context,
    private val jumpUrlBean: JumpUrlBean
) : ItemViewDelegate<IndexInformationResponse.InformationBean> {

    /**
     * This is the counterpart to IndexActivityOnlyAdapter, which takes uiType 1. Sections with a
     * uiType of 0 or less match neither delegate.
     */
    override fun isForViewType(bean: IndexInformationResponse.InformationBean?, position: Int): Boolean {
        return bean != null  && bean.type == "ACTIVITY" && bean.activities!= null  &&   bean.activities.uiType>1
    }

    override fun getItemViewLayoutId(): Int {
        return com.example.dramerex.R.layout.item_home_live_new
    }


    override fun convert(holder: ViewHolder?, bean: IndexInformationResponse.InformationBean?, position: Int) {
        holder?.run {
            val recyclerView = getView<RecyclerView>(R.id.recyclerView)
            val tv_module_title = getView<TextView>(com.pelvador.uilibs.R.id.tv_module_title)
            // Fake bold is applied to the title's paint on every bind, before the text is set.
            val tp: TextPaint = tv_module_title.paint
            tp.isFakeBoldText = true

            // A new horizontal LinearLayoutManager is attached on every bind, even when bean is
            // null.
            recyclerView.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)

            bean?.run {
                val activitiesBean = activities
                if (activitiesBean != null) {
                    tv_module_title.text = activitiesBean.title
                    // With null or empty data the adapter is cleared, so a recycled row shows no
                    // previous section's items.
                    if (activitiesBean.data != null && activitiesBean.data.size > 0) {

                        // A new inner adapter is built on each bind from the section data and
                        // jumpUrlBean, so the inner list always shows the current section.
                        recyclerView.adapter = ActivityItemDelegate(getContext(), activitiesBean.data, getJumpUrlBean())
                    } else {
                        recyclerView.adapter = null
                    }


                    holder.getView<View>(com.example.dramerex.R.id.tv_more).setOnClickListener {
                        val jumpUrl = OriginTracker.copyJumpUrl(jumpUrlBean)
                        // Unlike the single-card delegate, the "more" link carries a fixed
                        // resource value with no activity id. spm is rebuilt on the copy after the
                        // resource is set.
                        jumpUrl.origin_resource = "rle_t19"
                        jumpUrl.origin_spm = OriginTracker.buildSpmWithResource(jumpUrl)
                        ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", activitiesBean.linkUrl)
                            .withSerializable(JumpRouter.filterBeanKey,jumpUrl)
                            .navigation(mContext)

                    }
                }
            }

        }
    }

    fun getJumpUrlBean(): JumpUrlBean {
        return jumpUrlBean;
    }

    fun getContext(): Context {
        return mContext
    }


}
