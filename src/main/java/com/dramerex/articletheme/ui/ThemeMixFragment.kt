/*
 * Shows one tab of a theme's details as a mixed paged list built by DetailsTabAdapter, fetched
 * from ThemeRepository.loadThemeDetailsTab. newInstance stores the theme id, tab bean and filter
 * bean as arguments, and onCreate restores them before any load. initUi wraps the adapter in a
 * LoadMoreAdapter with a footer. Its listener calls loadData only while hasMore is true. Responses
 * append to tabData, bump page, set hasMore from the page size and toggle the empty view. Failed
 * requests are logged and leave page and hasMore unchanged.
 */
package com.dramerex.articletheme.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.articletheme.adapter.DetailsTabAdapter
import com.dramerex.d.theme.ThemeRepository
import com.dramerex.data.articletheme.response.ArtThemeDetailsResponse
import com.dramerex.data.articletheme.response.DetailsTabResponse
import com.dramerex.lib_common.base.adapter.wrapper.LoadMoreAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.holder.FooterViewHolder
import com.example.dramerex.R

import okhttp3.Call

class ThemeMixFragment : BaseFragment2() {
    /**
     * Emptied when the view is destroyed; nothing here stores views in it.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    companion object {
        // The bundle keys here must match those used in onCreate, or the fields there stay at
        // their defaults.
        fun newInstance(
            tabListBean: ArtThemeDetailsResponse.TabListBean,
            themeId: Int,
            filterBean: JumpUrlBean?
        ): ThemeMixFragment {
            val fragment = ThemeMixFragment()
            val bundle = Bundle()
            bundle.putInt("themeId", themeId)
            bundle.putSerializable("filterbean", filterBean)
            bundle.putSerializable("tabListBean", tabListBean)
            fragment.arguments = bundle
            return fragment
        }

        // Resetting hasMore before the request lets only one load-more callback through per page.
        // The response restores it only for a page of 10 or more rows.
        private fun loadPendingData(fragment: ThemeMixFragment) {
            if (fragment.hasMore) {
                fragment.hasMore = false
                fragment.loadData()
            }
        }
    }

    private var tabListBean: ArtThemeDetailsResponse.TabListBean? = null
    private var filterBean: JumpUrlBean? = null
    var recyclerView: RecyclerView? = null
        private set
    var footerView: FooterViewHolder? = null
    var emptyView: LinearLayout? = null
        private set
    var themeId = 0
        private set
    /**
     * Sent as the page number. It starts at 1 and increments after every non-null response,
     * whether or not it had rows.
     */
    var page = 1
    var hasMore = false

    /**
     * The adapter receives this list in initUi, and loadData adds each page to its end.
     */
    private val tabData = ArrayList<DetailsTabResponse.TabData>()

    override fun getLayoutId(): Int = R.layout.fragment_articlethemeindex
    override fun initUi() {
        showLoadingView()
        emptyView = rootView.findViewById(R.id.rel_empty)
        val swipeToLoadLayout = rootView.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)
        swipeToLoadLayout.isRefreshEnabled = false
        // The swipe layout's built-in refresh and load-more are disabled; the LoadMoreAdapter
        // listener drives paging instead.
        swipeToLoadLayout.isLoadMoreEnabled = false
        recyclerView = rootView.findViewById(R.id.swipe_target)
        if (recyclerView != null) {
            recyclerView!!.layoutManager =
                LinearLayoutManager(activity)
        }
        val activity = activity
        if (activity != null) {
            val adapter = DetailsTabAdapter(
                activity,
                tabData,
                filterBean
            )
            val loadMoreAdapter = LoadMoreAdapter(adapter)

            val inflate = LayoutInflater.from(activity)
                .inflate(R.layout.footerview, null)
            footerView =
                FooterViewHolder(
                    inflate
                )
            // The footer starts in status 0 and switches to status 4 with height 40 after the
            // final page.
            footerView!!.setStatus(0)
            loadMoreAdapter.addFooterView(footerView!!.itemView)
            if (recyclerView != null) recyclerView!!.adapter = loadMoreAdapter
            loadMoreAdapter.setOnLoadMoreListener { loadPendingData(this@ThemeMixFragment) }
        }
    }

    override fun loadData() {
        // With no tab bean, no tab id can be sent; the method returns without a request and the
        // loading view stays.
        if (tabListBean == null) return
        ThemeRepository.getInstance()
            .loadThemeDetailsTab(themeId, tabListBean!!.id, page,
                object : HttpCallBack<DetailsTabResponse>() {
                    override fun onResponse(response: DetailsTabResponse?, id: Int) {
                        // Placed before the null check, so the loading view is dismissed even for
                        // a null response.
                        dismissLoadingView()
                        if (response == null) return
                        val dataList = response.data
                        if (dataList == null || dataList.isEmpty()) {
                            hasMore = false
                        } else {
                            tabData.addAll(dataList)
                            // a full page of 10 means more may follow
                            hasMore = dataList.size >= 10
                        }
                        recyclerView?.adapter?.notifyDataSetChanged()
                        // For example, pages of 10 and then 4 rows leave tabData with 14 rows,
                        // page at 3 and hasMore false.
                        page++
                        if (!hasMore) {
                            footerView?.setStatusWithHeight(4, 40)
                        }
                        // This checks the whole accumulated list, so the empty view appears only
                        // if no page has returned any rows.
                        if (tabData.isEmpty()) {
                            emptyView?.visibility = View.VISIBLE
                        } else {
                            emptyView?.visibility = View.GONE
                        }
                    }

                    // Logs after the base handling. hasMore was cleared by loadPendingData and is
                    // not restored here, so after a failed load-more the listener requests nothing
                    // further.
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        super.onError(call, e, id)
                        Log.e("detailsmixfrag", "onError======")
                    }
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getInstance().register(this)
        val arguments = arguments
        if (arguments != null) {
            themeId = arguments.getInt("themeId", 0)
            // Nullable casts: an absent key gives null, which loadData then treats as no tab to
            // load.
            filterBean = arguments.getSerializable("filterbean") as JumpUrlBean?
            tabListBean =
                arguments.getSerializable("tabListBean") as ArtThemeDetailsResponse.TabListBean?
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
