/*
 * Shows a recommended-theme feed in a RecyclerView, built from a RecomeThemeResponse and a
 * MessageNavResponse passed as arguments, and appends later pages when the list is scrolled to its
 * end. initView builds moduleList from the arguments: an optional "MYFOCUS" module made from
 * themeList, then the response modules. Each theme in a "theme" module is marked as followed when
 * it matches an entry in the nav response's mineList. loadRecommend repeats that marking for each
 * later page, appends to the same moduleList and notifies the adapter. pageIndex and hasMore carry
 * the paging state between the scroll listener and the request callback, and an RxBus event whose
 * message equals the nav title scrolls to the top and shows the refresh indicator.
 */
package com.dramerex.articletheme.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.articletheme.adapter.ThemeRecommendAdapter
import com.dramerex.d.theme.ThemeRepository
import com.dramerex.data.articletheme.response.RecomeThemeResponse
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.FreshMessListener
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.pelvador.uilibs.R

class ThemeRecommendFragment : BaseFragment() , FreshMessListener {

    /**
     * Supplies mineList, the followed themes used for marking, and the title matched in
     * onFreshMessaeg.
     */
    private var navResponse: MessageNavResponse? = null
    /**
     * First page handed in by the caller; its themeList ids are sent with every later page
     * request, and while it is null no further page is loaded.
     */
    private var recomeResponse: RecomeThemeResponse? = null

    var recyclerView: RecyclerView? = null
        private set
   private var swipeLayout: SwipeToLoadLayout? = null
    private var filterBean: JumpUrlBean? = null


    val viewCache: MutableMap<Int, View> = mutableMapOf()
    companion object {
        fun newInstance(response: MessageNavResponse?, filterBean: JumpUrlBean?, recomeThemeResponse: RecomeThemeResponse): ThemeRecommendFragment {


            val fragment = ThemeRecommendFragment()

            val bundle = Bundle()
            bundle.putSerializable("response",response)

            bundle.putSerializable("filterbean",filterBean)

            bundle.putSerializable("recomeThemeResponse",recomeThemeResponse)
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Backs ThemeRecommendAdapter; pages are appended in place, so the adapter sees new items
     * after a notify.
     */
    private val moduleList = ArrayList<RecomeThemeResponse.ArticleModuleInfo>()
    /**
     * Next page to request; it starts at 2 because page one arrives through the arguments, and it
     * goes up after each non-null response.
     */
    var pageIndex = 2

    /**
     * The scroll listener sets this false before a request, and the callback sets it again from
     * the page size, so a page is not requested twice while a request is pending.
     */
    var hasMore = false


    private fun loadRecommend() {
        if (recomeResponse == null) {
            return
        }
        val themeList = recomeResponse?.themeList
        // Comma-joined theme ids, e.g. ids 3 and 8 give "3,8".
        val ids = StringBuilder()
        if (themeList != null && themeList.isNotEmpty()) {

            for (i in themeList.indices) {
                ids.append(themeList[i].id)
                if (i != themeList.size - 1) ids.append(",")

            }
        }
        ThemeRepository.getInstance()
            .loadRecommendThemes(ids.toString(), pageIndex, object : HttpCallBack<RecomeThemeResponse>() {
                override fun onResponse(response: RecomeThemeResponse?, requestId: Int) {
                    if (response != null) {
                        val list = response.list
                        // A missing or empty list ends paging: hasMore becomes false, yet
                        // pageIndex still goes up.
                        if(list!=null && list.isNotEmpty()){

                            val mineFocusList = navResponse?.mineList
                            if (mineFocusList != null) {
                                list.indices.forEach {
                                    val articleModuleInfo = list[it]
                                    val type = articleModuleInfo.type
                                    // Only "theme" modules are marked; other types are appended
                                    // unchanged. A "theme" entry with a null module skips marking
                                    // through return@forEach but is still added by addAll below.
                                    if ("theme" == type) {
                                        val module = articleModuleInfo.module
                                        if (module == null) {
                                            return@forEach
                                        }
                                        val data = module.data
                                        if (data != null) {
                                            data.forEachIndexed outer@{ i, themeHomeChannelBean ->

                                                mineFocusList.indices.forEach same@{ idx ->
                                                    val mineFocusResponse = mineFocusList[idx]
                                                    // Each theme is compared with every followed entry.
                                                    // On a match the theme is flagged as followed, and
                                                    // JumpUrlParser.computeOffset recomputes
                                                    // displayNumber from displayNumber, backupNumber and
                                                    // the follow record's fansCount. cancelId takes the
                                                    // follow record's id. With a null mineList no theme
                                                    // is marked.
                                                    if (themeHomeChannelBean.id == mineFocusResponse.relationId) {
                                                        themeHomeChannelBean.isNoSubscribe = true
                                                        val displayNumber = themeHomeChannelBean.displayNumber
                                                        themeHomeChannelBean.displayNumber =
                                                            JumpUrlParser.computeOffset(displayNumber,
                                                                themeHomeChannelBean.backupNumber,
                                                                mineFocusResponse.fansCount)

                                                        themeHomeChannelBean.cancelId = mineFocusResponse.id

                                                    }
                                                }


                                            }

                                        }

                                    }


                                }
                            }



                            moduleList.addAll(list)

                            // A page of 10 or more modules is taken to mean another page exists; 9
                            // or fewer ends paging.
                            hasMore =  list.size>=10
                        }else{

                            hasMore = false
                        }
                        // Goes through recyclerView's adapter, the HeaderFooterAdapter wrapper set
                        // in initView; if no adapter was set, nothing is notified.
                        pageIndex++

                        recyclerView?.adapter?.notifyDataSetChanged()

                        }
                    }

            })
    }

  private fun triggerLoadMore(){
      loadRecommend()
  }
    /**
     * Pull-to-refresh reloads nothing; the indicator is only hidden after 500 ms.
     */
    private fun onRefresh(){
        swipeLayout?.postDelayed(Runnable { stopRefreshing() },500)
    }
    private fun stopRefreshing(){
        swipeLayout?.isRefreshing = false
    }


    @SensorsDataInstrumented
    private fun openThemeSquare(view: View) {

        // Opens the theme square route with curPager 1 and the same filterBean.
        ARouter.getInstance().build("/articletheme/square")
            .withInt("curPager",1)
            .withSerializable("filterbean", filterBean)
            .navigation(activity)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun initView(inflate: View) {
        swipeLayout = inflate.findViewById(R.id.swipe_layout)
        // The swipe layout's own load-more is off; paging comes from the scroll listener below.
        swipeLayout?.setLoadMoreEnabled(false)
        swipeLayout?.setOnRefreshListener { onRefresh() }


        recyclerView = inflate.findViewById<View>(R.id.swipe_target) as RecyclerView?
        if(null!=activity){
            recyclerView?.layoutManager = LinearLayoutManager(activity)


            val recomeResponse = this.recomeResponse
            if (recomeResponse != null) {

                // Cleared first so that a recreated view does not repeat modules kept from the
                // earlier view; pages loaded before are dropped too.
                moduleList.clear()
                val themeList = recomeResponse.themeList
                if(themeList!=null && themeList.isNotEmpty()) {
                    //我关注的主题

                    val articleModuleInfo = RecomeThemeResponse.ArticleModuleInfo()

                    // Synthetic first module that holds the followed themes and is given to the
                    // adapter with the rest.
                    articleModuleInfo.type = "MYFOCUS"
                    articleModuleInfo.mineFocusList = themeList


                    moduleList.add(articleModuleInfo)

                }
                val list = recomeResponse.list
                if(list!=null && list.isNotEmpty()) {
                    val mineFocusList = navResponse?.mineList
                    if (mineFocusList != null) {
                        list.indices.forEach {
                            val articleModuleInfo = list[it]
                            val type = articleModuleInfo.type
                            if ("theme" == type) {
                                val module = articleModuleInfo.module
                                if (module == null) {
                                    return@forEach
                                }
                                val data = module.data
                                if (data != null) {
                                    data.forEachIndexed outer@{ i, themeHomeChannelBean ->

                                        mineFocusList.indices.forEach same@{ idx ->
                                            val mineFocusResponse = mineFocusList[idx]
                                            if (themeHomeChannelBean.id == mineFocusResponse.relationId) {
                                                themeHomeChannelBean.isNoSubscribe = true
                                                val displayNumber = themeHomeChannelBean.displayNumber
                                                themeHomeChannelBean.displayNumber =
                                                    JumpUrlParser.computeOffset(displayNumber,
                                                        themeHomeChannelBean.backupNumber,
                                                        mineFocusResponse.fansCount)

                                                themeHomeChannelBean.cancelId = mineFocusResponse.id

                                            }
                                        }


                                    }

                                }

                            }


                        }
                    }




                    moduleList.addAll(list)


                    // The adapter, the footer and the paging reset are set up only when the first
                    // page has modules; with an empty list no adapter is attached.
                    val adapter = ThemeRecommendAdapter(requireActivity(), moduleList,filterBean)

                    val headerFooterAdapter = HeaderFooterAdapter(adapter)


                    // Footer below the feed whose load-more text opens the theme square.
                    val footView = LayoutInflater.from(activity ).inflate(com.example.dramerex.R.layout.footview_articletheme_home_recome,null)

                    val tvLoadmore: TextView = footView.findViewById(com.example.dramerex.R.id.tv_loadmore)
                    tvLoadmore.setOnClickListener { openThemeSquare(it) }
                    headerFooterAdapter.addFooterView(footView)

                    recyclerView?.adapter = headerFooterAdapter

                    pageIndex = 2

                    // Counts all of moduleList, including the MYFOCUS entry: 9 fetched modules
                    // plus MYFOCUS make 10 and turn paging on.
                    hasMore = moduleList.size>=10



                }
            }
        }


        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    // Direction 1 checks downward, so a load starts only once scrolling has
                    // stopped at the bottom; hasMore is cleared before the call so that later idle
                    // events do not repeat the request while it is pending.
                    if(! ViewCompat.canScrollVertically(recyclerView,1)){
                        if(hasMore){
                            hasMore = false
                            triggerLoadMore()
                        }

                    }

                }

            }

        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getDefault().register(this)
        arguments?.apply {
            // Keys match newInstance; the nullable casts give null when a key is missing.
            recomeResponse = getSerializable("recomeThemeResponse") as RecomeThemeResponse?
            navResponse = getSerializable("response") as MessageNavResponse?

            filterBean = getSerializable("filterbean") as JumpUrlBean?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // initView runs on every view creation and rebuilds the adapter from the arguments.
        val inflate = inflater.inflate(com.example.dramerex.R.layout.fragment_articlethemeindex, null)
        initView(inflate)

        return inflate
    }

    @Subscribe
   override  fun onFreshMessaeg(event: FreshMessListener.FreshMessageEvent?) {
        // The event is ignored until the view exists and the nav response is known.
        if (!isAdded || swipeLayout == null || event == null || navResponse == null) {
            return
        }
        val message = event.message
        // Only the instance whose nav title equals the event message reacts, and it scrolls to the
        // top only when there are modules.
        if (message == navResponse?.title) {
            if(!moduleList.isNullOrEmpty()) {
                recyclerView?.scrollToPosition(0)

            }
            swipeLayout?.isRefreshing = true
        }

    }


     fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDestroy() {
        // Removes the RxBus registration made in onCreate, so the two lifecycle calls stay paired.
        RxBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
