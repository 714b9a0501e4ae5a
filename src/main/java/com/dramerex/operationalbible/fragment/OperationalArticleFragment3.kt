/*
 * Shows one tab's articles as a paged list in a RecyclerView, with a load-more adapter and a
 * footer row. newInstance packs the tab, key and filter into arguments, and onCreate reads them
 * back into fields. initUi builds the adapters over the shared dataList, and loadData asks
 * OperationalRepository for the current page. Each response appends rows, advances page and
 * recomputes pendingLoad, which the load-more listener checks before fetching again.
 */
package com.dramerex.operationalbible.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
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
import com.dramerex.operational.adapter.LiveContentAdapter
import com.dramerex.operational.OperationalRepository
import okhttp3.Call

class OperationalArticleFragment3 : BaseFragment2() {

    var recyclerView: RecyclerView? = null

    var footerView: FooterViewHolder? = null

    /**
     * Starts false, so the load-more listener fetches nothing until a response has shown that the
     * server's count exceeds the rows held.
     */
    var pendingLoad = false
    /**
     * Handed to LiveContentAdapter in initUi; rows are only appended here and never removed, so
     * later pages extend the earlier ones.
     */
    private val dataList = ArrayList<OperationalHomeResponse.ArticleBean.DataBean>()
    var operationalKey: String? = ""
    /**
     * One-based page sent with the next request; it only advances on a non-null response, so after
     * a failure the same page is requested again.
     */
    var page = 1
    private var filterBean: JumpUrlBean? = null
    private var tabBean: ArticleDynamicInfo.TabsBean? = null

    companion object {
        /**
         * The argument keys here must match the ones read back in onCreate, or the fields stay at
         * their defaults.
         */
        fun newInstance(
            tabBean: ArticleDynamicInfo.TabsBean?,
            operationalKey: String?,
            filterBean: JumpUrlBean?
        ): OperationalArticleFragment3 {
            val args = Bundle()
            args.putString("operationalKey", operationalKey)
            args.putSerializable("filterbean", filterBean)
            args.putSerializable("tabListBean", tabBean)
            val fragment = OperationalArticleFragment3()
            fragment.arguments = args
            return fragment
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.operational_fragment_dynamic_article
    }

    override fun initUi() {
        showLoadingView()
        recyclerView = rootView.findViewById(R.id.recyclerview)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        val contentAdapter: LiveContentAdapter =
            LiveContentAdapter(activity!!, filterBean, dataList, false)
        val loadMoreAdapter = LoadMoreAdapter(contentAdapter)
        footerView =
            FooterViewHolder(LayoutInflater.from(activity).inflate(R.layout.footerview, null))
        // Starts in the same footer state used when the list ends with fewer than 6 rows.
        footerView?.setLoadState(0)
        loadMoreAdapter.addFooterView(footerView!!.itemView)
        recyclerView?.adapter = loadMoreAdapter
        loadMoreAdapter.setOnLoadMoreListener {
            loadIfPending()
        }
    }


    // Requests the next page only while the server reports more items.
    private fun loadIfPending() {
        // The flag is cleared before the request starts, so repeated load-more callbacks while a
        // page is in flight send no duplicate requests. It is set again only once a response
        // arrives, or a request for a next page fails.
        if (pendingLoad) {
            pendingLoad = false
            loadData()
        }
    }

    override fun loadData() {
        // With no tab there is nothing to request, so no page is fetched.
        if (tabBean != null) {
            OperationalRepository.getArticleDynamicList(
                page,
                tabBean?.type,
                operationalKey,
                object : HttpCallBack<OperationalHomeResponse.ArticleBean>() {
                    @SuppressLint("NotifyDataSetChanged")
                    override fun onResponse(
                        articleBean: OperationalHomeResponse.ArticleBean?,
                        requestCode: Int
                    ) {
                        dismissLoadingView()
                        // A null body leaves pendingLoad false, so no further page is requested
                        // from the load-more listener; onError restores it for a failed next page.
                        if (articleBean != null) {
                            val data = articleBean.data
                            if (data == null || data.isEmpty()) {
                                pendingLoad = false
                            } else {
                                dataList.addAll(data)
                            }
                            // For example, with count 25 and pages of 10, 10 and 5, this is true
                            // after 10 and 20 rows and false at 25.
                            pendingLoad = articleBean.count > dataList.size
                            recyclerView?.adapter?.notifyDataSetChanged()
                            page++
                            if (!pendingLoad) {
                                // Once the list has ended, a short list of 5 rows keeps state 0,
                                // while 6 or more rows switch the footer to state 4 with 40.
                                if (dataList.size < 6) {
                                    footerView?.setLoadState(0)
                                } else {
                                    footerView?.setLoadState(4, 40)
                                }
                            }
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, requestCode: Int) {
                        pendingLoad = page > 1 // a failed next page is asked for again at the next load-more
                        // Reuses the null-body path only to dismiss the loading view; list, page
                        // and footer stay unchanged.
                        onResponse(null, requestCode)
                    }
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getInstance().register(this)
        val bundle = arguments
        if (bundle != null) {
            operationalKey = bundle.getString("operationalKey")
            // Nullable casts let a missing key give null instead of throwing.
            filterBean = bundle.getSerializable("filterbean") as JumpUrlBean?
            tabBean = bundle.getSerializable("tabListBean") as ArticleDynamicInfo.TabsBean?
        }
    }
}
