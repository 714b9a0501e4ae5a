/*
 * Pages through the observers under one navigation key. newInstance puts the navigation bean in
 * the arguments, and onCreate reads it. initUi shows a loader and binds the adapter to items, and
 * loadData fetches the page held in page. page and hasMore are the paging state: each answer with
 * rows appends them and moves page on, and the scroll listener asks for the next page only while
 * hasMore is set.
 */
package com.dramerex.observers.controller.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.observers.response.ObserverListResponse
import com.dramerex.data.observers.response.ObserverNagivesResponse
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.observers.adapter.SearchObserverAdapter
import com.dramerex.observers.api.ObserverApi
import com.example.dramerex.R

/**
 * One navigation tab of the observer list other than a ranking: the observers of that tab's key,
 * without rank badges, a page more each time the list is scrolled to its end.
 */
class ObserverTabFragment : BaseFragment2() {

    private var nagives: ObserverNagivesResponse? = null

    private var page = 1

    /**
     * This is cleared before each follow-up request, so one stop at the end of the list starts at
     * most one request. Only an answer with rows sets it back to true.
     */
    private var hasMore = false

    private val items = ArrayList<ObserverListResponse.ListBean>()

    private var recyclerView: RecyclerView? = null

    companion object {
        @JvmStatic
        fun newInstance(nagives: ObserverNagivesResponse): ObserverTabFragment {
            val fragment = ObserverTabFragment()
            val bundle = Bundle()
            bundle.putSerializable("nagives", nagives)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        nagives = arguments?.getSerializable("nagives") as ObserverNagivesResponse?
    }

    override fun getLayoutId(): Int = R.layout.fragment_observer_list_page

    override fun initUi() {
        showLoadingView()
        recyclerView = rootView.findViewById(R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.adapter = SearchObserverAdapter(activity, items, false)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // canScrollVertically(1) being false means the list can't move further down, so
                // the user has reached its last row.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && hasMore) {
                    hasMore = false
                    loadData()
                }
            }
        })
    }

    override fun loadData() {
        // Without a navigation key, nothing is requested and the loader shown in initUi stays on
        // screen.
        val key = nagives?.key ?: return
        ObserverApi.getInstance().getObserverList(key, page, object : HttpCallBack<ObserverListResponse>() {
            override fun onResponse(entity: ObserverListResponse?, code: Int) {
                dismissLoadingView()
                // A null body or list returns here with hasMore still false, so the user gets no
                // further pages by scrolling.
                val list = entity?.list ?: return
                // Only the first page replaces the rows; later pages append. For example, a 20-row
                // answer to page 1 gives page 2 with hasMore true, and an empty page 3 sets
                // hasMore false for good.
                if (page == 1) {
                    items.clear()
                }
                items.addAll(list)
                hasMore = list.isNotEmpty()
                page++
                recyclerView?.adapter?.notifyDataSetChanged()
            }
        })
    }
}
