/*
 * Shows one tab of a theme's details as a paged list of live items, loaded with
 * ThemeRepository.loadThemeDetailsTab. newInstance packs the theme id, tab bean and filter bean
 * into the arguments, and onCreate reads them back. initUi wraps a LiveHotlistAdapter over tabData
 * in a LoadMoreAdapter with a footer. loadData fetches the current page. The fields tabData, page
 * and hasMore carry state between calls: each response appends rows, advances page and decides
 * whether the load-more listener may start another request.
 */
package com.dramerex.articletheme.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.articletheme.adapter.LiveHotlistAdapter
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

class ThemeLiveFragment : BaseFragment2() {
    /**
     * Emptied in onDestroyView; nothing in this class adds entries to it.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    companion object {
        // The argument keys written here must match the ones onCreate reads back. A null
        // filterBean is stored as null.
        fun newInstance(
            tabListBean: ArtThemeDetailsResponse.TabListBean,
            themeId: Int,
            filterBean: JumpUrlBean?
        ): ThemeLiveFragment {
            val fragment = ThemeLiveFragment()
            val bundle = Bundle()
            bundle.putInt("themeId", themeId)
            bundle.putSerializable("filterbean", filterBean)
            bundle.putSerializable("tabListBean", tabListBean)
            fragment.arguments = bundle
            return fragment
        }

        // Clearing hasMore before calling loadData stops a second request while one is in flight.
        // onResponse sets hasMore again from the new page's size, so a null response leaves it
        // false and the listener starts no further loads.
        private fun loadPendingData(fragment: ThemeLiveFragment) {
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
    /**
     * Set in onCreate from the arguments, and 0 when the key is absent.
     */
    var themeId = 0
        private set
    /**
     * Page number sent with the next request. It starts at 1 and advances after every non-null
     * response, including an empty one.
     */
    var page = 1
    var hasMore = false

    /**
     * This is the list handed to the adapter in initUi. loadData only appends to it, so rows from
     * earlier pages stay in place.
     */
    private val tabData = ArrayList<DetailsTabResponse.TabData>()

    override fun getLayoutId(): Int = R.layout.fragment_articlethemeindex
    /**
     * The swipe layout's own refresh and load-more are switched off, so paging goes only through
     * the LoadMoreAdapter listener.
     */
    override fun initUi() {
        showLoadingView()
        val swipeToLoadLayout = rootView.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)
        swipeToLoadLayout.isRefreshEnabled = false
        swipeToLoadLayout.isLoadMoreEnabled = false
        emptyView = rootView.findViewById(R.id.rel_empty)
        // Text shown inside the empty view when nothing has loaded.
        rootView.findViewById<TextView>(R.id.tv_content).text = "暂无直播~"
        recyclerView = rootView.findViewById(R.id.swipe_target)
        if (recyclerView != null) {
            recyclerView!!.layoutManager =
                LinearLayoutManager(activity)
        }
        val activity = activity
        if (activity != null) {
            val adapter = LiveHotlistAdapter(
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
            // The footer starts at status 0. loadData moves it to status 4 with height 40 once a
            // page reports no more rows.
            footerView!!.setStatus(0)
            loadMoreAdapter.addFooterView(footerView!!.itemView)
            if (recyclerView != null) recyclerView!!.adapter = loadMoreAdapter
            loadMoreAdapter.setOnLoadMoreListener { loadPendingData(this@ThemeLiveFragment) }
        }
    }

    override fun loadData() {
        // Without a tab bean there is no tab id to send, so no request is made and the loading
        // view from initUi stays up.
        if (tabListBean == null) return
        ThemeRepository.getInstance().loadThemeDetailsTab(
            themeId,
            tabListBean!!.id,
            page,
            object : HttpCallBack<DetailsTabResponse>() {
                override fun onResponse(response: DetailsTabResponse?, id: Int) {
                    // This runs before the null check, so the loading view is hidden even when the
                    // response is null.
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
                    // For example, 10 rows on page 1 set hasMore to true and page to 2. A later
                    // page of 7 rows sets hasMore to false, makes page 3 and switches the footer
                    // to status 4.
                    page++
                    if (!hasMore) {
                        footerView?.setStatusWithHeight(4, 40)
                    }
                    // This tests the accumulated list, not the page just received. An empty later
                    // page keeps earlier rows visible, and only a first load with no rows shows
                    // the empty view.
                    if (tabData.isEmpty()) {
                        if (emptyView != null) {
                            emptyView!!.visibility = View.VISIBLE
                        }
                    } else {
                        if (emptyView != null) {
                            emptyView!!.visibility = View.GONE
                        }
                    }
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getInstance().register(this)
        val arguments = arguments
        if (arguments != null) {
            themeId = arguments.getInt("themeId", 0)
            // The casts are nullable, so a missing key leaves the field null instead of throwing.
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
