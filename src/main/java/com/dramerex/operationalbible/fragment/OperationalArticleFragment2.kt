/*
 * Shows one tab's article list and pages through it as the user scrolls. newInstance packs the
 * tab, key, filter and config into arguments, and onCreate reads them back. initUi builds the
 * adapter from them and wraps it with a load-more footer, and each load-more callback runs
 * loadData through reloadIfPending. loadData appends each page to articles and advances page,
 * while isNeedsReload, computed from the server's count, decides whether another page may be
 * requested.
 */
package com.dramerex.operationalbible.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.recyclerview.adapter.wrapper.LoadMoreWrapper
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.ArticleDynamicInfo
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.holder.FooterViewHolder
import com.dramerex.module_operationalbible.R
import com.dramerex.operational.adapter.OperationalAdapter
import com.dramerex.operational.OperationalRepository
import okhttp3.Call

class OperationalArticleFragment2 : BaseFragment() {
    /**
     * Handed to the adapter at construction; it is only ever appended to, and the wrapper is
     * refreshed after each append.
     */
    private val articles = ArrayList<OperationalHomeResponse.ArticleBean.DataBean>()
    private var filterBean: JumpUrlBean? = null
    private var configBean: OperationalConfigResponse? = null
    private var tabBean: ArticleDynamicInfo.TabsBean? = null
    var recyclerView: RecyclerView? = null
    var operationalKey: String? = ""
    var footerHolder: FooterViewHolder? = null
    /**
     * Next page to request, starting at 1; it advances only after a non-null response, so a failed
     * page is requested again.
     */
    var page = 1
    var isNeedsReload = false

    override fun getLayoutId(): Int = R.layout.operational_fragment_dynamic_article

    // Requests the next page only while the server reports more articles
    private fun reloadIfPending() {
        // The flag is cleared before the request so repeated load-more callbacks during one fetch
        // do not issue the same page twice; only a response with more rows, or a failed request
        // for a next page, sets it again.
        if (isNeedsReload) {
            isNeedsReload = false
            loadData()
        }
    }

    override fun initUi() {
        showLoadingView()
        recyclerView = rootView.findViewById(R.id.recyclerview)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        // Uses filterBean, configBean and operationalKey, so onCreate must already have read the
        // arguments; activity!! requires the fragment to be attached.
        val operationalAdapter = OperationalAdapter(activity!!, articles, filterBean, configBean, operationalKey)
        var loadMoreWrapper = LoadMoreWrapper(operationalAdapter)
        footerHolder = FooterViewHolder(LayoutInflater.from(activity).inflate(R.layout.footerview, null))
        footerHolder?.setStatus(0)
        // The footer view goes after the last article.
        loadMoreWrapper.addFooter(footerHolder!!.itemView)
        recyclerView?.adapter = loadMoreWrapper
        loadMoreWrapper.setOnLoadMore {
            reloadIfPending()
        }
    }

    override fun loadData() {
        // Without a tab nothing is requested and the loading view is left showing.
        tabBean?.also {
            OperationalRepository.getArticleDynamicList(page, it.type, operationalKey, object : HttpCallBack<OperationalHomeResponse.ArticleBean>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(bean: OperationalHomeResponse.ArticleBean?, i: Int) {
                    dismissLoadingView()
                    bean?.run {
                        if (data.isNullOrEmpty()) {
                            isNeedsReload = false
                        } else {
                            articles.addAll(data)
                        }

                        // Whether more pages exist depends only on the server total versus the
                        // rows held so far. With count 25 and 10 rows per page, pages 1 and 2
                        // leave 10 and 20 rows, so the flag is true. Page 3 brings the total to
                        // 25, so the flag turns false and the footer status changes.
                        isNeedsReload = if (count > articles.size) {
                            true
                        } else {
                            false
                        }
                        recyclerView?.adapter?.notifyDataSetChanged()
                        // Incremented even when a page comes back empty.
                        page++
                        if (!isNeedsReload) {
                            footerHolder?.setStatus(4, 40)
                        }
                    }
                }

                override fun onError(call: Call?, e: Exception?, i: Int) {
                    isNeedsReload = page > 1 // a failed next page is asked for again at the next load-more
                    // Reuses the success handler to dismiss the loading view; with a null bean
                    // nothing else changes, so page stays the same.
                    onResponse(null, i)
                }
            }
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getInstance().register(this)
        arguments?.also {
            operationalKey = it.getString("operationalKey")
            filterBean = it.getSerializable("filterbean") as JumpUrlBean?
            configBean = it.getSerializable("configBean") as OperationalConfigResponse?
            tabBean = it.getSerializable("tabListBean") as ArticleDynamicInfo.TabsBean?
        }
    }

    companion object {
        fun newInstance(
                tabBean: ArticleDynamicInfo.TabsBean?, operationalKey: String?,
                filterBean: JumpUrlBean?,
                configBean: OperationalConfigResponse?
        ): OperationalArticleFragment2 {
            var fragment = OperationalArticleFragment2()
            var args = Bundle()
            // These keys must match the ones onCreate reads.
            args.putString("operationalKey", operationalKey)
            args.putSerializable("filterbean", filterBean)
            args.putSerializable("tabListBean", tabBean)
            args.putSerializable("configBean", configBean)
            fragment.arguments = args
            return fragment
        }
    }
}
