/*
 * Binds an ads-only column of the subject detail list: a title, an optional "more" link and a
 * two-column grid of ads from SubjectAdsAdapter. The grid decoration is a single instance owned by
 * the delegate and reattached on each bind. The more link fetches the jump bean from
 * SubjectDetailActivity at click time, not at construction.
 */
package com.dramerex.subject.detail.item

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.subject.response.SubjectDetailData
import com.dramerex.data.subject.response.SubjectDetailResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.subject.adapter.SubjectAdsAdapter
import com.dramerex.subject.adapter.itemtype2.SubjectItemType
import com.dramerex.subject.controller.activity.SubjectDetailActivity
import com.example.dramerex.R

class OnlyAdsItem(val context: Context?) : ItemViewDelegate<SubjectDetailData> {

    /**
     * Created once per delegate with a 10dp value scaled through the application context, and
     * shared by every RecyclerView this delegate binds.
     */
    private var gridDecoration: DividerItemDecoration? = DividerItemDecoration(context, 2, DensityUtils2.dip2px(AppContext.getContext(), 10.0f), -1)

    override fun getItemViewLayoutId(): Int = R.layout.item_subject_onlyads

    /**
     * The grid setup runs on every bind even when data is null, so the layout manager and
     * decoration are always reset.
     */
    override fun convert(holder: ViewHolder?, data: SubjectDetailData?, position: Int) {
        holder?.apply {
            val tvTitle = getView<TextView>(R.id.tv_tabtitle)
            val tvMore = getView<TextView>(R.id.tv_tabmore)
            val rvData = getView<RecyclerView>(R.id.recy_message)
            // Removing the shared decoration before adding it leaves a rebound RecyclerView with
            // one copy, not one per bind.
            rvData.apply {
                layoutManager = GridLayoutManager(this@OnlyAdsItem.context, 2)
                gridDecoration?.apply {
                    removeItemDecoration(this)
                    addItemDecoration(this)
                }
            }
            data?.apply {
                // The cast requires content to be a ColumnsBean; any other type throws
                // ClassCastException here.
                val columnsBean: SubjectDetailResponse.ColumnsBean = content as SubjectDetailResponse.ColumnsBean
                if(columnsBean.moreAppUrl.isNullOrEmpty()){
                    tvMore.visibility = View.GONE
                }else{
                    tvMore.visibility = View.VISIBLE
                    tvMore.setOnClickListener(View.OnClickListener {
                        // The click does nothing unless the context is a SubjectDetailActivity,
                        // and the jump bean is fetched only when the link is clicked.
                        val activity = this@OnlyAdsItem.context
                        if (activity is SubjectDetailActivity) {
                            val jumpUrl = activity.getJumpUrlBean()
                            ARouter.getInstance().build("/app/arouter/filter")
                                .withSerializable("filterbean", jumpUrl)
                                    .withString("linkUrl",  columnsBean.moreAppUrl)
                                    .navigation(this@OnlyAdsItem.context)
                        }
                    })

                }
                tvTitle.text = columnsBean.title
                // A null ads list clears any previous adapter on a recycled holder.
                rvData.adapter = columnsBean.ads?.let {
                    SubjectAdsAdapter(this@OnlyAdsItem.context, it)
                }
            }
        }
    }

    /**
     * Selected for items whose key equals SubjectItemType.ITEM_ONLYADS.
     */
    override fun isForViewType(data: SubjectDetailData?, position: Int): Boolean = data?.key == SubjectItemType.ITEM_ONLYADS
}
