/*
 * Shows a paged three-column grid of report files for one top-level category, with an optional
 * horizontal strip of subcategory tabs. onCreate reads the category, the jump bean for the file
 * adapter and a preferred subcategory id from the arguments. initUi builds both lists and picks
 * the starting tab, and loadData requests the first page. Tab clicks and reaching the bottom of
 * the grid both go through requestReportList, sharing page, loadMode and isHasMore with its reply
 * handler: a tab click resets to page 1 and replaces the grid, while a scroll load appends to it.
 */
package com.dramerex.bossreport

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.adapter.BossReportFileDelegate
import com.dramerex.adapter.BossReportTabAdapter
import com.dramerex.boss.api.BossMemberApi
import com.dramerex.data.bossmember.response.BossReportListResponse
import com.dramerex.data.bossmember.response.BossReportTabResponse
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.customview.recycler.CenterLayoutManager
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import okhttp3.Call
import org.json.JSONObject

/**
 * 报告集的列表
 */
class BossReportFragment : BaseFragment2() {
    /**
     * 一级分类
     */
    var tabResponse: BossReportTabResponse? = null
        private set
    /**
     * Next page number to request; it starts at 1, goes up after each applied reply and goes back
     * to 1 on a tab click.
     */
    var page = 1

    /**
     * 1 点击tab切换 2 上拉加载更多
     */
    var loadMode = 0
    /**
     * Set to true only when fewer files are held than the total the server reports. It is cleared
     * before a scroll-triggered request, so repeated idle scroll events cannot start a second
     * request while one is pending.
     */
    var isHasMore = false

    /**
     *子分类id
     */
    var currentTabId = ""
        private set
    /**
     * Handed to the file adapter when the grid is built; it is set only from the arguments.
     */
    var originBean: JumpUrlBean? = null
        private set

    /**
     * Subcategory id used to choose the first selected tab. It is read under the key
     * "secendTabId", so newInstance must write the same spelling.
     */
    var secondTabId: String? = ""
        private set
    /**
     * Index into tabChild that loadData uses to pick the first subcategory to request; it stays 0
     * when no tab id matches secondTabId.
     */
    var selectedTabIndex = 0
    /**
     * The adapter gets this same list instance, so replies change it in place and then call
     * notifyDataSetChanged.
     */
    val reportFiles: ArrayList<BossReportListResponse.BossReportFile> =
        ArrayList<BossReportListResponse.BossReportFile>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_bossreport
    }

    override fun initUi() {
        if (activity == null) return
        showLoadingView()
        view?.findViewById<RecyclerView>(R.id.receiveviewtab)?.layoutManager =
            CenterLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        view?.findViewById<RecyclerView>(R.id.receiveview)?.layoutManager =
            GridLayoutManager(requireActivity(), 3)
        view?.findViewById<RecyclerView>(R.id.receiveview)?.adapter =
            BossReportFileDelegate(requireActivity(), reportFiles, originBean)
        if (tabResponse != null) {
            val tabChild: List<BossReportTabResponse>? =
                tabResponse?.tabChild
            // With no subcategories the tab strip is hidden, and loadData requests the category's
            // own id instead.
            if (tabChild == null || tabChild.isEmpty()) {
                view?.findViewById<RecyclerView>(R.id.receiveviewtab)?.visibility =
                    View.GONE
            } else {
                // Example: with tab ids "a", "b", "c" and secondTabId "b", index 1 is selected; an
                // id that matches none leaves the index at 0.
                if (!TextUtils.isEmpty(secondTabId)) {
                    for (i in tabChild.indices) {
                        if (tabChild[i].id == secondTabId) {
                            selectedTabIndex = i
                            break
                        }
                    }
                }
                view?.findViewById<RecyclerView>(R.id.receiveviewtab)?.visibility = View.VISIBLE
                val tabAdapter =
                    BossReportTabAdapter(requireActivity(), tabChild)
                view?.findViewById<RecyclerView>(R.id.receiveviewtab)?.adapter = tabAdapter
                tabAdapter.selectedPosition = selectedTabIndex
                tabAdapter.setOnItemClickListener(
                    TabItemClickListener(
                        tabAdapter,
                        tabChild,
                        this
                    )
                )
            }
        }
        // Loads the next page only once scrolling stops and the grid cannot scroll further down,
        // because canScrollVertically with direction 1 is false at the bottom.
        view?.findViewById<RecyclerView>(R.id.receiveview)?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val verticalOffSet =
                        ViewCompat.canScrollVertically(recyclerView, 1)
                    if (!verticalOffSet && isHasMore) {
                        loadMode = 2
                        isHasMore = false
                        requestReportList(currentTabId)
                    }
                }
            }
        })
        // Reload retries the last requested tab id with the unchanged page, so the page that
        // failed is requested again.
        setOnReloadListener {
            requestReportList(currentTabId)
        }
    }

    /**
     * Handles taps on the subcategory strip. It is a nested class, not an inner one, so it reaches
     * the fragment only through the reference passed in.
     */
    class TabItemClickListener(
        private val tabAdapter: BossReportTabAdapter,
        private val tabs: List<BossReportTabResponse>,
        private val fragment: BossReportFragment
    ) :
        BaseRecyclerAdapter2.OnItemClickListener {
        override fun onItemClick(
            ViewHolder: View?,
            holder: RecyclerView.ViewHolder?,
            position: Int
        ) {
            // Tapping the tab that is already selected neither reloads nor logs a view.
            if (position != tabAdapter.selectedPosition) {
                val tab: BossReportTabResponse =
                    tabs[position]
                // Reset before the request so that page 1 is fetched and the reply replaces the
                // grid instead of appending to it.
                fragment.page = 1
                fragment.loadMode = 1
                val id: String = tab.id
                fragment.requestReportList(id)
                tabAdapter.selectedPosition = position
                fragment.trackTabView(tab)
            }
        }

        override fun onItemLongClick(
            ViewHolder: View?,
            holder: RecyclerView.ViewHolder?,
            position: Int
        ): Boolean {
            return false
        }
    }

    /**
     * Sends a Sensors Analytics screen-view event with the category title as $title and the tapped
     * tab's title as child_title. Exceptions are printed and not rethrown.
     */
    private fun trackTabView(tab: BossReportTabResponse) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("\$title",
                tabResponse?.title).put("business_module", "付费会员")
                .put("page_type", "列表页")
                .put("device_type", "android")
                .put("page_terms", "报告列表页")
                .put("child_title", tab.title)
            SensorsDataAPI.sharedInstance().trackViewScreen(null, jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * currentTabId is stored before the call, so a reply is applied only if no other tab was
     * requested in the meantime.
     */
    private fun requestReportList(tabId: String) {
        currentTabId = tabId
        BossMemberApi.instance.getReportList(
            tabId,
            page,
            object : HttpCallBack<BossReportListResponse?>() {

                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(response: BossReportListResponse?, code: Int) {
                    // Example: the user taps tab A and then tab B; A's reply arrives while
                    // currentTabId is B and is ignored.
                    if (tabId != currentTabId) return
                    var data: List<BossReportListResponse.BossReportFile>?
                    if (response != null) {
                        // Only a scroll load (mode 2) appends; the initial load (mode 0) and a tab
                        // click (mode 1) clear the list first.
                        if (loadMode != 2) {
                            reportFiles.clear()
                        }
                        data = response.getData()
                        if (data != null) {
                            reportFiles.addAll(data)
                        }
                        // Example: after two applied replies the page is 3, and if 20 files are
                        // held against a count of 25, isHasMore is true and the next stop at the
                        // bottom requests page 3.
                        page++
                        isHasMore = reportFiles.size < response.getCount()
                        view?.findViewById<RecyclerView>(R.id.receiveview)?.adapter?.notifyDataSetChanged()
                        dismissLoadingView()
                        // The empty view reflects the whole list after the merge, not just this
                        // page.
                        val ly_empty = view?.findViewById<LinearLayout>(R.id.ly_empty)
                        if (reportFiles.isEmpty()) {
                            ly_empty?.visibility = View.VISIBLE
                        } else {
                            ly_empty?.visibility = View.GONE
                        }
                    }
                }

                // A failure replaces the loading view with the error view, whose reload callback
                // is set in initUi. After a failed scroll load isHasMore stays false, so scrolling
                // alone will not retry.
                override fun onError(call: Call?, exception: Exception?, code: Int) {
                    super.onError(call, exception, code)
                    dismissLoadingView()
                    showLoadErrorView(
                        R.mipmap.icon_boss_error_bg,
                        R.drawable.shape_boss_menu_conner40
                    )
                }
            })
    }

    /**
     * Requests the category itself when it has no subcategories, otherwise the subcategory at
     * selectedTabIndex, which initUi sets from secondTabId. Nothing is requested without a
     * category.
     */
    override fun loadData() {
        if (tabResponse != null) {
            val tabChild: List<BossReportTabResponse>? =
                tabResponse?.getTabChild()
            if (tabChild == null || tabChild.isEmpty()) {
                requestReportList(tabResponse!!.id)
            } else {
                requestReportList(tabChild[selectedTabIndex].id)
            }
        }
    }

    /**
     * Reads the three values that newInstance writes; the keys must match on both sides.
     */
    override fun onCreate(st: Bundle?) {
        super.onCreate(st)
        if (arguments != null) {
            tabResponse = arguments?.getSerializable("response") as BossReportTabResponse?
            originBean = arguments?.getSerializable("originBean") as JumpUrlBean?
            secondTabId = arguments?.getString("secendTabId")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Packs the category, the jump bean and the optional subcategory id into the arguments,
         * which Android keeps when it recreates the fragment.
         */
        @JvmStatic
        fun newInstance(
            navigates: BossReportTabResponse,
            originBean: JumpUrlBean,
            secondTabId: String?
        ): BossReportFragment {
            val fragment = BossReportFragment()
            val args = Bundle()
            args.putSerializable("response", navigates)
            args.putSerializable("originBean", originBean)
            args.putString("secendTabId", secondTabId)
            fragment.setArguments(args)
            return fragment
        }
    }
}
