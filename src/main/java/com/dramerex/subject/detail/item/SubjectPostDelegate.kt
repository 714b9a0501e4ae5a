/*
 * Binds the subject-detail row whose key is ITEM_POST: a column title and a vertical post list
 * through SubjectPostAdapter, plus a load-more row. Paging state (page, canLoadMore) is held on
 * the delegate and shared by every bind of this instance. A load-more click fetches the next page
 * via SubjectApi and appends it to the bound list. It then calls refreshList on
 * SubjectDetailActivity, which rebinds the row with the longer list.
 */
package com.dramerex.subject.detail.item

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.subject.response.SubjectDetailData
import com.dramerex.data.subject.response.SubjectDetailResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.util.DensitiesUtil
import com.dramerex.subject.adapter.SubjectPostAdapter
import com.dramerex.subject.adapter.itemtype2.SubjectItemType
import com.dramerex.subject.api.SubjectApi
import com.dramerex.subject.controller.activity.SubjectDetailActivity
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SubjectPostDelegate(context: Context?) : ItemViewDelegate<SubjectDetailData> {
    var _context: Context? = null
        private set

    /**
     * Turns false after the first empty page. From then on loadMoreArticles makes no more
     * requests, so the load-more row stays hidden for this delegate.
     */
    private  var canLoadMore = true
    /**
     * The first request asks for page 2. The number grows only after a non-empty page has been
     * appended.
     */
    private  var page = 2

    init {
        _context = context
    }

    override fun getLayoutId(): Int {
        return R.layout.item_subject_post
    }

    override fun isForViewType(data: SubjectDetailData?, i: Int): Boolean {
        return data != null && data.key == SubjectItemType.ITEM_POST
    }

    @SuppressLint("SetTextI18n")
override fun bindView(holder: ViewHolder?, data: SubjectDetailData?, i: Int) {
        holder ?: return
        val tvTabTitle = holder.getView<TextView>(R.id.tv_tabtitle)
        val rlLoadMore = holder.getView<RelativeLayout>(R.id.rl_loadmore)
        val tvLoadMore = holder.getView<TextView>(R.id.tv_loadmore)
        val recyMessage = holder.getView<RecyclerView>(R.id.recy_message)
        if (_context != null) {
            // A fresh vertical LinearLayoutManager is set on every bind.
            val manager = LinearLayoutManager(_context)
            recyMessage.layoutManager = manager
            val leftPadding = DensitiesUtil.dip2px(_context, 15f)
            val rightPadding = DensitiesUtil.dip2px(_context, 15f)
            val color = ContextCompat.getColor(_context!!, com.pelvador.uilibs.R.color.c11color)
            // Adding the divider only when none exists keeps rebinds of a recycled holder from
            // stacking decorations.
            if (recyMessage.itemDecorationCount == 0) {
                recyMessage.addItemDecoration(SpaceItemDecoration( leftPadding, rightPadding,color,
                    1))
            }
            if (data != null) {
                // The cast assumes an ITEM_POST row always carries a ColumnsBean. Any other
                // content throws ClassCastException.
                val content = data.content as SubjectDetailResponse.ColumnsBean
                tvTabTitle.text = content.title
                val articles = content.articles
                if (articles != null) {
                    val mArticles = articles.data
                    if (mArticles!=null){
                        // The adapter is rebuilt from mArticles on each bind, and that is the list
                        // object later pages are appended to.
                        val articleAdapter = SubjectPostAdapter(_context,mArticles)
                        recyMessage.adapter=articleAdapter
                        // The row shows only with more than four posts while paging is on. For
                        // example, 3 posts hide it and 6 show it.
                        if (mArticles.size>4&&canLoadMore){
                            rlLoadMore.visibility=View.VISIBLE
                        }else{
                            rlLoadMore.visibility=View.GONE
                        }
                    }else{
                        rlLoadMore.visibility=View.GONE
                    }


                    // The click hands the bound bean and its list to loadMoreArticles, so new
                    // posts land in this row's data.
                    tvLoadMore.setOnClickListener{
                        loadMoreArticles(content, mArticles, articles,it)
                    }
                }
            }
        }

    }

    private fun loadMoreArticles(contentBean: SubjectDetailResponse.ColumnsBean,mArticles:MutableList<SubjectDetailResponse.ColumnsBean.ArticlesBean.DataBean>?,articles:SubjectDetailResponse.ColumnsBean.ArticlesBean,view: View){
        // With canLoadMore false no request is made, but the click is still tracked.
        if (canLoadMore){
            SubjectApi.getInstance().getColumnArticles(contentBean.id,page,object : HttpCallBack<SubjectDetailResponse.ColumnsBean.ArticlesBean>(){
                override fun onResponse(bean: SubjectDetailResponse.ColumnsBean.ArticlesBean?, i: Int) {
                    // A null response leaves page and canLoadMore unchanged and skips the refresh.
                    bean?:return
                    if (bean.data.isNullOrEmpty()){
                        canLoadMore=false
                    }else{
                        canLoadMore=true
                        // page advances only when the new posts were actually added, so a null
                        // list retries the same page.
                        if (mArticles != null) {
                            mArticles.addAll(bean.data)
                            articles.apply {
                                data=mArticles
                            }
                            page++
                        }
                     }
                    // The refresh follows both empty and non-empty pages, letting bindView update
                    // the load-more row.
                    if (_context is SubjectDetailActivity){
                        (_context as SubjectDetailActivity).refreshList()
                    }

                }

            })
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
