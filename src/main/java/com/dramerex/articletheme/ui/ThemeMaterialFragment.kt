/*
 * Shows one tab of a theme's details as a paged list of material sheets, loaded ten at a time
 * through ThemeRepository.loadThemeDetailsTab. Arguments set by newInstance are read in onCreate.
 * initUi connects a SheetItemAdapter over tabData to the RecyclerView through a LoadMoreAdapter
 * with a footer. Each loadData response appends to tabData, advances page and recomputes hasMore.
 * hasMore is the only gate the load-more listener checks before requesting the next page.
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
import com.dramerex.articletheme.adapter.SheetItemAdapter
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

class ThemeMaterialFragment : BaseFragment2() {
    /**
     * Cleared in onDestroyView; no code in this class puts views into it.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    companion object {
        // The keys "themeId", "filterbean" and "tabListBean" must stay identical to those read in
        // onCreate.
        fun newInstance(
            tabListBean: ArtThemeDetailsResponse.TabListBean,
            themeId: Int,
            filterBean: JumpUrlBean?
        ): ThemeMaterialFragment {
            val fragment = ThemeMaterialFragment()
            val bundle = Bundle()
            bundle.putInt("themeId", themeId)
            bundle.putSerializable("filterbean", filterBean)
            bundle.putSerializable("tabListBean", tabListBean)
            fragment.arguments = bundle
            return fragment
        }

        // hasMore is set to false first, so repeated load-more callbacks before the response
        // arrives trigger only one request. It becomes true again only if the next page holds at
        // least 10 rows.
        private fun loadPendingData(fragment: ThemeMaterialFragment) {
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
     * The 1-based page requested next. It increases after any non-null response, even one with no
     * rows.
     */
    var page = 1
    var hasMore = false

    /**
     * Passed to SheetItemAdapter in initUi. Pages are appended and never removed here, so the
     * adapter shows all pages loaded so far.
     */
    private val tabData = ArrayList<DetailsTabResponse.TabData>()

    override fun getLayoutId(): Int = R.layout.fragment_articlethemeindex
    override fun initUi() {
        showLoadingView()
        val swipeToLoadLayout = rootView.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)
        swipeToLoadLayout.isRefreshEnabled = false
        // Paging is left to the LoadMoreAdapter listener rather than the swipe layout.
        swipeToLoadLayout.isLoadMoreEnabled = false
        emptyView = rootView.findViewById(R.id.rel_empty)
        rootView.findViewById<TextView>(R.id.tv_content).text = "暂无资料单~"
        recyclerView = rootView.findViewById(R.id.swipe_target)
        if (recyclerView != null) {
            recyclerView!!.layoutManager =
                LinearLayoutManager(activity)
        }
        val activity = activity
        if (activity != null) {
            val adapter = SheetItemAdapter(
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
            // Initial footer status. It changes to 4 with height 40 when the last page is reached.
            footerView!!.setStatus(0)
            loadMoreAdapter.addFooterView(footerView!!.itemView)
            if (recyclerView != null) recyclerView!!.adapter = loadMoreAdapter
            loadMoreAdapter.setOnLoadMoreListener { loadPendingData(this@ThemeMaterialFragment) }
        }
    }

    override fun loadData() {
        // A null tab bean means no request is sent and the loading view remains shown.
        if (tabListBean == null) return
        ThemeRepository.getInstance().loadThemeDetailsTab(
            themeId,
            tabListBean!!.id,
            page,
            object : HttpCallBack<DetailsTabResponse>() {
                override fun onResponse(response: DetailsTabResponse?, id: Int) {
                    // Called before the null check, so a null response still hides the loading
                    // view but changes nothing else.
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
                    // When no more pages remain, the footer is first reset to status 0. After the
                    // list refresh and page increment, it is given status 4 with height 40.
                    if (!hasMore) {
                        footerView?.setStatus(0)
                    }
                    recyclerView?.adapter?.notifyDataSetChanged()
                    // For example, a first page of 10 rows leaves hasMore true and page 2. A
                    // second page of 3 rows ends paging with page 3.
                    page++
                    if (!hasMore) {
                        footerView?.setStatusWithHeight(4, 40)
                    }
                    // Based on all loaded rows: an empty page after earlier rows keeps the empty
                    // view hidden.
                    if (tabData.isEmpty()) {
                        emptyView?.visibility = View.VISIBLE
                    } else {
                        emptyView?.visibility = View.GONE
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
            // A nullable cast, so a missing entry yields null rather than an exception.
            filterBean = arguments.getSerializable("filterbean") as JumpUrlBean?
            tabListBean = arguments.getSerializable("tabListBean") as ArtThemeDetailsResponse.TabListBean?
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
