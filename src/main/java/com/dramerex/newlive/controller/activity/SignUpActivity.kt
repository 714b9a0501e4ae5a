/*
 * Shows a paged, pull-to-refresh list of pre-signup live sessions. On creation it reads the
 * tracking origin from the intent, builds the list view, then loads data. A logged-in user first
 * fetches reserved ids, then the live page, with each item whose id is in that set marked as
 * reserved. Other users go straight to the page fetch. The fields page, loadMode and hasMore are
 * shared between refresh, the scroll-end trigger and the response callback.
 */
package com.dramerex.newlive.controller.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.data.newlive.response.LiveInfoResponse
import com.dramerex.lib_common.decoration.DividerItemDecoration2
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.live.adapter.LivePresignupAdapter
import com.dramerex.live.api.LiveApiClient
import com.example.dramerex.R
import kotlinx.android.synthetic.main.activity_mine_live.*
import okhttp3.Call
import org.json.JSONObject

@Route(path = "/app/live/signup")
class SignUpActivity : BaseBarActivity() {
    private fun initView() {
        setBarTitle("预报名直播")
        showLoadingView()
        swipeToLoadLayout.isLoadMoreEnabled = false
        // A refresh resets page to 1 and loadMode to 1, so the next response replaces the list
        // instead of appending to it.
        swipeToLoadLayout.setOnRefreshListener { refreshList() }

        swipe_target.layoutManager = LinearLayoutManager(this)
        swipe_target.addItemDecoration(DividerItemDecoration2(0, DensityUtils2.dp2px(this, 10f),
                ContextCompat.getColor(this, com.pelvador.uilibs.R.color.c8color)))
        // The adapter is handed liveList itself, so in-place changes to it appear after
        // notifyDataSetChanged.
        swipe_target.adapter = LivePresignupAdapter(this, liveList, originJumpBean)
        swipe_target.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Fires only when scrolling stops at the bottom and the last page was non-empty.
                // hasMore is cleared before the request, so repeated idle events start no second
                // fetch until a response sets it again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    loadMode = 2
                    hasMore = false
                    loadLiveList()
                }
            }
        })
    }

    private fun initData() {
        if (UserManager.getInstance().isLogin()) {
            //已登录 加载预约的id
            loadReservedIds()
        } else {
            loadLiveList()
        }
    }

    private fun refreshList() {
        page = 1
        loadMode = 1
        initData()
    }

    private var filterBean: JumpUrlBean? = null
    private val originJumpBean = JumpUrlBean()

    private fun readIntentFilter() {
        // filterBean stays null when the extra is absent.
        filterBean = intent.getSerializableExtra("filterbean") as JumpUrlBean?
        with(originJumpBean) {
            origin_module = "b10"
            origin_page = "p11"
            origin_spm = "b10.p11"
        }
        // Fixed defaults are set first, then origin and utm values from filterBean are merged into
        // the same object.
        OriginTracker.fillOriginAndUtm(filterBean, originJumpBean)

    }

    var page = 1
    var loadMode = 1
    var hasMore = false
    val liveList = arrayListOf<LiveInfoResponse>()

    private fun loadLiveList() {
        LiveApiClient.getInstance().fetchLiveSignUps(page, object : HttpCallBack<List<LiveInfoResponse>>() {
            // A null response leaves the loading view, refresh spinner and page unchanged.
            override fun onResponse(response: List<LiveInfoResponse>?, id: Int) {
                response?.let {
                    hideLoadingView()
                    swipeToLoadLayout.isRefreshing = false
                    // loadMode 2 appends; any other value replaces. For example, a refresh loads
                    // page 1 and page becomes 2, so the next scroll-end asks for page 2.
                    if (loadMode != 2) {
                        liveList.clear()
                    }
                    page++
                    if (!reservedIds.isNullOrEmpty()) {
                        response.forEach { e ->
                            if (reservedIds.contains(e.id)) {
                                e.isUserYuyue = true
                            }
                        }
                    }
                    liveList.addAll(it)
                    swipe_target.adapter?.notifyDataSetChanged()
                    // An empty page ends paging.
                    hasMore = it.isNotEmpty()
                }

            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                hideLoadingView()
                swipeToLoadLayout.isRefreshing = false
                if (loadMode == 2) {
                    hasMore = true
                }
            }
        })
    }

    val reservedIds = arrayListOf<Int>()
    private fun loadReservedIds() {
        LiveApiClient.getInstance().fetchYuyueLiveIds(object : HttpCallBack<List<Int>>() {
            override fun onResponse(response: List<Int>?, id: Int) {
                response?.let {
                    reservedIds.clear()
                    reservedIds.addAll(it)
                }
                // The list loads both after a response, null or not, and after an error. After an
                // error, ids from an earlier load stay in reservedIds.
                loadLiveList()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                loadLiveList()
            }
        })
    }

    override fun getScreenUrl(): String {
        return ""
    }

    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean()
        bean.`set$title`("预报名列表页")
        bean.page_type = "列表页"
        bean.page_terms = "列表页"
        bean.business_module = "直播"
        filterBean?.let {
            OriginTracker.fillViewScreenOrigin(bean, it)
        }
        // The bean is serialised with fastjson and re-parsed into an org.json object.
        return JSONObject(JSON.toJSONString(bean, true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_live)
        // Runs before initView so originJumpBean is filled before the adapter receives it.
        readIntentFilter()
        initView()
        initData()
    }
}
