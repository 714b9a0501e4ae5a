/*
 * Lists special subjects for one navigation tab, requested by the tab's title and shown through
 * HomeSpecialAdapter with a divider between rows. Pull-to-refresh resets to page 1 in mode 1. An
 * idle scroll at the bottom, with hasMore set, loads the next page in mode 2. Both share page,
 * mode and the subjects list that the adapter reads directly. The fragment is registered on RxBus
 * from onCreate until onDestroy. It also reacts to a refresh event whose message equals the tab
 * title by showing the refreshing state and jumping to the top.
 */
package com.dramerex.activity.index

import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.adapter2.HomeSpecialAdapter
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.data.message.response.SpecialResponse
import com.dramerex.data.message.response.SubjectListResponse
import com.dramerex.message.api.InformationApi
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.events.FreshMessListener
import com.pelvador.uilibs.R
import okhttp3.Call
import kotlin.jvm.JvmStatic

class SubjectListFragment : BaseFragment2(), FreshMessListener{

    /**
     * Read from arguments in onCreate; while it is null, loadData sends no request and refresh
     * events are ignored.
     */
    private var navResponse: MessageNavResponse? = null

    /***
     * 0 初始化 1 刷新 2加载
     */
    private var mode = 0
    /**
     * Set only when a page returns at least 20 items; a failed or empty load-more sets it again to
     * allow a retry.
     */
    private var hasMore:Boolean = false

    private var swipeLayout: SwipeToLoadLayout? = null
    private var recyclerView: RecyclerView? = null

    /**
     * The adapter holds this same list, so it is cleared and appended in place.
     */
    private var  subjects = ArrayList<SpecialResponse>()
    /**
     * Advanced only after a response with data.
     */
    private var page = 1
    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_message
    }

    companion object {
        @JvmStatic
        fun newInstance(messageNav: MessageNavResponse, originSpm: String): SubjectListFragment {
            val fragment = SubjectListFragment()
            val bundle = Bundle()
            bundle.putSerializable("navData", messageNav)
            bundle.putString("originSpm", originSpm)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate so the bus stops delivering events to this
        // fragment.
        RxBus.getDefault().unregister(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before arguments are read, so events can arrive before the UI exists;
        // onFreshMessaeg guards against that.
        RxBus.getDefault().register(this)
        val bundle = arguments
        if (bundle != null) {
            navResponse = bundle.getSerializable("navData") as MessageNavResponse?
        }
        // Defaults to an empty string when the key is absent, and is null when there are no
        // arguments.
        val originSpm = bundle?.getString("originSpm", "")
        // The origin value is copied onto navResponse only when both are present and the value is
        // non-empty.
        if (navResponse != null && !TextUtils.isEmpty(originSpm)) {
            navResponse?.setOriginSpm(originSpm)
        }

    }

    override fun initUi() {
        showLoadingView()

        swipeLayout = rootView.findViewById(R.id.swipe_layout)
        recyclerView = rootView.findViewById(R.id.swipe_target)
        if(swipeLayout!=null){
            swipeLayout!!.isLoadMoreEnabled = false
        }
        if(swipeLayout!=null){
            swipeLayout!!.setOnRefreshListener { reloadFromFirstPage() }
        }
        if(recyclerView!=null){
            recyclerView!!.layoutManager= LinearLayoutManager(activity)
        }

        if (activity != null) {
            if (recyclerView != null) {
                // The adapter shares the subjects list and the nav data passed to it.
                recyclerView!!.adapter = HomeSpecialAdapter(requireActivity(),subjects,navResponse)
            }
            val context = AppContext.getContext()
            recyclerView?.addItemDecoration(DividerItemDecoration(requireActivity(),0,1,ContextCompat.getColor(context,R.color.c11color)))
        }
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if(newState== RecyclerView.SCROLL_STATE_IDLE){
                    val canScroll=ViewCompat.canScrollVertically(recyclerView, 1)
                    // The bottom has been reached and the last page was full, so the next page is
                    // requested.
                    if(!canScroll&&hasMore){
                        mode=2
                        // Cleared first so repeated idle events cannot issue a duplicate request.
                        hasMore=false
                        loadData()
                    }
                }
            }

        })

    }

    /**
     * 从第一页加载
     */
    private fun reloadFromFirstPage(){
        mode=1
        page=1
        // This refresh path has no request counter, so a late reply from an earlier load-more can
        // still arrive and append in mode 1.
        loadData()
    }


    override fun loadData() {
        if(navResponse != null){
            // The tab title is the query key sent to getSubjectList.
            val tag = navResponse!!.title
            InformationApi.getInstance().getSubjectList(tag, page,object : HttpCallBack<SubjectListResponse>(){
                override fun onResponse(response: SubjectListResponse?, request_code: Int) {
                    dismissLoadingView()
                    if (response != null){
                        val data = response.getData()
                        if (data != null){
                            // Only load-more appends; the initial load and a refresh start the
                            // list over.
                            if (mode != 2) {
                                subjects.clear()
                            }
                            // A full page of 20 keeps the scroll trigger armed, while a shorter
                            // one ends paging.
                            hasMore = data.size >= 20
                            subjects.addAll(data)
                            page++
                            if (recyclerView != null){
                                val adapter = recyclerView!!.adapter
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                    // A load-more that got no data leaves page unchanged and re-arms hasMore, so
                    // the next bottom scroll retries.
                    if (mode == 2 && response?.getData() == null) {
                        hasMore = true
                    }
                    // Reached for every response, so the spinner always stops.
                    if (swipeLayout != null){
                        swipeLayout!!.isRefreshing = false
                    }
                }

                override fun onError(call: Call?, e: Exception?, errorCode: Int) {
                    super.onError(call, e, errorCode)
                    // Only a failed load-more restores the trigger.
                    if (mode == 2) {
                        hasMore = true
                    }
                    swipeLayout?.isRefreshing = false
                }
            })
        }

    }


    @Subscribe
    override fun onFreshMessaeg(event: FreshMessListener.FreshMessageEvent?) {
        // Ignores events that arrive while the fragment is detached or before initUi has found the
        // swipe layout.
        if (!isAdded || swipeLayout == null || null == event || navResponse == null){
            return
        }
        // Only the tab whose title matches the event message reacts.
        if(event.message == navResponse!!.title){
            swipeLayout?.isRefreshing = true
            // Scrolling is skipped when the list is empty.
            if(!subjects.isEmpty()){
                recyclerView?.scrollToPosition(0)
            }
        }
    }

}
