/*
 * Shows the user's collected videos in a pull-to-refresh list that loads further pages when
 * scrolled to the bottom, opens a tapped item through a router, and offers removal on long press.
 * initUi wires the swipe layout, list, adapter and scroll listener, and loadData fetches page
 * `page` of "VIDEO" items. The adapter shares dataList, so each change to that list is shown after
 * notifyDataSetChanged. page, loadType and hasMore decide whether a response replaces the list or
 * is appended to it.
 */
package com.dramerex.module_personal.view.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.CancelCollectionListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.module_personal.PersonalDataBaseActivity
import com.dramerex.module_personal.R
import com.dramerex.module_personal.adapter.VideoAdapter
import com.dramerex.module_personal.data.response.DataBaseResponse
import com.dramerex.module_personal.dialog.CancelCollectionDialog
import com.dramerex.module_personal.repository.UserInfoRepository2

/**
 * 页面描述：视频
 */

class VideoCollectionFragment : BaseFragment2(), OnRefreshListener, BaseRecyclerAdapter2.OnItemClickListener {
    private var recyclerView: RecyclerView? = null
    /**
     * 1 marks a refresh and 2 a next-page load; any value other than 2, including the initial 0,
     * makes loadData clear the list first.
     */
    private var loadType = 0
    /**
     * True only while the server's count exceeds the items held; the scroll listener consumes it.
     */
    private var hasMore = false
    private var filterBean: JumpUrlBean? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_personal_database
    }

    override fun initUi() {
        showLoadingView()
        // When the host is another activity, filterBean stays null and is passed as null to the
        // adapter and the router.
        if (activity != null && activity is PersonalDataBaseActivity) {
            filterBean = (activity as PersonalDataBaseActivity).buildJumpUrlBean("视频")
        }
        val swipeToLoadLayout: SwipeToLoadLayout? = rootView.findViewById(R.id.swipeToLoadLayout)
        recyclerView = rootView.findViewById(R.id.swipe_target)
        swipeToLoadLayout?.isLoadMoreEnabled = false //禁止掉SwipeLayout的上拉加载功能
        swipeToLoadLayout?.setOnRefreshListener(this)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.addItemDecoration(DividerItemDecoration(context, 0, 15, ContextCompat.getColor(AppContext.getContext(), R.color.c8color)))
        val adapter = VideoAdapter(activity, dataList, filterBean)
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Fires only when scrolling has stopped, the list cannot move further down, and
                // more items are known to exist.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1) && hasMore) {
                    loadType = 2
                    // Cleared before the request so repeated idle events at the bottom do not
                    // start a second load; the response sets it again.
                    hasMore = false
                    loadData()
                }
            }
        })
        adapter.setOnItemClickListener(this)
    }

    private val dataList: ArrayList<DataBaseResponse.DataBean> = ArrayList()

    private var page = 1
    override fun loadData() {
        UserInfoRepository2.getInstance().getDataBase(page, "VIDEO", object : HttpCallBack<DataBaseResponse?>() {
            override fun onResponse(dataBaseResponse: DataBaseResponse?, i: Int) {
                if (dataBaseResponse != null) {
                    val data = dataBaseResponse.data
                    if (loadType != 2) {
                        dataList.clear()
                    }
                    dataList.addAll(data)
                    // For example, with count 25 and pages of 10, size 10 gives true, and after
                    // the third page size 25 gives false.
                    hasMore = dataBaseResponse.count > dataList.size
                    // Incremented only on a non-null response, so a null response leaves the next
                    // request on the same page.
                    page = page + 1
                    val sp_swipe_refresh = getCachedView(R.id.swipeToLoadLayout) as SwipeToLoadLayout?
                    if (sp_swipe_refresh != null) {
                        sp_swipe_refresh.isRefreshing = false
                    }
                    if (recyclerView != null && recyclerView!!.adapter != null) {
                        recyclerView!!.adapter!!.notifyDataSetChanged()
                    }
                    // On a null response neither the refresh indicator nor the loading view is
                    // dismissed.
                    dismissLoadingView()
                }
            }
        })
    }

    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        // The position indexes dataList directly, which matches the adapter because both use the
        // same list.
        val bean = dataList[position]
        val url = "dramerexApp://video/details/" + bean.id
        ARouter.getInstance()
                .build("/app/arouter/filter")
                .withSerializable("filterbean", filterBean)
                .withString("linkUrl", url)
                .navigation(activity)
    }

    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        if (activity != null) {
            val dataBean = dataList[position]
            val type = dataBean.type
            // Only items whose type is exactly "video" get the dialog; for other items the long
            // press is still consumed.
            if (!TextUtils.isEmpty(type) && type == "video") {
                val dataType = type.toUpperCase()
                val cancelCollectionDialog = CancelCollectionDialog(activity!!)
                cancelCollectionDialog.findViewById<View>(R.id.tv_cancel).setOnClickListener(View.OnClickListener { v: View? ->
                    CoreApi.getInstance().cancelCollection(dataBean.id, dataType, null, object : HttpCallBack<String>() {
                        @SuppressLint("NotifyDataSetChanged")
                        override fun onResponse(response: String, i: Int) {
                            ToastUtils.show("删除成功")
                            cancelCollectionDialog.dismiss()
                            // Removes the bean captured when the dialog opened rather than using
                            // the position.
                            dataList.remove(dataBean)
                            if (recyclerView != null && recyclerView!!.adapter != null) {
                                recyclerView!!.adapter!!.notifyDataSetChanged()
                            }
                            // Posts the original lower-case type, while the request above sent the
                            // upper-cased form.
                            RxBus.getInstance().post(CancelCollectionListener.CancelCollectionEvent(type))
                        }
                    })
                })
                cancelCollectionDialog.show()
            }
        }
        return true
    }

    override fun onRefresh() {
        loadType = 1
        // Resetting page to 1 with loadType 1 makes the response replace the list instead of
        // appending to it.
        page = 1
        loadData()
    }

    /**
     * 通过viewCache缓存View
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * A cache hit is returned as is; otherwise the fragment's view is searched and only a found
     * view is stored, so a miss is searched again on the next call.
     */
    fun getCachedView(viewId: Int): View? {
        var view: View? = viewCache[viewId]
        if (view == null) {
            view = this.view?.findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after the view is destroyed keeps views of the old hierarchy from being
        // returned once the view is recreated.
        clearViewCache()
    }

}
