/*
 * Shows one topic's activity tab as a paged list that grows as the user scrolls. initUi builds the
 * RecyclerView, with ActivityHomeAdapter wrapped in LoadMoreAdapter and a footer row, and loadData
 * asks ThemeRepository for page pageNumber of the tab named by tabListBean. Each response appends
 * to tabDataList, redraws the list, advances pageNumber and sets hasMore. The footer's load-more
 * callback fetches again only while hasMore is true. onCreate must run first, because it reads
 * themeId, tabListBean and jumpUrlBean from the arguments that newInstance packs.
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
import com.dramerex.articletheme.adapter.ActivityHomeAdapter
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

/**
 * 专题活动 tab
 */
public class ActivityTabFragment() : BaseFragment2() {
    //region 内部成员
    var recyclerView: RecyclerView? = null
    var footerView: FooterViewHolder? = null
    var emptyLayout: LinearLayout? = null
    var themeId:Int=0
    /**
     * Every page loaded so far, in request order; it is passed to ActivityHomeAdapter when initUi
     * builds it.
     */
    private val tabDataList = ArrayList<DetailsTabResponse.TabData>()
    /**
     * The 1-based page to request next; it goes up by one after each non-null response.
     */
    var pageNumber = 1
    private var tabListBean: ArtThemeDetailsResponse.TabListBean? = null
    private var jumpUrlBean: JumpUrlBean?=null
    /**
     * True only when the last page came back full, meaning another page may exist; the load-more
     * listener reads it.
     */
    var hasMore  = false
    //endregion

    override fun initUi() {
        // The loading view stays up until the first response calls dismissLoadingView.
        showLoadingView()
        val swipe_toload_layout: SwipeToLoadLayout = rootView.findViewById(R.id.swipe_toload_layout)
        // Both swipe gestures are off; further pages come only from the LoadMoreAdapter footer
        // callback.
        swipe_toload_layout.setRefreshEnabled(false) //能否刷新
        swipe_toload_layout.setLoadMoreEnabled(false) //能否加载更多

        emptyLayout = rootView.findViewById(R.id.rel_empty)
        val tv_content = rootView.findViewById(com.pelvador.uilibs.R.id.tv_content) as TextView
        tv_content.text = "暂无活动~"
        recyclerView = rootView.findViewById(com.pelvador.uilibs.R.id.swipe_target)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        // Without a host activity the adapter and footer are never built, though the layout
        // manager is already set.
        if (activity == null) return

        val themeHomeAdapter = ActivityHomeAdapter(activity!!, tabDataList, jumpUrlBean)
        // The wrapper adds the footer view as the last row after the adapter's items.
        val loadMoreAdapter = LoadMoreAdapter(themeHomeAdapter!!)
        footerView = FooterViewHolder(LayoutInflater.from(activity).inflate(com.pelvador.uilibs.R.layout.footerview, null))
        footerView?.setState(0)
        loadMoreAdapter.setLoadMoreView(footerView!!.itemView)
        recyclerView?.adapter = loadMoreAdapter
        loadMoreAdapter.setOnLoadMoreListener {
            if (hasMore) {
                // Clearing the flag before the request stops repeated footer callbacks from
                // sending duplicate requests while one is pending; the response sets it again.
                hasMore = false
                loadData()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_articlethemeindex

    override fun loadData() {
        // With no tab there is nothing to request, and the loading view stays visible.
        if (null == tabListBean) return

        ThemeRepository.getInstance().loadThemeDetailsTab(themeId,tabListBean!!.id, pageNumber, object : HttpCallBack<DetailsTabResponse?>() {
            override fun onResponse(result: DetailsTabResponse?, id: Int) {
                dismissLoadingView()
                // On a null result, hasMore stays false and pageNumber stays put, so later
                // load-more callbacks do nothing.
                if (result == null) return

                var tabDatas = result!!.data
                if (null == tabDatas || tabDatas.isEmpty()) {
                    hasMore = false
                } else {
                    tabDataList.addAll(tabDatas!!)
                    // A page of 10 or more items counts as full, so more may follow. For example,
                    // 10 items set hasMore true and request page 2 next, while 7 items set it
                    // false.
                    hasMore = tabDatas.size >= 10
                }
                recyclerView?.adapter?.notifyDataSetChanged()
                // pageNumber advances even when the page was empty.
                pageNumber++
                if (!hasMore) footerView?.setState(4, 40)
                // The empty layout follows the whole list and not only the latest page, so an
                // empty second page leaves earlier items showing.
                if (tabDataList.isEmpty()) {
                    emptyLayout?.setVisibility(View.VISIBLE)
                } else {
                    emptyLayout?.setVisibility(View.GONE)
                }
            }
        })
    }

    companion object {
        /**
         * These argument keys must match those read in onCreate.
         */
        fun newInstance(
            tabListBean: ArtThemeDetailsResponse.TabListBean, themId: Int, filterbean: JumpUrlBean?
        ): ActivityTabFragment {
            val fragment = ActivityTabFragment()
            val args = Bundle()
            args.putInt("themeId", themId)
            args.putSerializable("filterbean", filterbean)
            args.putSerializable("tabListBean", tabListBean)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getInstance().register(this)
        // With no arguments the defaults stay: themeId 0 and null beans, so loadData returns at
        // once.
        arguments?.let {
            themeId = requireArguments().getInt("themeId", 0)
            jumpUrlBean =
                requireArguments().getSerializable("filterbean") as JumpUrlBean?
            tabListBean =
                requireArguments().getSerializable("tabListBean") as ArtThemeDetailsResponse.TabListBean?
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
