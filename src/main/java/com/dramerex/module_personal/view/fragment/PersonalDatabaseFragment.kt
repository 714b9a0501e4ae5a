/*
 * Shows a paged, pull-to-refresh list of collected items of type "CATEGORY" fetched through
 * UserInfoRepository2, where a tap opens a filter route and a long press offers to remove the
 * item. initUi wires up the list, the adapter's click handlers and a scroll listener. loadData
 * requests page `page`, then either replaces or appends to dataList depending on loadType,
 * recomputes hasMore and advances page. onRefresh restarts at page 1 in replace mode, while
 * reaching the bottom with hasMore set fetches the next page in append mode. The adapter holds
 * dataList itself, so every change is followed by notifyDataSetChanged.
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
import com.dramerex.module_personal.adapter.DatabaseGuideAdapter
import com.dramerex.module_personal.data.response.DataBaseResponse
import com.dramerex.module_personal.dialog.CancelCollectionDialog
import com.dramerex.module_personal.repository.UserInfoRepository2
import java.util.Locale

class PersonalDatabaseFragment : BaseFragment2(), OnRefreshListener {
    /**
     * The adapter receives this same list, so loadData and the delete callback change it in place
     * and then notify the adapter.
     */
    private val dataList = ArrayList<DataBaseResponse.DataBean>()
    private var page = 1
    /**
     * Stays true only while the server's total count exceeds the items already held.
     */
    private var hasMore = false
    // 2 表示加载更多，此时不清空已有数据
    private var loadType = 0
    private var recyclerView: RecyclerView? = null

    override fun getLayoutId(): Int = R.layout.fragment_personal_database

    override fun initUi() {
        showLoadingView()
        // Outside PersonalDataBaseActivity the bean stays null, and null is what the item click
        // passes on.
        if (activity is PersonalDataBaseActivity) {
            this._filterBean = (activity as PersonalDataBaseActivity).buildJumpUrlBean("品类出海指南")
        }
        val swipeLayout = rootView.findViewById<SwipeToLoadLayout?>(R.id.swipeToLoadLayout)
        recyclerView = rootView.findViewById<RecyclerView?>(R.id.swipe_target)

        // The layout's own load-more is off; the scroll listener below drives paging instead.
        swipeLayout?.setLoadMoreEnabled(false)
        swipeLayout?.setOnRefreshListener(this)
        if (activity != null) {
            recyclerView?.layoutManager = LinearLayoutManager(activity)
            recyclerView?.addItemDecoration(
                DividerItemDecoration(
                    context, 0, 19,
                    ContextCompat.getColor(AppContext.getAppContext(), R.color.c8color)
                )
            )
            val adapter = DatabaseGuideAdapter(requireActivity(), dataList)
            recyclerView?.adapter = adapter
            adapter.setOnItemClickListener(object : BaseRecyclerAdapter2.OnItemClickListener {
                override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                    // The position indexes dataList directly, the same list the adapter displays.
                    val bean = dataList.get(position)
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/arouter/filter")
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
                        val bean=dataList.get(position)

                        val type=bean.type
                        // Only items whose type is exactly "category" get the dialog; the long
                        // press on any other item does nothing visible.
                        if (!TextUtils.isEmpty(type) &&type=="category"){
                            // The uppercased form, "CATEGORY", goes to the API, while the event
                            // below carries the original lowercase type.
                            var localType = type.uppercase(Locale.getDefault())
                            var mDialog = CancelCollectionDialog(activity!!)
                            mDialog.findViewById<View>(R.id.tv_cancel).setOnClickListener {

                                CoreApi.getInstance().cancelCollection(
                                    bean.id,
                                    localType,
                                    null,
                                    object :
                                        HttpCallBack<String>() {
                                        override fun onResponse(response: String, id: Int) {
                                            ToastUtils.showShort("删除成功")
                                            mDialog.dismiss()
                                            // The bean is removed as an object, the whole list is
                                            // redrawn, and the event lets other collection pages
                                            // update.
                                            dataList.remove(bean)
                                            recyclerView?.adapter?.notifyDataSetChanged()
                                            //通知其它收藏页面
                                            RxBus.getDefault()
                                                .post(CancelCollectionListener.CancelCollectionEvent(type))
                                        }
                                    })

                            }
                            mDialog.show()
                        }
                    }
                    // Returning true in every case consumes the long press.
                    return true
                }
            })
        }

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // canScrollVertically with direction 1 returning false means the list cannot move
                // further down, so it is at the bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(
                        recyclerView,
                        1
                    )
                ) {
                    if (hasMore) {
                        loadType = 2
                        // Clearing the flag before the request means further idle events at the
                        // bottom start no new request until the response recomputes it.
                        hasMore = false

                        loadData()
                    }
                }
            }
        })


    }

    override fun loadData() {
        UserInfoRepository2.getInstance().getDataBase(page, "CATEGORY",
            object : HttpCallBack<DataBaseResponse>() {
                override fun onResponse(t: DataBaseResponse?, id: Int) {
                    // On a null response the list, the refresh indicator and the loading view are
                    // left unchanged.
                    if (t != null) {
                        val list = t.data
                        if (loadType != 2) {
                            dataList.clear()
                        }
                        dataList.addAll(list)
                        // With a count of 25 and pages of 10, this is true after 10 and 20 items
                        // and false after 25.
                        hasMore = t.count > dataList.size
                        // Advancing only after a successful response makes the next load-more ask
                        // for the following page; onRefresh resets it to 1.
                        page++

                        val swipeLayout = view?.findViewById<SwipeToLoadLayout?>(R.id.swipeToLoadLayout)
                        // Stops the pull-to-refresh indicator, looked up from the current view,
                        // since this fragment keeps no field for the layout.
                        swipeLayout?.setRefreshing(false)
                        recyclerView?.adapter?.notifyDataSetChanged()
                        dismissLoadingView()
                    }
                }
            }
        )
    }

    override fun onRefresh() {
        // Replace mode, so the first page's response replaces whatever was loaded before.
        loadType = 1
        page = 1
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    /**
     *  筛选参数
     * */
    private var _filterBean: JumpUrlBean? = null

    /**
     *   定义类的公共属性
     * */
    val filterBean: JumpUrlBean?
        get() = _filterBean

}
