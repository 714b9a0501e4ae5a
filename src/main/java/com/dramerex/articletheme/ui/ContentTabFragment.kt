/*
 * Shows one tab of a theme's detail screen as a paged list. create packs the theme id, filter bean
 * and tab bean into the arguments, and onCreate reads them back. initUi builds a RecyclerView
 * whose HelpAdapter is wrapped in a LoadMoreAdapter with a footer, and loadData fetches one page
 * for the tab through ThemeRepository. Results pile up in tabDataList, which the adapter holds by
 * reference, so appending and notifying is enough to show new rows. The loadMorePending flag and
 * the page counter are updated only in the response callback, and together they decide whether a
 * load-more trigger from the adapter sends another request.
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
import com.dramerex.articletheme.adapter.HelpAdapter
import com.dramerex.d.theme.ThemeRepository
import com.dramerex.data.articletheme.response.ArtThemeDetailsResponse
import com.dramerex.data.articletheme.response.DetailsTabResponse
import com.dramerex.lib_common.base.adapter.wrapper.LoadMoreAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.holder.FooterViewHolder
import com.example.dramerex.R

class ContentTabFragment : BaseFragment() {
    /**
     * The argument keys written here must match the ones read in onCreate, including the lowercase
     * "filterbean". A null filterBean is stored as a null entry.
     */
    companion object ContentTabFactory {
        fun create(
            tabListBean: ArtThemeDetailsResponse.TabListBean,
            themeId: Int,
            filterBean: JumpUrlBean?
        ): ContentTabFragment {
            val fragment = ContentTabFragment()
            val bundle = Bundle()
            bundle.putInt("themeId", themeId)
            bundle.putSerializable("filterbean", filterBean)
            bundle.putSerializable("tabListBean", tabListBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var tabListBean: ArtThemeDetailsResponse.TabListBean? = null
    private var filterBean: JumpUrlBean? = null
    private var themeId: Int = 0
    private var recyclerView: RecyclerView? = null
    private var emptyView: LinearLayout? = null
    /**
     * This list is shared with the adapter built in initUi and is only ever appended to, so each
     * page adds rows after the earlier ones.
     */
    private val tabDataList: ArrayList<DetailsTabResponse.TabData> = ArrayList()
    /**
     * Holds the next page to request: it starts at 1 and goes up by one after every non-null
     * response, so it becomes 2 once the first page arrives.
     */
    private var page: Int = 1
    private var footerView: FooterViewHolder? = null
    /** 是否还有下一页可加载 */
    private var loadMorePending: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_articlethemeindex
    }

    override fun initUi() {

        // The loading view stays until the first response reaches onResponse, which dismisses it.
        showLoadingView()

        rootView.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).apply {
            // Swipe refresh and swipe load-more are both off, so paging comes only from the
            // LoadMoreAdapter listener set below.
            isRefreshEnabled = false
            isLoadMoreEnabled = false
        }
        emptyView = rootView.findViewById(R.id.rel_empty)
        rootView.findViewById<TextView>(com.pelvador.uilibs.R.id.tv_content).text = "暂无内容~"
        recyclerView = rootView.findViewById(com.pelvador.uilibs.R.id.swipe_target)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        // The adapter and footer are set up only while attached to an activity; otherwise
        // recyclerView has no adapter and the callback's notify call does nothing.
        if (activity != null) {
            val helpAdapter = HelpAdapter(activity!!, tabDataList, filterBean)
            val loadMoreAdapter = LoadMoreAdapter(helpAdapter)
            val footer = FooterViewHolder(
                LayoutInflater.from(activity)
                    .inflate(com.pelvador.uilibs.R.layout.footerview, null)
            )
            footerView = footer
            footerView?.setState(0)
            loadMoreAdapter.addFooterView(footerView!!.itemView)
            recyclerView?.adapter = loadMoreAdapter
            loadMoreAdapter.setOnLoadMoreListener { loadMoreIfPending() }
        }
    }

    private fun loadMoreIfPending() {
        // Clearing the flag before loadData turns further triggers into no-ops until the response
        // sets it again, so a page is requested once even if the listener fires repeatedly while
        // the request is in flight.
        if (loadMorePending) {
            loadMorePending = false
            loadData()
        }
    }


    override fun loadData() {
        // Nothing is requested when no tab bean came in the arguments.
        tabListBean?.let { item ->
            ThemeRepository.getInstance().loadThemeDetailsTab(
                themeId,
                item.id,
                page,
                object : HttpCallBack<DetailsTabResponse>() {
                // The callback's page parameter shadows the fragment field, so the field is
                // reached through getPage and setPage. A null response leaves the list, page and
                // flag unchanged.
                override fun onResponse(response: DetailsTabResponse?, page: Int) {
                    dismissLoadingView()
                    if (response != null) {
                        val list = response.data
                        if (list.isNullOrEmpty()) {
                            setLoadMorePending(false)
                        } else {
                            tabDataList.addAll(list)
                            // A full page means at least 10 items: a page of 10 keeps paging on,
                            // while a page of 7 ends it.
                            setLoadMorePending(list.size >= 10)
                        }
                        // Once paging has ended, the footer is reset to state 0 first, and after
                        // the notify it gets updateState(4, 40).
                        if (!getLoadMorePending()) {
                            getFooterView()?.setState(0)
                        }
                        recyclerView?.adapter?.notifyDataSetChanged()
                        setPage(getPage() + 1)
                        if (!getLoadMorePending()) {
                            getFooterView()?.updateState(4, 40)
                        }
                        // The empty view follows the whole accumulated list, so a later empty page
                        // does not hide rows already shown.
                        getEmptyView()?.visibility = if (tabDataList.isEmpty()) {
                            View.VISIBLE
                        }else{
                            View.GONE
                        }
                    }
                }
            })
        }
    }

    fun getLoadMorePending(): Boolean {
        return loadMorePending
    }

    fun setLoadMorePending(loadMorePending: Boolean) {
        this.loadMorePending = loadMorePending
    }

    fun getEmptyView(): LinearLayout? {
            return emptyView
    }

    fun getFooterView(): FooterViewHolder? {
        return footerView
    }

    fun setFooterView(footerView: FooterViewHolder?) {
        this.footerView = footerView
    }

    fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

    fun getPage(): Int {
        return page
    }

    fun setPage(page: Int) {
        this.page = page
    }

    fun getThemeId(): Int {
        return themeId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getDefault().register(this)
        // Reads back what create stored; a missing themeId reads as 0 and the missing beans as
        // null.
        arguments?.let {
            themeId = it.getInt("themeId")
            filterBean = it.getSerializable("filterbean") as JumpUrlBean?
            tabListBean = it.getSerializable("tabListBean") as ArtThemeDetailsResponse.TabListBean?
        }
    }
}
