/*
 * Shows a paged list of collected guide entries, with pull-to-refresh, paging when the list is
 * scrolled to its end, tap to open an entry and long-press to remove one. initUi sets up the
 * RecyclerView, its adapter over dataList and the listeners. loadData asks UserInfoRepository2 for
 * page pageNumber of kind "GUIDE" and merges the result into dataList. loadType, pageNumber and
 * hasMore are the shared paging state: onRefresh and the scroll listener set them before calling
 * loadData, and the response callback reads and updates them. Removing an entry calls CoreApi,
 * then drops the entry from the list and posts an event on RxBus.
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
import com.dramerex.module_personal.data.response.DataBaseResponse
import com.dramerex.module_personal.dialog.CancelCollectionDialog
import com.dramerex.module_personal.repository.UserInfoRepository2
import com.dramerex.module_personal.adapter.DatabaseGuideSimpleAdapter
import kotlinx.android.synthetic.main.fragment_personal_database.*
import java.util.Locale

class GuideListFragment : BaseFragment2(), OnRefreshListener {
    private var recyclerView: RecyclerView? = null
    /**
     * Mode of the next loadData call: 1 after a pull-to-refresh, 2 for scroll paging, and 0 before
     * either; only 2 keeps the existing rows when a page arrives.
     */
    private var loadType = 0
    /**
     * True while the server reports more items than dataList holds. It also acts as a guard: it is
     * cleared before a page request, so only one scroll page is requested at a time.
     */
    private var hasMore = false
    private val dataList: ArrayList<DataBaseResponse.DataBean> = ArrayList()
    /**
     * Page to request next; set back to 1 on refresh and advanced after each non-null response.
     */
    private var pageNumber = 1
    /**
     * Sent with every item tap; stays null when the host activity is not a
     * PersonalDataBaseActivity.
     */
    var filterBean: JumpUrlBean? = null
    override fun onRefresh() {
        loadType = 1
        pageNumber = 1
        loadData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_personal_database
    }

    override fun initUi() {
        showLoadingView()
        if (activity != null && activity is PersonalDataBaseActivity) {
            filterBean = (activity as PersonalDataBaseActivity).buildJumpUrlBean("平台运营指南")
        }
        val swipeToLoadLayout = rootView.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)
        recyclerView = rootView.findViewById(R.id.swipe_target)
        // Paging is driven by the scroll listener added below, not by the layout's own load-more.
        swipeToLoadLayout?.setLoadMoreEnabled(false)
        swipeToLoadLayout?.setOnRefreshListener(this)
        if (activity != null) {
            recyclerView?.layoutManager = LinearLayoutManager(activity)
            recyclerView?.addItemDecoration(
                DividerItemDecoration(
                    context,
                    0,
                    19,
                    ContextCompat.getColor(AppContext.getContext(), R.color.c8color)
                )
            )
            val adapter: BaseRecyclerAdapter2<DataBaseResponse.DataBean> =
                DatabaseGuideSimpleAdapter(requireActivity(), dataList)
            recyclerView?.adapter = adapter
            adapter.setOnItemClickListener(object :
                BaseRecyclerAdapter2.OnItemClickListener {
                override fun onItemClick(
                    view: View?,
                    holder: RecyclerView.ViewHolder?,
                    position: Int
                ) {
                    // Reads dataList directly, the same list the adapter was built on, so the
                    // position matches the row shown.
                    val bean = dataList[position]
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable("filterbean", filterBean)
                        .withString("linkUrl", bean.linkUrl)
                        .navigation(context)
                }

                override fun onItemLongClick(
                    view: View?,
                    holder: RecyclerView.ViewHolder?,
                    position: Int
                ): Boolean {
                    if (activity != null) {
                        val dataBean = dataList[position]
                        val type = dataBean.type
                        // Only entries whose type is "guide" offer removal. The cancel request
                        // sends the uppercased form "GUIDE", the same kind loadData asks for,
                        // while the RxBus event keeps the lowercase value.
                        if (!TextUtils.isEmpty(type) && type == "guide") {
                            val dataType = type.uppercase(Locale.getDefault())
                            val cancelCollectionDialog =
                                CancelCollectionDialog(activity!!)
                            val tvCancel = cancelCollectionDialog.findViewById<View>(R.id.tv_cancel)
                            tvCancel.setOnClickListener {
                                CoreApi.getInstance()
                                    .cancelCollection(
                                        dataBean.id, dataType, null, object : HttpCallBack<String>() {
                                            @SuppressLint("NotifyDataSetChanged")
                                            override fun onResponse(
                                                response: String,
                                                i: Int
                                            ) {
                                                ToastUtils.showMessage("删除成功")
                                                cancelCollectionDialog.dismiss()
                                                // Removes by equality with the captured bean rather
                                                // than by the long-pressed position, since the list
                                                // may have been reloaded while the dialog was open;
                                                // if no equal element remains, nothing is removed.
                                                dataList.remove(dataBean)
                                                recyclerView?.adapter?.notifyDataSetChanged()
                                                RxBus.getInstance()
                                                    .post(CancelCollectionListener.CancelCollectionEvent(type))
                                            }
                                        })
                            }
                            cancelCollectionDialog.show()
                        }
                    }
                    // Returns true for every row, including rows that show no dialog.
                    return true
                }
            })
        }
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Fires when scrolling stops at the bottom edge and more items exist. hasMore
                    // is cleared first so that further idle events cannot start a second request
                    // before this page returns.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1) && hasMore) {
                        loadType = 2
                        hasMore = false
                        loadData()
                    }
                }
            }
        })
    }

    override fun loadData() {
        UserInfoRepository2.getInstance()
            .getDataBase(pageNumber, "GUIDE", object : HttpCallBack<DataBaseResponse?>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(response: DataBaseResponse?, i: Int) {
                    // A null response changes nothing: the loading view and the refresh spinner
                    // stay as they are, and a hasMore that was cleared stays false.
                    if (response != null) {
                        val data = response.data
                        // An initial load or a refresh replaces the list; only a scroll page
                        // (loadType 2) appends to it.
                        if (loadType != 2) {
                            dataList.clear()
                        }
                        dataList.addAll(data)
                        // Example: with count 25 and a first page of 10, 25 > 10, so paging stays
                        // on; after the third page dataList holds 25 and paging stops.
                        hasMore = response.count > dataList.size
                        // pageNumber now names the page after the one just merged. The refresh
                        // spinner below is stopped through the layout-bound view, not the local
                        // found in initUi.
                        pageNumber++
                        swipeToLoadLayout?.isRefreshing = false
                        recyclerView?.adapter?.notifyDataSetChanged()
                        dismissLoadingView()
                    }
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
