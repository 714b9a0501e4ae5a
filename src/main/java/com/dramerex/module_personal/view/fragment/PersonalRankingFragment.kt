/*
 * Shows a paged, pull-to-refresh list of the user's "RANKING" entries from UserInfoRepository2,
 * with SheetItemDelegate rows that open a detail route or, on long press, cancel the collection.
 * initUi connects the refresh callback and a bottom-of-list scroll listener to loadData. Those
 * paths share pageIndex, loadType, hasMore and dataList: refresh restarts at page 1 and replaces
 * the list, and scrolling appends. A scroll-triggered load is skipped while a refresh is running.
 * A null response still stops the refresh indicator and, for an append, re-arms paging.
 */
package com.dramerex.module_personal.view.fragment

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
import com.dramerex.module_personal.adapter.SheetItemDelegate
import com.dramerex.module_personal.data.response.DataBaseResponse
import com.dramerex.module_personal.dialog.CancelCollectionDialog
import com.dramerex.module_personal.repository.UserInfoRepository2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PersonalRankingFragment : BaseFragment2(), OnRefreshListener, BaseRecyclerAdapter2.OnItemClickListener {


    private var recyclerView: RecyclerView? = null

    /**
     * The adapter is given this same list instance; loadData and the cancel callback change it in
     * place and then call notifyDataSetChanged.
     */
    private var dataList: ArrayList<DataBaseResponse.DataBean> = arrayListOf()

    /**
     * Page to request next. It rises by one after each non-null response and onRefresh resets it
     * to 1; a null response leaves it unchanged.
     */
    private var pageIndex = 1

    /** 加载方式，1 为刷新，2 为加载更多 */
    private var loadType = 0
    /**
     * Cleared by the scroll listener before a load starts, then recomputed from the response or
     * set back to true when an append gets a null response.
     */
    private var hasMore = false
    /**
     * Null unless the host is a PersonalDataBaseActivity; onItemClick passes it along as it is.
     */
    private var jumpUrlBean: JumpUrlBean? = null

    /** 缓存视图对象 */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    override fun getLayoutId(): Int = R.layout.fragment_personal_database

    override fun initUi() {
        // Dismissed in both branches of loadData's callback.
        showLoadingView()
        if (activity != null) {
            if (activity is PersonalDataBaseActivity) {
                jumpUrlBean = (activity as PersonalDataBaseActivity).buildJumpUrlBean("资料")
            }
        }
        val swipeToLoadLayout = rootView.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)
        recyclerView = rootView.findViewById(R.id.swipe_target)
        // The library's own load-more is turned off because the scroll listener below handles
        // paging.
        swipeToLoadLayout?.isLoadMoreEnabled = false
        swipeToLoadLayout?.setOnRefreshListener(this)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.addItemDecoration(
            DividerItemDecoration(context, 0, 15, ContextCompat.getColor(
                AppContext.getContext(), R.color.c8color)))
        val adapter = SheetItemDelegate(activity, dataList)
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Direction 1 is downward, so this is true only when the last row is already
                    // in view.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        // Both loads share pageIndex and loadType, so starting an append during a
                        // page-1 refresh would mix their state; the isRefreshing check prevents
                        // that.
                        if (hasMore && swipeToLoadLayout?.isRefreshing != true) {
                            loadType = 2
                            hasMore = false
                            loadData()
                        }
                    }
                }
            }
        })
        adapter.setOnItemClickListener(this)
    }

    override fun loadData() {
        UserInfoRepository2.getInstance().getDataBase(pageIndex, "RANKING",
            object : HttpCallBack<DataBaseResponse>() {
                override fun onResponse(response: DataBaseResponse?, i: Int) {
                    if (response != null) {
                        val data = response.data
                        // loadType 0 or 1 replaces the list; only 2 appends.
                        if (loadType != 2) {
                            dataList.clear()
                        }
                        dataList.addAll(data)
                        // Example: count 30 with 15 items held after page 1 gives true; after page
                        // 2 holds 30 it gives false.
                        hasMore = response.count > dataList.size
                        pageIndex++
                        (getCachedView(R.id.swipeToLoadLayout) as SwipeToLoadLayout?)?.setRefreshing(false)
                        recyclerView?.adapter?.notifyDataSetChanged()
                        dismissLoadingView()
                    } else {
                        // Nothing was added and pageIndex did not advance, so re-arming hasMore
                        // lets the next idle scroll at the bottom retry the same page.
                        if (loadType == 2) {
                            hasMore = true
                        }
                        (getCachedView(R.id.swipeToLoadLayout) as SwipeToLoadLayout?)?.setRefreshing(false)
                        dismissLoadingView()
                    }
                }
            })
    }

    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        val dataBean = dataList[position]
        // Unlike a link-based route, the detail screen gets the entry id as "windDetailId" and
        // jumpUrlBean with no link set.
        ARouter.getInstance().build("/wind/details").withSerializable(
            "filterbean",
            jumpUrlBean
        ).withInt(
            "windDetailId",
            dataBean.id
        ).navigation(activity)
    }

    /**
     * Returns true on every path, so the press is consumed even when no dialog opens.
     */
    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        activity?.let {
            val dataBean = dataList[position]
            val type = dataBean.type
            // Only entries typed "ranking" can be cancelled; the upper-cased type is sent to
            // cancelCollection.
            if (!TextUtils.isEmpty(type) && type == "ranking") {
                val dataType = type.toUpperCase()
                val dialog = CancelCollectionDialog(it)
                dialog.findViewById<View>(R.id.tv_cancel)
                    .setOnClickListener { v: View ->
                        CoreApi.getInstance()
                            .cancelCollection(dataBean.id, dataType, null,
                                object : HttpCallBack<String>() {
                                    override fun onResponse(response: String, i: Int) {
                                        ToastUtils.show("删除成功")
                                        dialog.dismiss()
                                        // The entry is dropped locally only once this callback
                                        // runs, after the dialog is dismissed.
                                        dataList.remove(dataBean)
                                        recyclerView?.adapter?.notifyDataSetChanged()
                                        // Other listeners receive the original lower-case type.
                                        RxBus.getInstance().post(CancelCollectionListener.CancelCollectionEvent(type))
                                    }
                                })

                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }
                dialog.show()
            }
        }
        return true
    }

    override fun onRefresh() {
        // Replace mode from page 1; together with the isRefreshing check in the scroll listener,
        // this keeps appends out while the refresh runs.
        loadType = 1
        pageIndex = 1
        loadData()
    }

    /**
     * 清除视图缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * 获取缓存视图对象
     *
     * @param viewId 视图id
     */
    fun getCachedView(viewId: Int): View? {
        // 尝试从缓存中获取视图对象
        var view = viewCache[viewId]
        if (view == null) {
            // 缓存中不存在视图对象，尝试通过布局查找该视图对象
            val fragmentView = this.view
            // A failed lookup is not stored, so a later call searches the layout again.
            view = fragmentView?.findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    override fun onDestroyView() {
        // The cache is emptied once the view is destroyed, so a recreated view looks its views up
        // fresh.
        super.onDestroyView()
        clearViewCache() // 清除缓存
    }

}
