/*
 * Shows one tab's articles in a paged RecyclerView backed by OperationalLiveAdapter, requesting
 * pages through OperationalRepository.getArticleDynamicList with the tab type and operational key.
 * Unlike the other fragments, it takes no config bean: newInstance stores only the tab, key and
 * jump bean, which onCreate reads back. initUi links the shared dataList to the adapter inside a
 * LoadMoreAdapter with a footer, and load-more events reach loadData only through
 * loadMoreIfPending. The page counter and the loadPending flag carry paging state from one
 * response to the next call, and the footer is set by item count once no more pages remain.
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
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.holder.FooterViewHolder
import com.dramerex.module_operationalbible.R
import com.dramerex.operational.adapter.OperationalLiveAdapter
import com.dramerex.operational.OperationalRepository
import okhttp3.Call

/**
 * 运营圣经 文章列表，分页加载
 *
 */
class SimpleArticleFragment : BaseFragment2() {
    private var recyclerView: RecyclerView? = null
    private var footerHolder: FooterViewHolder? = null
    private var filterBean: JumpUrlBean? = null
    private var tabsBean: ArticleDynamicInfo.TabsBean? = null
    /**
     * Set from the server count after each response, or by onError for a failed later page;
     * load-more requests only go out while it is true.
     */
    private var loadPending: Boolean = false
    /**
     * Public map keyed by Int; this class only clears it, in onDestroyView.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Handed to OperationalLiveAdapter by reference in initUi, so appending and then notifying the
     * adapter displays each page; entries are only added.
     */
    private val dataList = ArrayList<OperationalHomeResponse.ArticleBean.DataBean>()
    /**
     * Replaced in onCreate by the argument, which may be null, and sent with every request.
     */
    private var operationalKey: String? =""
    /**
     * 1-based number of the next page; a failed page leaves it unchanged, so the retry asks for
     * the same page.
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
        // activity!! throws if the fragment is not attached. The adapter receives the jump bean,
        // the shared dataList and false.
        val adapter =
                OperationalLiveAdapter(
                    activity!!,filterBean,
                    dataList,false
                    )
        // The footer is added to the wrapper, so it follows the last list item.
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
     * Clearing the flag first turns repeated load-more events during a request into no-ops until
     * the callback sets it again.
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

    fun getRecyclerView(): RecyclerView?
    {
        return recyclerView
    }
    /**
     * A null tabsBean means no request. The page field chooses the page, starting at 1.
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
                        // A null response leaves the flag false, since it was cleared earlier, and
                        // no later load-more will fetch; onError restores it for a failed next page.
                        dismissLoadingView()
                        if (bean != null) {
                            if (bean.data == null || bean.data.isEmpty()) {
                                loadPending = false;
                            } else {
                                dataList.addAll(bean.data)
                            }
                            // Takes precedence over the empty-page branch above. Example: with a
                            // count of 8 and 6 items held it is true; at 8 items it is false.
                            loadPending = bean.count > dataList.size

                            recyclerView?.adapter?.notifyDataSetChanged()
                            // page moves on after any non-null response, including an empty one.
                            setPage(page + 1)
                            // Example: if paging ends at 5 items, the footer stays at state 0; at
                            // 6 or more it becomes state 4 with height 40.
                            if (!loadPending) {
                                if (dataList.size < 6) {
                                    footerHolder?.setState(0)
                                } else {
                                    footerHolder?.setStateAndHeight(4, 40)
                                }
                            }
                        }
                    }

                    // Reuses onResponse(null) to dismiss the loading view. Since page does not
                    // advance, a retry fetches the failed page again, and a failed page 1 is not
                    // retried.
                    override fun onError(call: Call?, e: Exception?, code: Int) {
                        loadPending = page > 1 // a failed next page is asked for again at the next load-more
                        onResponse(null, code)
                    }
                })
        }
    }

    /**
     * Lets outside code enable or disable paging; no request is started here.
     */
    fun setLoadPending(isLoadPending: Boolean) {
        this.loadPending = isLoadPending
    }

    /**
     * Sets the next page number only; loaded items remain in dataList.
     */
    fun setPage(page: Int) {
        this.page = page
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment with RxBus on creation.
        RxBus.getInstance().register(this)
        // Keys match newInstance; a missing key leaves the corresponding field null.
        arguments?.let {
            operationalKey = it.getString("operationalKey")
            filterBean = it.getSerializable("filterbean") as JumpUrlBean?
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
         * Every argument may be null; without tabListBean, loadData never requests anything.
         */
        fun newInstance(
            tabListBean: ArticleDynamicInfo.TabsBean?, operationalKey: String?,
            filterbean: JumpUrlBean?,
        ): SimpleArticleFragment {
            val newFragment = SimpleArticleFragment()
            val bundle = Bundle()
            bundle.putString("operationalKey", operationalKey)
            bundle.putSerializable("filterbean", filterbean)
            bundle.putSerializable("tabListBean", tabListBean)
            newFragment.arguments = bundle
            return newFragment
        }
    }
}
