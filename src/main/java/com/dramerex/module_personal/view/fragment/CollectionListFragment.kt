/*
 * Lists the user's collected courses with pull-to-refresh, bottom-of-list paging and long-press
 * removal. loadData asks UserInfoRepository2 for one "COURSE" page, then replaces or extends
 * dataList in place and notifies the adapter that shares that list. loadMode picks replace or
 * append, and page advances after each accepted response. requestGeneration lets onRefresh discard
 * responses that were started before it. Removing an item deletes it locally, reloads from page 1
 * and posts a cancel event.
 */
package com.dramerex.module_personal.view.fragment

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.CancelCollectionListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.module_personal.PersonalDataBaseActivity
import com.dramerex.module_personal.R
import com.dramerex.module_personal.adapter.CourseItemDelegate
import com.dramerex.module_personal.data.response.DataBaseResponse
import com.dramerex.module_personal.dialog.CancelCollectionDialog
import com.dramerex.module_personal.repository.UserInfoRepository2
import java.util.ArrayList

class CollectionListFragment : BaseFragment2(), OnRefreshListener, BaseRecyclerAdapter2.OnItemClickListener{
    private var recyclerView: RecyclerView? = null
    //下拉刷新 加载更多标识
    private var loadMode = 0
    /**
     * Shared by reference with CourseItemDelegate, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private var dataList: ArrayList<DataBaseResponse.DataBean> = ArrayList()
    /**
     * True only while the server count exceeds the loaded size; it also guards against repeated
     * load-more requests.
     */
    private var hasMore = false
    /**
     * Next page to request; starts at 1, and only onRefresh resets it.
     */
    private var page = 1
    private var jumpUrl: JumpUrlBean? = null
    /**
     * Bumped by every onRefresh and captured by loadData. For example, if a page-3 request starts
     * at generation 0 and the user then refreshes (generation 1, page 1), the late page-3 reply is
     * dropped.
     */
    private var requestGeneration = 0
    override fun getLayoutId(): Int {
        return R.layout.fragment_personal_database
    }

    override fun initUi() {
        showLoadingView()
        val activity = activity
        if (activity != null && activity is PersonalDataBaseActivity) {
            // Stays null unless the host is a PersonalDataBaseActivity, and is passed to the
            // adapter either way.
            jumpUrl = activity.buildJumpUrlBean("课程")
        }
        val swipeToLoadLayout: SwipeToLoadLayout? = getRootView().findViewById(R.id.swipeToLoadLayout)
        recyclerView = getRootView().findViewById(R.id.swipe_target)
        // Paging comes from the scroll listener below rather than the layout's load-more.
        swipeToLoadLayout?.setLoadMoreEnabled(false)
        swipeToLoadLayout?.setOnRefreshListener(this)
        recyclerView?.setLayoutManager(LinearLayoutManager(getActivity()))
        recyclerView?.addItemDecoration(
            DividerItemDecoration(
                getContext(),
                0,
                19,
                ContextCompat.getColor(AppContext.getContext(), R.color.c8color)
            )
        )
        val mAdapter = CourseItemDelegate(getActivity(), dataList, jumpUrl)
        recyclerView?.setAdapter(mAdapter)
        //    添加滑到底部监听器,设置加载状态
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 当不滑动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // canScrollVertically with direction 1 is false once the list is at its
                    // bottom.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        //底部
                        if (hasMore) {
                            loadMode = 2
                            // Cleared before the request so further idle events at the bottom send
                            // no duplicate; the response recomputes it.
                            hasMore = false
                            loadData()
                        }
                    }
                }
            }
        })
        mAdapter.setOnItemClickListener(this)

    }

    override fun loadData() {
        val generation = requestGeneration
        UserInfoRepository2.getInstance()
            .getDataBase(page,"COURSE", object : HttpCallBack<DataBaseResponse>() {
                override fun onResponse(response: DataBaseResponse?, id: Int) {
                    // Null responses and replies from an older generation leave the list, spinner
                    // and loading view untouched.
                    if (response != null && generation == requestGeneration) {
                        val data = response.data
                        // Mode 2 appends; the initial mode 0 and refresh mode 1 replace.
                        if (loadMode != 2) {
                            dataList.clear()
                        }
                        dataList.addAll(data)
                        // Example: count 25 with 20 loaded gives true; after the next page adds 5,
                        // 25 > 25 gives false.
                        hasMore = response.count > dataList.size
                        // Advances only for accepted responses, so a dropped reply does not skip a
                        // page.
                        page++
                        getView()?.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)?.setRefreshing(false)
                        recyclerView?.adapter?.notifyDataSetChanged()
                        dismissLoadingView()
                    }
                }
            })

    }

    override fun onItemClick(itemView: View?, holder: RecyclerView.ViewHolder?, position: Int) {
    }

    override fun onItemLongClick(itemView: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        if (activity != null) {
            val dataBean =
                dataList[position]
            val dataType = dataBean.type
            // Only items whose type is exactly "course" get the removal dialog.
            if (!TextUtils.isEmpty(dataType) && dataType == "course") {
                // For example, "course" becomes "COURSE" for the cancel request.
                val type = dataType.toUpperCase()
                val cancelCollectionDialog =
                    CancelCollectionDialog(activity!!)
                cancelCollectionDialog.findViewById<View>(R.id.tv_cancel).setOnClickListener { view ->
                    CoreApi.getInstance().cancelCollection(dataBean.getId(),
                        type, null,
                        object : HttpCallBack<String>() {
                            override fun onResponse(response: String, id: Int) {
                                ToastUtils.show("删除成功")
                                cancelCollectionDialog.dismiss()
                                // The item is removed locally and the list is reloaded. The
                                // event carries the original lower-case type for other listeners.
                                dataList.remove(dataBean)
                                recyclerView?.adapter?.notifyDataSetChanged()
                                onRefresh()
                                RxBus.getInstance()
                                    .post(CancelCollectionListener.CancelCollectionEvent(dataType))
                            }
                        })
                }
                cancelCollectionDialog.show()
            }
        }
        // The long press counts as handled for every item, including ones that show no dialog.
        return true
    }


    override fun onRefresh() {
        loadMode = 1
        page = 1
        // Invalidates any request still in flight before starting the new load.
        requestGeneration++
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
