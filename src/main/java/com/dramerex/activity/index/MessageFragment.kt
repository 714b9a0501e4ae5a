/*
 * Shows a paged two-column grid of videos. A pull-to-refresh reloads it from page one, and
 * reaching the bottom appends the next page while more results remain. onCreate reads the
 * navigation entry and origin tag from the arguments and registers on the event bus, and initUi
 * wires the refresh layout, grid and scroll listener. loadData fetches the current page and either
 * replaces or appends into the shared videos list that the adapter displays. A bus event whose
 * message equals the nav title shows the refresh indicator and scrolls to the top. The host calls
 * startStayTimer and then stopStayTimer, and the visit is reported only if it lasted over four
 * seconds.
 */
package com.dramerex.activity.index

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.data.main.response.HomeVideoResponse
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.data.video.response.VideoIntroduceResponse
import com.dramerex.adapter2.VideoListAdapter
import com.dramerex.message.api.InformationApi
import com.dramerex.lib_common.decoration.DividerItemDecoration2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.ShareEventsBean
import com.dramerex.lib_coremodel.events.FreshMessListener
import com.pelvador.uilibs.R
import okhttp3.Call

/**
 *页面-视频
 */
class MessageFragment : BaseFragment2(), FreshMessListener {

    /**
     * Read from the arguments in onCreate. While it is null, loadData does nothing and bus events
     * are ignored. It is also handed to the adapter.
     */
    private var messageNav: MessageNavResponse? = null

    //加载的模式，1为刷新 2为加载
    private var loadMode = 0
    /**
     * True while the server's total count exceeds the loaded items. It is cleared before a
     * load-more request, so repeated idle events at the bottom cannot start a second request
     * before the response arrives.
     */
    private var hasMore = false
    var swipeLayout: SwipeToLoadLayout? = null

    /**
     * The largest single dy seen in onScrolled, a per-callback delta rather than a running total.
     */
    var maxScroll = 0
    var documentHeight = 0 // 文档实际高度
    var headerHeight = 360
    /**
     * Holds only the dy of the most recent onScrolled callback. It is reported as the viewport
     * position.
     */
    var scrollDistance = 0//滚动的距离
    private var requestSeq = 0
    /**
     * Millisecond timestamps set by startStayTimer and stopStayTimer, which must be called in that
     * order.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_message
    }

    companion object {

        /**
         * Stores the nav under "navData" and the origin tag under "originSpm", the keys that
         * onCreate reads back.
         */
        @JvmStatic
        fun newInstance(
            messageNav: MessageNavResponse,
            originSpm: String
        ): MessageFragment {
            val messageFragment = MessageFragment()
            val args = Bundle()
            args.putSerializable("navData", messageNav)
            args.putString("originSpm", originSpm)
            messageFragment.arguments = args
            return messageFragment
        }
    }

    /**
     * The same list instance is given to the adapter, so loads mutate it in place and then notify
     * instead of replacing it.
     */
    private val videos = arrayListOf<VideoIntroduceResponse>();
    /**
     * The next page to request. It starts at 1, grows after each response carrying data, and is
     * reset by refreshFromFirstPage.
     */
    private var page = 1
    override fun initUi() {
        showLoadingView()
        if (activity != null) {
            // Replaces the default header height with the dp185 dimension once an activity is
            // attached.
            headerHeight = (requireActivity().resources.getDimension(R.dimen.dp185)).toInt()
        }
        swipeLayout = rootView.findViewById<SwipeToLoadLayout>(com.example.dramerex.R.id.swipeToLoadLayout)
        // The layout's own load-more is off because bottom paging is driven by the scroll listener
        // below.
        swipeLayout?.isLoadMoreEnabled = false
        swipeLayout?.setOnRefreshListener {
            refreshFromFirstPage()
        }
        val recyclerView = view?.findViewById<RecyclerView>(com.example.dramerex.R.id.swipe_target)

        recyclerView?.run {
            layoutManager = GridLayoutManager(activity, 2)
            activity?.let {
                // The adapter and the 10dp/15dp dividers are created only when an activity is
                // present.
                adapter = VideoListAdapter(it, videos, messageNav)
                addItemDecoration(
                    DividerItemDecoration2(
                        DensityUtils2.dip2px(activity, 10f),
                        DensityUtils2.dip2px(activity, 15f),
                        ContextCompat.getColor(requireActivity(), R.color.c9color)
                    )
                )
            }
        }
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // For example, after a fling to the end the state becomes idle and
                // canScrollVertically(1) is false. With hasMore true, the next page is requested
                // in append mode.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(
                        1
                    ) && hasMore
                ) {
                    loadMode = 2
                    hasMore = false
                    loadData()
                }

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollDistance = dy
                if (scrollDistance > maxScroll) {
                    maxScroll = scrollDistance
                }
            }
        })
    }


    /**
     * loadMode 1 makes the response clear the list before adding the first page again.
     */
    private fun refreshFromFirstPage() {
        loadMode = 1
        page = 1
        loadData()
    }

    override fun loadData() {
        if (messageNav == null) {
            return
        }
        val requestId = ++requestSeq
        InformationApi.getInstance().getHomeVideos(page, object : HttpCallBack<HomeVideoResponse>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(response: HomeVideoResponse?, id: Int) {
                if (requestId != requestSeq) {
                    return
                }
                response?.run outer@{
                    dismissLoadingView()
                    this.data?.run {
                        // Every mode except 2 replaces the list, including the initial mode 0.
                        if (loadMode != 2) {
                            videos.clear()
                        }
                        videos.addAll(this)
                        // Example: the server reports count 45 and 20 items have loaded, so
                        // hasMore is true. After the third page the size reaches 45 and it becomes
                        // false.
                        hasMore = this@outer.count > videos.size
                        // Only advanced when data is non-null. A response without data leaves the
                        // page unchanged, so the same page is requested next time.
                        page++
                        this@MessageFragment.view?.findViewById<RecyclerView>(com.example.dramerex.R.id.swipe_target)?.adapter?.notifyDataSetChanged()

                    }
                    swipeLayout?.isRefreshing = false
                    this@MessageFragment.view?.findViewById<RecyclerView>(com.example.dramerex.R.id.swipe_target)?.run {
                        // Waits one second for the new items to be laid out before measuring the
                        // scroll range. isAdded guards against reading the view after the fragment
                        // is detached.
                        this.postDelayed(Runnable {
                            if (isAdded) {
                                val recyclerView = this@MessageFragment.view?.findViewById<RecyclerView>(com.example.dramerex.R.id.swipe_target)
                                if (recyclerView != null) {
                                    this@MessageFragment.documentHeight =
                                        recyclerView.computeVerticalScrollRange()
                                }
                            }

                        }, 1000)
                    }
                }
            }

            // Only stops the indicator. After a failed load-more, hasMore stays false, so further
            // scrolling does not request again until a refresh succeeds.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                dismissLoadingView()
                swipeLayout?.isRefreshing = false
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy so the bus stops delivering to this fragment once it
        // is destroyed.
        RxBus.getInstance().register(this)
        arguments?.run {
            messageNav = getSerializable("navData") as MessageNavResponse?

            val originSpm = getString("originSpm", "")
            messageNav?.run {
                // An empty origin tag leaves the nav's existing value untouched.
                if (!TextUtils.isEmpty(originSpm)) {
                    this.setOriginSpm(originSpm)
                }

            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
    }

    /**
     * Reacts only when the event message equals this nav's title. It scrolls to the top only when
     * items exist.
     */
    @Subscribe
    override fun onFreshMessaeg(event: FreshMessListener.FreshMessageEvent?) {
        val nav = messageNav
        if (this.isAdded && swipeLayout != null && event != null && nav != null) {
            if (event.message == nav.getTitle()) {
                swipeLayout?.isRefreshing = true
                if (videos.isNotEmpty()) {
                    val recyclerView = view?.findViewById<RecyclerView>(com.example.dramerex.R.id.swipe_target)
                    recyclerView?.scrollToPosition(0)
                }
            }
        }
    }

    fun startStayTimer() {
        startTime = System.currentTimeMillis()
    }

    fun stopStayTimer() {
        endTime = System.currentTimeMillis()
        reportPageStay()
    }

    /**
     * Duration is in seconds. Example: start 1000 and end 6500 give 5.5, which is above 4 and is
     * reported. Exactly 4.0 is not reported.
     */
    private fun reportPageStay() {
        val minStayTime = 4.0f  // 配置最小停留阈值

        val duration = (endTime - startTime).toFloat() / 1000

        if (duration > minStayTime) {
            // The viewport height reported is the full screen height.
            val viewportHeight = ScreenUtils.getScreenHeight()

            val bean = ShareEventsBean()
            bean.setBusiness_module("b5")
            bean.setPage_type("p1")
            bean.`$title` = "首页_视频"
            bean.`$event_duration` = duration
            bean.setDocument_height(documentHeight)
            bean.`$viewport_height` = viewportHeight
            bean.`$viewport_position` = scrollDistance
            bean.setMax_viewport_position(maxScroll)

            AnalyticsTracker.getInstance()
                .trackWebPageLeave(bean)
        }
    }

}
