/*
 * Binds the subject-detail row whose key is ITEM_ONLYMESSAGE: a column title, a vertical article
 * list through SubjectHotArticleAdapter, an optional "more" link and a load-more row. Paging state
 * (page, canLoadMore) lives on the delegate, so every bind of this instance shares it. Clicking
 * load-more fetches the next page through SubjectApi, appends it to the list the bound data
 * already holds, and asks SubjectDetailActivity to refreshList so bindView runs again with the
 * longer list. The "more" link routes to a filter screen through ARouter, carrying the activity's
 * JumpUrlBean.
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
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.subject.response.SubjectDetailData
import com.dramerex.data.subject.response.SubjectDetailResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.util.DensitiesUtil
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.subject.adapter.SubjectHotArticleAdapter
import com.dramerex.subject.adapter.itemtype2.SubjectItemType
import com.dramerex.subject.api.SubjectApi
import com.dramerex.subject.controller.activity.SubjectDetailActivity
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The context may be null; bindView then leaves the row's views as inflated.
 */
class SubjectOnlyMessageDelegate(context: Context?) : ItemViewDelegate<SubjectDetailData> {
    var _context: Context? = null
        private set

    /**
     * Starts true and turns false once a request returns an empty page. After that,
     * loadMoreArticles sends no more requests, so it stays false for the life of this delegate and
     * the load-more row stays hidden.
     */
    private  var canLoadMore = true
    /**
     * Page number for the next request. The first click asks for page 2, after the articles
     * already in the bound data, and the number grows only after a non-empty page is appended.
     */
    private  var page = 2

    private  var jumpUrlBean: JumpUrlBean? = null

    init {
        _context = context
        // Any other context leaves jumpUrlBean null, and that null is what openFilter and the
        // article adapter receive.
        if (context is SubjectDetailActivity) {
            jumpUrlBean = context.getJumpUrlBean()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_subject_onlymessge
    }

    override fun isForViewType(data: SubjectDetailData?, i: Int): Boolean {
        return data != null && data.key == SubjectItemType.ITEM_ONLYMESSAGE
    }

    @SuppressLint("SetTextI18n")
override fun bindView(holder: ViewHolder?, data: SubjectDetailData?, i: Int) {
        holder ?: return
        val tvTabTitle = holder.getView<TextView>(R.id.tv_tabtitle)
        val rlLoadMore = holder.getView<RelativeLayout>(R.id.rl_loadmore)
        val tvLoadMore = holder.getView<TextView>(R.id.tv_loadmore)
        val tvMore = holder.getView<TextView>(R.id.tv_more)
        val recyMessage = holder.getView<RecyclerView>(R.id.recy_message)
        if (_context != null) {
            // A new vertical LinearLayoutManager replaces the old one on every bind.
            val manager = LinearLayoutManager(_context)
            recyMessage.layoutManager = manager
            val leftPadding = DensitiesUtil.dip2px(_context, 15f)
            val rightPadding = DensitiesUtil.dip2px(_context, 15f)
            val color = ContextCompat.getColor(_context!!, com.pelvador.uilibs.R.color.c11color)
            // The count check keeps a rebound holder from collecting one more divider decoration
            // on each bind.
            if (recyMessage.itemDecorationCount == 0) recyMessage.addItemDecoration(SpaceItemDecoration( leftPadding, rightPadding,color,
                1))
            if (data != null) {
                // The cast relies on isForViewType having matched ITEM_ONLYMESSAGE. Content of any
                // other type would throw ClassCastException here.
                val content = data.content as SubjectDetailResponse.ColumnsBean
                val moreAppUrl = content.moreAppUrl
                // A null or empty moreAppUrl hides the link, so openFilter only ever gets a
                // non-empty URL.
                if (moreAppUrl.isNullOrEmpty()){
                    tvMore.visibility=View.GONE
                }else{
                    tvMore.visibility=View.VISIBLE
                    tvMore.setOnClickListener{
                        openFilter(moreAppUrl,it)
                    }
                }
                tvTabTitle.text = content.title
                val articles = content.articles
                if (articles != null) {
                    val mArticles = articles.data
                    if (mArticles!=null){
                        // The adapter is rebuilt on each bind from mArticles, the same list object
                        // that loadMoreArticles appends to.
                        val articleAdapter = SubjectHotArticleAdapter(_context,mArticles,jumpUrlBean)
                        recyMessage.adapter=articleAdapter
                         // For example, 4 articles hide the row and 5 show it, until a request
                         // comes back empty.
                         if (mArticles.size>4&&canLoadMore){
                             rlLoadMore.visibility=View.VISIBLE
                        }else{
                             rlLoadMore.visibility=View.GONE
                        }
                    }else{
                        rlLoadMore.visibility=View.GONE
                    }

                    // The click passes the bound content, its list and its articles bean, so
                    // appended pages go into this row's data.
                    tvLoadMore.setOnClickListener{
                        loadMoreArticles(content, mArticles, articles,it)
                    }
                }
            }
        }

    }

     /**
      * Sends jumpUrlBean as "filterbean" and the link as "linkUrl" to the /app/arouter/filter
      * route, navigates with the delegate's context, then reports the click to Sensors tracking.
      */
     private fun openFilter(linkUrl:String?,view: View){
        val build = ARouter.getInstance().build("/app/arouter/filter")
         build.withSerializable("filterbean", jumpUrlBean)
         build.withString("linkUrl",  linkUrl)
         build.navigation(_context)
         SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun loadMoreArticles(contentBean: SubjectDetailResponse.ColumnsBean,mArticles:MutableList<SubjectDetailResponse.ColumnsBean.ArticlesBean.DataBean>?,articles:SubjectDetailResponse.ColumnsBean.ArticlesBean,view: View){
        // Once canLoadMore is false, a click makes no request but is still tracked below.
        if (canLoadMore){
            SubjectApi.getInstance().getColumnArticles(contentBean.id,page,object :
            HttpCallBack<SubjectDetailResponse.ColumnsBean.ArticlesBean>(){
                override fun onResponse(bean: SubjectDetailResponse.ColumnsBean.ArticlesBean?, i: Int) {
                    // A null response changes no state and triggers no refresh.
                    bean?:return
                  // An empty page turns canLoadMore off, so the refresh below hides the load-more
                  // row.
                  if (bean.data.isNullOrEmpty()){
                      canLoadMore=false
                  }else{
                      canLoadMore=true
                      // The page number moves on only when the new articles were actually
                      // appended. A null list keeps the same page for the next try.
                      if (mArticles != null) {
                          mArticles.addAll(bean.data)
                          articles.apply {
                              data=mArticles
                          }
                          page++
                      }
                  }
                    // The refresh runs after both empty and non-empty pages, so bindView
                    // recomputes the row's visibility either way.
                    if (_context is SubjectDetailActivity){
                        (_context as SubjectDetailActivity).refreshList()
                    }
                }
            })
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
