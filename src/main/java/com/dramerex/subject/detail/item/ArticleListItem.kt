/*
 * Binds one column of a subject detail list: a title, an optional "more" link, a list of article
 * rows with a load-more button, and a row of recommendation tags. convert reads a ColumnsBean out
 * of the SubjectDetailData and builds a SubjectHotArticleAdapter over the column's own article
 * list. Clicks go to ARouter's "/app/arouter/filter" route with the jumpUrl taken from the host
 * activity. Load-more calls SubjectApi with a per-column page, appends the results into that same
 * list and asks SubjectDetailActivity to refresh, which rebinds this item. The paging maps live on
 * the delegate, so they survive those rebinds. ArticleTagAdapter turns the recommendations into
 * tag views.
 */
package com.dramerex.subject.detail.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.subject.response.SubjectDetailData
import com.dramerex.data.subject.response.SubjectDetailResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.widgets.FlowLayout
import com.dramerex.lib_common.widgets.TagAdapter
import com.dramerex.lib_common.widgets.TagFlowLayout
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.subject.adapter.SubjectHotArticleAdapter
import com.dramerex.subject.adapter.itemtype2.SubjectItemType
import com.dramerex.subject.api.SubjectApi
import com.dramerex.subject.controller.activity.SubjectDetailActivity
import com.example.dramerex.R

class ArticleListItem(val context: Context?) : ItemViewDelegate<SubjectDetailData>{

    /**
     * Read once when the delegate is built, and null unless the context is a
     * SubjectDetailActivity; every click listener below passes this same object as "filterbean".
     */
    val jumpUrl: JumpUrlBean? = (context as? SubjectDetailActivity)?.getJumpUrlBean()

    /**
     * Page 1 is taken to come with the column data itself, so the first load-more request of a
     * column asks for page 2; a column's page goes up only after a non-empty page.
     */
    private val pageNum  = 2
    /**
     * Paging state is kept per column id in the collections below, with pageNum as every
     * column's first load-more page.
     */
    private val columnPageNums = HashMap<Any?, Int>()
    /**
     * Holds ids of columns whose last load-more returned no articles. Membership hides the
     * load-more row on the next bind and stops further requests, and a later non-empty page
     * removes the id again.
     */
    private val exhaustedColumns = HashSet<Any?>()

    override fun getItemViewLayoutId(): Int= R.layout.item_subject_recomemessge

    /**
     * Views are fetched from the holder on each bind, and the load-more row is reset to VISIBLE
     * before the column decides its state; when context is null nothing past that runs.
     */
    override fun convert(holder: ViewHolder?, data: SubjectDetailData?, position: Int) {
        holder?.apply {
            val tvTitle = getView<TextView>(R.id.tv_tabtitle)
            val tvMore = getView<TextView>(R.id.tv_tabmore)
            val rlLoad = getView<RelativeLayout>(R.id.rl_loadmore)
            val tvLoad = getView<TextView>(R.id.tv_loadmore)
            val tagFlowRecome = getView<TagFlowLayout>(R.id.tagflowrecome)
            val rvData = getView<RecyclerView>(R.id.recy_message)
            rlLoad.visibility = View.VISIBLE
            context?.apply {
                // A new LinearLayoutManager is set on each bind, replacing the one from any
                // earlier bind.
                rvData.layoutManager = LinearLayoutManager(this)
                // The decoration is added once per RecyclerView, so rebinding a holder keeps the
                // same spacing.
                if (rvData.itemDecorationCount == 0) rvData.addItemDecoration(
                    SpaceItemDecoration(
                        DensityUtils2.dip2px(this, 15.0f),
                        DensityUtils2.dip2px(this, 15.0f),
                        ContextCompat.getColor(this, R.color.c11color),
                        1
                    )
                )
                data?.apply {
                    // The cast requires content to be a ColumnsBean for items of this view type;
                    // any other type throws ClassCastException here.
                    val columnsBean: SubjectDetailResponse.ColumnsBean = content as SubjectDetailResponse.ColumnsBean
                    // A null or empty moreAppUrl hides the "more" link; otherwise its click opens
                    // the filter route with that URL and the activity's jump bean.
                    if(columnsBean.moreAppUrl.isNullOrEmpty()){
                            tvMore.visibility = View.GONE
                        }else{
                            tvMore.visibility = View.VISIBLE
                            tvMore.setOnClickListener(View.OnClickListener {
                                ARouter.getInstance().build("/app/arouter/filter")
                                .withString("linkUrl",columnsBean.moreAppUrl)
                                    .withSerializable("filterbean",jumpUrl)
                                        .navigation(context)
                        })
                    }
                    tvTitle.text = columnsBean.title
                    // When articles is null this block is skipped, and the load-more row keeps the
                    // VISIBLE set at the top of the bind.
                    columnsBean.articles?.let { articles ->
                        val dataList = articles.data
                        if (dataList == null || dataList.isEmpty()) {
                            rlLoad.visibility = View.GONE
                        } else {
                            // The adapter wraps dataList itself, so the addAll in the load-more
                            // callback changes the rows this adapter shows.
                            rvData?.adapter = SubjectHotArticleAdapter(context, dataList, jumpUrl)
                            // The load-more row shows only when a column has more than four
                            // articles and is not exhausted: 5 articles in a fresh column show it,
                            // while 4 articles hide it whatever the paging state.
                            if (dataList.size > 4) {
                                if (columnsBean.id !in exhaustedColumns) {
                                    rlLoad.visibility = View.VISIBLE
                                } else {
                                    rlLoad.visibility = View.GONE
                                }
                            } else {
                                rlLoad.visibility = View.GONE
                            }
                            // Loads the next page of column articles and appends it to the shown list
                            tvLoad?.setOnClickListener {
                                // The listener is attached even when the row is hidden; a click on
                                // an exhausted column sends no request.
                                if(columnsBean.id !in exhaustedColumns){
                                    // Callback is set up so an empty page stops this column's
                                    // paging, and a non-empty one is appended in place and moves
                                    // the column's page on by one.
                                    SubjectApi.getInstance().getColumnArticles(columnsBean.id,columnPageNums[columnsBean.id] ?: pageNum,
                                        object : HttpCallBack<SubjectDetailResponse.ColumnsBean.ArticlesBean>() {
                                            override fun onResponse(response: SubjectDetailResponse.ColumnsBean.ArticlesBean?, id: Int) {
                                                response?.let {
                                                    val newData = it.data
                                                    // A null response skips this whole block, so the
                                                    // column's paging state is kept and the list is not
                                                    // refreshed.
                                                    if(newData == null || newData.isEmpty()){
                                                        // An empty page still reaches refreshList below, and
                                                        // that rebind hides the load-more row because the id
                                                        // is now in exhaustedColumns.
                                                        this@ArticleListItem.exhaustedColumns.add(columnsBean.id)
                                                    }else{
                                                        this@ArticleListItem.exhaustedColumns.remove(columnsBean.id)
                                                        dataList.addAll(newData)
                                                        articles.data = dataList
                                                        // The first successful page for a column stores 2 +
                                                        // 1 = 3, so the next click asks for page 3, then 4,
                                                        // and so on.
                                                        this@ArticleListItem.columnPageNums[columnsBean.id] = (this@ArticleListItem.columnPageNums[columnsBean.id] ?: pageNum) + 1
                                                    }
                                                    (this@ArticleListItem.context as? SubjectDetailActivity)?.refreshList()
                                                }

                                            }
                                        })
                                }
                            }
                        }
                    }
                    // Tags are built only when columnRecommends is non-null. Each tag click looks
                    // up the clicked position in that same list and opens the filter route with
                    // its appUrl.
                    columnsBean.columnRecommends?.let {
                        tagFlowRecome.adapter =ArticleTagAdapter(it, this@ArticleListItem, tagFlowRecome)
                        tagFlowRecome.setOnTagClickListener(TagFlowLayout.OnTagClickListener { view: View?, position: Int, parent: FlowLayout? ->
                            ARouter.getInstance().build("/app/arouter/filter")
                                .withString("linkUrl", it[position].appUrl)
                                .withSerializable("filterbean",jumpUrl)
                                .navigation(context)
                            return@OnTagClickListener true
                        })
                    }
                }
            }
        }
    }

    /**
     * Selected for items whose key equals SubjectItemType.ITEM_RECOMEMESSAGE.
     */
    override fun isForViewType(data: SubjectDetailData?, position: Int): Boolean = data?.key == SubjectItemType.ITEM_RECOMEMESSAGE

    /**
     * Builds one subject_tags_layout view per recommendation of a column, showing its title and a
     * hot marker, and uses the owning ArticleListItem for its context.
     */
    class   ArticleTagAdapter : TagAdapter<SubjectDetailResponse.ColumnRecommends> {
        var list: List<SubjectDetailResponse.ColumnRecommends>
        var item: ArticleListItem
        private var parent: TagFlowLayout? = null

        constructor(list: List<SubjectDetailResponse.ColumnRecommends?>, item: ArticleListItem, parent: TagFlowLayout) : super(list) {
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
