/*
 * Shows one tab's articles as a paged RecyclerView, fetching page after page through
 * OperationalRepository.getArticleDynamicList for the tab type and operational key passed in
 * through newInstance. onCreate reads those arguments. initUi wraps ArticleContentAdapter over the
 * shared dataList in a LoadMoreAdapter with a footer, and each load-more event goes through
 * loadMoreIfPending into loadData. The loadPending flag and the page counter carry the paging
 * state between calls: a response appends items, advances page and sets loadPending to whether the
 * server count still exceeds what is held. Once paging ends, the footer state depends on how many
 * items were loaded.
 */
package com.dramerex.operationalbible.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.lib_common.base.adapter.wrapper.LoadMoreAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.ArticleDynamicInfo
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.holder.FooterViewHolder
import com.dramerex.module_operationalbible.R
import com.dramerex.operational.adapter.ArticleContentAdapter
import com.dramerex.operational.OperationalRepository
import okhttp3.Call

/**
 * 运营圣经 文章列表，分页加载
 *
 */
class OperationalArticleFragment : BaseFragment2() {
    private var recyclerView: RecyclerView? = null
    private var footerHolder: FooterViewHolder? = null
    private var filterBean: JumpUrlBean? = null
    private var configBean: OperationalConfigResponse? = null
    private var tabsBean: ArticleDynamicInfo.TabsBean? = null

    /**
     * True while the server reports more items than dataList holds, or after a later page failed;
     * load-more requests only go out when it is set.
     */
    private var loadPending: Boolean = false
    /**
     * Public map keyed by Int; this class never adds to it and only clears it when the view is
     * destroyed.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * The same list instance is handed to the adapter in initUi, so appending to it and calling
     * notifyDataSetChanged is how new pages reach the screen. It is only ever appended to here.
     */
    private val  dataList = ArrayList<OperationalHomeResponse.ArticleBean.DataBean>()

    /**
     * Replaced in onCreate by the argument, which may be null if none was put, and sent with every
     * request.
     */
    private var operationalKey: String? = ""
    /**
     * 1-based number of the next page to request; it advances only after a non-null response, so a
     * failed page is requested again.
     */
    private var page = 1
    override fun getLayoutId(): Int {
        return  R.layout.operational_fragment_dynamic_article
    }
    val isLoadPending: Boolean
        get()=loadPending
    fun getFooterHolder(): FooterViewHolder?
    {
        return footerHolder
    }
    override fun initUi()
    {
        showLoadingView()
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        // activity!! throws if the fragment is not attached when initUi runs. The adapter receives
        // the arguments read in onCreate and the shared dataList.
        val adapter =
                 ArticleContentAdapter(
                     activity!!,
                     filterBean, operationalKey,
                     dataList, configBean
                 )
        // The footer is added to the wrapper rather than to the inner adapter, so it stays below
        // the last article.
        val loadMoreAdapter = LoadMoreAdapter(adapter)
        footerHolder = FooterViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.footerview, null));
        footerHolder?.setState(0)
        loadMoreAdapter.addFooterView(footerHolder!!.itemView)
        recyclerView?.adapter = loadMoreAdapter;
        // 设置加载更多
        loadMoreAdapter.setOnLoadMoreListener(object : LoadMoreAdapter.LoadMoreListener{
            override fun onLoadMore() {
                loadMoreIfPending()
            }
        })
    }
    /**
     * Clearing the flag before loadData means repeated load-more events during an in-flight
     * request start no second request; the response or onError sets the flag again.
     */
    private fun loadMoreIfPending() {
        if (this.loadPending) {
            this.loadPending = false
            loadData()
        }
    }

    fun getOperationalKey(): String?
    {
        return operationalKey
    }

    fun getPage(): Int
    {
        return page
    }

    fun getRecyclerView():RecyclerView?
    {
        return recyclerView
    }
    /**
     * Without a tabsBean no request is made. The page field supplies the page number, so the first
     * call fetches page 1 and later calls continue after the last successful page.
     */
    override fun loadData() {
        tabsBean?.let {
            OperationalRepository.getArticleDynamicList(
                this.page,
                it.type,
                this.operationalKey,
                object : HttpCallBack<OperationalHomeResponse.ArticleBean>() {
                    @SuppressLint("NotifyDataSetChanged")
                    override fun onResponse(bean: OperationalHomeResponse.ArticleBean?, code: Int) {
                        // A null bean hides the loading view but leaves the page, the flag and the
                        // footer unchanged: no further page is fetched, unless onError restored
                        // the flag for a failed next page.
                        dismissLoadingView()
                        if (bean != null) {
                            if (bean.data == null || bean.data.isEmpty()) {
                                loadPending = false;
                            } else {
                                dataList.addAll(bean.data)
                            }
                            // Overrides the value just set for an empty page. With a count of 25
                            // and pages of 10, this is true after 10 and 20 items and false at 25.
                            loadPending = bean.count > dataList.size

                            recyclerView?.adapter?.notifyDataSetChanged()
                            // page advances even when the returned page was empty.
                            setPage(page + 1)
                            // Example: if paging stops with 5 items, the footer gets state 0; with
                            // 6 or more it gets state 4 at height 40.
                            if (!loadPending) {
                                if (dataList.size < 6) {
                                    footerHolder?.setState(0)
                                } else {
                                    footerHolder?.setStateAndHeight(4, 40)
                                }
                            }
                        }
                    }

                    // The failure is routed through onResponse(null) so the loading view is
                    // dismissed. page is not advanced, which is what makes a retry fetch the same
                    // page; on page 1 the flag stays false.
                    override fun onError(call: Call?, e: Exception?, code: Int) {
                        loadPending = page > 1 // a failed next page is asked for again at the next load-more
                        onResponse(null, code)
                    }
                })
        }
    }

    /**
     * Lets a caller re-enable or stop paging from outside; it starts no request by itself.
     */
    fun setLoadPending(isLoadPending: Boolean) {
        this.loadPending = isLoadPending
    }

    /**
     * Changes only the next page number; dataList keeps the items already loaded.
     */
    fun setPage(page: Int) {
        this.page = page
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment with RxBus as soon as it is created.
        RxBus.getInstance().register(this)
        // Keys must match those written in newInstance; a missing key leaves the field null.
        arguments?.let {
            operationalKey = it.getString("operationalKey")
            filterBean = it.getSerializable("filterbean") as JumpUrlBean?
            configBean = it.getSerializable(("configBean")) as OperationalConfigResponse?
            tabsBean = it.getSerializable("tabListBean") as ArticleDynamicInfo.TabsBean?
        }
    }
    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 视图销毁时清除视图缓存
        clearViewCache()
    }

    companion object {
        /**
         * Every argument may be null; a null tabListBean makes loadData do nothing.
         */
        fun newInstance(
            tabListBean: ArticleDynamicInfo.TabsBean?, operationalKey: String?,
            filterbean: JumpUrlBean?,configBean:OperationalConfigResponse?
        ): OperationalArticleFragment {
            val newFragment = OperationalArticleFragment()
            val bundle = Bundle()
            bundle.putString("operationalKey", operationalKey)
            bundle.putSerializable("filterbean", filterbean)
            bundle.putSerializable("tabListBean", tabListBean)
            bundle.putSerializable("configBean", configBean)
            newFragment.arguments = bundle
            return newFragment
        }
    }
}
