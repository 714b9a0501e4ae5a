/*
 * Shows one tab's files as a paged RecyclerView built on OperationalFileAdapter, loading pages
 * through OperationalRepository.getArticleDynamicList for the tab type and operational key taken
 * from the arguments. Arguments written by newInstance are read in onCreate. initUi puts the
 * shared dataList behind the adapter and a LoadMoreAdapter with a footer, and every load-more
 * event passes through loadMoreIfPending before loadData runs. The loadPending flag and the page
 * counter together decide whether and which page is fetched next. The callback appends results,
 * moves page forward, recomputes loadPending from the server count and, when paging ends, sets the
 * footer by list size.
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
import com.dramerex.operational.adapter.OperationalFileAdapter
import com.dramerex.operational.OperationalRepository
import okhttp3.Call

/**
 * 运营圣经 文件列表，分页加载
 */
class OperationalArticleListFragment : BaseFragment2() {
    private var recyclerView: RecyclerView? = null
    private var footerHolder: FooterViewHolder? = null
    private var filterBean: JumpUrlBean? = null
    private var configBean: OperationalConfigResponse? = null
    private var tabsBean: ArticleDynamicInfo.TabsBean? = null
    /**
     * Gate for load-more: set from the server count after each response, or set by onError when a
     * page past the first fails.
     */
    private var loadPending: Boolean = false
    /**
     * Public map keyed by Int; nothing in this class fills it, and it is cleared in onDestroyView.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Shared with OperationalFileAdapter by reference, so addAll plus notifyDataSetChanged is what
     * shows a new page; items are never removed here.
     */
    private val dataList = ArrayList<OperationalHomeResponse.ArticleBean.DataBean>()

    /**
     * Replaced in onCreate by the argument, possibly with null, and passed on each request.
     */
    private var operationalKey: String? = ""
    /**
     * 1-based number of the next page; it is unchanged after a failure, so the same page is
     * requested again.
     */
    private var page = 1
    override fun getLayoutId(): Int {
        return R.layout.operational_fragment_dynamic_article
    }

    val isLoadPending: Boolean
        get() = loadPending

    fun getFooterHolder(): FooterViewHolder? {
        return footerHolder
    }

    override fun initUi() {
        showLoadingView()
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        // activity!! throws if the fragment is detached at this point. The adapter receives the
        // fields read in onCreate, the shared dataList, and the extra values false and 0.
        val adapter =
                OperationalFileAdapter(
                    activity!!, filterBean,
                    dataList, configBean, operationalKey, false, 0
                )

        // The footer belongs to the wrapper, so it is laid out after the adapter's items.
        val loadMoreAdapter = LoadMoreAdapter(adapter)
        footerHolder = FooterViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.footerview, null));
        footerHolder?.setState(0)
        loadMoreAdapter.addFooterView(footerHolder!!.itemView)
        recyclerView?.adapter = loadMoreAdapter;
        // 设置加载更多
        loadMoreAdapter.setOnLoadMoreListener(object : LoadMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                loadMoreIfPending()
            }
        })
    }

    /**
     * The flag is cleared before the request so overlapping load-more calls start only one fetch;
     * the callback decides whether paging resumes.
     */
    private fun loadMoreIfPending() {
        if (this.loadPending) {
            this.loadPending = false
            loadData()
        }
    }

    fun getOperationalKey(): String? {
        return operationalKey
    }

    fun getPage(): Int {
        return page
    }

    fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

    /**
     * Does nothing when tabsBean is null. The page field selects the page, so the first call asks
     * for page 1.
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
                        // A null bean leaves loadPending false, because it was cleared before the
                        // request, so paging stops; onError restores it for a failed next page.
                        dismissLoadingView()
                        if (bean != null) {
                            if (bean.data == null || bean.data.isEmpty()) {
                                loadPending = false;
                            } else {
                                dataList.addAll(bean.data)
                            }
                            // Supersedes the assignment above for empty pages. Example: count 30
                            // with 12 items held gives true; once 30 are held it gives false.
                            loadPending = bean.count > dataList.size

                            recyclerView?.adapter?.notifyDataSetChanged()
                            // page advances after every non-null response, empty ones included.
                            setPage(page + 1)
                            // Example: if paging ends with 6 items, the footer keeps state 0; at 7
                            // or more it switches to state 4 with height 40.
                            if (!loadPending) {
                                if(dataList.size < 7) {
                                    footerHolder?.setState(0)
                                }else {
                                    footerHolder?.setStateAndHeight(4, 40)
                                }
                            }
                        }
                    }

                    // Calls onResponse(null) so the loading view is dismissed; because page is
                    // left as is, the retry requests the failed page, and a failed first page
                    // leaves the flag false.
                    override fun onError(call: Call?, e: Exception?, code: Int) {
                        loadPending = page > 1 // a failed next page is asked for again at the next load-more
                        onResponse(null, code)
                    }
                })
        }
    }

    /**
     * Allows outside code to switch paging on or off without triggering a request.
     */
    fun setLoadPending(isLoadPending: Boolean) {
        this.loadPending = isLoadPending
    }

    /**
     * Sets only the next page number; items already in dataList stay.
     */
    fun setPage(page: Int) {
        this.page = page
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers with RxBus as soon as the fragment is created.
        RxBus.getInstance().register(this)
        // Keys here match those in newInstance; absent keys yield null fields.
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
         * Stores jumpUrlBean under the key "filterbean", which onCreate reads into filterBean; any
         * argument may be null.
         */
        fun newInstance(
            tabListBean: ArticleDynamicInfo.TabsBean?, operationalKey: String?,
            jumpUrlBean: JumpUrlBean?, configBean: OperationalConfigResponse?
        ): OperationalArticleListFragment {
            val newFragment = OperationalArticleListFragment()
            val bundle = Bundle()
            bundle.putString("operationalKey", operationalKey)
            bundle.putSerializable("filterbean", jumpUrlBean)
            bundle.putSerializable("tabListBean", tabListBean)
            bundle.putSerializable("configBean", configBean)
            newFragment.arguments = bundle
            return newFragment
        }
    }
}
