/*
 * Shows the recommended modules of a theme detail screen, built from the handpickTabList in the
 * detail response passed through the arguments. More items for a module are appended through
 * loadModuleData, which is reached in two ways. One is a ModuleLoadMoreEvent on RxBus, whose
 * offset is used as the module index and whose limit as the page number. The other, only when
 * exactly one module exists, is a scroll listener that fires at the bottom of the list. The
 * fragment registers with RxBus in onCreate and unregisters in onDestroy, and the page counter and
 * hasMore flag are used only in the single-module case.
 */
package com.dramerex.articletheme.ui

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.articletheme.adapter.HandPickAdapter
import com.dramerex.d.theme.ThemeRepository
import com.dramerex.data.articletheme.response.ArtThemeDetailsResponse
import com.dramerex.data.articletheme.response.DetailsTabResponse
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.ModuleLoadMoreListener
import com.dramerex.lib_coremodel.holder.FooterViewHolder
import com.pelvador.uilibs.R

/**
 * 专题详情「推荐」页：
 * - 用详情数据里的 handpickTabList 渲染整页。
 * - 收到 [ModuleLoadMoreListener] 事件时，拉取对应模块的下一页。
 * - **单模块**：整页滚到底，追加 [ThemeRepository.loadThemeDetailsTab] 下一页。
 */
class HandPickFragment : BaseFragment(), ModuleLoadMoreListener {
    companion object HandPickFactory {
        fun create(
            themeId: Int, filterBean: JumpUrlBean?,
            detailResponse: ArtThemeDetailsResponse?
        ): HandPickFragment {
            val fragment = HandPickFragment()
            val bundle = Bundle()
            bundle.putInt("themeId", themeId)
            bundle.putSerializable("filterbean", filterBean)
            bundle.putSerializable("detailResponse", detailResponse)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var detailResponse: ArtThemeDetailsResponse? = null
    private var filterBean: JumpUrlBean? = null
    private var themeId: Int = 0
    private var recyclerView: RecyclerView? = null
    private var footerView: FooterViewHolder? = null
    /**
     * The module list shown by HandPickAdapter: it is filled once in initUi, and afterwards only
     * each element's data and page are replaced.
     */
    private val handPickList: ArrayList<ArtThemeDetailsResponse.HandPickBean> = ArrayList()

    /**
     * Holds the next page for the single-module scroll path; because it starts at 2, the first
     * load at the bottom of the list asks for page 2.
     */
    private var page: Int = 2
    /**
     * Acts as a gate for the scroll path: it is cleared before each request and set again from the
     * response, so reaching the bottom during a request sends nothing more.
     */
    private var hasMore: Boolean = true

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_articlethemeindex
    }

    override fun initUi() {
        // Needs detailResponse, which onCreate has already read; if the response or its module
        // list is null, handPickList stays empty.
        detailResponse?.handpickTabList?.let { handPickList.addAll(it) }

        rootView.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).apply {
            isRefreshEnabled = false
            isLoadMoreEnabled = false
        }
        recyclerView = rootView.findViewById(R.id.swipe_target)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        if (activity != null) {
            val handPickAdapter =  HeaderFooterAdapter(
                HandPickAdapter(activity!!, handPickList, filterBean)
            )
            val footer = LayoutInflater.from(activity).inflate(R.layout.footerview, null)
            footerView = FooterViewHolder(footer)
            footerView?.setState(0)
            handPickAdapter.addFooterView(footer)
            recyclerView?.adapter = handPickAdapter
        }
        // Scroll paging is wired only for a single module; with several modules, more items come
        // only through moduleLoadMore events.
        if( handPickList.size == 1){
            recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!isHasMore()) return
                        // canScrollVertically with direction 1 is false when the list cannot move
                        // further down, meaning the user is at the bottom.
                        if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                            setHasMore(false)
                            loadModuleData(0, getPage())
                        }
                    }
                }
            })
        }
    }

    @Subscribe
    override fun moduleLoadMore(event: ModuleLoadMoreListener.ModuleLoadMoreEvent?) {
        // Events that arrive while the fragment is not added are ignored, so no request starts for
        // a detached fragment.
        if (event != null && isAdded) {
            loadModuleData(event.offset, event.limit)
        }
    }

    /**
     * position must be a valid index into handPickList or the lookup throws. items is captured
     * before the request, so the response is appended to the module's data as it stood when the
     * call started.
     */
    private fun loadModuleData(position: Int, page1: Int) {
        val item = handPickList[position]
        val items = item.data
        ThemeRepository
            .getInstance()
            .loadThemeDetailsTab(themeId, item.id, page1, object : HttpCallBack<DetailsTabResponse>() {
                override fun onResponse(
                    response: DetailsTabResponse?,
                    page: Int
                ) {
                    val list = ArrayList<DetailsTabResponse.TabData>()
                    if (items != null) {
                        list.addAll(items)
                    }
                    val moduleItems = response?.data
                    if (moduleItems != null) {
                        list.addAll(moduleItems)
                    }
                    item.data = list
                    // item.page is incremented on every response, including a null one.
                    item.page = item.page.plus(1)
                    // Only the changed module's row is rebound, at the same index as in
                    // handPickList.
                    recyclerView?.adapter?.notifyItemChanged(position)
                    // For example, with count 25, a merged list of 20 keeps hasMore true and moves
                    // page from 2 to 3; once the list reaches 25, hasMore turns false and the
                    // footer gets updateState(4, 30).
                    if( handPickList.size == 1){
                        setPage(getPage() + 1)
                        // 响应为空或已加载满 count 条时不再加载
                        setHasMore(response != null && list.size < response.count)
                        if (!isHasMore()) {
                            getFooterView()?.updateState(4, 30)
                        }
                    }
                }
            })

    }


    /**
     * Nothing is fetched up front: content comes from detailResponse in the arguments, and further
     * items only through loadModuleData.
     */
    override fun loadData() {}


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

    fun isHasMore(): Boolean {
        return hasMore
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getDefault().register(this)
        // The keys match create; themeId reads as 0 and the beans as null when they are absent.
        arguments?.let {
            themeId = it.getInt("themeId")
            filterBean = it.getSerializable("filterbean") as JumpUrlBean?
            detailResponse = it.getSerializable("detailResponse") as ArtThemeDetailsResponse?
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so RxBus stops delivering moduleLoadMore
        // events to a destroyed fragment.
        RxBus.getDefault().unregister(this)
    }
}
