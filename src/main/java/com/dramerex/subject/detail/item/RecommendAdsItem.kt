/*
 * Binds a column that pairs a two-column ads grid with a row of recommendation tags, below a title
 * and an optional "more" link. convert pulls a ColumnsBean from the item, sets SubjectAdsAdapter
 * on the grid and RecommendTagAdapter on the TagFlowLayout. It sends both the more link and the
 * tag clicks to ARouter's "/app/arouter/filter" route. The jump bean is read once from
 * SubjectDetailActivity when the delegate is built. The grid decoration is one delegate-owned
 * instance placed on each bound RecyclerView.
 */
package com.dramerex.subject.detail.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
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
import com.dramerex.lib_common.widgets.FlowLayout
import com.dramerex.lib_common.widgets.TagAdapter
import com.dramerex.lib_common.widgets.TagFlowLayout
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.subject.adapter.SubjectAdsAdapter
import com.dramerex.subject.adapter.itemtype2.SubjectItemType
import com.dramerex.subject.controller.activity.SubjectDetailActivity
import com.example.dramerex.R

class RecommendAdsItem(val context: Context?) : ItemViewDelegate<SubjectDetailData> {
    /**
     * One instance per delegate, built with a 10dp value scaled through the application context.
     */
    private var gridDecoration: DividerItemDecoration? = DividerItemDecoration(context, 2, DensityUtils2.dip2px(AppContext.getContext(), 10.0f), -1)

    /**
     * Null unless the context is a SubjectDetailActivity; it is read only here, so every click
     * from this delegate passes the object returned at construction.
     */
    private var jumpUrl: JumpUrlBean? = (context as? SubjectDetailActivity)?.getJumpUrlBean()

    override fun getItemViewLayoutId(): Int = R.layout.item_subject_recomeads

    override fun convert(holder: ViewHolder?, data: SubjectDetailData?, position: Int) {
        holder?.apply {
            val tvTitle = getView<TextView>(R.id.tv_tabtitle)
            val tvMore = getView<TextView>(R.id.tv_tabmore)
            val tagFlowRecome = getView<TagFlowLayout>(R.id.tagflowrecome)
            val rvData = getView<RecyclerView>(R.id.recy_message)
            // With a null context nothing is bound, so the holder keeps whatever an earlier bind
            // left in it.
            context?.apply {
                rvData.layoutManager = GridLayoutManager(this, 2)
                // Remove first so rebinding the same holder does not stack the decoration
                gridDecoration?.apply {
                    rvData.removeItemDecoration(this)
                    rvData.addItemDecoration(this)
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
                            ARouter.getInstance().build("/app/arouter/filter")
                                .withSerializable("filterbean", jumpUrl)
                                .withString("linkUrl",  columnsBean.moreAppUrl)
                                    .navigation(context)
                        })
                    }
                    tvTitle.text = columnsBean.title
                    // A null ads list leaves the grid's current adapter untouched.
                    columnsBean.ads?.let {
                        rvData.adapter = SubjectAdsAdapter(context, it)
                    }
                    // Tags are built only when columnRecommends is non-null. A tag click looks up
                    // the clicked position in that same list and opens the filter route with its
                    // appUrl and the jump bean.
                    columnsBean.columnRecommends?.let {
                        tagFlowRecome.adapter =RecommendTagAdapter(it, this@RecommendAdsItem, tagFlowRecome)
                        tagFlowRecome.setOnTagClickListener(TagFlowLayout.OnTagClickListener { view: View?, position: Int, parent: FlowLayout? ->
                            ARouter.getInstance().build("/app/arouter/filter")
                                    .withString("linkUrl", it[position].appUrl)
                                    .withSerializable("filterbean", jumpUrl)
                                    .navigation(context)
                            return@OnTagClickListener true
                        })
                    }
                }
            }
        }
    }

    /**
     * Selected for items whose key equals SubjectItemType.ITEM_RECOMEADS.
     */
    override fun isForViewType(data: SubjectDetailData?, position: Int): Boolean = data?.key == SubjectItemType.ITEM_RECOMEADS

    /**
     * Builds one subject_tags_layout view per recommendation, showing its title and a hot marker,
     * and uses the owning RecommendAdsItem for its context.
     */
    class   RecommendTagAdapter : TagAdapter<SubjectDetailResponse.ColumnRecommends> {
        var list: List<SubjectDetailResponse.ColumnRecommends>
        var item: RecommendAdsItem
        private var parent: TagFlowLayout? = null

        constructor(list: List<SubjectDetailResponse.ColumnRecommends?>, item: RecommendAdsItem, parent: TagFlowLayout) : super(list) {
            // The cast to a non-null element list is unchecked, so any null entries stay in the
            // list and reach getView as null.
            this.list = list as List<SubjectDetailResponse.ColumnRecommends>
            this.item = item
            this.parent = parent
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun getView(layout: FlowLayout?, position: Int, recommend: SubjectDetailResponse.ColumnRecommends?): View {
            // Inflated with the flow layout as parent so its layout params apply, but not attached
            // to it.
            var view: View = LayoutInflater.from(item.context).inflate(R.layout.subject_tags_layout, parent, false)
            var tvTag = view.findViewById<TextView>(R.id.tv_title);
            var imgHot = view.findViewById<ImageView>(R.id.img_hot);
            // A null recommendation leaves the hot icon as the layout defines it and sets a null
            // title.
            recommend?.apply {
                if(this.isHot){
                    imgHot.visibility=View.VISIBLE
                }else{
                    imgHot.visibility=View.GONE
                }
            }
            tvTag.text = recommend?.title
            return view
        }
    }
}
