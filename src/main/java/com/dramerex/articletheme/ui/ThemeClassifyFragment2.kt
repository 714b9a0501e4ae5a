/*
 * Shows one theme category as two linked lists: a horizontal tab strip and a vertical list of
 * modules, both built from the childList of the classification bean passed in the arguments. Once
 * the views are bound, initData fetches the user's followed themes (or skips the request when
 * logged out), and setupClassifyList merges that data into matching themes before it creates both
 * adapters. Tapping a tab sets autoScrolling and smooth-scrolls the module list. At other times
 * ClassifyScrollListener keeps the selected tab in step with the first visible module and clears
 * autoScrolling when scrolling stops. Reaching the bottom enables load-more, whose handler posts
 * ClassifyTab(1) on RxBus.
 */
package com.dramerex.articletheme.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.articletheme.adapter.SquareClassifyModuleAdapter
import com.dramerex.articletheme.adapter.SquareClassifyTabAdapter
import com.dramerex.articletheme.controller.listener.ArtThemeUtils
import com.dramerex.articletheme.controller.listener.ClassifyTabNextListener
import com.dramerex.data.articletheme.response.ThemeSquareClassifyResponse
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.customview.recycler.PositionSmoothScroller
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.dramerex.mine.api.MineApi
import com.example.dramerex.R
import okhttp3.Call

/**
 * Meant to be created through newInstance, so that the arguments carry the classification and
 * filter beans that onCreate reads.
 */
class ThemeClassifyFragment2 : BaseFragment() {
    private var emptyLayout: LinearLayout? = null
    private var categoryRecycler: RecyclerView? = null
    /**
     * Read by ClassifyScrollListener to move the tab strip; it is assigned only in initViews.
     */
    var tabRecycler: RecyclerView? = null
        private set
    private var classifyBean: ThemeSquareClassifyResponse.ClassiFicationBean? = null
    /**
     * Read by ClassifyScrollListener, which turns load-more on when the module list reaches its
     * end.
     */
    var swipeLayout: SwipeToLoadLayout? = null
        private set
    /**
     * Stays null until setupClassifyList finds a non-empty childList, so every use goes through a
     * safe call.
     */
    var tabAdapter: SquareClassifyTabAdapter? = null
        private set

    // True while the category list scrolls because a tab was selected, so scrolling does not change the tab
    private var autoScrolling = false

    // Tab to select once the lists are set up
    var pendingPosition = 0
    private var filterBean: JumpUrlBean? = null
    /**
     * Emptied by clearViewCache when the fragment's view is destroyed.
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    fun clearViewCache() {
        (this as ThemeClassifyFragment2).viewCache.clear()
    }

    /**
     * Registers with RxBus and reads the beans stored under the same keys that newInstance writes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getInstance().register(this)
        val bundle = arguments
        if (bundle != null) {
            classifyBean =
                bundle.getSerializable("response") as ThemeSquareClassifyResponse.ClassiFicationBean?
            filterBean = bundle.getSerializable("filterbean") as JumpUrlBean?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent view; the fragment container attaches the returned view.
        val view = inflater.inflate(R.layout.fragment_articletheme_classify, null)
        initViews(view)
        // Must run after initViews, because setupClassifyList sets layout managers and adapters on
        // the recyclers that initViews looks up.
        initData()
        return view
    }

    /**
     * Each call ends in exactly one setupClassifyList call. It passes the converted focus list for
     * a non-empty response, and null for an empty response, a request error or a logged-out user.
     */
    private fun initData() {
        if (UserManager.getInstance().isLogin()) {
            MineApi.getInstance().getFocus("theme", object : HttpCallBack<List<MineFocusResponse>?>() {
                override fun onResponse(data: List<MineFocusResponse>?, id: Int) {
                    if (data.isNullOrEmpty()) {
                        (this@ThemeClassifyFragment2).setupClassifyList(null)
                    } else {
                        (this@ThemeClassifyFragment2).setupClassifyList(
                            ArtThemeUtils.getMyFocusList(data)
                        )
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    (this@ThemeClassifyFragment2).setupClassifyList(null)
                }
            })
        } else {
            (this as ThemeClassifyFragment2).setupClassifyList(null)
        }
    }

    /**
     * Shows the empty layout when the bean or its childList is missing. Otherwise it builds both
     * lists and, when a focus list is given, updates the matching themes first.
     */
    private fun setupClassifyList(myFocusList: List<MineFocusResponse>?) {
        val cls = this.classifyBean
        if (cls == null) {
            this.emptyLayout?.visibility = View.VISIBLE
        } else if (cls!!.childList.isNullOrEmpty()) {
            this.emptyLayout?.visibility = View.VISIBLE
        } else {
            emptyLayout?.visibility = View.GONE
            val act = this.activity
            // The response can arrive after the fragment has been detached. In that case no lists
            // are built, and the empty layout stays hidden.
            if (!this.isAdded || act == null) {
                return
            }
            val layoutManager = LinearLayoutManager(act)
            categoryRecycler?.layoutManager = layoutManager
            // Every followed entry is matched against every theme in every module by id. A theme
            // that appears in two modules is updated in both, and the change is made directly on
            // the shared bean.
            if (myFocusList != null) {
                for (focusBean in myFocusList) {
                    for (moduleInfo in this.classifyBean!!.childList) {
                        // Modules without a themeList are skipped instead of stopping the loop.
                        val themeList = moduleInfo.themeList ?: continue
                        for (themeInfo in themeList) {
                            if (themeInfo.id == focusBean.relationId) {
                                themeInfo.displayNumber = JumpUrlParser.computeOffset(themeInfo.displayNumber,themeInfo.backupNumber, focusBean.fansCount)
                                themeInfo.cancelId = focusBean.id
                            }
                        }
                    }
                }
            }
            // The module adapter and the tab adapter share the same childList, so tab n
            // corresponds to item n of the module list. The footer added below comes after the
            // last module.
            val adapter = SquareClassifyModuleAdapter(
                requireActivity(),
                classifyBean!!.childList
            )
            val footAdapter = HeaderFooterAdapter(adapter)
            footAdapter.addFooterView(layoutInflater.inflate(R.layout.footview_null, null))
            categoryRecycler?.adapter = footAdapter

            tabAdapter = SquareClassifyTabAdapter(
                requireActivity(),
                classifyBean!!.childList
            )
            tabRecycler?.adapter = tabAdapter
            tabAdapter?.setOnItemClickListener(object : BaseRecyclerAdapter2.OnItemClickListener {
                @SuppressLint("NotifyDataSetChanged")
                override fun onItemClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
                    // Negative positions, such as a holder that is no longer attached, are
                    // ignored.
                    if (position <= -1) return
                    // Set before scrolling starts, so that onScrolled does not overwrite the
                    // tapped tab with the intermediate positions passed on the way. It is cleared
                    // when the module list becomes idle.
                    autoScrolling = true
                    tabRecycler?.smoothScrollToPosition(position)
                    tabAdapter?.selectedPosition = position
                    tabAdapter?.notifyDataSetChanged()
                    // After 100 ms the module list scrolls to the same position. For example,
                    // tapping tab 3 highlights it at once, and module 3 then scrolls into place.
                    // The guard covers a fragment that was detached during the delay.
                    tabRecycler?.postDelayed(Runnable {
                        val activity = this@ThemeClassifyFragment2.activity
                        if (!this@ThemeClassifyFragment2.isAdded || activity == null) return@Runnable
                        val scroller = PositionSmoothScroller(activity)
                        scroller.setTargetPosition(position)
                        layoutManager.startSmoothScroll(scroller)
                    }, 100)
                }

                override fun onItemLongClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int): Boolean {
                    return false
                }
            })
            // Keeps the tab strip in step with manual scrolling and enables load-more at the
            // bottom.
            categoryRecycler?.addOnScrollListener(
                ClassifyScrollListener(
                    layoutManager, this@ThemeClassifyFragment2
                )
            )
            // Only positions from 1 to size minus 1 trigger a jump. With 5 modules, values 1 to 4
            // scroll, while 0 already shows the first module.
            if (pendingPosition > 0 && pendingPosition < classifyBean!!.childList!!
                    .size
            ) {
                autoScrolling = true
                tabRecycler?.smoothScrollToPosition(pendingPosition)
                tabAdapter?.selectedPosition = pendingPosition
                tabAdapter?.notifyDataSetChanged()
                // The 500 ms delay gives the new adapters time to lay out. pendingPosition returns
                // to 0 only when this runnable runs on an attached fragment.
                tabRecycler?.postDelayed(Runnable {
                    val activity = this@ThemeClassifyFragment2.activity
                    if (!this@ThemeClassifyFragment2.isAdded || activity == null) return@Runnable
                    val scroller = PositionSmoothScroller(activity)
                    scroller.setTargetPosition(pendingPosition)
                    layoutManager.startSmoothScroll(scroller)
                    pendingPosition = 0
                }, 500)
            }
        }
    }

    /**
     * Looks up all views and configures the swipe layout. The tab strip gets a horizontal layout
     * manager here, and the module list gets its manager later in setupClassifyList.
     */
    private fun initViews(view: View) {
        this.swipeLayout = view.findViewById<View?>(R.id.lay_swipe) as SwipeToLoadLayout?
        this.tabRecycler = view.findViewById<View?>(R.id.tab_recyclerview) as RecyclerView?
        this.categoryRecycler = view.findViewById<View?>(com.pelvador.uilibs.R.id.swipe_target) as RecyclerView?
        this.emptyLayout = view.findViewById<View?>(com.dramerex.lib_coremodel.R.id.ly_empty) as LinearLayout?
        tabRecycler?.layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        // Refresh stays off. Load-more starts off and is switched on only by
        // ClassifyScrollListener when the list rests at its end.
        swipeLayout?.setRefreshEnabled(false)
        swipeLayout?.setLoadMoreEnabled(false)
        // After 500 ms, loading stops, load-more is turned off again and ClassifyTab(1) is posted.
        // Load-more is enabled again the next time the list stops at its end.
        swipeLayout?.setOnLoadMoreListener(OnLoadMoreListener {
            Handler().postDelayed(Runnable {
                swipeLayout?.setLoadingMore(false)
                swipeLayout?.setLoadMoreEnabled(false)
                RxBus.getInstance()
                    .post(ClassifyTabNextListener.ClassifyTab(1))
            }, 500)
        })
    }

    /**
     * Drops cached views together with the view hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.clearViewCache()
    }

    /**
     * Holds the fragment so it can read autoScrolling and update the tab adapter and swipe layout.
     */
    private class ClassifyScrollListener(
        private val manager: LinearLayoutManager,
        private val fragment: ThemeClassifyFragment2
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Returns -1 when the list has no items, which the check below filters out.
            val firstVisible = manager.findFirstVisibleItemPosition()
            // Skipped while a tab-driven scroll is running, so the tapped tab stays selected.
            if (!fragment.autoScrolling && firstVisible > -1) {
                fragment.tabAdapter?.selectedPosition = firstVisible
                fragment.tabRecycler?.smoothScrollToPosition(firstVisible)
                fragment.tabAdapter?.notifyDataSetChanged()
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Idle ends both tab-driven and manual scrolls, so manual syncing resumes after
            // either.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                fragment.autoScrolling = false
            }
            // canScrollVertically(1) is false only when the list cannot move further down, meaning
            // the footer area has been reached.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                fragment.swipeLayout?.setLoadMoreEnabled(true)
            }
        }
    }

    companion object {
        /**
         * Stores both beans under "response" and "filterbean", the keys onCreate reads back.
         * filterBean may be null.
         */
        fun newInstance(
            classifyBean: ThemeSquareClassifyResponse.ClassiFicationBean,
            filterBean: JumpUrlBean?
        ): ThemeClassifyFragment2 {
            val classifyFragment = ThemeClassifyFragment2()
            val bundle = Bundle()
            bundle.putSerializable("response", classifyBean)
            bundle.putSerializable("filterbean", filterBean)
            classifyFragment.arguments = bundle
            return classifyFragment
        }
    }
}
