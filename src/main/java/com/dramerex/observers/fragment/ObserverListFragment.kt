/*
 * Shows a paged list of observer items for one navigation entry passed in the fragment arguments,
 * with an ad image in a header row. initUi wraps SearchObserverAdapter in a header adapter, with
 * both sharing the items list, and adds a scroll listener that asks for the next page at the
 * bottom. loadData requests page pageNumber for the entry's key. On a response it updates the ad,
 * replaces or appends rows according to loadMode, and advances the page. Pull-to-refresh goes
 * through onRefresh, which resets the page to 1 first.
 */
package com.dramerex.observers.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.data.observers.response.ObserverListResponse
import com.dramerex.data.observers.response.ObserverNagivesResponse
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.observers.adapter.SearchObserverAdapter
import com.dramerex.observers.api.ObserverApi
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.pelvador.uilibs.R

class ObserverListFragment : BaseFragment2(), OnRefreshListener {

    /**
     * Next page to request; starts at 1, is raised after each non-null response and is set back to
     * 1 by onRefresh.
     */
    private var pageNumber = 1
    private var nagives: ObserverNagivesResponse? = null
    private var adImage: ImageView? = null

    private var items: ArrayList<ObserverListResponse.ListBean> = ArrayList<ObserverListResponse.ListBean>()
    /**
     * True only after a response brought a non-empty list; the scroll listener clears it before
     * loading, so one bottom reach starts at most one request.
     */
    private var hasMore: Boolean = false

    /**
     * Set to 1 by onRefresh and to 2 by the scroll listener; any value other than 2 makes the next
     * response replace the rows instead of appending them.
     */
    private var loadMode: Int = 0 // 0初始 1刷新 2加载
    private var swipeLayout: SwipeToLoadLayout? = null

    private var headerAdapter: HeaderFooterAdapter<ObserverListResponse.ListBean?>? = null

    /**
     * 绑定广告控件
     * @param headview View
     */
    private fun bindAdImage(headview: View?) {
        adImage = headview?.findViewById(com.example.dramerex.R.id.ad_image)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val argument = arguments
        if (argument != null) {
            // Left null when the argument is absent, and then loadData sends no request.
            nagives = argument.getSerializable("nagives") as ObserverNagivesResponse?
        }
    }


    @Override
    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_search_list
    }

    @Override
    override fun initUi() {
        showLoadingView()
        swipeLayout = rootView.findViewById(com.example.dramerex.R.id.swipe_layout)
        val recyclerView: RecyclerView = rootView.findViewById(R.id.swipe_target)
        // Paging comes from the scroll listener below, not from the swipe layout's own load-more.
        swipeLayout?.setLoadMoreEnabled(false)
        swipeLayout?.setOnRefreshListener(this)
        recyclerView.layoutManager = LinearLayoutManager(activity)

        val realAdapter = SearchObserverAdapter(activity, items, true)
        headerAdapter = HeaderFooterAdapter(realAdapter)
        val headerview: View = layoutInflater.inflate(com.example.dramerex.R.layout.item_observer_list_head, null)
        bindAdImage(headerview)
        headerAdapter!!.addHeaderView(headerview)

        recyclerView.adapter = headerAdapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 当不滚动时
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        //判断是否滚动到底部
                        if (hasMore) {
                            loadMode = 2
                            hasMore = false
                            loadData()
                        }
                    }
                }
            }


        })


    }


    @SensorsDataInstrumented
    private fun onAdClick(ad: ObserverListResponse.AdBean, view: View) {
        // Opens the ad's url through the router's filter route, passed as linkUrl.
        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", ad.url).navigation(activity)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @Override
    override fun loadData() {
        if (nagives!=null) {
            ObserverApi.getInstance().getObserverList(nagives!!.key, pageNumber, object :
                HttpCallBack<ObserverListResponse>() {
                override fun onResponse(entity: ObserverListResponse?, code: Int) {
                    // A null entity changes nothing: the loading view, the refresh spinner and the
                    // page number stay as they are.
                    if (entity != null) {
                        dismissLoadingView()
                        swipeLayout!!.isRefreshing = false

                        // The ad header is only touched while the fragment has a live activity and
                        // the header image was bound.
                        if (activity!=null&&adImage!=null&&!activity!!.isDestroyed) {
                            val ad = entity.ad

                            if (ad != null) {
                                adImage!!.visibility = (View.VISIBLE)
                                GlideManager.with(activity!!)
                                    .load(ad.image)
                                    .centerCrop()
                                    .into(adImage!!)

                                adImage?.setOnClickListener(View.OnClickListener { view -> onAdClick(ad, view) })
                            } else {
                                adImage!!.visibility = (View.GONE)
                            }
                        }

                        // Example: on refresh with 10 old rows and 8 returned, 8 remain; in mode 2
                        // there would be 18.
                        if (loadMode != 2) {
                            items.clear()
                        }
                        val list = entity.list
                        if (list != null) {
                            items.addAll(list)
                            // An empty page stops further paging; a null list leaves hasMore as it
                            // was before this response.
                            hasMore = list.isNotEmpty()

                        }
                        headerAdapter?.notifyDataSetChanged()
                        // Example: the first load asks for page 1 and leaves pageNumber at 2, so
                        // the next bottom reach asks for page 2.
                        pageNumber++

                    }
                }
            })
        }
    }

    @Override
    override fun onRefresh() {
        loadMode = 1
        // With mode 1 and the page back at 1, the response replaces the rows with the first page
        // again.
        pageNumber = 1
        loadData()
    }

    companion object Factory {
        fun newInstance(nagives: ObserverNagivesResponse): ObserverListFragment{
            val fragment = ObserverListFragment()
            val bundle: Bundle = Bundle()
            bundle.putSerializable("nagives",nagives)
            fragment.arguments = bundle
            return fragment
        }
    }
}
