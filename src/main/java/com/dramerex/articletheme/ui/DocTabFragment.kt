/*
 * Shows one document tab of a theme's detail screen as a paged list, rendered by
 * FileDownloadAdapter wrapped in a LoadMoreAdapter with a footer. create stores the theme id,
 * filter bean and tab bean as arguments, and onCreate reads them back before initUi builds the
 * list. loadData asks ThemeRepository for the current page of the tab and appends the rows to
 * tabDataList, the list the adapter renders. The next load happens only when the adapter's
 * load-more listener fires while loadMorePending is true, and that flag, like the page counter,
 * changes only inside the response callback.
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
import com.dramerex.articletheme.adapter.FileDownloadAdapter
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

class DocTabFragment : BaseFragment() {
    /**
     * The keys must match those read in onCreate; filterBean may be null.
     */
    companion object DocTabFactory {
        fun create(
            tabListBean: ArtThemeDetailsResponse.TabListBean,
            themeId: Int,
            filterBean: JumpUrlBean?
        ): DocTabFragment {
            val fragment = DocTabFragment()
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
     * The adapter holds this same list, so rows added in the callback appear after
     * notifyDataSetChanged without building a new adapter.
     */
    private val tabDataList: ArrayList<DetailsTabResponse.TabData> = ArrayList()
    /**
     * Holds the next page to request, starting at 1; every non-null response moves it forward by
     * one, from 1 to 2 and so on.
     */
    private var page: Int = 1
    private var footerView: FooterViewHolder? = null
    /** 是否还有下一页可加载 */
    private var loadMorePending: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_articlethemeindex
    }

    override fun initUi() {
        // Dismissed in onResponse when the first reply arrives.
        showLoadingView()

        rootView.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).apply {
            // Pull gestures are turned off; more pages load only through the adapter's load-more
            // listener.
            isRefreshEnabled = false
            isLoadMoreEnabled = false
        }
        emptyView = rootView.findViewById(R.id.rel_empty)
        rootView.findViewById<TextView>(com.pelvador.uilibs.R.id.tv_content).text = "暂无文档~"
        recyclerView = rootView.findViewById(com.pelvador.uilibs.R.id.swipe_target)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        // Without an activity no adapter or footer is created, and the callback's calls on
        // recyclerView's adapter become no-ops.
        if (activity != null) {
            val fileDownloadAdapter = FileDownloadAdapter(
                activity!!,
                tabDataList,
                filterBean
            )
            val loadMoreAdapter = LoadMoreAdapter(fileDownloadAdapter)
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
        // Resetting the flag before the request means repeated listener calls during a pending
        // request start nothing more.
        if (loadMorePending) {
            loadMorePending = false
            loadData()
        }
    }

    override fun loadData() {
        // Without a tab bean from the arguments, no request is made.
        tabListBean?.let { item ->
            ThemeRepository.getInstance().loadThemeDetailsTab(
                themeId,
                item.id,
                page,
                object : HttpCallBack<DetailsTabResponse>() {
                    // The parameter named page hides the field, hence the getPage and setPage
                    // calls. A null response changes nothing, not even the loading flag.
                    override fun onResponse(response: DetailsTabResponse?, page: Int) {
                        dismissLoadingView()
                        if (response != null) {
                            val list = response.data
                            if (list.isNullOrEmpty()) {
                                setLoadMorePending(false)
                            } else {
                                tabDataList.addAll(list)
                                // At least 10 items counts as a full page: 12 items keep paging
                                // on, while 3 items stop it.
                                setLoadMorePending(list.size >= 10)
                            }
                            recyclerView?.adapter?.notifyDataSetChanged()
                            setPage(getPage() + 1)
                            // Unlike the content tab, the footer is not reset to state 0 here;
                            // only updateState(4, 40) is applied when paging ends.
                            if (!getLoadMorePending()) {
                                getFooterView()?.updateState(4, 40)
                            }
                            // The check is on all rows loaded so far, not on the latest page.
                            getEmptyView()?.visibility = if (tabDataList.isEmpty()){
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
        // Keys match create; themeId reads as 0 and the beans as null when they are absent.
        arguments?.let {
            themeId = it.getInt("themeId")
            filterBean = it.getSerializable("filterbean") as JumpUrlBean?
            tabListBean = it.getSerializable("tabListBean") as ArtThemeDetailsResponse.TabListBean?
        }
    }
}
